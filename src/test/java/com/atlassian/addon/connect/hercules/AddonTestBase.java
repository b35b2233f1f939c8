/*
 * Test base that, once per test class, starts a stub Jira host from a JSON data file and then the
 * Play add-on on a free port, configured to treat that host as local. It waits until the host
 * holds a shared secret, which shows that the add-on has installed itself. Browser sends requests
 * with HttpURLConnection, keeps cookies between calls, and adds a host-signed JWT when opening a
 * page; Answer wraps a status and a body; webhook asks the stub to fire an event at the add-on.
 * All of this state is static, so every test in a class shares one host and one add-on.
 */
package com.atlassian.addon.connect.hercules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jirahost.JiraHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import play.test.Helpers;
import play.test.TestServer;

/**
 * Starts the host stand-in and the add-on on free ports, as the program joins itself: the add-on
 * installs itself into the host at start. Requests go over HTTP as the host's iframes send them.
 */
public abstract class AddonTestBase {
    protected static JiraHost host;
    protected static TestServer server;
    protected static String addonUrl;

    @BeforeClass
    public static void startHostAndAddon() throws Exception {
        // Starts with no extra application settings.
        startHostAndAddon(Collections.<String, Object>emptyMap());
    }

    protected static void startHostAndAddon(Map<String, Object> settings) throws Exception {
        // Port 0 lets the stub pick a free port, and baseUrl() reports the address it took.
        host = JiraHost.start(0, "/jira", new File("stubs/jirahost/data.json"));
        int port;
        // A socket on port 0 learns a free port number for the add-on; the try block closes it so
        // the test server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        addonUrl = "http://localhost:" + port;
        // Caller settings are copied first and the base URL and local hosts are put afterwards, so
        // these two always override same-named settings.
        Map<String, Object> config = new HashMap<String, Object>(settings);
        config.put("application.baseUrl", addonUrl);
        config.put("ac.localHosts", Collections.singletonList(host.baseUrl()));
        server = Helpers.testServer(port, Helpers.fakeApplication(config));
        server.start();
        // Only a Boolean false under ac.dev skips the wait; a string "false", any other value, or
        // no value leads to the wait.
        if (Boolean.FALSE.equals(config.get("ac.dev"))) {
            return;
        }
        // Polls at most 300 times, 100 ms apart, so about 30 seconds, then goes on even without a
        // secret and leaves the failure to the tests' own assertions.
        for (int i = 0; i < 300 && host.sharedSecret() == null; i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stopHostAndAddon() {
        // The add-on stops before the host it was installed into.
        server.stop();
        host.stop();
    }

    /** An HTTP answer: status and body. */
    protected static class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public JsonNode json() throws Exception {
            return new ObjectMapper().readTree(body);
        }
    }

    /** A browser session in an add-on iframe: keeps the add-on's cookies (the page token, flash messages). */
    protected static class Browser {
        private final Map<String, String> cookies = new HashMap<String, String>();

        /** Opens an add-on page as the host does, with a JWT for the user. */
        public Answer open(String path, String user) throws Exception {
            // Appends the JWT with ? or &: "/admin" becomes "/admin?jwt=…" and "/x?a=1" becomes
            // "/x?a=1&jwt=…".
            return call("GET", path + (path.contains("?") ? "&" : "?") + "jwt=" + host.jwtFor(user), null);
        }

        public Answer call(String method, String path, String form) throws Exception {
            // Absolute URLs, such as the stub's webhook endpoint, are used as given; relative
            // paths are resolved against the add-on.
            HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : addonUrl + path).openConnection();
            connection.setRequestMethod(method);
            // Redirects are not followed, so tests see the 3xx status and pick up the cookies it
            // sets.
            connection.setInstanceFollowRedirects(false);
            if (!cookies.isEmpty()) {
                // Sends every stored name=value pair, joined by "; ".
                connection.setRequestProperty("Cookie", String.join("; ", cookies.values()));
            }
            if (form != null) {
                // Any non-null form, even "", sends a form-encoded body; null sends no body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            for (String setCookie : connection.getHeaderFields().getOrDefault("Set-Cookie", Collections.<String>emptyList())) {
                // Keeps only the name=value part before the first ";" and stores it under its
                // name, so a later cookie with the same name replaces the earlier one.
                String cookie = setCookie.split(";")[0];
                cookies.put(cookie.split("=")[0], cookie);
            }
            // Statuses of 400 and above are read from the error stream, which can be null, hence
            // the check below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                // Stops at end of stream, where read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new Answer(status, body.toString("UTF-8"));
        }
    }

    /** Asks the host stand-in to send a webhook for one of its issues, and returns the add-on's answer. */
    protected static Answer webhook(String event, long issueId, String user, String changed) throws Exception {
        // Values are joined without URL encoding, so they must already be URL-safe; changed is
        // left out when it is null.
        String query = "event=" + event + "&issue=" + issueId + "&user=" + user + (changed == null ? "" : "&changed=" + changed);
        // A new Browser with no cookies posts an empty form to the stub and returns the stub's
        // response.
        return new Browser().call("POST", host.baseUrl() + "/stub/webhook?" + query, "");
    }
}
