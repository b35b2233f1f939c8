// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}
import play.api.mvc.Call

package com.atlassian.addon.connect.hercules.controllers {

/**
 * Ids reach the URL in one of two ways: PathBindable puts them in as path segments, and
 * QueryStringBindable adds them as key=value query pairs.
 */
class ReverseHercules {

  def downVote(issueId:Long, matchId:Long): Call = {
    
    // downVote and upVote build the same URL and differ only by DELETE versus PUT; issueId 7 with
    // matchId 3 gives hercules/results/7/vote/3.
    Call("DELETE", _prefix + { _defaultPrefix } + "hercules/results/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("issueId", issueId) + "/vote/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("matchId", matchId))
  }

  def hasResults(project_id:Long, issue_id:Long): Call = {
    
    // Router.queryString joins the pairs with & after a leading ?, so project_id 5 and issue_id 9
    // give hercules/results/condition?project_id=5&issue_id=9.
    Call("GET", _prefix + { _defaultPrefix } + "hercules/results/condition" + play.core.Router.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Long]].unbind("project_id", project_id)), Some(implicitly[play.api.mvc.QueryStringBindable[Long]].unbind("issue_id", issue_id)))))
  }

  def isAllowedToScan(project_id:Long, issue_id:Long): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "hercules/scan/condition" + play.core.Router.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Long]].unbind("project_id", project_id)), Some(implicitly[play.api.mvc.QueryStringBindable[Long]].unbind("issue_id", issue_id)))))
  }

  def upVote(issueId:Long, matchId:Long): Call = {
    
    Call("PUT", _prefix + { _defaultPrefix } + "hercules/results/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("issueId", issueId) + "/vote/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("matchId", matchId))
  }

  def handleIssueUpdate(): Call = {
    
    // This POST has no id segment, which sets it apart from scanIssue's hercules/scan/{issue_id}.
    Call("POST", _prefix + { _defaultPrefix } + "hercules/scan")
  }

  def showResults(issueId:Long): Call = {
    
    Call("GET", _prefix + { _defaultPrefix } + "hercules/results/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("issueId", issueId))
  }

  def showTabResults(issueId:Long): Call = {
    
    // The path is showResults' path with /tab appended.
    Call("GET", _prefix + { _defaultPrefix } + "hercules/results/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("issueId", issueId) + "/tab")
  }

  def requestScan(issue_id:Long): Call = {
    
    // issue_id travels in the query string here, giving hercules/scan?issue_id=9, while scanIssue
    // puts it in the path and uses POST.
    Call("GET", _prefix + { _defaultPrefix } + "hercules/scan" + play.core.Router.queryString(List(Some(implicitly[play.api.mvc.QueryStringBindable[Long]].unbind("issue_id", issue_id)))))
  }

  def scanIssue(issue_id:Long): Call = {
    
    Call("POST", _prefix + { _defaultPrefix } + "hercules/scan/" + implicitly[play.api.mvc.PathBindable[Long]].unbind("issue_id", issue_id))
  }

}

}
