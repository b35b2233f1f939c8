/*
 * Renders the admin HTML page for adding a project configuration, using a Play form and three
 * maps: projects, pattern sources by id, and groups. Callers can enter through render, f or the
 * curried apply; render and f only forward their arguments to apply. apply wraps everything in the
 * shared page layout and picks one of three bodies from the sizes of the source and project maps.
 * The form body posts to Admin.submitConfiguration and reads checkbox state from the bound form or
 * from the posted data. No state is kept between calls.
 */
package views.html.admin

import com.atlassian.addon.connect.hercules.controllers.routes
import play.core.j.PlayMagicForJava._

/**
 * Template4 fixes four input types, in the same order as apply's parameter lists. Output goes
 * through HtmlFormat: values passed to _display_ are HTML-escaped, for example each source name in
 * a label, while format.raw text is written out unchanged.
 */
object addproject extends _root_.play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with _root_.play.twirl.api.Template4[play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm],java.util.Map[String, String],java.util.Map[java.lang.Long, String],java.util.Map[String, String],play.api.templates.HtmlFormat.Appendable] {

    /**
     * Renders the add-project page. The form appears only when both patternSources and projects
     * are non-empty. Otherwise an empty patternSources shows the info message, even if projects is
     * also empty. Only when there are sources but no projects does the warning appear. Each source
     * becomes a checkbox named and id'd "source_<id>" with value "true". It is pre-checked when
     * the form's pattern source ids contain that id, or, for a form with errors, which has no
     * bound value, when it was posted checked. Any "patternSourceIds" error message is shown
     * under the checkboxes.
     */
    def apply(projectForm: play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm])(projects: java.util.Map[String, String])(patternSources: java.util.Map[java.lang.Long, String])(groups: java.util.Map[String, String] ):play.api.templates.HtmlFormat.Appendable = {
        // JavaConversions lets the Java maps be used as Scala collections, so the for loop over
        // patternSources yields (id, name) pairs. The implicit field constructor is picked up by
        // every select and checkbox helper below, so each field is wrapped in auiFieldConstructor
        // markup instead of Play's default.
        _display_ {import collection.JavaConversions._

import views.html.helper._

// Field constructor used implicitly by the helper inputs below
implicit def implicitField = {{ FieldConstructor(views.html.aui.auiFieldConstructor.f) }};
// Fragments are written in sequence order, so this Seq is the page's top-to-bottom layout. Worked
// case with no errors: projects non-empty, patternSources {7 -> "Secrets"}, and the form's ids
// contain 7. The output is <input ... name="source_7" id="source_7" value="true" checked="true">
// with a "Secrets" label. If the form has errors, the box is re-checked only when the posted
// "source_7" value is exactly "true", which the box itself sends. projectForm.get is reached only
// in the error-free case. If both maps are empty, the info message with a link to
// Pattern.adminAddPattern is shown. The Cancel link always points to Admin.adminConfiguration.
Seq[Any](format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),_display_(Seq[Any](views.html.ac.page("Hercules", scripts = {_display_(Seq[Any](format.raw("""
    """),_display_(Seq[Any](views.html.ac.aui.styles())),format.raw("""
    """),_display_(Seq[Any](views.html.ac.aui.scripts())),format.raw("""
""")))}) {_display_(Seq[Any](format.raw("""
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
                <h2>Add Project</h2>
                """),_display_(Seq[Any](if(patternSources.size != 0 && projects.size != 0){_display_(Seq[Any](format.raw("""
                    """),_display_(Seq[Any](form(routes.Admin.submitConfiguration, 'class -> "aui") {_display_(Seq[Any](format.raw("""
                        """),_display_(Seq[Any](select(projectForm("projectId"), options = options(projects), '_label -> "Project",
                                'class -> "select long-field", '_help -> ""))),format.raw("""
                        """),_display_(Seq[Any](select(projectForm("resultViewersGroup"), options = options(groups), '_label -> "Group that can view results",
                                'class -> "select long-field", '_help -> ""))),format.raw("""
                        """),_display_(Seq[Any](select(projectForm("resultCreatorsGroup"), options = options(groups), '_label -> "Group that can trigger scans",
                                   'class -> "select long-field", '_help -> ""))),format.raw("""
                        """),_display_(Seq[Any](checkbox(projectForm("sendNotifications"), '_label -> "Add comment with scanned results",
                                'class -> "checkbox", '_help -> ""))),format.raw("""
                        <fieldset id="pattern-select" class="group">
                            <legend><span>Pattern Sources</span></legend>
                            """),format.raw("""
                            <div class="matrix">
                            """),_display_(Seq[Any](for(patternSource <- patternSources) yield {_display_(Seq[Any](format.raw("""
                                <div class="checkbox-container">
                                    <input class="checkbox" type="checkbox" name="source_"""),_display_(Seq[Any](patternSource._1)),format.raw("""" id="source_"""),_display_(Seq[Any](patternSource._1)),format.raw("""" value="true" """),_display_(Seq[Any](if(if(projectForm.hasErrors) projectForm("source_" + patternSource._1).value == "true" else projectForm.get.getPatternSourceIds.contains(patternSource._1)) {_display_(Seq[Any](format.raw("""checked="true"""")))})),format.raw(""">
                                    <label for="source_"""),_display_(Seq[Any](patternSource._1)),format.raw("""">"""),_display_(Seq[Any](patternSource._2)),format.raw("""</label>
                                </div>
                            """)))})),format.raw("""
                            </div>
                            """),_display_(Seq[Any](if(projectForm.error("patternSourceIds") != null) {_display_(Seq[Any](format.raw("""
                                <div class="error">"""),_display_(Seq[Any](projectForm.error("patternSourceIds").message)),format.raw("""</div>
                            """)))})),format.raw("""
                        </fieldset>
                        <div class="buttons-container">
                            <div class="buttons">
                                <input class="button submit" type="submit" value="Submit">
                                <a class="cancel" href=""""),_display_(Seq[Any](routes.Admin.adminConfiguration())),format.raw("""">Cancel</a>
                            </div>
                        </div>
                    """)))})),format.raw("""
                """)))} else {_display_(Seq[Any](format.raw("""
                    """),_display_(Seq[Any](if(patternSources.size == 0){_display_(Seq[Any](format.raw("""
                        """),_display_(Seq[Any](views.html.aui.auimessage("info", title = {_display_(Seq[Any](format.raw("""No Pattern Sources Configured""")))}) {_display_(Seq[Any](format.raw("""No pattern sources have been configured yet. Please <a href=""""),_display_(Seq[Any](routes.Pattern.adminAddPattern())),format.raw("""">add</a> a pattern source first!""")))})),format.raw("""
                    """)))} else {_display_(Seq[Any](format.raw("""
                        """),_display_(Seq[Any](views.html.aui.auimessage("warning", title = {_display_(Seq[Any](format.raw("""No Available Projects""")))}) {_display_(Seq[Any](format.raw("""All projects available have been configured. Please edit an existing project's configuration.""")))})),format.raw("""
                    """)))})),format.raw("""
                """)))})),format.raw("""
            </section>
        </div>
    </section>
""")))})),format.raw("""

"""))}
    }
    
    // render takes all four arguments in one flat list, as Template4 requires, and gives exactly
    // what apply would produce.
    def render(projectForm:play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm],projects:java.util.Map[String, String],patternSources:java.util.Map[java.lang.Long, String],groups:java.util.Map[String, String]): play.api.templates.HtmlFormat.Appendable = apply(projectForm)(projects)(patternSources)(groups)
    
    // f is the curried form of apply: each stage takes one argument, and
    // f(form)(projects)(sources)(groups) produces the same HTML as apply with the same arguments.
    def f:((play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm]) => (java.util.Map[String, String]) => (java.util.Map[java.lang.Long, String]) => (java.util.Map[String, String]) => play.api.templates.HtmlFormat.Appendable) = (projectForm) => (projects) => (patternSources) => (groups) => apply(projectForm)(projects)(patternSources)(groups)
    
    // ref hands back this template object, typed as its own singleton type, so callers can pass
    // the template itself around.
    def ref: this.type = this

}
