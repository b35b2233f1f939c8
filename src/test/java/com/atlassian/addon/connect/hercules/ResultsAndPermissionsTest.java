/*
 * Sets up once, through the admin pages, a pattern source and a configuration for project 10000,
 * sends issue_created webhooks for issues 10100 and 10101, and waits for both scans before any
 * test runs. The tests then request the results panel, the tab, votes, the pattern report and the
 * condition endpoints as different users and compare the HTML or JSON with expected fragments. The
 * helpers condition, tab and find keep each check to one line, and sourceId carries the source
 * from setup to the vote report.
 */
package com.atlassian.addon.connect.hercules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Results panel and tab, votes, remote conditions and permission checks. Project 10000 is
 * configured with viewers group "support" and creators "" (any group); SUP-1 and SUP-2 are scanned.
 */
public class ResultsAndPermissionsTest extends AddonTestBase {
    /**
     * Query strings added to each request; the server reads project and issue from them, and DEV1
     * names project 10001, which no setup here configures.
     */
    private static final String SUP1 = "?project_id=10000&issue_id=10100";
    private static final String SUP2 = "?project_id=10000&issue_id=10101";
    private static final String DEV1 = "?project_id=10001&issue_id=10102";
    /**
     * Id of the pattern source added during setup, needed to open its vote report.
     */
    private static String sourceId;

