import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.{Call, PathBindable}

package controllers {

/**
 * Reverse route of Play's static asset controller, mounted at /assets with path "/public".
 */
class ReverseAssets {

  def at(file: String): Call = {
    Call("GET", _prefix + { _defaultPrefix } + "assets/" + implicitly[PathBindable[String]].unbind("file", file))
  }

}

object routes {
  val Assets = new controllers.ReverseAssets()
}

}
