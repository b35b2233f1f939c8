// Stand-in for the Atlassian Connect Play library's BaseUrl helper (outside code).
package views.ac

import com.atlassian.connect.play.java.AC

object BaseUrl {

  /** The current host's base URL, "" when no host is known. */
  def get(): String = Option(AC.getAcHost).map(_.getBaseUrl).getOrElse("")
}
