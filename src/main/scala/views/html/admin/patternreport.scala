/*
 * Renders the vote report page for one pattern source, opening with a link to that source's URL.
 * Two tables of pattern IDs and vote counts follow: the first is filled from the report's
 * top-voted list, the second from its bottom-voted list. Rows keep the order those lists already
 * have. The page wrapper, AUI assets, header and admin tabs match the pattern list page. apply
 * produces the HTML, and render and f forward to it.
 */
package views.html.admin

import com.atlassian.addon.connect.hercules.service.model.VoteReport
import views.html.ac.page
import views.html.ac.aui.{scripts, styles}

object patternreport extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[VoteReport,play.api.templates.HtmlFormat.Appendable] {

  import scala.collection.JavaConversions._

  /**
   * report.getSource() is dereferenced twice for the intro link, so a report whose source is null
   * fails here with a NullPointerException. Rendering does not limit the rows: each table shows
   * exactly as many rows as the matching list holds, whatever the intro sentence says. An empty
   * list gives a table with headers only. Values such as the URL, pattern IDs and vote counts are
   * HTML-escaped by _display_.
   */
  def apply(report: VoteReport):play.api.templates.HtmlFormat.Appendable = {
    _display_ {
      {


Seq[Any](format.raw("""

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
            </div>
        </header>
        <br>
        """),_display_(Seq[Any](admintabs(1))),format.raw("""

        <div class="aui-page-panel-inner">
            <section class="aui-page-panel-content">
                <h2>Votes Report</h2>
                <p>Displays the ten most and least useful patterns as determined by user votes for <a href=""""),_display_(Seq[Any](report.getSource().getPatternSourceURL())),format.raw("""">"""),_display_(Seq[Any](report.getSource().getPatternSourceURL())),format.raw("""</a></p>
                <h3>Most Useful Patterns</h3>
                <table id="useful-patterns-table" class="aui">
                    <thead>
                        <tr>
                            <th>Pattern ID</th>
                            <th>Number of votes</th>
                        </tr>
                    </thead>
                    <tbody>
                        """),_display_(Seq[Any](for(patternVotes <- report.getTopVoted()) yield {_display_(Seq[Any](format.raw("""
                            <tr>
                                <td>"""),_display_(Seq[Any](patternVotes.getPatternId())),format.raw("""</td>
                                <td>"""),_display_(Seq[Any](patternVotes.getVotes())),format.raw("""</td>
                            </tr>
                        """)))})),format.raw("""
                    </tbody>
                </table>

                <h3>Least Useful Patterns</h3>
                <table id="useless-patterns-table" class="aui">
                    <thead>
                        <tr>
                            <th>Pattern ID</th>
                            <th>Number of Votes</th>
                        </tr>
                    </thead>
                    <tbody>
                    """),_display_(Seq[Any](for(patternVotes <- report.getBottomVoted()) yield {_display_(Seq[Any](format.raw("""
                        <tr>
                            <td>"""),_display_(Seq[Any](patternVotes.getPatternId())),format.raw("""</td>
                            <td>"""),_display_(Seq[Any](patternVotes.getVotes())),format.raw("""</td>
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

  // render is the Template1 entry point and calls apply with the same report.
  def render(report:VoteReport): play.api.templates.HtmlFormat.Appendable = apply(report)

  // f wraps apply as a function value taking a VoteReport.
  def f:((VoteReport) => play.api.templates.HtmlFormat.Appendable) = (report) => apply(report)

  // ref returns this singleton with its precise type.
  def ref: this.type = this

}
