/*
 * Drives the add-on's admin pages over HTTP as the stub host's admin and checks the rendered HTML;
 * for the global properties it also reads the stored entity directly through JPA. admin() opens
 * /admin with a JWT so that the Browser holds the session cookies used by later calls without a
 * JWT. addSource posts the stub's pattern file and returns the newest source id from the list
 * page, and addProject posts a project configuration. Every test shares the one host and add-on
 * started by the base class, so sources and projects added by one test stay for the others.
 * Assertions therefore compare counts before and after, or look at the last row, rather than
 * assume an empty store.
 */
package com.atlassian.addon.connect.hercules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.addon.connect.hercules.jira.ProjectRetrieverImpl;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesConfiguration;
import com.atlassian.connect.play.java.model.AcHostModel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jirahost.JiraHost;

import org.junit.Test;

import play.db.jpa.JPA;

/**
 * Global properties, pattern sources and project configurations: the admin pages a system admin opens from the host.
 */
public class AdminPagesTest extends AddonTestBase {

    @Test
    public void propertiesShowDefaultsThenSaveWholeNumbers() throws Throwable {
        Browser admin = admin();
        Answer page = admin.call("GET", "/admin/properties", null);
        // No configuration entity exists for the stub tenant yet, so the page must show the
        // defaults.
        assertEquals("none", stored());
        // The size appears in megabytes, so the default of 10485760 bytes shows as 10, and the
        // entry default as 100.
        assertTrue(page.body.contains("value=\"10\"") && page.body.contains("value=\"100\""));
        Answer saved = admin.call("POST", "/admin/properties", "attachmentMaxSize=3&archiveMaxEntryCount=25");
        assertEquals(200, saved.status);
        assertTrue(saved.body.contains("Hercules configuration saved successfully!"));
        // The form takes megabytes and the entity stores bytes: 3 becomes 3 × 1024 × 1024 =
        // 3145728, giving "3145728/25".
        assertEquals(3L * 1024 * 1024 + "/25", stored());
        page = admin.call("GET", "/admin/properties", null);
        assertTrue(page.body.contains("value=\"3\"") && page.body.contains("value=\"25\""));
    }

    @Test
    public void propertiesRejectEmptyAndNonNumericFieldsAndStoreNothing() throws Throwable {
        Browser admin = admin();
        // The stored pair is read first, so the test holds whether or not another test has already
        // saved properties.
        String before = stored();
        // One form leaves the size empty and the other gives a non-numeric entry count; neither
        // may change the stored pair.
        for (String form : new String[] {"attachmentMaxSize=&archiveMaxEntryCount=5", "attachmentMaxSize=5&archiveMaxEntryCount=abc"}) {
            Answer answer = admin.call("POST", "/admin/properties", form);
            assertFalse(form, answer.body.contains("saved successfully"));
            assertTrue(form, answer.body.contains("class=\"error\""));
            assertEquals(before, stored());
        }
    }

    @Test
    public void patternSourceIsLoadedStoredAndListed() throws Exception {
        Browser admin = admin();
        assertEquals(200, admin.call("GET", "/admin/pattern/add", null).status);
        String id = addSource(admin);
        Answer list = admin.call("GET", "/admin/pattern", null);
        // Takes the last table row as the source just added, since sources from other tests may be
        // listed before it.
        String row = list.body.substring(list.body.lastIndexOf("<tr>"));
        assertTrue(row.contains(">" + patternsUrl() + "</a>"));
        // The row must show a refresh time in the DateFormats pattern, followed by a count of 4
        // for the stub's patterns file.
        assertTrue(row.matches("(?s).*<td>\\d\\d/\\w{3}/\\d\\d \\d+:\\d\\d [AP]M</td>\\s*<td>4</td>.*"));
        assertTrue(row.contains("/admin/pattern/" + id + "/report\">Vote Report"));
    }

