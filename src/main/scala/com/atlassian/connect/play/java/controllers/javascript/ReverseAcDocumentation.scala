/*
 * Produces JavascriptReverseRoute values for the documentation routes, all GET requests at or
 * below the @connect path. None of the functions takes arguments. The prefix and default prefix
 * are spliced into the script text on the server, so the browser receives a constant URL string.
 */
package com.atlassian.connect.play.java.controllers.javascript

import play.core.Router.JavascriptReverseRoute

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseAcDocumentation {

  def index: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcDocumentation.index",
    """
      function() {
      return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "@connect"})
      }
   """
  )

  def production: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcDocumentation.production",
    """
      function() {
      return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "@connect/production"})
      }
   """
  )

  def descriptor: JavascriptReverseRoute = JavascriptReverseRoute(
    "com.atlassian.connect.play.java.controllers.AcDocumentation.descriptor",
    """
      function() {
      return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "@connect/descriptor"})
      }
   """
  )

}
