/*
 * Renders an admin page that lists registered hosts as a sortable table, one row per AcHostModel
 * in the given list. The page wrapper is called with the key "admin-index" and two blocks: one
 * adds a script tag for the js/admin.js asset, the other holds the table. Each row shows the
 * host's key, base URL, name (under the Type header) and description. Each row also has a Clear
 * Cache link built from AcAdmin.clearMacroCache with that host's key.
 */
package views.html.ac.internal.admin

import com.atlassian.connect.play.java.model.AcHostModel

import scala.collection.JavaConversions._

object index extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[java.util.List[AcHostModel],play.api.templates.HtmlFormat.Appendable] {

  /**
   * Builds the whole page in one pass from the list it is given; nothing is kept between calls.
   */
  def apply/*1.2*/(all: java.util.List[AcHostModel]):play.api.templates.HtmlFormat.Appendable = {
    _display_ {
      {


// The for loop walks the Java list through the JavaConversions import; an empty list leaves the
// tbody with no rows.
Seq[Any](format.raw/*1.39*/("""

"""),_display_(/*3.2*/views.html.ac.internal.page("admin-index")/*3.21*/ {_display_(Seq[Any](format.raw/*3.23*/("""
    <script src='"""),_display_(/*4.19*/com/*4.22*/.atlassian.connect.play.java.controllers.routes.AcController.asset("js/admin.js")),format.raw/*4.104*/("""'></script>
""")))} {_display_(Seq[Any](format.raw("""
    <h1>Registered Hosts</h1>
    <table class="aui aui-table-sortable">
        <thead>
            <tr>
                <th>Key</th>
                <th>Base URL</th>
                <th>Type</th>
                <th class="aui-table-column-unsortable">Description</th>
                <!--<th class="aui-table-column-unsortable">Public Key</th>-->
                <th class="aui-table-column-unsortable">Action</th>
            </tr>
        </thead>
        <tbody>
            """),_display_(/*18.14*/for(h <- all) yield /*18.27*/ {_display_(Seq[Any](format.raw/*18.29*/("""
            <tr>
                <td>"""),_display_(/*20.22*/h/*20.23*/.key),format.raw/*20.27*/("""</td>
                <td>"""),_display_(/*21.22*/h/*21.23*/.baseUrl),format.raw/*21.31*/("""</td>
                <td>"""),_display_(/*22.22*/h/*22.23*/.name),format.raw/*22.28*/("""</td>
                <td>"""),_display_(/*23.22*/h/*23.23*/.description),format.raw/*23.35*/("""</td>
                <!--<td>"""),_display_(/*24.22*/h/*24.23*/.publicKey),format.raw/*24.33*/("""</td>-->
                <td>
                    <a class="clear-cache" href=""""),_display_(/*26.50*/com/*26.53*/.atlassian.connect.play.java.controllers.routes.AcAdmin.clearMacroCache(h.key)),format.raw/*26.132*/("""">Clear Cache</a>
                </td>
            </tr>
            """)))}),format.raw/*29.14*/("""
        </tbody>
    </table>
""")))}))
      }
    }
  }

  // Delegates to apply, so both entry points give the same output.
  def render(all:java.util.List[AcHostModel]): play.api.templates.HtmlFormat.Appendable = apply(all)

  // Exposes the template as a function value, for callers that take a renderer as an argument.
  def f:((java.util.List[AcHostModel]) => play.api.templates.HtmlFormat.Appendable) = (all) => apply(all)

  // Returns this same singleton object.
  def ref: this.type = this

}
