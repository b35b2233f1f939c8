package views.html.admin

import com.atlassian.addon.connect.hercules.controllers.routes
import com.atlassian.addon.connect.hercules.service.model.Project
import views.html.ac.page
import views.html.ac.aui.{scripts, styles}

/**
 * Renders the admin list of configured projects, each with edit and remove links. projectNames
 * maps host project ids to names; a project the host no longer lists shows its id.
 */
object projects extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template2[java.util.List[Project],java.util.Map[String, String],play.api.templates.HtmlFormat.Appendable] {

  import scala.collection.JavaConversions._

  def apply(projects: java.util.List[Project], projectNames: java.util.Map[String, String]):play.api.templates.HtmlFormat.Appendable = {
    _display_ {
      {

        Seq[Any](format.raw("""
"""),_display_(Seq[Any](page("Hercules") {_display_(Seq[Any](format.raw("""
    """),_display_(Seq[Any](styles())),format.raw("""
    """),_display_(Seq[Any](scripts())),format.raw("""
    <script type="text/javascript">
        document.addEventListener("click", function (e) {
            if (e.target.className.indexOf("remove-project") < 0) return;
            e.preventDefault();
            var request = new XMLHttpRequest();
            request.open("DELETE", e.target.getAttribute("href"));
            request.onload = function () { window.location.reload(); };
            request.send();
        });
    </script>
""")))} {_display_(Seq[Any](format.raw("""
    <section class="aui-page-panel-content">
        <header class="aui-page-header">
            <div class="aui-page-header-inner">
                <div class="aui-page-header-main">
                    <h1>Hercules</h1>
                </div>
                <div class="aui-page-header-actions">
                    <div class="aui-buttons">
                        <a id="add-project" class="aui-button" href=""""),_display_(Seq[Any](routes.Admin.adminConfigurationAdd())),format.raw("""">Add Project</a>
                    </div>
                </div>
            </div>
        </header>
        <br>
        """),_display_(Seq[Any](admintabs(0))),format.raw("""

        <div class="aui-page-panel-inner">
            <section class="aui-page-panel-content">
                <table id="projects-table" class="aui">
                    <thead>
                        <tr>
                            <th>Project</th>
                            <th>Group that can view results</th>
                            <th>Group that can trigger scans</th>
                            <th>Comments</th>
                            <th>Pattern Sources</th>
                            <th>Operations</th>
                        </tr>
                    </thead>
                    <tbody>
                        """),_display_(Seq[Any](for(project <- projects) yield {_display_(Seq[Any](format.raw("""
                            <tr>
                                <td>"""),_display_(Seq[Any](Option(projectNames.get(project.getProjectId.toString)).getOrElse(project.getProjectId.toString))),format.raw("""</td>
                                <td>"""),_display_(Seq[Any](if(project.getResultViewersGroup == null || project.getResultViewersGroup.isEmpty) "Any group" else project.getResultViewersGroup)),format.raw("""</td>
                                <td>"""),_display_(Seq[Any](if(project.getResultCreatorsGroup == null || project.getResultCreatorsGroup.isEmpty) "Any group" else project.getResultCreatorsGroup)),format.raw("""</td>
                                <td>"""),_display_(Seq[Any](if(project.isSendNotifications) "Yes" else "No")),format.raw("""</td>
                                <td>"""),_display_(Seq[Any](project.getPatternSources.map(_.getPatternSourceURL).mkString(", "))),format.raw("""</td>
                                <td><a href=""""),_display_(Seq[Any](routes.Admin.adminConfigurationEdit(project.getId))),format.raw("""">Edit</a>
                                    <a class="remove-project" href=""""),_display_(Seq[Any](routes.Admin.adminConfigurationRemove(project.getId))),format.raw("""">Remove</a></td>
                            </tr>
                        """)))})),format.raw("""
                    </tbody>
                </table>
            </section>
        </div>
    </section>
""")))})),format.raw("""
"""))}
    }
  }

  def render(projects:java.util.List[Project],projectNames:java.util.Map[String, String]): play.api.templates.HtmlFormat.Appendable = apply(projects, projectNames)

  def f:((java.util.List[Project], java.util.Map[String, String]) => play.api.templates.HtmlFormat.Appendable) = (projects, projectNames) => apply(projects, projectNames)

  def ref: this.type = this

}
