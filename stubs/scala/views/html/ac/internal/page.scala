// Stand-in for the Atlassian Connect Play library's internal page template (outside code), compiled-template style.
package views.html.ac.internal

import play.twirl.api._

object page extends BaseScalaTemplate[Html, Format[Html]](HtmlFormat) {

  def apply(title: String)(head: Html)(body: Html): Html = {
    _display_ {
      Seq[Any](format.raw("<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"utf-8\">\n    <title>"), _display_(title), format.raw("</title>\n"),
        _display_(views.html.ac.aui.styles()), _display_(head), format.raw("\n</head>\n<body>\n"), _display_(body), format.raw("\n</body>\n</html>\n"))
    }
  }
}
