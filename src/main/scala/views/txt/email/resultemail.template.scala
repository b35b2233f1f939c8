/*
 * Renders a plain-text email about diagnostic suggestions for a support request, using the values
 * held in an EmailContext. apply joins fixed text fragments with the request summary, attachment
 * names, suggestions, assignee and issue URL read from the context. render and f both delegate to
 * apply, and ref returns the object itself.
 */
package views.txt.email

import com.atlassian.addon.connect.hercules.service.email.EmailContext
import scala.collection.JavaConversions._

/**
 * Mixing in Template1 lets Play's template machinery call this object with one EmailContext
 * argument and get TxtFormat text back.
 */
object resultemail extends _root_.play.twirl.api.BaseScalaTemplate[play.api.templates.TxtFormat.Appendable,_root_.play.twirl.api.Format[play.api.templates.TxtFormat.Appendable]](play.api.templates.TxtFormat) with play.twirl.api.Template1[EmailContext,play.api.templates.TxtFormat.Appendable] {

  /**
   * The opening sentence has three cases: description plus attachments, attachments only, or
   * description only. A trailing "s" is added only when there is more than one attachment, so two
   * attachments give "attachments:" and one gives "attachment:". The
   * scala.collection.JavaConversions import is what lets the for loops iterate the context's Java
   * collections.
   */
  def apply/*1.2*/(context: EmailContext):play.api.templates.TxtFormat.Appendable = {

// Each attachment is printed as " * name". Each suggestion prints its _2 first, then its _1 in
// parentheses. A null assignee selects the generic wording; otherwise the assignee's text is
// inserted into the sentence.
_display_(Seq(format.raw/*1.25*/("""
Hi.

This is Hercules (http://docs.example/hercules), the Atlassian support diagnostics robot, with a quick update about the support request '"""),_display_(Seq(/*5.116*/context/*5.123*/.getSummary)),format.raw/*5.134*/("""'.

"""),_display_(Seq(/*7.2*/if(context.hasDescriptionAndAttachments())/*7.44*/ {_display_(Seq(format.raw/*7.46*/("""I had a look through your support request's description and the following attachment"""),_display_(Seq(/*7.130*/if(context.getAttachments().size() > 1)/*7.169*/ {_display_(Seq(format.raw/*7.171*/("""s""")))})),format.raw/*7.174*/(""":""")))}/*7.177*/else/*7.181*/{_display_(Seq(_display_(Seq(/*7.183*/if(context.hasAttachments())/*7.211*/ {_display_(Seq(format.raw/*7.213*/("""I had a look through the following attachment"""),_display_(Seq(/*8.51*/if(context.getAttachments().size() > 1)/*8.90*/ {_display_(Seq(format.raw/*8.92*/("""s""")))})),format.raw/*8.95*/(""" on your support request:""")))}/*8.121*/else/*8.125*/{_display_(Seq(format.raw/*8.127*/("""I had a look through your support request's description.""")))}))))})),format.raw/*8.185*/("""
"""),_display_(Seq(/*9.2*/if(context.hasAttachments())/*9.30*/ {_display_(Seq(format.raw/*9.32*/(""" """),_display_(Seq(/*10.6*/for(attachment <- context.getAttachments) yield /*10.48*/ {_display_(Seq(format.raw/*10.50*/(""" * """),_display_(Seq(/*10.54*/attachment)),format.raw/*10.64*/(""" """)))})),format.raw/*10.66*/(""" """)))})),format.raw/*11.2*/("""

I found a number of suggestions that might help you get this support request resolved:
"""),_display_(Seq(/*14.2*/for(suggestion <- context.getSuggestions) yield /*14.43*/ {_display_(Seq(format.raw/*14.45*/("""
    * """),_display_(Seq(/*15.10*/suggestion/*15.20*/._2)),format.raw/*15.23*/(""" ("""),_display_(Seq(/*15.27*/suggestion/*15.37*/._1)),format.raw/*15.40*/(""")
""")))})),format.raw/*16.2*/("""

Please take a minute to review them.

Keep in mind that I'm a robot doing my best to analyze all the matches in your system logs and support issue description. """),_display_(Seq(/*20.126*/if(context.getAssignee == null)/*20.158*/ {_display_(Seq(format.raw/*20.160*/("""A real human engineer will pick up this request shortly.""")))}/*20.217*/else/*20.221*/{_display_(Seq(format.raw/*20.223*/("""A real human engineer, """),_display_(Seq(/*20.247*/context/*20.254*/.getAssignee)),format.raw/*20.266*/(""", is also looking into this request.""")))})),format.raw/*20.302*/(""" If you try any of my suggestions, please send a comment to Atlassian as it may save you time.

Please also note that I find anything that looks suspicious to me in the request description and attached log files. Therefore I might make suggestions that are not directly relevant to the request at hand. I am just meticulous and prefer to provide all the information I find. If some of those suggestions concern you, please feel free to ask my human colleague for advice.

Kind regards,
    Hercules and the Atlassian Support team

PS: Please help me improve as well by going to this support request ("""),_display_(Seq(/*34.72*/context/*34.79*/.getIssueUrl)),format.raw/*34.91*/(""") and giving my suggestions a thumbs up or thumbs down.""")))
  }

  // Entry point from the Template1 contract, with identical output to apply.
  def render(context:EmailContext): play.api.templates.TxtFormat.Appendable = apply(context)

  // Exposes apply as a function value so callers can pass the template around.
  def f:((EmailContext) => play.api.templates.TxtFormat.Appendable) = (context) => apply(context)

  // Returns this object typed as its own singleton type.
  def ref: this.type = this

}
