/*
 * Renders the Hercules results tab for a list of scanned items as a Twirl HTML template object.
 * apply wraps everything in page with the title "Hercules Results", passing AUI styles and
 * scripts, results.css and twixi.js as the first content block and the results markup as the
 * second. If the list is empty, the body is a single info message. Otherwise it is a list of
 * collapsible topics in a fixed order: Add-on Details, Instance, JVM, Services and Upgrade
 * History, each shown only if its PropertyInfoHelper check passes, and then Scanned Attachments,
 * which always appears. The four property topics share the local propertyTable builder. render and
 * f both delegate to apply, and no mutable state is kept between calls.
 */
package views.html

import com.atlassian.addon.connect.hercules.service.model.ScannedItem
import com.atlassian.addon.connect.hercules.util.{DateFormats, PluginInfoHelper, PropertyInfoHelper}
import controllers.routes
import play.api.templates.HtmlFormat
import play.twirl.api.Template1
import play.twirl.api.{BaseScalaTemplate, Format}
import play.twirl.api.TemplateMagic.defining
import views.ac.BaseUrl
import views.html.ac.page
import views.html.ac.aui.{scripts, styles}
import views.html.aui.auimessage

import scala.collection.JavaConversions._

/**
 * Stateless singleton template taking one java.util.List[ScannedItem]. With HtmlFormat as the
 * format, values handed to _display_ are emitted as escaped text, such as entry names, property
 * keys and values, and plugin fields, while format.raw fragments are emitted as literal markup.
 */
