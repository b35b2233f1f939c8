/*
 * Renders the Hercules admin page with a form for adding a pattern source. Its one text field is
 * bound to the "patternSourceURL" field of the given Play form. The form posts to
 * Pattern.submitAddPattern, and a Cancel link points to Pattern.adminPatterns. The page wrapper
 * gets two blocks: one with the AUI styles and scripts, the other with the header, admintabs(1)
 * and the form.
 */
package views.html.admin

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPatternForm

object addpattern extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[play.data.Form[com.atlassian.addon.connect.hercules.controllers.form.HerculesPatternForm],play.api.templates.HtmlFormat.Appendable] {

  /**
   * The Form passed in carries any bound value and errors, so the field helper can show them when
   * the page is rendered again with a filled or failed form.
   */
  def apply/*2.2*/(patternForm: play.data.Form[HerculesPatternForm]):play.api.templates.HtmlFormat.Appendable = {
    // The PlayMagicForJava import lets the Scala helpers read fields of a Java play.data.Form. The
    // implicit field constructor is declared inside the display block so that it is in scope when
    // helper.inputText runs. This makes the input use AUI markup instead of the default layout.
    _display_ {
import play.core.j.PlayMagicForJava._

// AUI field constructor picked up implicitly by the form helpers
implicit def implicitField = { views.html.helper.FieldConstructor(views.html.aui.auiFieldConstructor.f) }
{


// The label, CSS classes and help text for the URL field are passed to inputText as symbol-keyed
// arguments; the form itself gets the "aui" class.
Seq[Any](format.raw/*1.60*/("""

"""),format.raw("""
"""),format.raw("""

"""),_display_(views.html.ac.page("Hercules") {_display_(Seq[Any](format.raw("""
    """),_display_(views.html.ac.aui.styles()),format.raw("""
    """),_display_(views.html.ac.aui.scripts()),format.raw("""
""")))} {_display_(Seq[Any](format.raw("""
    <section class="aui-page-panel-content">
        <header class="aui-page-header">
            <div class="aui-page-header-inner">
                <div class="aui-page-header-main">
                    <h1>Hercules</h1>
                </div>
            </div>
        </header>
        <br>
        """),_display_(admintabs(1)),format.raw("""

        <div class="aui-page-panel-inner">
            <section class="aui-page-panel-content">
                <h2>Add Pattern</h2>
                """),_display_(views.html.helper.form(com.atlassian.addon.connect.hercules.controllers.routes.Pattern.submitAddPattern(), 'class -> "aui") {_display_(Seq[Any](format.raw("""
                    """),_display_(views.html.helper.inputText(patternForm("patternSourceURL"), '_label -> "URL", 'class -> "text long-field", '_help -> "Please enter a valid URL from which to retrieve regular expression patterns.")),format.raw("""
                    <div class="buttons-container">
                        <div class="buttons">
                            <input class="button submit" type="submit" value="Submit">
                            <a class="cancel" href=""""),_display_(com.atlassian.addon.connect.hercules.controllers.routes.Pattern.adminPatterns()),format.raw("""">Cancel</a>
                        </div>
                    </div>
                """)))}),format.raw("""
            </section>
        </div>
    </section>
""")))}),format.raw("""

"""))}
    }
  }

  // Delegates to apply with the same form.
  def render(patternForm:play.data.Form[HerculesPatternForm]): play.api.templates.HtmlFormat.Appendable = apply(patternForm)

  // Exposes the template as a function from form to HTML.
  def f:((play.data.Form[HerculesPatternForm]) => play.api.templates.HtmlFormat.Appendable) = (patternForm) => apply(patternForm)

  // Returns this same singleton object.
  def ref: this.type = this

}
