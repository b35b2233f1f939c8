/*
 * Builds, for each controller action, a Play JavascriptReverseRoute that pairs the action's fully
 * qualified name with the source text of a JavaScript function returning that action's HTTP method
 * and URL. Each class holds one controller's routes, and each method builds a new route object
 * every time it is called. Each URL starts with the router's prefix and default prefix, imported
 * below under underscore aliases, followed by a fixed path. Path and query parameters are encoded
 * in the browser by the bindable's javascriptUnbind snippet, which is spliced into the text. The
 * function text calls _wA and _qS, so the script that runs it must have both names in scope.
 */
import play.api.mvc.{PathBindable, QueryStringBindable}

import Routes.{prefix => _prefix, defaultPrefix => _defaultPrefix}

package com.atlassian.addon.connect.hercules.controllers.javascript {

/**
 * Both routes share the path admin/properties and differ only by method: GET for adminProperties,
 * POST for submitProperties.
 */
class ReverseProperties {

  /**
   * Traced: if _prefix plus _defaultPrefix concatenate to "/app/", the function returns
   * {method:"GET", url:"/app/admin/properties"}, because the JavaScript joins the quoted prefix
   * with the quoted path.
   */
  def adminProperties : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Properties.adminProperties",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/properties\"})\n      }\n   "
  )

  /**
   * The prefix values are written into the JavaScript text when this method runs, so the text
   * reflects what Routes holds at that moment, not when the browser evaluates it.
   */
  def submitProperties : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Properties.submitProperties",
    "\n      function() {\n      return _wA({method:\"POST\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/properties\"})\n      }\n   "
  )

}

/**
 * Several routes here share a path and differ only by method: admin/configuration/add takes GET in
 * adminConfigurationAdd and POST in submitConfiguration. admin/configuration/edit/{configId} takes
 * GET and POST the same way, so renaming one path without the others splits the pairs.
 */
class ReverseAdmin {

  def submitConfiguration : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.submitConfiguration",
    "\n      function() {\n      return _wA({method:\"POST\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/configuration/add\"})\n      }\n   "
  )

  def admin : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.admin",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin\"})\n      }\n   "
  )

  def adminConfigurationAdd : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.adminConfigurationAdd",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/configuration/add\"})\n      }\n   "
  )

  /**
   * The PathBindable[Long] javascriptUnbind text is a JavaScript function expression. It is
   * wrapped in parentheses and called with the parameter name and the browser-side value, and its
   * result is appended to the path. Traced with configId 42, the URL ends in
   * admin/configuration/remove/42.
   */
  def adminConfigurationRemove : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.adminConfigurationRemove",
    "\n      function(configId) {\n      return _wA({method:\"DELETE\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/configuration/remove/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"configId\", configId)})\n      }\n   "
  )

  /**
   * Same path and parameter handling as editConfiguration below, but with GET instead of POST.
   */
  def adminConfigurationEdit : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.adminConfigurationEdit",
    "\n      function(configId) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/configuration/edit/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"configId\", configId)})\n      }\n   "
  )

  def adminConfiguration : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.adminConfiguration",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/configuration\"})\n      }\n   "
  )

  /**
   * POST to the same edit path as adminConfigurationEdit. The configId goes in the path, not the
   * request body.
   */
  def editConfiguration : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Admin.editConfiguration",
    "\n      function(configId) {\n      return _wA({method:\"POST\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/configuration/edit/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"configId\", configId)})\n      }\n   "
  )

}

/**
 * The add page and its submission share admin/pattern/add (GET and POST), while the list uses
 * admin/pattern alone.
 */
class ReversePattern {

  def adminPatterns : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Pattern.adminPatterns",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/pattern\"})\n      }\n   "
  )

  def submitAddPattern : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Pattern.submitAddPattern",
    "\n      function() {\n      return _wA({method:\"POST\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/pattern/add\"})\n      }\n   "
  )

  def adminAddPattern : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Pattern.adminAddPattern",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/pattern/add\"})\n      }\n   "
  )

  /**
   * The id sits in the middle of the path, followed by the literal "/report". Traced with
   * patternSourceId 7, the URL ends in admin/pattern/7/report.
   */
  def adminVoteReport : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Pattern.adminVoteReport",
    "\n      function(patternSourceId) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"admin/pattern/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"patternSourceId\", patternSourceId) + \"/report\"})\n      }\n   "
  )

}

/**
 * Some of these routes put ids in path segments, and others send them as query parameters through
 * _qS. Callers must pass arguments in the order each function lists them.
 */
class ReverseHercules {

