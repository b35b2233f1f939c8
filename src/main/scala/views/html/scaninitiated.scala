/*
 * Renders a fixed confirmation paragraph saying the scan was initiated, and takes no arguments.
 */
package views.html

import scala.collection.JavaConversions._

object scaninitiated extends _root_.play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable, _root_.play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with _root_.play.twirl.api.Template0[play.api.templates.HtmlFormat.Appendable] {

    /**
     * The output never varies, because the body is a single raw string.
     */
    def apply():play.api.templates.HtmlFormat.Appendable = {
        _display_ {

Seq[Any](format.raw/*1.1*/("""<p>Scan initiated!</p>"""))}
    }

    // Delegates straight to apply.
    def render(): play.api.templates.HtmlFormat.Appendable = apply()

    def f:(() => play.api.templates.HtmlFormat.Appendable) = () => apply()

    def ref: this.type = this

}