    @Test
    public void patternSourceRejectsMalformedAndUnloadableUrlsAndUnknownReport() throws Exception {
        Browser admin = admin();
        // Counts sources by splitting on the report link text, where n links give n + 1 pieces;
        // equal counts before and after mean nothing was added.
        int before = admin.call("GET", "/admin/pattern", null).body.split("Vote Report").length;
        // Each pair is a submitted URL and the error text expected for it: one value is not a URL,
        // the other is a path the stub does not serve.
        String[][] errors = {{"not a url", "Please specify a valid URL."}, {host.baseUrl() + "/patterns/missing.json", "could not be loaded"}};
        for (String[] error : errors) {
            Answer answer = admin.call("POST", "/admin/pattern/add", "patternSourceURL=" + enc(error[0]));
            assertEquals(error[0], 400, answer.status);
            assertTrue(error[0], answer.body.contains(error[1]));
        }
        assertEquals(before, admin.call("GET", "/admin/pattern", null).body.split("Vote Report").length);
        // An unknown source id on the report page answers 400.
        assertEquals(400, admin.call("GET", "/admin/pattern/999999/report", null).status);
    }

    @Test
    public void voteReportShowsMostAndLeastVotedPatterns() throws Exception {
        Browser admin = admin();
        String source = addSource(admin);
        // Links the new source to project 10000 so that a scan of that project's issue uses it.
        addProject(admin, "10000", "source_" + source + "=true");
        // The created-issue webhook for issue 10100 starts a scan whose results appear later,
        // hence the polling below.
        webhook("jira:issue_created", 10100, "admin", null);
        Map<String, String> votes = new HashMap<String, String>();
        // Captures the page slug of each match link and the href of the first link in its vote
        // box, stopping before any query string.
        Pattern link = Pattern.compile("kb\\.example/([\\w-]+)\" target=\"_blank\">[^<]*</a>\\s*<div class=\"vote-box\">\\s*<a [^>]*href=\"([^\"?]+)");
        // Polls up to 200 times, 100 ms apart, until both the oom and the smtp matches appear; if
        // they never do, the lookups below give null.
        for (int i = 0; i < 200 && !(votes.containsKey("oom") && votes.containsKey("smtp")); i++) {
            Thread.sleep(100);
            Matcher m = link.matcher(admin.open("/hercules/results/10100?project_id=10000&issue_id=10100", "admin").body);
            while (m.find()) {
                // Puts back the project and issue ids the results page was opened with.
                votes.put(m.group(1), m.group(2) + "?project_id=10000&issue_id=10100");
            }
        }
        // PUT on the vote link records an up vote and DELETE a down vote, giving totals of 1 for
        // oom and -1 for smtp.
        assertEquals(200, admin.call("PUT", votes.get("oom"), "").status);
        assertEquals(200, admin.call("DELETE", votes.get("smtp"), null).status);
        Answer report = admin.call("GET", "/admin/pattern/" + source + "/report", null);
        assertEquals(200, report.status);
        // Splitting at the bottom table's id leaves the top table before the marker and the bottom
        // table after it.
        String[] tables = report.body.split("useless-patterns-table");
        // The top table lists oom with 1 before smtp with -1, and the bottom table lists them the
        // other way round.
        assertTrue(tables[0].matches("(?s).*<td>oom</td>\\s*<td>1</td>.*<td>smtp</td>\\s*<td>-1</td>.*"));
        assertTrue(tables[1].matches("(?s).*<td>smtp</td>\\s*<td>-1</td>.*<td>oom</td>\\s*<td>1</td>.*"));
    }

