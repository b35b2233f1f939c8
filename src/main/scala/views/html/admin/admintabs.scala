/*
 * Renders a horizontal navigation bar with three tabs, Projects, Patterns and Configuration, each
 * linking to an admin action found through reverse routing, and highlights the tab whose index is
 * passed in. Whether callers use apply, render or f, the work is done by apply.
 */
package views.html.admin

object admintabs extends _root_.play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[Integer,play.api.templates.HtmlFormat.Appendable] {

  /**
   * Indices 0, 1 and 2 select a tab; any other value, such as 3, leaves every tab unhighlighted.
   */
  def apply/*1.2*/(selectedIndex: Integer = 0):play.api.templates.HtmlFormat.Appendable = {
    _display_ {
      {


// Each list item gets the selected class only when its position matches selectedIndex, and its
// link target is the URL of the routed call.
Seq[Any](format.raw/*1.32*/("""
"""),format.raw/*4.1*/("""
<nav class="aui-navgroup aui-navgroup-horizontal">
    <div class="aui-navgroup-inner">
        <div class="aui-navgroup-primary">
            <ul class="aui-nav">
                <li """),_display_(/*8.22*/if(selectedIndex == 0)/*8.44*/ {_display_(Seq[Any](format.raw/*8.46*/("""class="aui-nav-selected"""")))}),format.raw/*8.71*/("""><a href=""""),_display_(/*8.81*/com/*8.84*/.atlassian.addon.connect.hercules.controllers.routes.Admin.adminConfiguration()),format.raw/*8.164*/("""">Projects</a></li>
                <li """),_display_(/*9.22*/if(selectedIndex == 1)/*9.44*/ {_display_(Seq[Any](format.raw/*9.46*/("""class="aui-nav-selected"""")))}),format.raw/*9.71*/("""><a href=""""),_display_(/*9.81*/com/*9.84*/.atlassian.addon.connect.hercules.controllers.routes.Pattern.adminPatterns()),format.raw/*9.161*/("""">Patterns</a></li>
                <li """),_display_(/*10.22*/if(selectedIndex == 2)/*10.44*/ {_display_(Seq[Any](format.raw/*10.46*/("""class="aui-nav-selected"""")))}),format.raw/*10.71*/("""><a href=""""),_display_(/*10.81*/com/*10.84*/.atlassian.addon.connect.hercules.controllers.routes.Properties.adminProperties()),format.raw/*10.166*/("""">Configuration</a></li>
            </ul>
        </div>
    </div>
</nav>"""))}
    }
  }

  // Unlike apply, render has no default, so callers must supply an index.
  def render(selectedIndex:Integer): play.api.templates.HtmlFormat.Appendable = apply(selectedIndex)

  // The same rendering is offered as a function value for code that wants one.
  def f:((Integer) => play.api.templates.HtmlFormat.Appendable) = (selectedIndex) => apply(selectedIndex)

  def ref: this.type = this

}
