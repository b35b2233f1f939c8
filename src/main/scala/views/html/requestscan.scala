/*
 * Builds the HTML page where a user picks which of an issue's attachments, and optionally its
 * description, to queue for a scan. The page wrapper gets two blocks. The first holds the AUI
 * styles, the scripts and hercules.js. The second holds a hidden submit URL and a form table. Each
 * attachment row has a matcher-type dropdown and an enable checkbox, and both field names end in
 * the attachment id, so one row's fields are told apart from another's. The JavaConversions import
 * lets the for-comprehensions iterate the java.util lists directly.
 */
package views.html

import com.atlassian.addon.connect.hercules.controllers.routes.Hercules
import com.atlassian.addon.connect.hercules.jira.model.{Attachment, Issue}
import controllers.routes.Assets
import views.html.ac.page

import scala.collection.JavaConversions._

/**
 * Four-argument template whose arguments come in this order: issue, attachments, matcher types,
 * then the attachment-type map.
 */
object requestscan extends _root_.play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable, _root_.play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with _root_.play.twirl.api.Template4[Issue, java.util.List[Attachment], java.util.List[String], java.util.Map[Long, String], play.api.templates.HtmlFormat.Appendable] {

    import views.html.ac.aui.{styles, scripts}

    /**
     * The submit URL is the scanIssue route for the issue id, with project_id and issue_id added
     * as query parameters. A description row with an enableDescription checkbox is emitted only
     * when getDescription is not equal to "". Each dropdown starts with a blank option. A matcher
     * type is marked selected when it equals attachmentTypes.get(attachment id). So with id 42
     * mapped to "pdf", the "pdf" option is preselected. An id with no entry gets null from get,
     * matches no option, and leaves the blank option first.
     */
    def apply/*1.2*/(issue: Issue)(attachments: java.util.List[Attachment])(matcherTypes: java.util.List[String])(attachmentTypes: java.util.Map[Long, String]):play.api.templates.HtmlFormat.Appendable = {
        _display_ {

// Values inserted through _display_ are formatted by HtmlFormat, while format.raw emits its markup
// text unchanged.
Seq[Any](format.raw("""

"""),_display_(Seq(page("Scan with Hercules") {_display_(Seq(format.raw("""
    """),_display_(Seq(styles())),format.raw("""
    """),_display_(Seq(scripts())),format.raw("""
    <script type="text/javascript" src=""""),_display_(Seq(Assets.at("javascripts/hercules.js"))),format.raw(""""></script>
""")))} {_display_(Seq(format.raw("""
    <fieldset class="hidden">
        <input type="hidden" class="hidden params" name="submit-url" value=""""),_display_(Seq(Hercules.scanIssue(issue.getId))),format.raw("""?project_id="""),_display_(Seq(issue.getProjectId)),format.raw("""&issue_id="""),_display_(Seq(issue.getId)),format.raw("""" />
    </fieldset>

    <div id="aui-messages"></div>
    <div id="attachment-form">
    <p>Please select which attachments to queue for scanning with hercules:</p>
        <form id="scan-form" class="aui" action="#">
            <table class="aui aui-table-sortable">
                <thead>
                    <tr>
                        <th>Attachment</th>
                        <th>Date</th>
                        <th class="aui-table-column-unsortable">File Type</th>
                        <th class="aui-table-column-unsortable"><input id="select-all-checkbox" type="checkbox" name="select-all" value="true"> Select</th>
                    </tr>
                </thead>
                <tbody>
                    """),_display_(Seq(if(issue.getDescription != "") _display_(Seq(format.raw("""
                    <tr>
                        <td>Issue Description</td>
                        <td>"""),_display_(Seq(issue.getUpdated.getPretty)),format.raw("""</td>
                        <td>Text File</td>
                        <td><input class="enable-checkbox" type="checkbox" name="enableDescription" value="true"></td>
                    </tr>
                    """))))),format.raw("""
                    """),_display_(Seq(for(attachment <- attachments) yield _display_(Seq(format.raw("""
                        <tr>
                            <td>"""),_display_(Seq(attachment.getFilename)),format.raw("""</td>
                            <td>"""),_display_(Seq(attachment.getCreated.getPretty)),format.raw("""</td>
                            <td>
                                <select name="attachmentMatcherType_"""),_display_(Seq(attachment.getId)),format.raw("""" class="medium-field">
                                    <option value=" "> </option>
                                    """),_display_(Seq(for(matcherType <- matcherTypes) yield _display_(Seq(format.raw("""
                                        <option value=""""),_display_(Seq(matcherType)),format.raw("""" """),_display_(Seq(if(matcherType.equals(attachmentTypes.get(attachment.getId))) _display_(Seq(format.raw("""selected="selected""""))))),format.raw(""">"""),_display_(Seq(matcherType)),format.raw("""</option>
                                    """))))),format.raw("""
                                </select>
                            </td>
                            <td>
                                <input class="enable-checkbox" type="checkbox" name="enableAttachment_"""),_display_(Seq(attachment.getId)),format.raw("""" value="true">
                            </td>
                        </tr>
                    """))))),format.raw("""
                </tbody>
            </table>
        </form>
    </div>
""")))})))}
    }

    // Gives the same result as apply, but takes all four arguments in one parameter list.
    def render(issue:Issue,attachments:java.util.List[Attachment],matcherTypes:java.util.List[String],attachmentTypes:java.util.Map[Long, String]): play.api.templates.HtmlFormat.Appendable = apply(issue)(attachments)(matcherTypes)(attachmentTypes)

    // Curried function form of apply, taking one argument at a time in the same order.
    def f:((Issue) => (java.util.List[Attachment]) => (java.util.List[String]) => (java.util.Map[Long, String]) => play.api.templates.HtmlFormat.Appendable) = (issue) => (attachments) => (matcherTypes) => (attachmentTypes) => apply(issue)(attachments)(matcherTypes)(attachmentTypes)

    // Returns this template object itself.
    def ref: this.type = this

}
