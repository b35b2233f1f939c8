// Routes sits in the empty package, so it is imported ahead of the packaging block
import Routes.{prefix => _prefix}
import Routes.instance
import play.core.Router.HandlerDef

package com.atlassian.addon.connect.hercules.controllers.ref {

class ReverseProperties {

  def adminProperties(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Properties]).adminProperties(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Properties", "adminProperties", Seq(), "GET", """""", _prefix + """admin/properties""")
  )

  def submitProperties(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Properties]).submitProperties(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Properties", "submitProperties", Seq(), "POST", """""", _prefix + """admin/properties""")
  )

}

class ReverseAdmin {

  def submitConfiguration(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).submitConfiguration(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "submitConfiguration", Seq(), "POST", """""", _prefix + """admin/configuration/add""")
  )

  def admin(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).admin(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "admin", Seq(), "GET", """""", _prefix + """admin""")
  )

  def adminConfigurationAdd(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).adminConfigurationAdd(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "adminConfigurationAdd", Seq(), "GET", """""", _prefix + """admin/configuration/add""")
  )

  def adminConfigurationRemove(configId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).adminConfigurationRemove(configId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "adminConfigurationRemove", Seq(classOf[java.lang.Long]), "DELETE", """""", _prefix + """admin/configuration/remove/$configId<[^/]+>""")
  )

  def adminConfigurationEdit(configId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).adminConfigurationEdit(configId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "adminConfigurationEdit", Seq(classOf[java.lang.Long]), "GET", """""", _prefix + """admin/configuration/edit/$configId<[^/]+>""")
  )

  def adminConfiguration(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).adminConfiguration(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "adminConfiguration", Seq(), "GET", """""", _prefix + """admin/configuration""")
  )

  def editConfiguration(configId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Admin]).editConfiguration(configId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Admin", "editConfiguration", Seq(classOf[java.lang.Long]), "POST", """""", _prefix + """admin/configuration/edit/$configId<[^/]+>""")
  )

}

class ReversePattern {

  def adminPatterns(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Pattern]).adminPatterns(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Pattern", "adminPatterns", Seq(), "GET", """""", _prefix + """admin/pattern""")
  )

  def submitAddPattern(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Pattern]).submitAddPattern(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Pattern", "submitAddPattern", Seq(), "POST", """""", _prefix + """admin/pattern/add""")
  )

  def adminAddPattern(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Pattern]).adminAddPattern(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Pattern", "adminAddPattern", Seq(), "GET", """""", _prefix + """admin/pattern/add""")
  )

  def adminVoteReport(patternSourceId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Pattern]).adminVoteReport(patternSourceId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Pattern", "adminVoteReport", Seq(classOf[java.lang.Long]), "GET", """""", _prefix + """admin/pattern/$patternSourceId<[^/]+>/report""")
  )

}

class ReverseHercules {

  def downVote(issueId:java.lang.Long, matchId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).downVote(issueId, matchId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "downVote", Seq(classOf[java.lang.Long], classOf[java.lang.Long]), "DELETE", """""", _prefix + """hercules/results/$issueId<[^/]+>/vote/$matchId<[^/]+>""")
  )

  def hasResults(project_id:java.lang.Long, issue_id:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).hasResults(project_id, issue_id), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "hasResults", Seq(classOf[java.lang.Long], classOf[java.lang.Long]), "GET", """""", _prefix + """hercules/results/condition""")
  )

  def isAllowedToScan(project_id:java.lang.Long, issue_id:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).isAllowedToScan(project_id, issue_id), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "isAllowedToScan", Seq(classOf[java.lang.Long], classOf[java.lang.Long]), "GET", """""", _prefix + """hercules/scan/condition""")
  )

  def upVote(issueId:java.lang.Long, matchId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).upVote(issueId, matchId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "upVote", Seq(classOf[java.lang.Long], classOf[java.lang.Long]), "PUT", """""", _prefix + """hercules/results/$issueId<[^/]+>/vote/$matchId<[^/]+>""")
  )

  def handleIssueUpdate(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).handleIssueUpdate(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "handleIssueUpdate", Seq(), "POST", """""", _prefix + """hercules/scan""")
  )

  def showResults(issueId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).showResults(issueId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "showResults", Seq(classOf[java.lang.Long]), "GET", """""", _prefix + """hercules/results/$issueId<[^/]+>""")
  )

  def showTabResults(issueId:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).showTabResults(issueId), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "showTabResults", Seq(classOf[java.lang.Long]), "GET", """""", _prefix + """hercules/results/$issueId<[^/]+>/tab""")
  )

  def requestScan(issue_id:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).requestScan(issue_id), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "requestScan", Seq(classOf[java.lang.Long]), "GET", """""", _prefix + """hercules/scan""")
  )

  def scanIssue(issue_id:java.lang.Long): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Hercules]).scanIssue(issue_id), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Hercules", "scanIssue", Seq(classOf[java.lang.Long]), "POST", """""", _prefix + """hercules/scan/$issue_id<[^/]+>""")
  )

}

class ReverseTestHelper {

  def adminUI(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.addon.connect.hercules.controllers.TestHelper.adminUI(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.TestHelper", "adminUI", Seq(), "GET", """""", _prefix + """@admin""")
  )

  def cleanInstance(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.addon.connect.hercules.controllers.TestHelper.cleanInstance(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.TestHelper", "cleanInstance", Seq(), "GET", """""", _prefix + """test/cleaninstance""")
  )

}

class ReverseApplication {

  def index(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Application]).index(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Application", "index", Seq(), "GET", """""", _prefix + """""")
  )

  def descriptor(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    instance(classOf[com.atlassian.addon.connect.hercules.controllers.Application]).descriptor(), HandlerDef(this.getClass.getClassLoader, "", "com.atlassian.addon.connect.hercules.controllers.Application", "descriptor", Seq(), "GET", """""", _prefix + """atlassian-connect.json""")
  )

}

}
