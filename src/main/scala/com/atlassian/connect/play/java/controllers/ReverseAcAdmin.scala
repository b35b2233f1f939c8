/*
 * Builds Call values, each an HTTP verb paired with a URL, for the admin routes from the routes
 * prefix.
 */
package com.atlassian.connect.play.java.controllers

import play.api.mvc.{ PathBindable, Call }

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseAcAdmin {

  def index(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "@admin")
  }

  def clearMacroCache(key:String): Call = {
    
    // The key passes through dynamicString before unbind, so a key such as a/b becomes a%2Fb and
    // cannot add a path level.
    Call("DELETE", _prefix + { _defaultPrefix } + "@admin/" + implicitly[PathBindable[String]].unbind("key", play.core.Router.dynamicString(key)) + "/cache/macro")
  }

}
