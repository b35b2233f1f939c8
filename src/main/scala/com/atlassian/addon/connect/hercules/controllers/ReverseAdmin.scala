// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.Call

package com.atlassian.addon.connect.hercules.controllers {

/**
 * Each method returns a Play Call, which pairs an HTTP verb with a URL built from Routes.prefix,
 * Routes.defaultPrefix and a fixed path; building it sends no request.
 */
class ReverseAdmin {

  def submitConfiguration(): Call = {
    
    // The path is the same as adminConfigurationAdd's, so only the POST verb tells the form
    // submission apart from the page request.
    Call("POST", _prefix + { _defaultPrefix } + "admin/configuration/add")
  }

  def admin(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin")
  }

  def adminConfigurationAdd(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/configuration/add")
  }

  def adminConfigurationRemove(configId:Long): Call = {
    
    // PathBindable[Long].unbind writes configId as its decimal text, so configId 42 ends the URL
    // with admin/configuration/remove/42.
    Call("DELETE", _prefix + { _defaultPrefix } + "admin/configuration/remove/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("configId", configId))
  }
                                                    

  def adminConfigurationEdit(configId:Long): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/configuration/edit/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("configId", configId))
  }
                                                    

  def adminConfiguration(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/configuration")
  }

  def editConfiguration(configId:Long): Call = {
    
    // The URL is the same one adminConfigurationEdit builds for the same id, so only POST versus
    // GET separates saving from showing the form.
    Call("POST", _prefix + { _defaultPrefix } + "admin/configuration/edit/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("configId", configId))
  }
                                                    

}

}