    @Test
    public void projectIsAddedEditedAndRemoved() throws Exception {
        Browser admin = admin();
        assertTrue(admin.open("/admin", "admin").body.contains("id=\"projects-table\""));
        String source = addSource(admin);
        Answer add = admin.call("GET", "/admin/configuration/add", null);
        // Development can be chosen only while it has no configuration; the check further down
        // shows that the option is gone after adding one.
        assertTrue(add.body.contains(">Development</option>"));
        assertTrue(add.body.contains("name=\"source_" + source + "\""));
        // Group choices come from the host: an Any group option plus the stub's groups.
        assertTrue(add.body.contains(">Any group</option>") && add.body.contains(">jira-administrators</option>") && add.body.contains(">support</option>"));
        Answer list = addProject(admin, "10001", "resultViewersGroup=support&sendNotifications=true&source_" + source + "=true");
        String row = list.body.substring(list.body.indexOf("<td>Development</td>"));
        // Columns are project, viewers group, creators group and notifications; the unset creators
        // group shows as Any group.
        assertTrue(row.matches("(?s)<td>Development</td>\\s*<td>support</td>\\s*<td>Any group</td>\\s*<td>Yes</td>.*"));
        assertFalse(admin.call("GET", "/admin/configuration/add", null).body.contains(">Development</option>"));
        Matcher edit = Pattern.compile("/admin/configuration/edit/(\\d+)").matcher(row);
        assertTrue(edit.find());
        String configId = edit.group(1);
        assertTrue(checked(admin, configId, source));
        String other = addSource(admin);
        // The edit form leaves out resultViewersGroup and sendNotifications and swaps the source.
        // The row must then show Any group for viewers and No for notifications, and only the new
        // source may be checked.
        list = admin.call("POST", "/admin/configuration/edit/" + configId, "projectId=10000&resultCreatorsGroup=jira-administrators&source_" + other + "=true");
        assertEquals(200, list.status);
        row = list.body.substring(list.body.indexOf("<td>Development</td>"));
        assertTrue(row.matches("(?s)<td>Development</td>\\s*<td>Any group</td>\\s*<td>jira-administrators</td>\\s*<td>No</td>.*"));
        // checked also matches the edit page's title, so an edit page for another project fails
        // it.
        assertTrue(checked(admin, configId, other) && !checked(admin, configId, source));
        assertEquals(200, admin.call("DELETE", "/admin/configuration/remove/" + configId, null).status);
        // The closing quote in the search stops a longer id, such as 12, from counting as a match
        // for 1.
        assertFalse(admin.call("GET", "/admin/configuration", null).body.contains("/admin/configuration/edit/" + configId + "\""));
    }

    @Test
    public void projectFormsRequireASourceAndAProject() throws Exception {
        Browser admin = admin();
        String source = addSource(admin);
        // A form with no source_ field is refused with 400.
        Answer noSource = admin.call("POST", "/admin/configuration/add", "projectId=10001");
        assertEquals(400, noSource.status);
        assertTrue(noSource.body.contains("Please select at least one pattern source."));
        // Tried with no project id and with an id the host does not know. Both answer 400, mark
        // the project field in error and keep the chosen source checked.
        for (String project : new String[] {"", "projectId=99999&"}) {
            Answer noProject = admin.call("POST", "/admin/configuration/add", project + "source_" + source + "=true");
            assertEquals(400, noProject.status);
            assertTrue(noProject.body.contains("class=\"field-group error\""));
            assertTrue(noProject.body.contains("id=\"source_" + source + "\" value=\"true\" checked"));
        }
        Answer list = addProject(admin, "10001", "source_" + source + "=true");
        Matcher edit = Pattern.compile("<td>Development</td>.*?/admin/configuration/edit/(\\d+)", Pattern.DOTALL).matcher(list.body);
        assertTrue(edit.find());
        // Editing an existing configuration without any source is refused as well.
        Answer editNoSource = admin.call("POST", "/admin/configuration/edit/" + edit.group(1), "sendNotifications=true");
        assertEquals(400, editNoSource.status);
        assertTrue(editNoSource.body.contains("Please select at least one pattern source."));
        // Removes the configuration so that Development can be chosen again by tests that add it.
        admin.call("DELETE", "/admin/configuration/remove/" + edit.group(1), null);
    }

