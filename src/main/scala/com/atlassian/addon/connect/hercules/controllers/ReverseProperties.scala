// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.Call

package com.atlassian.addon.connect.hercules.controllers {

class ReverseProperties {

  def adminProperties(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/properties")
  }

  /**
   * Same path as adminProperties; only the POST method tells the two routes apart.
   */
  def submitProperties(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "admin/properties")
  }

}

}