    @BeforeClass
    public static void configureAndScan() throws Exception {
        Browser admin = new Browser();
        assertEquals(200, admin.open("/admin", "admin").status);
        admin.call("POST", "/admin/pattern/add", "patternSourceURL=" + URLEncoder.encode(host.baseUrl() + "/patterns/patterns.json", "UTF-8"));
        sourceId = find("source_(\\d+)", admin.call("GET", "/admin/configuration/add", null).body);
        // Viewers group support; the empty creators value lets any group scan, which
        // permissionRules checks.
        admin.call("POST", "/admin/configuration/add", "projectId=10000&resultViewersGroup=support&resultCreatorsGroup=&source_" + sourceId + "=true");
        assertEquals(200, webhook("jira:issue_created", 10100, "agent", null).status);
        assertEquals(200, webhook("jira:issue_created", 10101, "agent", null).status);
        // Up to 200 polls 100 ms apart wait until both tabs link their attachments 10200 and
        // 10201; on timeout the loop just ends and later asserts fail instead.
        for (int i = 0; i < 200 && !(tab(10100, SUP1).contains("/secure/attachment/10200/") && tab(10101, SUP2).contains("/secure/attachment/10201/")); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void panelShowsMatchedItemsWithVoteLinksAddonCheckOrNoResults() throws Exception {
        Browser agent = new Browser();
        String sup1 = agent.open("/hercules/results/10100" + SUP1, "agent").body;
        assertTrue(sup1.contains("<a class=\"match-item-name\" href=\"http://kb.example/smtp\" target=\"_blank\">Mail server unreachable</a>"));
        assertTrue(sup1.contains("http://kb.example/oom") && sup1.contains("http://kb.example/open-files"));
        // Pattern.quote is needed because the query string holds a question mark, which a regex
        // would read as a quantifier.
        assertTrue(sup1.matches("(?s).*up-vote-lnk[^\"]*\" href=\"/hercules/results/10100/vote/\\d+" + Pattern.quote(SUP1) + "\".*"));
        assertTrue(sup1.matches("(?s).*down-vote-lnk[^\"]*\" href=\"/hercules/results/10100/vote/\\d+" + Pattern.quote(SUP1) + "\".*"));
        assertFalse(sup1.contains("Latest Add-on Check"));
        for (String script : new String[] {"twixi.js", "hercules-report.js"}) {
            // Each script the panel references is taken from its src attribute and must be served.
            assertEquals(200, agent.call("GET", find("src=\"([^\"]*" + script + ")\"", sup1), null).status);
        }
        assertEquals(200, agent.call("GET", find("href=\"([^\"]*results.css)\"", sup1), null).status);

        String sup2 = agent.open("/hercules/results/10101" + SUP2, "agent").body;
        assertTrue(sup2.contains("Latest Add-on Check") && sup2.contains("<td>Example Charts</td>"));
        // The panel shows less than the tab: Example Forms, which the tab lists, and a Description
        // result entry are left out.
        assertFalse(sup2.contains("Example Forms") || sup2.contains("result-entry\">Description"));
        assertTrue(sup2.contains("http://kb.example/db-pool"));

        String dev1 = agent.open("/hercules/results/10102" + DEV1, "agent").body;
        // An unconfigured project gives the No Results message without the scan items list.
        assertTrue(dev1.contains("No Results") && !dev1.contains("hercules-scan-items"));
    }

    @Test
    public void tabShowsPropertiesAndEveryScannedItem() throws Exception {
        String sup2 = tab(10101, SUP2);
        for (String s : new String[] {"Add-on Details", "<td>Example Forms</td>", "Instance Details", "<td>6144</td>", "JVM Details",
                "<td>768 MB</td>", "Services Information", "<td>Mail Queue Service</td>", "Upgrade History", "<td>2025-06-01</td>"}) {
            assertTrue(s, sup2.contains(s));
        }
        // The support-zip.zip row holds a non-blank cell followed by a count of 1; the lazy .*?
        // stops at the first closing cell.
        assertTrue(sup2.matches("(?s).*support-zip.zip</a>\\s*</span>\\s*</td>\\s*<td>\\s*\\S.*?</td>\\s*<td>1</td>.*"));
        String sup1 = tab(10100, SUP1);
        assertTrue(sup1.matches("(?s).*<span>Description</span>\\s*</td>\\s*<td>\\s*\\S.*?</td>\\s*<td>1</td>.*"));
        assertTrue(sup1.matches("(?s).*atlassian-jira.log</a>\\s*</span>\\s*</td>\\s*<td>\\s*\\S.*?</td>\\s*<td>2</td>.*"));
        assertFalse(sup1.contains("Add-on Details") || sup1.contains("Instance Details"));
        assertTrue(tab(10102, DEV1).contains("No Results"));
    }

    @Test
    public void voteReplacesTheUsersEarlierVoteAndIsReported() throws Exception {
        Browser agent = new Browser();
        String panel = agent.open("/hercules/results/10100" + SUP1, "agent").body;
        // With DOTALL the lazy .*? takes the first up-vote link after the smtp URL, which is that
        // match's own link.
        String vote = find("kb.example/smtp\".*?up-vote-lnk[^\"]*\" href=\"([^\"]+)\"", panel);
        assertEquals(200, agent.call("PUT", vote, null).status);
        assertTrue(agent.open("/hercules/results/10100" + SUP1, "agent").body.contains("icon-vote-up voted\" href=\"" + vote));
        // DELETE on the same URL is the down vote; the panel then marks down as voted and up as
        // not, so the second vote replaced the first.
        assertEquals(200, agent.call("DELETE", vote, null).status);
        panel = agent.open("/hercules/results/10100" + SUP1, "agent").body;
        assertTrue(panel.contains("icon-vote-down voted\" href=\"" + vote));
        assertFalse(panel.contains("icon-vote-up voted\""));

        Browser admin = new Browser();
        admin.open("/admin", "admin");
        // The report totals smtp at -1: had the earlier up vote been kept as well, the total would
        // be 0.
        assertTrue(admin.call("GET", "/admin/pattern/" + sourceId + "/report", null).body.matches("(?s).*<td>smtp</td>\\s*<td>-1</td>.*"));

        String foreign = find("/vote/(\\d+)", agent.open("/hercules/results/10101" + SUP2, "agent").body);
        // A vote id taken from issue 10101's panel is refused with 400 when used under issue
        // 10100.
        assertEquals(400, agent.call("PUT", "/hercules/results/10100/vote/" + foreign + SUP1, null).status);
    }

    @Test
    public void conditionsAnswerFromPermissionsAndResults() throws Exception {
        assertTrue(condition("scan", "agent", SUP1));
        assertTrue(condition("results", "agent", SUP1));
        assertFalse(condition("results", "agent", DEV1));
        assertFalse(condition("results", "customer", SUP2));
        // Conditions answer 200 even without a user; a refusal shows only as shouldDisplay false.
        assertFalse(condition("scan", null, SUP1));
    }

    @Test
    public void actionsAnswer401WithoutTheirPermission() throws Exception {
        assertEquals(401, new Browser().open("/hercules/results/10100" + SUP1, "outsider").status);
        assertEquals(401, new Browser().open("/hercules/results/10101/tab" + SUP2, "customer").status);
        assertEquals(401, new Browser().open("/hercules/scan" + DEV1, "agent").status);
        assertEquals(401, new Browser().open("/admin", "agent").status);
        assertEquals(401, new Browser().open("/hercules/results/10100" + SUP1, null).status);
        Browser customer = new Browser();
        assertEquals(200, customer.open("/hercules/results/condition" + SUP1, "customer").status);
        // The condition endpoint answers this customer, yet a vote from the same Browser is
        // refused with 401.
        assertEquals(401, customer.call("PUT", "/hercules/results/10100/vote/1" + SUP1, null).status);
    }

    @Test
    public void permissionRules() throws Exception {
        // Any group may scan; viewing needs the viewers group.
        assertTrue(condition("scan", "customer", SUP1));
        assertFalse(condition("results", "customer", SUP1));
        // An unconfigured project: no scans, browsing suffices to view.
        assertFalse(condition("scan", "agent", DEV1));
        assertEquals(200, new Browser().open("/hercules/results/10102/tab" + DEV1, "agent").status);
        // BROWSE is asked for the issue itself, not for the given project.
        assertFalse(condition("scan", "customer", "?project_id=10000&issue_id=10102"));
        // A host error denies.
        assertFalse(condition("scan", "admin", "?project_id=10000&issue_id=99999"));
        // Ids that are not digits count as absent.
        assertEquals(401, new Browser().open("/hercules/results/10100/tab?project_id=10000&issue_id=%2B10100", "admin").status);
        // %2B decodes to +, and 1e4 is a number but not digits; both, like a missing project_id,
        // give 401, while the same request with plain ids gives 200.
        assertEquals(401, new Browser().open("/hercules/results/10100/tab?project_id=1e4&issue_id=10100", "admin").status);
        assertEquals(401, new Browser().open("/hercules/results/10100/tab?issue_id=10100", "admin").status);
        assertEquals(200, new Browser().open("/hercules/results/10100/tab" + SUP1, "admin").status);
    }

    /**
     * Requires status 200 first, so a denied condition surfaces as false rather than as an error
     * status.
     */
    private static boolean condition(String kind, String user, String query) throws Exception {
        Answer answer = new Browser().open("/hercules/" + kind + "/condition" + query, user);
        assertEquals(200, answer.status);
        return answer.json().get("shouldDisplay").asBoolean();
    }

    /**
     * Fetches the tab as agent and fails the test unless it answers 200.
     */
    private static String tab(long issueId, String query) throws Exception {
        Answer answer = new Browser().open("/hercules/results/" + issueId + "/tab" + query, "agent");
        assertEquals(200, answer.status);
        return answer.body;
    }

    /**
     * DOTALL lets the dot span HTML lines; a missing match fails the test with the regex as
     * message, otherwise group 1 of the first match is returned.
     */
    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        assertTrue(regex, m.find());
        return m.group(1);
    }
}