  /**
   * DELETE here and PUT in upVote use the same path, hercules/results/{issueId}/vote/{matchId}.
   * Each id is encoded by its own unbind call, in argument order.
   */
  def downVote : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.downVote",
    "\n      function(issueId,matchId) {\n      return _wA({method:\"DELETE\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/results/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"issueId\", issueId) + \"/vote/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"matchId\", matchId)})\n      }\n   "
  )

  /**
   * Each QueryStringBindable[Long] unbind call yields a name=value fragment, and _qS joins the
   * array into a query string. Traced with project_id 3 and issue_id 9, the URL ends in
   * hercules/results/condition?project_id=3&issue_id=9.
   */
  def hasResults : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.hasResults",
    "\n      function(project_id,issue_id) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/results/condition\" + _qS([(" + implicitly[QueryStringBindable[Long]].javascriptUnbind + ")(\"project_id\", project_id), (" + implicitly[QueryStringBindable[Long]].javascriptUnbind + ")(\"issue_id\", issue_id)])})\n      }\n   "
  )

  /**
   * Same query shape and argument order as hasResults, under hercules/scan/condition.
   */
  def isAllowedToScan : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.isAllowedToScan",
    "\n      function(project_id,issue_id) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/scan/condition\" + _qS([(" + implicitly[QueryStringBindable[Long]].javascriptUnbind + ")(\"project_id\", project_id), (" + implicitly[QueryStringBindable[Long]].javascriptUnbind + ")(\"issue_id\", issue_id)])})\n      }\n   "
  )

  def upVote : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.upVote",
    "\n      function(issueId,matchId) {\n      return _wA({method:\"PUT\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/results/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"issueId\", issueId) + \"/vote/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"matchId\", matchId)})\n      }\n   "
  )

  /**
   * POST to hercules/scan with no parameters. requestScan uses GET on the same path with an
   * issue_id query parameter, so only the method tells the two apart.
   */
  def handleIssueUpdate : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.handleIssueUpdate",
    "\n      function() {\n      return _wA({method:\"POST\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/scan\"})\n      }\n   "
  )

  /**
   * A single path id. Traced with issueId 5, the URL ends in hercules/results/5.
   */
  def showResults : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.showResults",
    "\n      function(issueId) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/results/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"issueId\", issueId)})\n      }\n   "
  )

  /**
   * Same prefix and path as showResults plus a "/tab" suffix, so issueId 5 gives
   * hercules/results/5/tab.
   */
  def showTabResults : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.showTabResults",
    "\n      function(issueId) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/results/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"issueId\", issueId) + \"/tab\"})\n      }\n   "
  )

  /**
   * The issue id goes in the query here, giving hercules/scan?issue_id=N, unlike scanIssue below,
   * which puts it in the path.
   */
  def requestScan : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.requestScan",
    "\n      function(issue_id) {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/scan\" + _qS([(" + implicitly[QueryStringBindable[Long]].javascriptUnbind + ")(\"issue_id\", issue_id)])})\n      }\n   "
  )

  /**
   * POST with the issue id as a path segment. Traced with issue_id 12, the URL ends in
   * hercules/scan/12.
   */
  def scanIssue : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Hercules.scanIssue",
    "\n      function(issue_id) {\n      return _wA({method:\"POST\", url:\"" + _prefix + _defaultPrefix + "\" + \"hercules/scan/\" + (" + implicitly[PathBindable[Long]].javascriptUnbind + ")(\"issue_id\", issue_id)})\n      }\n   "
  )

}

/**
 * Both routes take no parameters and use fixed paths under the combined prefix.
 */
class ReverseTestHelper {

  def adminUI : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.TestHelper.adminUI",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"@admin\"})\n      }\n   "
  )

  /**
   * A GET with no body or parameters; calling the returned function only builds the method and
   * URL.
   */
  def cleanInstance : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.TestHelper.cleanInstance",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"test/cleaninstance\"})\n      }\n   "
  )

}

/**
 * The two routes differ in how they build the URL: index uses the router prefix alone, and
 * descriptor adds the default prefix and a fixed file name.
 */
class ReverseApplication {

  // The index route is served at the bare prefix, without the default prefix
  def index : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Application.index",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + "\"})\n      }\n   "
  )

  /**
   * Traced: if the prefixes concatenate to "/app/", the URL is "/app/atlassian-connect.json".
   */
  def descriptor : play.core.Router.JavascriptReverseRoute = new play.core.Router.JavascriptReverseRoute(
    "com.atlassian.addon.connect.hercules.controllers.Application.descriptor",
    "\n      function() {\n      return _wA({method:\"GET\", url:\"" + _prefix + _defaultPrefix + "\" + \"atlassian-connect.json\"})\n      }\n   "
  )

}

}
