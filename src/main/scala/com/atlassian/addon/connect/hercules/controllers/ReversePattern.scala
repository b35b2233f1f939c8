// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.Call

package com.atlassian.addon.connect.hercules.controllers {

class ReversePattern {

  def adminPatterns(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/pattern")
  }

  def submitAddPattern(): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "admin/pattern/add")
  }

  def adminAddPattern(): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/pattern/add")
  }

  /**
   * The id sits between fixed segments, so 5 yields admin/pattern/5/report; keep both slashes when
   * editing the literals.
   */
  def adminVoteReport(patternSourceId:Long): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "admin/pattern/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("patternSourceId", patternSourceId) + "/report")
  }

}

}
