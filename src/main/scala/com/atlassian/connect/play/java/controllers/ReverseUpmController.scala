/*
 * Builds the Call for a PUT to the @connect path under the routes prefix.
 */
package com.atlassian.connect.play.java.controllers

import play.api.mvc.Call

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseUpmController {

  def install(): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "@connect")
  }

}
