// Stand-in for the Atlassian Connect Play library's AUI scripts fragment (outside code); AUI is not loaded here.
package views.html.ac.aui

import play.twirl.api._

object scripts extends BaseScalaTemplate[Html, Format[Html]](HtmlFormat) {

  def apply(): Html = HtmlFormat.empty
}
