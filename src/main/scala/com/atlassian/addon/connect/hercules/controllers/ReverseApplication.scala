// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.Call

package com.atlassian.addon.connect.hercules.controllers {

class ReverseApplication {

  /**
   * Only _prefix is used here; _defaultPrefix is left out, unlike every other Call built here.
   */
  def index(): Call = {
    
    Call("GET", _prefix)
  }

  def descriptor(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "atlassian-connect.json")
  }

}

}
