/*
 * Renders a whole page titled "Hercules" with no arguments: the head holds the AUI styles and
 * scripts, and the body is one info message saying the issue has not been scanned.
 */
package views.html

import views.html.ac.page
import views.html.ac.aui.{scripts, styles}
import views.html.aui.auimessage

/**
 * Shown in the results panel when the issue has not been scanned.
 */
object noresults extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template0[play.api.templates.HtmlFormat.Appendable] {

  def apply():play.api.templates.HtmlFormat.Appendable = {
    _display_ {

// page takes the title, then the head block, then the body block, in that order; both message
// texts go through format.raw, so they are inserted without escaping.
Seq[Any](_display_(page("Hercules") {_display_(Seq[Any](format.raw("""
    """),_display_(styles()),format.raw("""
    """),_display_(scripts()),format.raw("""
""")))} {_display_(Seq[Any](format.raw("""
    """),_display_(auimessage("info", _display_(format.raw("No Results")), _display_(format.raw("This issue has not been scanned by Hercules yet.")))),format.raw("""
""")))}))}
  }

  def render(): play.api.templates.HtmlFormat.Appendable = apply()

  def f:(() => play.api.templates.HtmlFormat.Appendable) = () => apply()

  def ref: this.type = this

}
