// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.Call

package com.atlassian.addon.connect.hercules.controllers {

class ReverseTestHelper {

  def adminUI(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "@admin")
  }

  def cleanInstance(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "test/cleaninstance")
  }

}

}
