/*
 * Renders the Hercules admin settings page as HTML from a bound properties form. The page call
 * receives the style and script includes as its first block and the body as its second. The body
 * holds the admin tabs with index 2, an optional success notice taken from the flash, and a form
 * that posts to the properties submit route. render, f and apply all yield the same Html for the
 * same form.
 */
package views.html.admin

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPropertiesForm
import com.atlassian.addon.connect.hercules.controllers.routes

import play.api.templates.{Html, HtmlFormat}
import play.twirl.api.Template1
import play.core.j.PlayMagicForJava._
import play.data.Form
import play.mvc.Http
import play.twirl.api.{BaseScalaTemplate, Format}

import views.html.ac.page
import views.html.ac.aui.{scripts, styles}
import views.html.aui.auimessage
import views.html.helper
import views.html.helper.{FieldConstructor, inputText}

object properties extends BaseScalaTemplate[Html,Format[Html]](HtmlFormat) with Template1[Form[HerculesPropertiesForm],Html] {

  /*1.2*/def apply/*1.64*/(/*2.2*/form: Form[HerculesPropertiesForm]): Html = {
    _display_ {
      // The inputText calls below pick up this implicit, so each field is laid out by the aui
      // field constructor with its label and help text. Without it, the helper falls back to its
      // default layout.
      implicit def /*2.2*/implicitField/*2.16*/ = FieldConstructor(views.html.aui.auiFieldConstructor.f);
      {


// The notice appears only when the current request's flash holds a "message" key, so rendering
// needs a current Http.Context. Each form(...) lookup fills its input with that field's bound
// value and any validation errors. The attachment size is entered in megabytes.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw/*2.35*/("""

"""),_display_(/*4.2*/page("Hercules")/*4.18*/ {_display_(Seq[Any](format.raw/*4.20*/("""
    """),_display_(/*5.6*/styles()),format.raw/*5.13*/("""
    """),_display_(/*6.6*/scripts()),format.raw/*6.15*/("""
""")))}/*7.2*/ {_display_(Seq[Any](format.raw/*7.4*/("""
    <section class="aui-page-panel-content">
        <header class="aui-page-header">
            <div class="aui-page-header-inner">
                <div class="aui-page-header-main">
                    <h1>Hercules</h1>
                </div>
            </div>
        </header>
        <br>

        """),_display_(/*17.10*/admintabs(2)),format.raw/*17.22*/("""

        <div class="aui-page-panel-inner">
            <section class="aui-page-panel-content">
                """),_display_(/*21.18*/if(Http.Context.Implicit.flash().get("message") != null)/*21.74*/ {_display_(Seq[Any](format.raw/*21.76*/("""
                    """),_display_(/*22.22*/auimessage("success", {_display_(Seq[Any](format.raw/*22.44*/("""Success""")))}, {_display_(Seq[Any](/*22.54*/_display_(Seq[Any](Http.Context.Implicit.flash().get("message")))))})),format.raw/*22.98*/("""
                """)))}),format.raw/*23.18*/("""
                """),_display_(/*24.18*/helper.form(routes.Properties.submitProperties(), 'class -> "aui")/*24.78*/ {_display_(Seq[Any](format.raw/*24.80*/("""
                    """),_display_(/*25.22*/inputText(form("attachmentMaxSize"), '_label -> "Maximum Attachment Size", 'class -> "text", '_help -> "Maximum attachment size to scan in MBs.")),format.raw/*25.207*/("""
                    """),_display_(/*26.22*/inputText(form("archiveMaxEntryCount"), '_label -> "Maximum Archive Entries", 'class -> "text", '_help -> "This setting limits the number of files that will be extracted from archives for scanning.")),format.raw/*26.234*/("""
                    <div class="buttons-container">
                        <div class="buttons">
                            <input class="button submit" type="submit" value="Save">
                        </div>
                    </div>
                """)))}),format.raw/*31.18*/("""
            </section>
        </div>
    </section>
""")))}))
      }
    }
  }

  def render(form:Form[HerculesPropertiesForm]): Html = apply(form)

  // Exposes the template as a plain function value that gives the same result as apply.
  def f:((Form[HerculesPropertiesForm]) => Html) = (form) => apply(form)

  // Returns this object itself.
  def ref: this.type = this

}
