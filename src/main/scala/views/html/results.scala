/*
 * Renders the "Scan with Hercules" page as HTML. It takes the scanned items, an issue id, a
 * project id and an optional add-on check result. When an add-on check is present, a table lists
 * the add-ons from it that PluginInfoHelper reports as not compatible, with the date of the check.
 * Below that, each scanned item is shown as a collapsible entry listing its pattern matches, and
 * each match has up and down vote links. The vote links carry the issue and project ids, so those
 * ids must match the rendered issue.
 */
package views.html

import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult
import com.atlassian.addon.connect.hercules.service.model.ScannedItem

/**
 * Template object with four parameters. Mixing in Template4 lets callers use render with all
 * arguments at once, while apply, f and ref give curried or self-typed access to the same output.
 */
object results extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template4[java.util.List[ScannedItem],Long,Long,PropertyScanResult,play.api.templates.HtmlFormat.Appendable] {

/**
 * Parameters are curried one per list, so every route into this template ends here. A null
 * addonCheck skips the whole add-on table, with no header and no date. An empty scannedItems gives
 * an empty suggestions list, and scannedItems.head is never evaluated, because the loop body is
 * the only place that reads it. Items come from a java.util.List, so the JavaConversions import
 * inside the body is what makes the for-comprehension and head work on it.
 */
def apply/*1.2*/(scannedItems:java.util.List[ScannedItem])
(issueId:Long)
(projectId:Long)
(addonCheck:PropertyScanResult):play.api.templates.HtmlFormat.Appendable = {
_display_ {
import collection.JavaConversions._
import com.atlassian.addon.connect.hercules.service.HerculesPatternService.Votes
import com.atlassian.addon.connect.hercules.util.DateFormats.formatSimple
import com.atlassian.addon.connect.hercules.util.PluginInfoHelper
import com.atlassian.addon.connect.hercules.util.PluginInfoHelper.{getAuiLozenge, getAuiLozengeText}
import controllers.routes
import play.twirl.api.TemplateMagic.defining
import views.ac.BaseUrl
import views.html.ac.page
import views.html.ac.aui.{scripts, styles}

// page receives the title, then a block of styles and scripts, then the body. twixi.js and
// hercules-report.js drive the twixi-trigger toggles and vote links. Renaming classes
// such as twixi-collapsed or up-vote-lnk would break that coupling.
Seq[Any](format.raw/*9.1*/("""
"""),format.raw/*13.1*/("""
"""),_display_(Seq(/*15.2*/page/*15.6*/.apply("Scan with Hercules")/*15.34*/ {_display_(Seq(format.raw/*15.36*/("""
    """),_display_(Seq(/*16.6*/styles())),format.raw/*16.14*/("""
    """),_display_(Seq(/*17.6*/scripts())),format.raw/*17.15*/("""
    <link rel="stylesheet" href=""""),_display_(Seq(/*18.35*/routes/*18.41*/.Assets.at("stylesheets/results.css"))),format.raw/*18.78*/(""""/>
    <script type="text/javascript" src=""""),_display_(Seq(/*19.42*/routes/*19.48*/.Assets.at("javascripts/twixi.js"))),format.raw/*19.82*/(""""></script>
    <script type="text/javascript" src=""""),_display_(Seq(/*20.42*/routes/*20.48*/.Assets.at("javascripts/hercules-report.js"))),format.raw/*20.92*/(""""></script>
""")))} {_display_(Seq(format.raw("""
    <div class="hercules-results">
        """),_display_(Seq(/*24.10*/if(addonCheck != null)/*24.32*/ {_display_(Seq(format.raw/*24.34*/("""
            <h4>Latest Add-on Check from """),_display_(Seq(/*25.42*/formatSimple(addonCheck.getScannedDate))),format.raw/*25.81*/("""</h4>
            <table class="aui">
                <thead>
                    <tr>
                        <th>Add-on Name</th>
                        <th>Version</th>
                        <th>Vendor</th>
                        <th>Add-on Key</th>
                        <th>Reason</th>
                    </tr>
                </thead>
                <tbody>
                    """),_display_(Seq(/*37.22*/for(pluginInfo <- addonCheck.getPlugins) yield /*37.63*/ {_display_(Seq(format.raw/*37.65*/("""
                        """),_display_(Seq(/*38.26*/if(PluginInfoHelper.isNotCompatible(pluginInfo))/*38.74*/ {_display_(Seq(format.raw/*38.76*/("""
                            <tr>
                                <td>"""),_display_(Seq(/*40.38*/pluginInfo/*40.48*/.getName())),format.raw/*40.58*/("""</td>
                                <td>"""),_display_(Seq(/*41.38*/pluginInfo/*41.48*/.getVersion())),format.raw/*41.62*/("""</td>
                                <td>"""),_display_(Seq(/*42.38*/pluginInfo/*42.48*/.getVendor())),format.raw/*42.62*/("""</td>
                                <td>"""),_display_(Seq(/*43.38*/pluginInfo/*43.48*/.getKey())),format.raw/*43.57*/("""</td>
                                <td><span class=""""),_display_(Seq(/*44.51*/getAuiLozenge(pluginInfo))),format.raw/*44.76*/("""">"""),_display_(Seq(/*44.79*/getAuiLozengeText(pluginInfo))),format.raw/*44.109*/("""</span></td>
                            </tr>
                        """)))})),format.raw/*46.26*/("""
                    """)))})),format.raw/*47.22*/("""
                </tbody>
            </table>
        """)))})),format.raw/*50.10*/("""

        <h4>Suggestions</h4>
        <ul class="hercules-scan-items">
            """),_display_(Seq(/*54.14*/for(scannedItem <- scannedItems) yield /*54.46*/{_display_(Seq(format.raw/*54.47*/("""
                <li class="result twixi """),_display_(Seq(/*55.42*/if(scannedItem.equals(scannedItems.head))/*55.78*/ {_display_(Seq(format.raw/*55.80*/("""expanded""")))} else {_display_(Seq(format.raw("""collapsed""")))})),format.raw/*55.89*/("""">
                    <a href="#" class="twixi-trigger aui-icon aui-icon-small icon-"""),_display_(Seq(/*56.83*/if(scannedItem.equals(scannedItems.head))/*56.119*/ {_display_(Seq(format.raw/*56.121*/("""expanded""")))} else {_display_(Seq(format.raw("""collapsed""")))})),format.raw/*56.130*/("""">Twixi</a>
                    """),_display_(Seq(/*57.22*/defining(BaseUrl.get)/*57.43*/ { baseUrl =>_display_(Seq(format.raw/*57.56*/("""
                        """),_display_(Seq(/*58.26*/if("Description" == scannedItem.getEntryName())/*58.73*/ {_display_(Seq(format.raw/*58.75*/("""
                            <span class="result-entry">"""),_display_(Seq(/*59.57*/scannedItem/*59.68*/.getEntryName())),format.raw/*59.82*/("""</span>
                        """)))}/*60.27*/else/*60.32*/{_display_(Seq(format.raw/*60.33*/("""
                            <span class="result-entry">
                                <a href=""""),_display_(Seq(/*61.43*/baseUrl)),format.raw/*61.50*/("""/secure/attachment/"""),_display_(Seq(/*61.70*/scannedItem/*61.81*/.getEntryId())),format.raw/*61.94*/("""/" target="_parent">"""),_display_(Seq(/*61.115*/scannedItem/*61.126*/.getEntryName())),format.raw/*61.140*/("""</a>
                            </span>
                        """)))})),format.raw/*63.26*/("""

                        """),_display_(Seq(/*65.26*/defining(scannedItem.getMatches)/*65.58*/ { matches =>_display_(Seq(format.raw/*65.70*/("""
                            <span class="twixi-collapsed">has """),_display_(Seq(/*66.65*/matches/*66.72*/.size())),format.raw/*66.79*/(""" suggestion"""),_display_(Seq(/*66.91*/if(matches.size() != 1)/*66.114*/ {_display_(Seq(format.raw/*66.116*/("""s""")))})),format.raw/*66.118*/("""</span>
                            <ul class="twixi-expanded">
                            """),_display_(Seq(/*68.30*/for(scanMatch <- scannedItem.getMatches) yield /*68.70*/ {_display_(Seq(format.raw/*68.72*/("""
                                <li class="match-item">
                                    <a class="match-item-name" href=""""),_display_(Seq(/*70.71*/scanMatch/*70.80*/.getPattern().getUrl())),format.raw/*70.102*/("""" target="_blank">"""),_display_(Seq(/*70.121*/scanMatch/*70.130*/.getPattern().getPageName())),format.raw/*70.157*/("""</a>
                                    <div class="vote-box">
                                        <a class="up-vote-lnk aui-icon icon-vote-up """),_display_(Seq(/*72.85*/if(scanMatch.getUserRating eq Votes.UP_VOTED)/*72.130*/ {_display_(Seq(format.raw/*72.132*/("""voted""")))})),format.raw/*72.138*/("""" href=""""),_display_(Seq(/*72.147*/com/*72.150*/.atlassian.addon.connect.hercules.controllers.routes.Hercules.upVote(issueId, scanMatch.getId))),format.raw/*72.246*/("""?project_id="""),_display_(Seq(/*72.259*/projectId)),format.raw/*72.268*/("""&issue_id="""),_display_(Seq(/*72.283*/issueId)),format.raw/*72.290*/(""""><span>Up</span></a>
                                        <a class="down-vote-lnk aui-icon icon-vote-down """),_display_(Seq(/*73.89*/if(scanMatch.getUserRating eq Votes.DOWN_VOTED)/*73.136*/ {_display_(Seq(format.raw/*73.138*/("""voted""")))})),format.raw/*73.144*/("""" href=""""),_display_(Seq(/*73.153*/com/*73.156*/.atlassian.addon.connect.hercules.controllers.routes.Hercules.downVote(issueId, scanMatch.getId))),format.raw/*73.252*/("""?project_id="""),_display_(Seq(/*73.265*/projectId)),format.raw/*73.274*/("""&issue_id="""),_display_(Seq(/*73.289*/issueId)),format.raw/*73.296*/(""""><span>Down</span></a>
                                    </div>
                                </li>
                            """)))})),format.raw/*76.30*/("""
                            </ul>
                        """)))})),format.raw/*78.26*/("""
                </li>
                """)))})),format.raw/*80.18*/("""
            """)))})),format.raw/*81.14*/("""
        </ul>
    </div>
""")))})))}
}

/**
 * Uncurried entry point required by Template4. It passes the four arguments, in the same order, to
 * the curried apply, so both calls give identical HTML.
 */
def render(scannedItems:java.util.List[ScannedItem],issueId:Long,projectId:Long,addonCheck:PropertyScanResult): play.api.templates.HtmlFormat.Appendable = apply(scannedItems)(issueId)(projectId)(addonCheck)

/**
 * Returns the template as a chain of one-argument functions. Callers can fix the items, then the
 * issue id, then the project id, and supply the add-on check last; nothing renders until that
 * fourth argument arrives.
 */
def f:((java.util.List[ScannedItem]) => (Long) => (Long) => (PropertyScanResult) => play.api.templates.HtmlFormat.Appendable) = (scannedItems) => (issueId) => (projectId) => (addonCheck) => apply(scannedItems)(issueId)(projectId)(addonCheck)

/**
 * Returns this object typed as its own singleton type, so callers keep access to apply, render and
 * f without a cast.
 */
def ref: this.type = this

}
