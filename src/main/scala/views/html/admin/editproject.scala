/*
 * Renders the admin page for editing one project's scan settings as an HTML form with two group
 * selects, a notifications checkbox, one checkbox per pattern source, and hidden configId and
 * projectId fields. The form posts to Admin.editConfiguration for the configId held in the form,
 * and Cancel links back to Admin.adminConfiguration. The markup is wrapped in the ac page layout,
 * which gets the AUI styles and scripts, and shows the admin tabs with index 0 passed in. apply
 * builds the page; render and f give the same result through a flat signature and a curried
 * function value.
 */
package views.html.admin

import com.atlassian.addon.connect.hercules.controllers.routes
import com.atlassian.addon.connect.hercules.jira.model.JiraProject
import play.core.j.PlayMagicForJava._
import scala.collection.JavaConversions._
import views.html.helper._

/**
 * Typed over four inputs: the project form, the project, a map of pattern source id to display
 * name, and a groups map. With HtmlFormat as the format, values passed through _display_, such as
 * the project name or a source name, are HTML-escaped, while the format.raw chunks are written out
 * exactly as given.
 */
object editproject extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template4[play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm],JiraProject,java.util.Map[Long, String],java.util.Map[String, String],play.api.templates.HtmlFormat.Appendable] {

  /**
   * projectForm may carry errors, and then has no bound value: configId and projectId are read as
   * its fields, and the checked sources from the posted source_<id> fields. Both group selects offer
   * the same groups map, keyed by option value.
   */
  def apply(projectForm: play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm])(project: JiraProject)(patternSources: java.util.Map[Long, String])(groups: java.util.Map[String, String]):play.api.templates.HtmlFormat.Appendable = {

    // _display_ joins the whole sequence of raw chunks and escaped values into one Appendable. The
    // form action parses the configId field with java.lang.Long.valueOf, so an empty or missing
    // configId throws NumberFormatException and no page is rendered. The patternSourceIds error
    // message is shown below the sources only when the form holds an error under that key.
    // Otherwise that block adds nothing.
    _display_ {
      // AUI field constructor picked up implicitly by the form helpers below
      implicit def implicitField: views.html.helper.FieldConstructor = views.html.helper.FieldConstructor(views.html.aui.auiFieldConstructor.f)

// Every source checkbox is named source_<id> with value true, so id 7 posts source_7=true. A
// browser sends only checked boxes, so an unchecked source is absent from the post rather than
// sent as false. A box starts checked only when its id is in getPatternSourceIds, or was posted
// checked when the form has errors. Sources are listed in the map's own iteration order.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(Seq[Any](views.html.ac.page("Hercules") {_display_(Seq[Any](format.raw("""
    """),_display_(Seq[Any](views.html.ac.aui.styles())),format.raw("""
    """),_display_(Seq[Any](views.html.ac.aui.scripts())),format.raw("""
""")))} {_display_(Seq[Any](format.raw("""
    <section class="aui-page-panel-content">
        <header class="aui-page-header">
            <div class="aui-page-header-inner">
                <div class="aui-page-header-main">
                    <h1>Hercules</h1>
                </div>
            </div>
        </header>
        <br>

        """),_display_(Seq[Any](admintabs(0))),format.raw("""

        <div class="aui-page-panel-inner">
            <section class="aui-page-panel-content">
                <h2>Edit Project - """),_display_(Seq[Any](project.getName())),format.raw("""</h2>
                    """),_display_(Seq[Any](form(routes.Admin.editConfiguration(java.lang.Long.valueOf(projectForm("configId").value)), 'class -> "aui") {_display_(Seq[Any](format.raw("""
                        """),_display_(Seq[Any](select(projectForm("resultViewersGroup"), options(groups), '_label -> "Group that can view results", 'class -> "select long-field", '_help -> ""))),format.raw("""
                        """),_display_(Seq[Any](select(projectForm("resultCreatorsGroup"), options(groups), '_label -> "Group that can trigger scans", 'class -> "select long-field", '_help -> ""))),format.raw("""
                        """),_display_(Seq[Any](checkbox(projectForm("sendNotifications"), '_label -> "Add comment with scanned results", 'class -> "checkbox", '_help -> ""))),format.raw("""
                        <fieldset class="group">
                            <legend><span>Pattern Sources</span></legend>
                            """),format.raw("""
                            <div class="matrix">
                            """),_display_(Seq[Any](for(patternSource <- patternSources) yield {_display_(Seq[Any](format.raw("""
                                <div class="checkbox">
                                    <input class="checkbox" type="checkbox" name="source_"""),_display_(Seq[Any](patternSource._1)),format.raw("""" id="source_"""),_display_(Seq[Any](patternSource._1)),format.raw("""" value="true" """),_display_(Seq[Any](if(if(projectForm.hasErrors) projectForm("source_" + patternSource._1).value == "true" else projectForm.get.getPatternSourceIds.contains(patternSource._1)) {_display_(Seq[Any](format.raw("""checked="true"""")))})),format.raw(""">
                                    <label for="source_"""),_display_(Seq[Any](patternSource._1)),format.raw("""">"""),_display_(Seq[Any](patternSource._2)),format.raw("""</label>
                                </div>
                            """)))})),format.raw("""
                            </div>
                            """),_display_(Seq[Any](if(projectForm.error("patternSourceIds") != null) {_display_(Seq[Any](format.raw("""
                                <div class="error">"""),_display_(Seq[Any](projectForm.error("patternSourceIds").message())),format.raw("""</div>
                            """)))})),format.raw("""
                        </fieldset>
                        <input class="hidden" type="hidden" name="configId" value=""""),_display_(Seq[Any](projectForm("configId").value)),format.raw(""""/>
                        <input class="hidden" type="hidden" name="projectId" value=""""),_display_(Seq[Any](projectForm("projectId").value)),format.raw(""""/>
                        <div class="buttons-container">
                            <div class="buttons">
                                <input class="button submit" type="submit" value="Submit">
                                <a class="cancel" href=""""),_display_(Seq[Any](routes.Admin.adminConfiguration())),format.raw("""">Cancel</a>
                            </div>
                        </div>
                    """)))})),format.raw("""
            </section>
        </div>
    </section>
""")))})),format.raw("""

"""))}
  }

  // Takes all four arguments at once and delegates to apply, so for the same inputs it returns
  // identical markup. It is the single-call form that the Template4 signature sets out.
  def render(projectForm:play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm],project:JiraProject,patternSources:java.util.Map[Long, String],groups:java.util.Map[String, String]): play.api.templates.HtmlFormat.Appendable = apply(projectForm)(project)(patternSources)(groups)

  // Returns apply as a curried function value, so f(form)(project)(sources)(groups) gives the same
  // page as apply with those arguments. This lets the page be passed around as a function, in the
  // same way that auiFieldConstructor.f is passed to FieldConstructor inside apply.
  def f:((play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm]) => (JiraProject) => (java.util.Map[Long, String]) => (java.util.Map[String, String]) => play.api.templates.HtmlFormat.Appendable) = (projectForm) => (project) => (patternSources) => (groups) => apply(projectForm)(project)(patternSources)(groups)

  // Returns this same singleton object, typed as its own singleton type.
  def ref: this.type = this

}
