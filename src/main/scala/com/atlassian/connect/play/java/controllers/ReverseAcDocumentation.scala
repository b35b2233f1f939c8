/*
 * Builds GET Call values for three fixed @connect documentation paths, so code can obtain these
 * URLs without hard-coding them.
 */
package com.atlassian.connect.play.java.controllers

import play.api.mvc.Call

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseAcDocumentation {

  def index(): Call = {
    
    // The routes prefix and default prefix are joined as given, with no separator inserted between
    // them or before the @connect path.
    Call("GET", _prefix + { _defaultPrefix } + "@connect")
  }

  def production(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "@connect/production")
  }

  def descriptor(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "@connect/descriptor")
  }

}
