/*
 * Produces the JavascriptReverseRoute for a PUT to @connect; its argument-free function hands _wA
 * a URL fixed from the routes prefix when the script text is built.
 */
package com.atlassian.connect.play.java.controllers.javascript

import play.core.Router.JavascriptReverseRoute

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseUpmController {

  def install: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.UpmController.install",
    """
      function() {
      return _wA({method:"PUT", url:"""" + _prefix + { _defaultPrefix } + """" + "@connect"})
      }
   """
  )

}
