// Stand-in for the Atlassian Connect Play library's AUI styles fragment (outside code); no CDN, a small inline style.
package views.html.ac.aui

import play.twirl.api._

object styles extends BaseScalaTemplate[Html, Format[Html]](HtmlFormat) {

  def apply(): Html = format.raw("""<style>
    body { font-family: Arial, sans-serif; font-size: 14px; color: #333; }
    table.aui { border-collapse: collapse; } table.aui th, table.aui td { border-bottom: 1px solid #ccc; padding: 4px 8px; text-align: left; }
    .aui-message { border: 1px solid #ccc; padding: 8px; margin: 8px 0; }
</style>""")
}
