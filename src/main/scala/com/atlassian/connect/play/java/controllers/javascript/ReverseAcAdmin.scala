/*
 * Produces JavascriptReverseRoute values for the admin routes, each pairing a route name with
 * JavaScript function source that passes the verb and URL to _wA when run in the browser.
 */
package com.atlassian.connect.play.java.controllers.javascript

import play.api.mvc.PathBindable
import play.core.Router.JavascriptReverseRoute

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseAcAdmin {

  def index: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcAdmin.index",
    """
      function() {
      return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "@admin"})
      }
   """
  )

  def clearMacroCache: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcAdmin.clearMacroCache",
    """
      function(key) {
      return _wA({method:"DELETE", url:"""" + _prefix + { _defaultPrefix } + """" + "@admin/" + (""" + implicitly[PathBindable[String]].javascriptUnbind + """)("key", encodeURIComponent(key)) + "/cache/macro"})
      }
   """
  )

}
