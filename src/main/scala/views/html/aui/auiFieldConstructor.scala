package views.html.aui

import views.html.helper.FieldElements

/**
 * Field markup for the form helpers in AUI style: label, input, errors and help text.
 */
object auiFieldConstructor extends play.twirl.api.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.twirl.api.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.twirl.api.Template1[FieldElements,play.api.templates.HtmlFormat.Appendable] {

  def apply(elements: FieldElements):play.api.templates.HtmlFormat.Appendable = {
    _display_ {
import play.core.j.PlayMagicForJava._

Seq[Any](format.raw("""<div class="field-group"""),_display_(if(elements.hasErrors) format.raw(" error")),format.raw("""">
    <label for=""""),_display_(elements.id),format.raw("""">"""),_display_(elements.label),format.raw("""</label>
    """),_display_(elements.input),format.raw("""
    """),_display_(for(error <- elements.errors) yield _display_(Seq[Any](format.raw("""<div class="error">"""),_display_(error),format.raw("""</div>""")))),format.raw("""
    <div class="description">"""),_display_(elements.args.get('_help).map(_.toString).getOrElse("")),format.raw("""</div>
</div>"""))}
  }

  def render(elements: FieldElements): play.api.templates.HtmlFormat.Appendable = apply(elements)

  def f:((FieldElements) => play.api.templates.HtmlFormat.Appendable) = (elements) => apply(elements)

  def ref: this.type = this

}
