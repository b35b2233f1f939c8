// Stand-in for the Atlassian Connect Play library's page template (outside code), compiled-template style.
package views.html.ac

import play.twirl.api._

object page extends BaseScalaTemplate[Html, Format[Html]](HtmlFormat) {

  def apply(title: String)(head: Html)(body: Html): Html = {
    _display_ {
      val baseUrl = views.ac.BaseUrl.get()
      Seq[Any](format.raw("<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"utf-8\">\n    <title>"), _display_(title), format.raw("</title>\n"),
        _display_(if (baseUrl.isEmpty) HtmlFormat.empty else Seq[Any](format.raw("    <script src=\""), _display_(baseUrl + "/atlassian-connect/all.js"), format.raw("\" type=\"text/javascript\"></script>\n"))),
        _display_(head), format.raw("\n</head>\n<body>\n"), _display_(body), format.raw("\n</body>\n</html>\n"))
    }
  }

  // The implicit only keeps the erasure apart from the overload above.
  def apply(title: String, scripts: Html)(body: Html)(implicit d: DummyImplicit): Html = apply(title)(scripts)(body)
}