    @Test
    public void hostErrorGivesNoProjects() {
        // This host record has the stub's client key and URL but a secret that is not the shared
        // one.
        AcHostModel refused = new AcHostModel();
        refused.key = JiraHost.CLIENT_KEY;
        refused.baseUrl = host.baseUrl();
        refused.sharedSecret = "a-secret-that-is-not-the-shared-secret";
        // The project request made with that record does not succeed, and getAllProjects must then
        // give an empty iterable rather than throw.
        assertFalse(new ProjectRetrieverImpl().getAllProjects("admin", refused).iterator().hasNext());
    }

    @Test
    public void nonAdminGetsUnauthorizedOnEveryAdminPage() throws Exception {
        Browser agent = new Browser();
        // The stub's agent user is not an admin.
        assertEquals(401, agent.open("/admin", "agent").status);
        String[] pages = {"GET /admin/configuration", "GET /admin/configuration/add", "POST /admin/configuration/add",
            "GET /admin/configuration/edit/1", "POST /admin/configuration/edit/1", "DELETE /admin/configuration/remove/1",
            "GET /admin/pattern", "GET /admin/pattern/add", "POST /admin/pattern/add", "GET /admin/pattern/1/report",
            "GET /admin/properties", "POST /admin/properties"};
        for (String page : pages) {
            String[] call = page.split(" ");
            // Every admin route must answer 401 to a non-admin; the POST calls carry an empty form
            // body.
            assertEquals(page, 401, agent.call(call[0], call[1], call[0].equals("POST") ? "" : null).status);
        }
    }

    private static Browser admin() throws Exception {
        Browser admin = new Browser();
        // Opening /admin with the admin's JWT gives the Browser the session cookies that later
        // calls without a JWT depend on.
        assertEquals(200, admin.open("/admin", "admin").status);
        return admin;
    }

    private static String addSource(Browser admin) throws Exception {
        Answer list = admin.call("POST", "/admin/pattern/add", "patternSourceURL=" + enc(patternsUrl()));
        assertEquals(200, list.status);
        // Keeps the last report link on the page and takes it as the source just added; null if
        // the page lists none.
        Matcher m = Pattern.compile("/admin/pattern/(\\d+)/report").matcher(list.body);
        String id = null;
        while (m.find()) {
            id = m.group(1);
        }
        return id;
    }

    private static Answer addProject(Browser admin, String projectId, String form) throws Exception {
        // projectId comes first, and the rest of the form follows after &.
        Answer list = admin.call("POST", "/admin/configuration/add", "projectId=" + projectId + "&" + form);
        assertEquals(200, list.status);
        return list;
    }

    private static boolean checked(Browser admin, String configId, String source) throws Exception {
        Answer edit = admin.call("GET", "/admin/configuration/edit/" + configId, null);
        // The title check confirms this is Development's edit form, and then the source's checkbox
        // must be rendered checked.
        return edit.body.contains("Edit Project - Development") && edit.body.contains("id=\"source_" + source + "\" value=\"true\" checked");
    }

    private static String stored() throws Throwable {
        // Reads the entity in a transaction of its own, bypassing the pages; the result is "none"
        // when no row exists, otherwise bytes and entries as "bytes/entries".
        HerculesConfiguration config = JPA.withTransaction(() -> HerculesConfiguration.findByTenant(JiraHost.CLIENT_KEY).getOrNull());
        return config == null ? "none" : config.attachmentMaxSize + "/" + config.archiveMaxEntryCount;
    }

    private static String patternsUrl() {
        // The stub host serves this patterns file.
        return host.baseUrl() + "/patterns/patterns.json";
    }

    private static String enc(String value) throws Exception {
        // Encodes the value as UTF-8 form data so that a URL's colon and slashes survive the form
        // body.
        return URLEncoder.encode(value, "UTF-8");
    }
}
