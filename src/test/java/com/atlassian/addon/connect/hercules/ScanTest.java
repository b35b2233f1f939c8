/*
 * Drives scans through webhooks and the scan dialog, then checks the result tab, the comments and
 * notifications the host records, and that no downloads stay on disk. Setup adds the pattern
 * source, collects every source checkbox into sources and configures project 10000 with
 * notifications on; configure reuses that string later. The name order matters: j05 builds the
 * first results and comments, j06 rescans issue 10100 and counts on them, and j10 configures
 * project 10001, which j05 expects still unconfigured. results parses the tab into item name to
 * match count, and await polls it.
 */
package com.atlassian.addon.connect.hercules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.addon.connect.hercules.service.HerculesScanServiceImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import play.Play;

/** Webhooks, scan dialog, comment and notification; the tests share the host's issues, so they run in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScanTest extends AddonTestBase {
    /**
     * Captures an item name closing a span or link and the nearest following numeric cell, its
     * match count: ">atlassian-jira.log</a> ... <td>2</td>" gives atlassian-jira.log and 2.
     */
    private static final Pattern ROW = Pattern.compile(">([\\w.-]+)</(?:span|a)>[\\s\\S]*?<td>(\\d+)</td>");
    private static final Browser ADMIN = new Browser();
    /**
     * Form fragment such as "&source_3=true" per source; empty until setup runs, so a configure
     * before it would enable no source.
     */
    private static String sources = "";

    @BeforeClass
    public static void addPatternSource() throws Exception {
        ADMIN.open("/admin", "admin");
        String url = URLEncoder.encode(host.baseUrl() + "/patterns/patterns.json", "UTF-8");
        assertEquals(200, ADMIN.call("POST", "/admin/pattern/add", "patternSourceURL=" + url).status);
        Matcher m = Pattern.compile("name=\"source_(\\d+)\"").matcher(ADMIN.call("GET", "/admin/configuration/add", null).body);
        while (m.find()) {
            sources += "&source_" + m.group(1) + "=true";
        }
        configure(10000, true);
    }

    private static void configure(long projectId, boolean notify) throws Exception {
        // configure(10001, false) with one source 3 sends "projectId=10001&source_3=true"; leaving
        // out sendNotifications turns notifications off.
        String form = "projectId=" + projectId + sources + (notify ? "&sendNotifications=true" : "");
        assertEquals(200, ADMIN.call("POST", "/admin/configuration/add", form).status);
    }

    private static Map<String, Integer> results(long issue, long project) throws Exception {
        String body = new Browser().open("/hercules/results/" + issue + "/tab?project_id=" + project + "&issue_id=" + issue, "admin").body;
        Map<String, Integer> rows = new HashMap<>();
        // Parsing starts at the scanned items table so cells of earlier tables are not read as
        // rows; without the table the map is empty.
        int at = body.indexOf("scanned-items-table");
        Matcher m = ROW.matcher(at < 0 ? "" : body.substring(at));
        while (m.find()) {
            rows.put(m.group(1), Integer.valueOf(m.group(2)));
        }
        return rows;
    }

    private static Map<String, Integer> await(long issue, long project, String entry, int matches) throws Exception {
        Map<String, Integer> rows = results(issue, project);
        // Up to 200 polls 100 ms apart until the entry has exactly the given count; equals is
        // called on the expected value because rows.get gives null while the item is missing.
        for (int i = 0; i < 200 && !Integer.valueOf(matches).equals(rows.get(entry)); i++) {
            Thread.sleep(100);
            rows = results(issue, project);
        }
        assertEquals(entry + " in " + rows, Integer.valueOf(matches), rows.get(entry));
        return rows;
    }

    /**
     * path gives a missing node whose text is empty, so entries without an issueId never match.
     */
    private static List<JsonNode> of(List<JsonNode> sent, String issueId) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode n : sent) {
            if (n.path("issueId").asText().equals(issueId)) {
                list.add(n);
            }
        }
        return list;
    }

    private static JsonNode awaitNext(List<JsonNode> sent, String issueId, int before) throws Exception {
        // Waits until the issue has more than before entries, then requires exactly one more and
        // returns it, the entry at index before.
        for (int i = 0; i < 200 && of(sent, issueId).size() <= before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, of(sent, issueId).size());
        return of(sent, issueId).get(before);
    }

    @Test
    public void j05WebhooksScanTheCreatedIssueOrTheChangedItems() throws Exception {
        assertEquals(200, webhook("jira:issue_created", 10102, "agent", null).status);
        assertEquals(200, webhook("jira:issue_updated", 10101, "agent", "description").status);
        // An update naming only the description scans only the description, so the zip gets no
        // row.
        assertFalse(await(10101, 10000, "Description", 0).containsKey("support-zip.zip"));
        webhook("jira:issue_updated", 10101, "agent", "attachment:10201");
        await(10101, 10000, "support-zip.zip", 1);
        awaitNext(host.comments(), "10101", 0); // one comment: the description-only scan matched nothing
        webhook("jira:issue_created", 10100, "agent", null);
        assertEquals(Integer.valueOf(1), await(10100, 10000, "atlassian-jira.log", 2).get("Description"));
        awaitNext(host.comments(), "10100", 0);
        // Project 10001 is not configured yet, so the created webhook for 10102 leaves no results.
        assertTrue(results(10102, 10001).isEmpty());
    }

    @Test
    public void j06DialogScansTheChosenItemsWithTheChosenType() throws Exception {
        Browser dialog = new Browser();
        String page = dialog.open("/hercules/scan?issue_id=10100&project_id=10000", "agent").body;
        assertTrue(page.contains("Issue Description") && page.contains("atlassian-jira.log"));
        assertTrue(page.contains("<option value=\"Text File\" selected=\"selected\">") && page.contains("<option value=\"Zip Archive\" >"));
        Matcher submit = Pattern.compile("name=\"submit-url\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(submit.find());
        // Counting this issue's comments first lets awaitNext return the one this submission adds.
        int comments = of(host.comments(), "10100").size();
        // The log attachment is forced to Zip Archive; it then yields 0 matches, and the comment
        // names Mail server unreachable but not Out of memory.
        Answer answer = dialog.call("POST", submit.group(1), "enableDescription=true&enableAttachment_10200=true&attachmentMatcherType_10200=Zip+Archive");
        assertEquals(200, answer.status);
        await(10100, 10000, "atlassian-jira.log", 0);
        String body = awaitNext(host.comments(), "10100", comments).path("body").asText();
        assertTrue(body.contains("Mail server unreachable") && !body.contains("Out of memory"));
        // Reflection reads the private tempDir of the scan service instance held by the
        // application's global object; searched recursively, it must hold no files after the scan.
        Field tempDir = HerculesScanServiceImpl.class.getDeclaredField("tempDir");
        tempDir.setAccessible(true);
        Object scans = Play.application().getWrappedApplication().global().getControllerInstance(HerculesScanServiceImpl.class);
        assertEquals("downloads left", 0, FileUtils.listFiles((File) tempDir.get(scans), null, true).size());
    }

    @Test
    public void j10CommentsAndNotifiesOnlyWhenOnAndMatched() throws Exception {
        configure(10001, false);
        webhook("jira:issue_created", 10102, "agent", null);
        await(10102, 10001, "Description", 1);
        int comments = of(host.comments(), "10101").size();
        int notifications = of(host.notifications(), "10101").size();
        webhook("jira:issue_created", 10101, "agent", null);
        assertTrue(awaitNext(host.comments(), "10101", comments).path("body").asText().contains("Database connection pool exhausted"));
        JsonNode notify = awaitNext(host.notifications(), "10101", notifications);
        assertTrue(notify.path("htmlBody").asText().contains("Database connection pool exhausted"));
        assertTrue(notify.path("textBody").asText().contains("Database connection pool exhausted"));
        assertTrue(notify.path("to").path("reporter").asBoolean() && notify.path("to").path("watchers").asBoolean());
        // Project 10001 is configured without notifications, so issue 10102 gets results but
        // neither a comment nor a notification, while 10101 in project 10000 gets both.
        assertTrue(of(host.comments(), "10102").isEmpty() && of(host.notifications(), "10102").isEmpty());
    }
}
