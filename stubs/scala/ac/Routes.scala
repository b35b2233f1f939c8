// Stand-in for the Atlassian Connect Play library's routing table (outside code), in Play 2.3 generated style.
package ac

import play.core._
import play.core.Router._
import play.api.mvc._

import com.atlassian.connect.play.java.controllers.{AcAdmin, AcController, AcDocumentation, UpmController}

object Routes extends Router.Routes {

  private var _prefix = "/"

  def setPrefix(prefix: String) {
    _prefix = prefix
  }

  def prefix = _prefix

  def defaultPrefix = if (Routes.prefix.endsWith("/")) "" else "/"

  private[this] val pkg = "com.atlassian.connect.play.java.controllers."

  private[this] def handlerDef(controller: String, method: String, types: Seq[Class[_]], verb: String, path: String) =
    HandlerDef(this.getClass.getClassLoader, "ac", pkg + controller, method, types, verb, """""", Routes.prefix + path)

  private[this] def staticPath(path: String) = List(StaticPart(Routes.prefix), StaticPart(Routes.defaultPrefix), StaticPart(path))

  private[this] lazy val AcController_registration0_route = Route("POST", PathPattern(staticPath("installed")))
  private[this] lazy val AcController_registration0_invoker = createInvoker(
    AcController.registration(), handlerDef("AcController", "registration", Nil, "POST", """installed"""))

  private[this] lazy val AcController_index1_route = Route("GET", PathPattern(List(StaticPart(Routes.prefix))))
  private[this] lazy val AcController_index1_invoker = createInvoker(
    AcController.index(), handlerDef("AcController", "index", Nil, "GET", """"""))

  private[this] lazy val AcController_asset2_route = Route("GET", PathPattern(List(StaticPart(Routes.prefix), StaticPart(Routes.defaultPrefix), StaticPart("assets/"), DynamicPart("file", """.+""", false))))
  private[this] lazy val AcController_asset2_invoker = createInvoker(
    AcController.asset(fakeValue[String], fakeValue[String]), handlerDef("AcController", "asset", Seq(classOf[String], classOf[String]), "GET", """assets/$file<.+>"""))

  private[this] lazy val AcController_descriptor3_route = Route("GET", PathPattern(staticPath("atlassian-connect.json")))
  private[this] lazy val AcController_descriptor3_invoker = createInvoker(
    AcController.descriptor(), handlerDef("AcController", "descriptor", Nil, "GET", """atlassian-connect.json"""))

  private[this] lazy val AcAdmin_index4_route = Route("GET", PathPattern(staticPath("@admin")))
  private[this] lazy val AcAdmin_index4_invoker = createInvoker(
    AcAdmin.index(), handlerDef("AcAdmin", "index", Nil, "GET", """@admin"""))

  private[this] lazy val AcAdmin_clearMacroCache5_route = Route("DELETE", PathPattern(List(StaticPart(Routes.prefix), StaticPart(Routes.defaultPrefix), StaticPart("@admin/"), DynamicPart("key", """[^/]+""", true), StaticPart("/cache/macro"))))
  private[this] lazy val AcAdmin_clearMacroCache5_invoker = createInvoker(
    AcAdmin.clearMacroCache(fakeValue[String]), handlerDef("AcAdmin", "clearMacroCache", Seq(classOf[String]), "DELETE", """@admin/$key<[^/]+>/cache/macro"""))

  private[this] lazy val AcDocumentation_index6_route = Route("GET", PathPattern(staticPath("@connect")))
  private[this] lazy val AcDocumentation_index6_invoker = createInvoker(
    AcDocumentation.index(), handlerDef("AcDocumentation", "index", Nil, "GET", """@connect"""))

  private[this] lazy val AcDocumentation_production7_route = Route("GET", PathPattern(staticPath("@connect/production")))
  private[this] lazy val AcDocumentation_production7_invoker = createInvoker(
    AcDocumentation.production(), handlerDef("AcDocumentation", "production", Nil, "GET", """@connect/production"""))

  private[this] lazy val AcDocumentation_descriptor8_route = Route("GET", PathPattern(staticPath("@connect/descriptor")))
  private[this] lazy val AcDocumentation_descriptor8_invoker = createInvoker(
    AcDocumentation.descriptor(), handlerDef("AcDocumentation", "descriptor", Nil, "GET", """@connect/descriptor"""))

  private[this] lazy val UpmController_install9_route = Route("PUT", PathPattern(staticPath("@connect")))
  private[this] lazy val UpmController_install9_invoker = createInvoker(
    UpmController.install(), handlerDef("UpmController", "install", Nil, "PUT", """@connect"""))

  def documentation = List(
    ("POST", "installed", "AcController.registration()"),
    ("GET", "", "AcController.index()"),
    ("GET", "assets/$file<.+>", "AcController.asset(path:String = \"/public\", file:String)"),
    ("GET", "atlassian-connect.json", "AcController.descriptor()"),
    ("GET", "@admin", "AcAdmin.index()"),
    ("DELETE", "@admin/$key<[^/]+>/cache/macro", "AcAdmin.clearMacroCache(key:String)"),
    ("GET", "@connect", "AcDocumentation.index()"),
    ("GET", "@connect/production", "AcDocumentation.production()"),
    ("GET", "@connect/descriptor", "AcDocumentation.descriptor()"),
    ("PUT", "@connect", "UpmController.install()")
  ).map { case (verb, path, action) => (verb, prefix + defaultPrefix + path, pkg + action) }

  def routes: PartialFunction[RequestHeader, Handler] = {
    case AcController_registration0_route(params) => call {
      AcController_registration0_invoker.call(AcController.registration())
    }
    case AcController_index1_route(params) => call {
      AcController_index1_invoker.call(AcController.index())
    }
    case AcController_asset2_route(params) => call(Param[String]("path", Right("/public")), params.fromPath[String]("file", None)) { (path, file) =>
      AcController_asset2_invoker.call(AcController.asset(path, file))
    }
    case AcController_descriptor3_route(params) => call {
      AcController_descriptor3_invoker.call(AcController.descriptor())
    }
    case AcAdmin_index4_route(params) => call {
      AcAdmin_index4_invoker.call(AcAdmin.index())
    }
    case AcAdmin_clearMacroCache5_route(params) => call(params.fromPath[String]("key", None)) { (key) =>
      AcAdmin_clearMacroCache5_invoker.call(AcAdmin.clearMacroCache(key))
    }
    case AcDocumentation_index6_route(params) => call {
      AcDocumentation_index6_invoker.call(AcDocumentation.index())
    }
    case AcDocumentation_production7_route(params) => call {
      AcDocumentation_production7_invoker.call(AcDocumentation.production())
    }
    case AcDocumentation_descriptor8_route(params) => call {
      AcDocumentation_descriptor8_invoker.call(AcDocumentation.descriptor())
    }
    case UpmController_install9_route(params) => call {
      UpmController_install9_invoker.call(UpmController.install())
    }
  }
}