object resultstab extends BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable, Format[play.api.templates.HtmlFormat.Appendable]](HtmlFormat)
    with Template1[java.util.List[ScannedItem], play.api.templates.HtmlFormat.Appendable] {

  /**
   * Expects a non-null list. An empty list renders the "No Results" message instead of any topics.
   */
  def apply(scannedItems: java.util.List[ScannedItem]): play.api.templates.HtmlFormat.Appendable = {
    // The local propertyTable is only a definition; the block's value is the Seq built further
    // down, which _display_ flattens into one HtmlFormat.Appendable in sequence order.
    _display_ {
      // One collapsible table per scanned item, listing the entries of the given property set
      def propertyTable(scannedItems: java.util.List[ScannedItem], propertiesTitle: String, topic: String) = {
        // topic becomes part of an element id (topic + "-details") and a table class (topic +
        // "-property-table"). Each topic string should therefore be used only once per page so the
        // ids stay distinct.
        _display_(Seq[Any](
          format.raw("\n    <ul class=\"topic-contents twixi-expanded\" id=\""),
          _display_(Seq[Any](topic)),
          format.raw("-details\">\n    "),
          _display_(Seq[Any](for (scannedItem <- scannedItems) yield {
            // The Java list is iterated through the JavaConversions implicit conversion, in list
            // order. An item whose set for propertiesTitle is empty yields only whitespace, so it
            // has no entry in this topic.
            _display_(Seq[Any](
              format.raw("\n        "),
              _display_(Seq[Any](if (!scannedItem.getPropertyScanResult().getPropertySets().get(propertiesTitle).isEmpty()) {
                // Only items with at least one property list under propertiesTitle get an entry.
                // The expanded state depends on equality with the list's head, not on position
                // among the shown entries. For example, with items [A, B] where A's "title.jvm"
                // set is empty, only B is listed under JVM, and it starts collapsed, so no JVM
                // entry starts open.
                _display_(Seq[Any](
                  format.raw("\n            <li class=\"twixi "),
                  _display_(Seq[Any](if (scannedItem.equals(scannedItems.head)) {
                    // Goes into the li's class attribute, so the first item's entry starts open.
                    _display_(Seq[Any](format.raw("expanded")))
                  } else {
                    // Every item not equal to the head starts closed.
                    _display_(Seq[Any](format.raw("collapsed")))
                  })),
                  format.raw("\">\n                <a href=\"#\" class=\"twixi-trigger aui-icon aui-icon-small icon-"),
                  _display_(Seq[Any](if (scannedItem.equals(scannedItems.head)) {
                    // The same head test picks the trigger icon class, so icon-expanded pairs with
                    // an expanded li; change both conditionals together or the icon and the state
                    // disagree.
                    _display_(Seq[Any](format.raw("expanded")))
                  } else {
                    // Mirrors the collapsed branch of the li class above.
                    _display_(Seq[Any](format.raw("collapsed")))
                  })),
                  format.raw("\">Twixi</a>\n                <span>Application Information from "),
                  _display_(Seq[Any](scannedItem.getEntryName())),
                  format.raw("</span>\n                <table class=\"aui twixi-expanded "),
                  _display_(Seq[Any](topic)),
                  format.raw("-property-table\">\n                    <thead>\n                        <tr>\n                            <th>Property</th>\n                            <th>Value</th>\n                        </tr>\n                    </thead>\n                    <tbody>\n                    "),
                  _display_(Seq[Any](for (propertyList <- collectionAsScalaIterable(scannedItem.getPropertyScanResult().getPropertySets().get(propertiesTitle))) yield {
                    // A property set holds several property lists; all of their rows are appended
                    // into the one tbody with no separator between lists, so a table can mix rows
                    // from different lists.
                    _display_(Seq[Any](
                      format.raw("\n                        "),
                      _display_(Seq[Any](for ((key, value) <- propertyList) yield {
                        // Each key/value pair of a property list becomes one Property/Value row in
                        // the list's iteration order. Both cells go through _display_ and are
                        // therefore escaped as text.
                        _display_(Seq[Any](
                          format.raw("\n                            <tr>\n                                <td>"),
                          _display_(Seq[Any](key)),
                          format.raw("</td>\n                                <td>"),
                          _display_(Seq[Any](value)),
                          format.raw("</td>\n                            </tr>\n                        ")))
                      })),
                      format.raw("\n                    ")))
                  })),
                  format.raw("\n                    </tbody>\n                </table>\n            </li>\n        ")))
              })),
              format.raw("\n    ")))
          })),
          format.raw("\n    </ul>\n")))
      }

      // Three raw newline fragments come first, then page, which takes the title, then the head
      // content (AUI styles and scripts plus the results stylesheet and twixi.js resolved through
      // reverse routing with routes.Assets.at), then the body markup. All twixi classes and ids
      // emitted below share that one script and stylesheet.
      Seq[Any](
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n\n"),
        _display_(Seq[Any](page("Hercules Results")(_display_(Seq[Any](
          format.raw("\n    "),
          _display_(Seq[Any](styles())),
          format.raw("\n    "),
          _display_(Seq[Any](scripts())),
          format.raw("\n    <link rel=\"stylesheet\" href=\""),
          _display_(Seq[Any](routes.Assets.at("stylesheets/results.css"))),
          format.raw("\"/>\n    <script type=\"text/javascript\" src=\""),
          _display_(Seq[Any](routes.Assets.at("javascripts/twixi.js"))),
          format.raw("\"></script>\n"))))(_display_(Seq[Any](
          format.raw("\n    <div id=\"issue-tab-hercules-results\">\n    "),
          _display_(Seq[Any](if (scannedItems.size() == 0) {
            // An empty list renders only this info message, so no branch below ever calls head on
            // an empty list.
            _display_(Seq[Any](
              format.raw("\n        "),
              _display_(Seq[Any](auimessage("info",
                _display_(Seq[Any](format.raw("No Results"))),
                _display_(Seq[Any](format.raw("This issue has not been scanned by Hercules yet.")))))),
              format.raw("\n    ")))
          } else {
            // Non-empty branch. Topics are emitted in a fixed order inside ul#addon-topic: Add-on
            // Details, Instance Details, JVM Details, Services Information and Upgrade History,
            // each gated separately, then Scanned Attachments unconditionally. So even when every
            // check fails, the attachments table still renders.
            _display_(Seq[Any](
              format.raw("\n        <ul class=\"result-topics\" id=\"addon-topic\">\n            "),
              _display_(Seq[Any](if (PropertyInfoHelper.hasAddonDetails(scannedItems)) {
                // Add-on Details is the only topic that starts expanded. The later topics all
                // start collapsed, and each topic appears only when its PropertyInfoHelper check
                // passes.
                _display_(Seq[Any](
                  format.raw("\n                <li class=\"twixi expanded\">\n                    <a href=\"#\" id=\"addon-details-twixi\" class=\"twixi-trigger aui-icon aui-icon-small icon-expanded\">Twixi</a>\n                    <strong>Add-on Details</strong>\n                    <ul class=\"topic-contents twixi-expanded\" id=\"addon-details\">\n                    "),
                  _display_(Seq[Any](for (scannedItem <- scannedItems) yield {
                    // Items with no plugins are skipped, even though the section as a whole is
                    // shown.
                    _display_(Seq[Any](
                      format.raw("\n                        "),
                      _display_(Seq[Any](if (!scannedItem.getPropertyScanResult().getPlugins().isEmpty()) {
                        // Reached only for items whose plugin list is non-empty. The per-item
                        // expanded/collapsed choice uses the same equality-with-head rule as
                        // propertyTable, so if the first item has no plugins, every shown add-on
                        // entry starts collapsed.
                        _display_(Seq[Any](
                          format.raw("\n                            <li class=\"twixi "),
                          _display_(Seq[Any](if (scannedItem.equals(scannedItems.head)) {
                            // Open state for the entry belonging to the list's first item.
                            _display_(Seq[Any](format.raw("expanded")))
                          } else {
                            // Closed state for every other item's add-on entry.
                            _display_(Seq[Any](format.raw("collapsed")))
                          })),
                          format.raw("\">\n                                <a href=\"#\" class=\"twixi-trigger aui-icon aui-icon-small icon-"),
                          _display_(Seq[Any](if (scannedItem.equals(scannedItems.head)) {
                            // Icon class kept in step with the li class chosen just above; the two
                            // head tests must stay identical.
                            _display_(Seq[Any](format.raw("expanded")))
                          } else {
                            // Collapsed icon, matching a collapsed li.
                            _display_(Seq[Any](format.raw("collapsed")))
                          })),
                          format.raw("\">Twixi</a>\n                                <span>Add-on Details from "),
                          _display_(Seq[Any](scannedItem.getEntryName())),
                          format.raw("</span>\n                                <table class=\"aui twixi-expanded addon-property-table\">\n                                    <thead>\n                                        <tr>\n                                            <th>Add-on Name</th>\n                                            <th>Version</th>\n                                            <th>Vendor</th>\n                                            <th>Add-on Key</th>\n                                            <th>Reason</th>\n                                        </tr>\n                                    </thead>\n                                    <tbody>\n                                        "),
                          _display_(Seq[Any](for (pluginInfo <- scannedItem.getPropertyScanResult().getPlugins()) yield {
                            // One row per plugin. The Reason cell's class and its text both come
                            // from PluginInfoHelper for the same pluginInfo, so they describe the
                            // same plugin.
                            _display_(Seq[Any](
                              format.raw("\n                                            <tr>\n                                                <td>"),
                              _display_(Seq[Any](pluginInfo.getName())),
                              format.raw("</td>\n                                                <td>"),
                              _display_(Seq[Any](pluginInfo.getVersion())),
                              format.raw("</td>\n                                                <td>"),
                              _display_(Seq[Any](pluginInfo.getVendor())),
                              format.raw("</td>\n                                                <td>"),
                              _display_(Seq[Any](pluginInfo.getKey())),
                              format.raw("</td>\n                                                <td><span class=\""),
                              _display_(Seq[Any](PluginInfoHelper.getAuiLozenge(pluginInfo))),
                              format.raw("\">"),
                              _display_(Seq[Any](PluginInfoHelper.getAuiLozengeText(pluginInfo))),
                              format.raw("</span></td>\n                                            </tr>\n                                        ")))
                          })),
                          format.raw("\n                                    </tbody>\n                                </table>\n                            </li>\n                        ")))
                      })),
                      format.raw("\n                    ")))
                  })),
                  format.raw("\n                    </ul>\n                </li>\n            ")))
              })),
              format.raw("\n            "),
              _display_(Seq[Any](if (PropertyInfoHelper.hasInstanceDetails(scannedItems)) {
                // "title.instanceinfo" is the key looked up in each item's property sets, and
                // "instance" gives the ids instance-details and instance-property-table.
                _display_(Seq[Any](
                  format.raw("\n                <li class=\"twixi collapsed\">\n                    <a href=\"#\" id=\"instance-details-twixi\" class=\"twixi-trigger aui-icon aui-icon-small icon-collapsed\">Twixi</a>\n                    <strong>Instance Details</strong>\n                    "),
                  _display_(Seq[Any](propertyTable(scannedItems, "title.instanceinfo", "instance"))),
                  format.raw("\n                </li>\n            ")))
              })),
              format.raw("\n            "),
              _display_(Seq[Any](if (PropertyInfoHelper.hasJvmDetails(scannedItems)) {
                // JVM topic, reading the "title.jvm" property set and producing the ids
                // jvm-details and jvm-property-table; it starts collapsed.
                _display_(Seq[Any](
                  format.raw("\n                <li class=\"twixi collapsed\">\n                    <a href=\"#\" id=\"jvm-details-twixi\" class=\"twixi-trigger aui-icon aui-icon-small icon-collapsed\">Twixi</a>\n                    <strong>JVM Details</strong>\n                    "),
                  _display_(Seq[Any](propertyTable(scannedItems, "title.jvm", "jvm"))),
                  format.raw("\n                </li>\n            ")))
              })),
              format.raw("\n            "),
              _display_(Seq[Any](if (PropertyInfoHelper.hasServicesDetails(scannedItems)) {
                // Services topic, reading "title.services"; the topic string "services" yields
                // services-details and services-property-table, distinct from the other topics.
                _display_(Seq[Any](
                  format.raw("\n                <li class=\"twixi collapsed\">\n                    <a href=\"#\" id=\"services-details-twixi\" class=\"twixi-trigger aui-icon aui-icon-small icon-collapsed\">Twixi</a>\n                    <strong>Services Information</strong>\n                    "),
                  _display_(Seq[Any](propertyTable(scannedItems, "title.services", "services"))),
                  format.raw("\n                </li>\n            ")))
              })),
              format.raw("\n            "),
              _display_(Seq[Any](if (PropertyInfoHelper.hasUpgradeHistory(scannedItems)) {
                // Upgrade History reads "title.upgrade.history". Its topic string already contains
                // a hyphen, giving upgrade-history-details and upgrade-history-property-table,
                // which still match the topic-plus-suffix pattern used by propertyTable.
                _display_(Seq[Any](
                  format.raw("\n                <li class=\"twixi collapsed\">\n                    <a href=\"#\" id=\"upgrade-history-details-twixi\" class=\"twixi-trigger aui-icon aui-icon-small icon-collapsed\">Twixi</a>\n                    <strong>Upgrade History</strong>\n                    "),
                  _display_(Seq[Any](propertyTable(scannedItems, "title.upgrade.history", "upgrade-history"))),
                  format.raw("\n                </li>\n            ")))
              })),
              format.raw("\n            <li class=\"twixi collapsed\">\n                <a href=\"#\" id=\"scanned-item-twixi-trigger\" class=\"twixi-trigger aui-icon aui-icon-small icon-collapsed\">Twixi</a>\n                <strong>Scanned Attachments</strong>\n                <div class=\"topic-contents twixi-expanded\">\n                    <table id=\"scanned-items-table\" class=\"aui\">\n                        <thead>\n                            <tr>\n                                <th>Item</th>\n                                <th>Last Scanned At</th>\n                                <th>Suggestions Found</th>\n                            </tr>\n                        </thead>\n                        <tbody>\n                        "),
              _display_(Seq[Any](for (scannedItem <- scannedItems) yield {
                // Unlike the topic sections, this table has one row for every scanned item, with
                // no filtering, in list order. The last column is the size of getMatches().
                _display_(Seq[Any](
                  format.raw("\n                            <tr>\n                                <td>\n                                "),
                  _display_(Seq[Any](defining(BaseUrl.get()) { baseUrl =>
                    // defining binds BaseUrl.get() to baseUrl for this row. It is called once per
                    // scanned item, inside the loop, and the value is used only in the link branch
                    // below.
                    _display_(Seq[Any](
                      format.raw("\n                                    "),
                      _display_(Seq[Any](if ("Description".equals(scannedItem.getEntryName())) {
                        // An entry named exactly "Description" (case-sensitive equals) is shown as
                        // plain escaped text with no link; every other entry name becomes an
                        // attachment link.
                        _display_(Seq[Any](
                          format.raw("\n                                        <span>"),
                          _display_(Seq[Any](scannedItem.getEntryName())),
                          format.raw("</span>\n                                    ")))
                      } else {
                        // The link is baseUrl, then /secure/attachment/, then the entry id, then a
                        // trailing slash. For example, base B and id 42 give
                        // B/secure/attachment/42/. target="_parent" opens it in the parent
                        // browsing context rather than in this page's own frame.
                        _display_(Seq[Any](
                          format.raw("\n                                        <span>\n                                            <a href=\""),
                          _display_(Seq[Any](baseUrl)),
                          format.raw("/secure/attachment/"),
                          _display_(Seq[Any](scannedItem.getEntryId())),
                          format.raw("/\" target=\"_parent\">"),
                          _display_(Seq[Any](scannedItem.getEntryName())),
                          format.raw("</a>\n                                        </span>\n                                    ")))
                      })),
                      format.raw("\n                                ")))
                  })),
                  format.raw("\n                                </td>\n                                <td>\n                                "),
                  _display_(Seq[Any](DateFormats.formatSimple(scannedItem.getScanTime()))),
                  format.raw("\n                                </td>\n                                <td>"),
                  _display_(Seq[Any](scannedItem.getMatches().size())),
                  format.raw("</td>\n                            </tr>\n                        ")))
              })),
              format.raw("\n                        </tbody>\n                    </table>\n                </div>\n            </li>\n        </ul>\n    ")))
          })),
          format.raw("\n    </div>\n")))))),
        format.raw("\n\n"))
    }
  }

  /**
   * Delegates to apply, so both entry points render identically.
   */
  def render(scannedItems: java.util.List[ScannedItem]): play.api.templates.HtmlFormat.Appendable = apply(scannedItems)

  /**
   * Function form of the template, also delegating to apply.
   */
  def f: java.util.List[ScannedItem] => play.api.templates.HtmlFormat.Appendable = (scannedItems) => apply(scannedItems)

  /**
   * Returns this singleton.
   */
  def ref: resultstab.type = this
}
