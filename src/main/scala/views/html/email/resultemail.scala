/*
 * Renders the HTML body of an email that reports automated diagnostic suggestions on a support
 * request, reading every dynamic value from a single EmailContext. apply builds the page as one
 * sequence of fixed markup pieces interleaved with values and conditions taken from the context.
 * render and f both delegate to apply, so all three give the same output for the same context, and
 * ref returns the singleton itself. The object holds no fields, so calls need no particular order.
 */
package views.html.email

import com.atlassian.addon.connect.hercules.service.email.EmailContext
import scala.collection.JavaConversions._

/**
 * Single-parameter template whose only input is an EmailContext; output is an HTML fragment.
 */
object resultemail extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[EmailContext,play.api.templates.HtmlFormat.Appendable] {

    /**
     * Calls methods on context with no null check, so context must not be null.
     */
    def apply/*1.2*/(context: EmailContext):play.api.templates.HtmlFormat.Appendable = {
        // The context decides the wording. hasDescriptionAndAttachments is tested before
        // hasAttachments, and the description-only sentence appears only when both are false. An
        // "s" is appended when getAttachments has more than one element, so two attachments give
        // "attachments" and one gives "attachment". The attachment list is emitted only when
        // hasAttachments holds. The suggestions list is always emitted, with each pair's first
        // element as the link target and its second as the link text, and an empty collection
        // leaves an empty list. A null getAssignee selects the generic sentence; otherwise the
        // assignee is shown in emphasis.
        _display_ {

// Dynamic values pass through _display_, which HTML-escapes strings; format.raw pieces are written
// verbatim.
Seq[Any](format.raw/*1.31*/("""
<HTML>
    <HEAD>
        <STYLE type="text/css">
            .message_box """),format.raw/*5.25*/("""{"""),format.raw/*5.26*/(""" border: solid 1px #DEDEDE; background: #EAFFEF; color: #222222; padding: 4px; padding-left: 1em; """),format.raw/*5.127*/("""}"""),format.raw/*5.128*/("""
        </STYLE>
    </HEAD>
    <BODY>
        <DIV CLASS="message_box">
			Hi.
            <p>This is <a href="http://docs.example/x/VIPvCg">Hercules</a>, the Atlassian support diagnostics robot, with a quick update about the support request <A HREF=""""),_display_(Seq[Any](/*11.103*/context/*11.110*/.getIssueUrl())),format.raw/*11.123*/("""">'"""),_display_(Seq[Any](/*11.127*/context/*11.134*/.getSummary())),format.raw/*11.147*/("""'</A>.</p>
            <p>
                """),_display_(Seq[Any](/*13.18*/if(context.hasDescriptionAndAttachments)/*13.58*/ {_display_(Seq[Any](format.raw/*13.60*/("""
                    I had a look through your support request's description and the following attachment"""),_display_(Seq[Any](/*14.106*/if(context.getAttachments.size > 1)/*14.141*/ {_display_(Seq[Any](format.raw/*14.143*/("""s""")))})),format.raw/*14.145*/(""":
                """)))}/*15.19*/else/*15.24*/{_display_(Seq[Any](format.raw/*15.25*/("""
                    """),_display_(Seq[Any](/*16.22*/if(context.hasAttachments)/*16.48*/ {_display_(Seq[Any](format.raw/*16.50*/("""
                        I had a look through the following attachment"""),_display_(Seq[Any](/*17.70*/if(context.getAttachments.size > 1)/*17.105*/ {_display_(Seq[Any](format.raw/*17.107*/("""s""")))})),format.raw/*17.109*/(""" on your support request:
                    """)))}/*18.23*/else/*18.28*/{_display_(Seq[Any](format.raw/*18.29*/("""
                        I had a look through your support request's description.
                    """)))})),format.raw/*20.22*/("""
                """)))})),format.raw/*21.18*/("""
            </p>
                """),_display_(Seq[Any](/*23.18*/if(context.hasAttachments)/*23.44*/ {_display_(Seq[Any](format.raw/*23.46*/("""
                    <ul>
                    """),_display_(Seq[Any](/*25.22*/for(attachment <- context.getAttachments) yield /*25.63*/ {_display_(Seq[Any](format.raw/*25.65*/("""
                         <li>"""),_display_(Seq[Any](/*26.30*/attachment)),format.raw/*26.40*/("""</li>
                    """)))})),format.raw/*27.22*/("""
                    </ul>
                """)))})),format.raw/*29.18*/("""
            <p>
                I found a number of suggestions that might help you get this support request resolved:
            </p>
            <ul>
                """),_display_(Seq[Any](/*34.18*/for(suggestion <- context.getSuggestions) yield /*34.59*/ {_display_(Seq[Any](format.raw/*34.61*/("""
                    <li><a href=""""),_display_(Seq[Any](/*35.35*/suggestion/*35.45*/._1)),format.raw/*35.48*/("""">"""),_display_(Seq[Any](/*35.51*/suggestion/*35.61*/._2)),format.raw/*35.64*/("""</a></li>
                """)))})),format.raw/*36.18*/("""
            </ul>
            <p>Please take a minute to review them.</p>
            <p>
                Keep in mind that I'm a robot doing my best to analyze all the matches in your system logs and support issue description. """),_display_(Seq[Any](/*40.113*/if(context.getAssignee() == null)/*40.146*/ {_display_(Seq[Any](format.raw/*40.148*/("""A real human engineer will pick up this request shortly.""")))}/*40.205*/else/*40.210*/{_display_(Seq[Any](format.raw/*40.211*/(""" A real human engineer, <em>"""),_display_(Seq[Any](/*40.239*/context/*40.246*/.getAssignee())),format.raw/*40.260*/("""</em>, is also looking into this request.""")))})),format.raw/*40.301*/(""" If you try any of my suggestions, please send a comment to Atlassian as it may save you time.
            </p>
            <p>
			    Please also note that I find anything that looks suspicious to me in the request description and attached log files. Therefore I might make suggestions that are not directly relevant to the request at hand. I am just meticulous and prefer to provide all the information I find. If some of those suggestions concern you, please feel free to ask my human colleague for advice.
            </p>
			Kind regards,<BR>
                Hercules and the Atlassian Support team
            <p>
			PS: Please help me improve as well by <A HREF=""""),_display_(Seq[Any](/*47.51*/context/*47.58*/.getIssueUrl())),format.raw/*47.71*/("""">going to this support request</A> and giving my suggestions a thumbs up or thumbs down.
            </p>
        </DIV>
    </BODY>
</HTML>
"""))}
    }
    
    // Same output as apply; exposes the Template1 render entry point.
    def render(context:EmailContext): play.api.templates.HtmlFormat.Appendable = apply(context)
    
    // The template as a function value, for callers that take a renderer function.
    def f:((EmailContext) => play.api.templates.HtmlFormat.Appendable) = (context) => apply(context)
    
    // Returns this singleton, typed as itself.
    def ref: this.type = this

}
