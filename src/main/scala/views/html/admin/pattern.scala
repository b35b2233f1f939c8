/*
 * Renders an admin HTML page that lists pattern sources in a table, one row per PatternSource.
 * Each row shows the source URL as a link, its last-refresh time, its active pattern count, and a
 * link to that source's vote report. The head block (AUI styles and scripts) and the body block
 * are both handed to page. The header also links to the add-pattern route. apply builds the
 * output, and render and f both forward to it as Twirl's Template1 interface expects.
 */
package views.html.admin

import com.atlassian.addon.connect.hercules.controllers.routes
import com.atlassian.addon.connect.hercules.service.model.PatternSource
import views.html.ac.page
import views.html.ac.aui.{scripts, styles}

object pattern extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[java.util.List[PatternSource],play.api.templates.HtmlFormat.Appendable] {

  import scala.collection.JavaConversions._
  import com.atlassian.addon.connect.hercules.util.DateFormats;

  /**
   * Dynamic values are passed through _display_, which HTML-escapes plain values under HtmlFormat,
   * while the literal markup goes through format.raw unchanged. An empty list still renders the
   * table and its header row, with an empty tbody. Each row writes the source URL twice, once as
   * the href and once as the link text. getLastRefreshed is shown through
   * DateFormats.formatSimple.
   */
  def apply(patterns: java.util.List[PatternSource]):play.api.templates.HtmlFormat.Appendable = {
    _display_ {
      {


        Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(Seq[Any](page("Hercules") {_display_(Seq[Any](format.raw("""
    """),_display_(Seq[Any](styles())),format.raw("""
    """),_display_(Seq[Any](scripts())),format.raw("""
""")))} {_display_(Seq[Any](format.raw("""
    <section class="aui-page-panel-content">
        <header class="aui-page-header">
            <div class="aui-page-header-inner">
                <div class="aui-page-header-main">
                    <h1>Hercules</h1>
                </div>
                <div class="aui-page-header-actions">
                    <div class="aui-buttons">
                        <a id="add-pattern" class="aui-button" href=""""),_display_(Seq[Any](routes.Pattern.adminAddPattern())),format.raw(""""><span class="aui-icon aui-icon-small aui-iconfont-add"> Add Pattern Source</span> Add Pattern Source</a>
                    </div>
                </div>
            </div>
        </header>
        <br>
        """),_display_(Seq[Any](admintabs(1))),format.raw("""

        <div class="aui-page-panel-inner">
            <section class="aui-page-panel-content">
                <table id="patterns-table" class="aui">
                    <thead>
                        <tr>
                            <th>Pattern Source</th>
                            <th>Last updated</th>
                            <th>Patterns Loaded</th>
                            <th>Operations</th>
                        </tr>
                    </thead>
                    <tbody>
                        """),_display_(Seq[Any](for(pattern <- patterns) yield {_display_(Seq[Any](format.raw("""
                            <tr>
                                <td><a href=""""),_display_(Seq[Any](pattern.getPatternSourceURL)),format.raw("""" target="_blank">"""),_display_(Seq[Any](pattern.getPatternSourceURL)),format.raw("""</a></td>
                                <td>"""),_display_(Seq[Any](DateFormats.formatSimple(pattern.getLastRefreshed))),format.raw("""</td>
                                <td>"""),_display_(Seq[Any](pattern.getActivePatternCount())),format.raw("""</td>
                                <td><a href=""""),_display_(Seq[Any](routes.Pattern.adminVoteReport(pattern.getId))),format.raw("""">Vote Report</a></td>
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

  /**
   * render is the Template1 entry point and simply calls apply with the same list.
   */
  def render(patterns:java.util.List[PatternSource]): play.api.templates.HtmlFormat.Appendable = apply(patterns)

  /**
   * f exposes the template as a function value, so callers can pass it around as a renderer.
   */
  def f:((java.util.List[PatternSource]) => play.api.templates.HtmlFormat.Appendable) = (patterns) => apply(patterns)

  /**
   * ref returns this singleton with its precise type.
   */
  def ref: this.type = this

}
