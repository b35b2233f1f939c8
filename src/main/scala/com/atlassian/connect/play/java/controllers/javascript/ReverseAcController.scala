/*
 * Produces JavascriptReverseRoute values for this controller's routes. Each pairs a route name
 * with JavaScript function source. The URL literal in that source is built on the server from the
 * routes prefix, and the browser passes it with the verb to _wA when the function is called.
 */
package com.atlassian.connect.play.java.controllers.javascript

import play.api.mvc.PathBindable
import play.core.Router.JavascriptReverseRoute

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseAcController {

  def registration: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcController.registration",
    """
      function() {
      return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "installed"})
      }
   """
  )

  /**
   * The script's URL is the bare prefix, without the default prefix, matching the Scala index
   * Call.
   */
  def index: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcController.index",
    """
      function() {
      return _wA({method:"GET", url:"""" + _prefix + """"})
      }
   """
  )

  /**
   * file is not run through encodeURIComponent before unbinding, so a path such as css/app.css
   * reaches the URL with its slashes intact.
   */
  def asset: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcController.asset",
    """
      function(file) {
      return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + (""" + implicitly[PathBindable[String]].javascriptUnbind + """)("file", file)})
      }
   """
  )

  def descriptor: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcController.descriptor",
    """
      function() {
      return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "atlassian-connect.json"})
      }
   """
  )

}
