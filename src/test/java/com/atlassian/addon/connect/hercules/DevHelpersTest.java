/*
 * Exercises, in dev mode, the admin page listing registered hosts, the clean-instance helper and
 * the library's own pages. Both reinstall tests read the host's shared secret before acting and
 * poll until it changes, taking a new secret as proof that the add-on was installed again.
 */
package com.atlassian.addon.connect.hercules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import jirahost.JiraHost;

import org.junit.Test;

/**
 * The dev helpers and the Connect library's dev pages, in dev mode.
 */
public class DevHelpersTest extends AddonTestBase {

    @Test
    public void adminListsTheRegisteredHostsAndClearsTheirCache() throws Exception {
        Answer page = new Browser().call("GET", "/@admin", null);
        assertEquals(200, page.status);
        // The page must show the client key in a table cell, the host base URL and a link to
        // admin.js, which the following lines confirm is served.
        assertTrue(page.body.contains("<td>" + JiraHost.CLIENT_KEY + "</td>"));
        assertTrue(page.body.contains(host.baseUrl()));
        assertTrue(page.body.contains("/assets/js/admin.js"));
        assertEquals(200, new Browser().call("GET", "/assets/js/admin.js", null).status);
        assertEquals(200, new Browser().call("DELETE", "/@admin/" + JiraHost.CLIENT_KEY + "/cache/macro", null).status);
        // The cache route checks the client key: the registered host gives 200, an unknown key
        // 404.
        assertEquals(404, new Browser().call("DELETE", "/@admin/unknown-host/cache/macro", null).status);
    }

    @Test
    public void cleanInstanceWipesTheDataAndInstallsAgain() throws Exception {
        Browser admin = new Browser();
        admin.open("/admin", "admin");
        assertEquals(200, admin.call("POST", "/admin/pattern/add", "patternSourceURL=" + host.baseUrl() + "/patterns/patterns.json").status);
        // Each pattern source appears on the form as a checkbox named source_<id>; the first one
        // found is enabled below.
        java.util.regex.Matcher source = java.util.regex.Pattern.compile("name=\"(source_\\d+)\"").matcher(admin.call("GET", "/admin/configuration/add", null).body);
        assertTrue(source.find());
        assertTrue(admin.call("POST", "/admin/configuration/add", "projectId=10000&" + source.group(1) + "=true").body.contains("/admin/configuration/edit/"));
        String secret = host.sharedSecret();

        assertEquals(200, new Browser().call("GET", "/test/cleaninstance", null).status);
        // At most 100 polls 100 ms apart, about 10 seconds, ending early once the secret differs.
        for (int i = 0; i < 100 && secret.equals(host.sharedSecret()); i++) {
            Thread.sleep(100);
        }
        assertNotEquals(secret, host.sharedSecret());
        Answer projects = new Browser().open("/admin", "admin");
        assertEquals(200, projects.status);
        assertFalse(projects.body.contains("/admin/configuration/edit/"));
        String hosts = new Browser().call("GET", "/@admin", null).body;
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences: one row gives two pieces, hence 1, meaning the reinstall left a single
        // entry for the host.
        assertEquals(1, hosts.split("<td>" + JiraHost.CLIENT_KEY + "</td>", -1).length - 1);
    }

    @Test
    public void libraryPagesAndInstallIntoTheLocalHost() throws Exception {
        assertEquals(200, new Browser().call("GET", "/@connect", null).status);
        assertEquals(200, new Browser().call("GET", "/@connect/production", null).status);
        assertEquals(200, new Browser().call("GET", "/@connect/descriptor", null).status);
        String secret = host.sharedSecret();
        // An empty PUT asks for an install into the local host; any status below 300 is accepted.
        assertTrue(new Browser().call("PUT", "/@connect", "").status < 300);
        for (int i = 0; i < 100 && secret.equals(host.sharedSecret()); i++) {
            Thread.sleep(100);
        }
        assertNotEquals(secret, host.sharedSecret());
    }
}
