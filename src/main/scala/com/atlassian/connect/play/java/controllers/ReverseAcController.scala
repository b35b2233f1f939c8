/*
 * Builds Call values for this controller's routes by joining the routes prefix, the default prefix
 * and a fixed path segment.
 */
package com.atlassian.connect.play.java.controllers

import play.api.mvc.{ PathBindable, Call }

import ac.Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

class ReverseAcController {

  def registration(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "installed")
  }

  def index(): Call = {
    
    // The index URL is the bare prefix, with no default prefix appended.
    Call("GET", _prefix)
  }

  def asset(file:String): Call = {
    
    // Unlike the admin cache key, file skips dynamicString, so a value such as css/app.css keeps
    // its slashes as path separators.
    Call("GET", _prefix + { _defaultPrefix } + "assets/" + implicitly[PathBindable[String]].unbind("file", file))
  }

  def descriptor(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "atlassian-connect.json")
  }

}
