/*
 * Renders an AUI message box: a div whose class is "aui-message" followed by the given type, then
 * a bold title paragraph and a body paragraph. Every other entry point forwards to the
 * three-argument apply.
 */
package views.html.aui

import play.api.templates.Html

/**
 * An AUI message box of the given type (info, success, warning, error), with a title and a body.
 */
object auimessage extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template3[String,Html,Html,play.api.templates.HtmlFormat.Appendable] {

  def apply(messageType: String, title: Html, body: Html):play.api.templates.HtmlFormat.Appendable = {
    _display_ {

// The type is a String, so the HTML format escapes it inside the class attribute; title and body
// are already Html and go in unescaped.
Seq[Any](format.raw("""<div class="aui-message """),_display_(messageType),format.raw("""">
    <p class="title"><strong>"""),_display_(title),format.raw("""</strong></p>
    <p>"""),_display_(body),format.raw("""</p>
</div>"""))}
  }

  // The curried form lets callers pass the body as a block; the implicit keeps its erasure apart
  // from the three-argument apply.
  def apply(messageType: String, title: Html)(body: Html)(implicit block: DummyImplicit):play.api.templates.HtmlFormat.Appendable = apply(messageType, title, body)

  def render(messageType: String, title: Html, body: Html): play.api.templates.HtmlFormat.Appendable = apply(messageType, title, body)

  def f:((String, Html, Html) => play.api.templates.HtmlFormat.Appendable) = (messageType, title, body) => apply(messageType, title, body)

  def ref: this.type = this

}
