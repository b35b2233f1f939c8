// Stand-in for the issue-tracker host (JIRA) the add-on installs into; a small test server, not the real product.
package jirahost;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiraHost implements HttpHandler {
    public static final String CLIENT_KEY = "jira-standin";
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Only numeric ids match here, so a request naming an issue by key such as PROJ-1 gets 404,
     * while JIRA's issue resource accepts either the id or the key.
     */
    private static final Pattern ISSUE = Pattern.compile("/rest/api/2/issue/(\\d+)(/\\w+)?");
    private static final Pattern ATTACHMENT = Pattern.compile("/secure/attachment/(\\d+)/.*");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String context;
    private final File dir;
    private final JsonNode data;
    private final List<JsonNode> comments = new CopyOnWriteArrayList<>();
    private final List<JsonNode> notifications = new CopyOnWriteArrayList<>();
    private volatile JsonNode descriptor;
    private volatile String addonKey, addonBaseUrl, sharedSecret;

    private JiraHost(int port, String context, File dataFile) throws IOException {
        this.context = context;
        this.dir = dataFile.getAbsoluteFile().getParentFile();
        this.data = JSON.readTree(dataFile);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(context.isEmpty() ? "/" : context, this);
        server.setExecutor(pool);
    }

    public static JiraHost start(int port, String context, File dataFile) throws IOException {
        JiraHost host = new JiraHost(port, context, dataFile);
        host.server.start();
        System.out.println("[jirahost] host stand-in at " + host.baseUrl());
        return host;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + context;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public String clientKey() {
        return CLIENT_KEY;
    }

    public String sharedSecret() {
        return sharedSecret;
    }

    public String addonKey() {
        return addonKey;
    }

    public String addonBaseUrl() {
        return addonBaseUrl;
    }

    public List<JsonNode> comments() {
        return comments;
    }

    public List<JsonNode> notifications() {
        return notifications;
    }

    /** A token the host would send to the add-on for this user (null = no user). */
    public String jwtFor(String user) {
        try {
            long now = System.currentTimeMillis();
            JWTClaimsSet claims = new JWTClaimsSet.Builder().issuer(CLIENT_KEY).subject(user)
                    .issueTime(new Date(now)).expirationTime(new Date(now + 180000)).build();
            SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
            jwt.sign(new MACSigner(sharedSecret));
            return jwt.serialize();
        } catch (Exception e) {
            throw new IllegalStateException("add-on not installed", e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(context.length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/rest/plugins/1.0/installed-addons") && ex.getRequestMethod().equals("POST")) {
                install(ex);
            } else if (path.matches("/patterns/[\\w.-]+")) {
                File f = new File(dir, path.substring(10));
                if (f.isFile()) {
                    send(ex, 200, "application/json", Files.readAllBytes(f.toPath()));
                } else {
                    text(ex, 404, "no such pattern document");
                }
            } else if (path.startsWith("/stub/")) {
                stub(ex, path.substring(6), q);
            } else if (path.startsWith("/rest/api/2/") || path.startsWith("/secure/attachment/")) {
                JsonNode user = authenticate(ex);
                if (user == null) {
                    text(ex, 401, "JWT missing or invalid");
                } else {
                    rest(ex, path, q, user);
                }
            } else {
                text(ex, 404, "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            text(ex, 500, e.toString());
        } finally {
            ex.close();
        }
    }

    private JsonNode authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("JWT ") || sharedSecret == null) {
            return null;
        }
        try {
            SignedJWT jwt = SignedJWT.parse(header.substring(4).trim());
            JWTClaimsSet c = jwt.getJWTClaimsSet();
            // Only signature, issuer and expiry are checked here. JIRA also requires a qsh claim
            // that binds the token to method, path and query. This stub neither checks one nor, in
            // jwtFor, issues one.
            if (!jwt.verify(new MACVerifier(sharedSecret)) || !addonKey.equals(c.getIssuer())
                    || c.getExpirationTime() == null || c.getExpirationTime().before(new Date())) {
                return null;
            }
            JsonNode user = c.getSubject() == null ? null : find("users", "key", c.getSubject());
            return user != null ? user : JSON.createObjectNode();
        } catch (Exception e) {
            return null;
        }
    }

    private void rest(HttpExchange ex, String path, Map<String, String> q, JsonNode user) throws IOException {
        String method = ex.getRequestMethod();
        Matcher m;
        if ((m = ATTACHMENT.matcher(path)).matches()) {
            for (JsonNode issue : data.path("issues")) {
                for (JsonNode a : issue.path("attachments")) {
                    if (a.path("id").asText().equals(m.group(1)) && canBrowse(user, issue)) {
                        send(ex, 200, "application/octet-stream", Files.readAllBytes(new File(dir, a.path("file").asText()).toPath()));
                        return;
                    }
                }
            }
            text(ex, 404, "no such attachment");
        } else if (path.equals("/rest/api/2/project")) {
            ArrayNode projects = JSON.createArrayNode();
            for (JsonNode p : data.path("projects")) {
                if (canBrowse(user, p.path("id").asText())) {
                    projects.add(project(p));
                }
            }
            json(ex, 200, projects);
        } else if (path.equals("/rest/api/2/mypermissions")) {
            // Only BROWSE, SYSTEM_ADMIN and ADMINISTER are reported, all taken from the data
            // file's permission lists, while JIRA's mypermissions lists many more permission keys.
            boolean browse = user.path("permissions").path("BROWSE").size() > 0;
            if (q.containsKey("issueId")) {
                JsonNode issue = find("issues", "id", q.get("issueId"));
                if (issue == null) {
                    text(ex, 404, "no such issue");
                    return;
                }
                browse = canBrowse(user, issue);
            }
            ObjectNode body = JSON.createObjectNode();
            ObjectNode perms = body.putObject("permissions");
            perms.putObject("BROWSE").put("key", "BROWSE").put("havePermission", browse);
            for (String g : new String[] {"SYSTEM_ADMIN", "ADMINISTER"}) {
                perms.putObject(g).put("key", g).put("havePermission", contains(user.path("permissions").path("global"), g));
            }
            json(ex, 200, body);
        } else if (path.equals("/rest/api/2/groups/picker")) {
            ObjectNode body = JSON.createObjectNode();
            ArrayNode groups = body.putArray("groups");
            // The query and other picker parameters are ignored here, so every group in the data
            // file is returned, while JIRA's group picker filters groups by the query text.
            for (JsonNode g : data.path("groups")) {
                groups.addObject().put("name", g.asText()).put("html", g.asText());
            }
            body.put("total", groups.size());
            json(ex, 200, body);
        } else if (path.equals("/rest/api/2/user")) {
            JsonNode u = find("users", "key", q.get("key"));
            if (u == null) {
                text(ex, 404, "no such user");
            } else {
                // Groups are always included here, while JIRA's user resource adds them only when
                // expand=groups is requested.
                json(ex, 200, user(u.path("key").asText(), true));
            }
        } else if ((m = ISSUE.matcher(path)).matches()) {
            JsonNode issue = find("issues", "id", m.group(1));
            String sub = m.group(2) == null ? "" : m.group(2);
            if (issue == null || !canBrowse(user, issue)) {
                text(ex, 404, "issue does not exist or you may not see it");
            } else if (sub.isEmpty() && method.equals("GET")) {
                String expand = q.get("expand");
                json(ex, 200, issue(issue, q.get("fields"), expand != null && expand.contains("renderedFields")));
            } else if (sub.equals("/watchers") && method.equals("GET")) {
                ObjectNode body = JSON.createObjectNode();
                ArrayNode watchers = body.putArray("watchers");
                for (JsonNode w : issue.path("watchers")) {
                    watchers.add(user(w.asText(), false));
                }
                body.put("watchCount", watchers.size());
                json(ex, 200, body);
            } else if (sub.equals("/comment") && method.equals("POST")) {
                ObjectNode c = JSON.createObjectNode().put("id", String.valueOf(comments.size() + 1))
                        .put("issueId", issue.path("id").asText()).put("issueKey", issue.path("key").asText());
                c.set("author", user(user.path("key").textValue(), false));
                c.put("body", JSON.readTree(ex.getRequestBody()).path("body").asText());
                comments.add(c);
                System.out.println("[jirahost] comment on " + issue.path("key").asText() + ":\n" + c.path("body").asText());
                json(ex, 201, c);
            } else if (sub.equals("/notify") && method.equals("POST")) {
                ObjectNode n = (ObjectNode) JSON.readTree(ex.getRequestBody());
                n.put("issueId", issue.path("id").asText());
                notifications.add(n);
                System.out.println("[jirahost] notification on " + issue.path("key").asText() + ": " + n);
                send(ex, 204, null, new byte[0]);
            } else {
                text(ex, 405, "method not allowed");
            }
        } else {
            text(ex, 404, "not found");
        }
    }

    private void install(HttpExchange ex) throws IOException {
        String pluginUri = JSON.readTree(ex.getRequestBody()).path("pluginUri").asText();
        try {
            JsonNode d = JSON.readTree(call("GET", pluginUri, null, null)[1]);
            String key = d.path("key").asText();
            String base = d.path("baseUrl").asText().replaceAll("/+$", "");
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            StringBuilder secret = new StringBuilder();
            for (byte b : random) {
                secret.append(String.format("%02x", b));
            }
            ObjectNode payload = JSON.createObjectNode().put("key", key).put("clientKey", CLIENT_KEY)
                    .put("sharedSecret", secret.toString()).put("baseUrl", baseUrl()).put("productType", "jira")
                    .put("description", "Host stand-in").put("publicKey", "").put("eventType", "installed");
            String[] reply = call("POST", base + d.path("lifecycle").path("installed").asText(), payload.toString(), null);
            System.out.println("[jirahost] install of " + key + " from " + pluginUri + ": add-on answered " + reply[0]);
            if (!reply[0].startsWith("2")) {
                text(ex, 502, "add-on refused the install: " + reply[0] + " " + reply[1]);
                return;
            }
            descriptor = d;
            addonKey = key;
            addonBaseUrl = base;
            sharedSecret = secret.toString();
            json(ex, 200, JSON.createObjectNode().put("key", key).put("status", Integer.parseInt(reply[0])));
        } catch (IOException e) {
            text(ex, 502, "add-on unreachable: " + e);
        }
    }

    private void stub(HttpExchange ex, String what, Map<String, String> q) throws IOException {
        if (what.equals("comments")) {
            json(ex, 200, JSON.valueToTree(comments));
        } else if (what.equals("notifications")) {
            json(ex, 200, JSON.valueToTree(notifications));
        } else if (addonBaseUrl == null) {
            text(ex, 409, "no add-on installed");
        } else if (what.equals("open")) {
            String path = q.containsKey("path") ? q.get("path") : "/";
            ex.getResponseHeaders().set("Location",
                    addonBaseUrl + path + (path.contains("?") ? "&" : "?") + "jwt=" + jwtFor(q.get("user")));
            send(ex, 302, null, new byte[0]);
        } else if (what.equals("webhook")) {
            String event = q.get("event");
            JsonNode issue = find("issues", "id", q.get("issue"));
            if (event == null || issue == null) {
                text(ex, 400, "event and a known issue are required");
                return;
            }
            ObjectNode hook = JSON.createObjectNode().put("webhookEvent", event).put("timestamp", System.currentTimeMillis());
            hook.set("user", user(q.get("user"), false));
            hook.set("issue", issue(issue, null, false));
            if (event.equals("jira:issue_updated")) {
                ArrayNode items = hook.putObject("changelog").put("id", "1").putArray("items");
                for (String c : (q.containsKey("changed") ? q.get("changed") : "").split(",")) {
                    if (c.equals("description")) {
                        items.addObject().put("field", "description").put("fieldtype", "jira")
                                .put("toString", issue.path("description").asText());
                    } else if (c.startsWith("attachment:")) {
                        items.addObject().put("field", "Attachment").put("fieldtype", "jira").put("to", c.substring(11));
                    }
                }
            }
            String url = "/hercules/scan";
            for (JsonNode w : descriptor.path("modules").path("webhooks")) {
                if (w.path("event").asText().equals(event)) {
                    url = w.path("url").asText();
                }
            }
            String[] reply = call("POST", addonBaseUrl + url, hook.toString(), "JWT " + jwtFor(q.get("user")));
            System.out.println("[jirahost] webhook " + event + " for " + issue.path("key").asText() + " -> " + url
                    + ": add-on answered " + reply[0] + " " + reply[1]);
            send(ex, Integer.parseInt(reply[0]), "text/plain; charset=utf-8", reply[1].getBytes(StandardCharsets.UTF_8));
        } else {
            text(ex, 404, "not found");
        }
    }

    private ObjectNode issue(JsonNode i, String fields, boolean rendered) {
        String id = i.path("id").asText();
        ObjectNode o = JSON.createObjectNode().put("id", id).put("self", baseUrl() + "/rest/api/2/issue/" + id)
                .put("key", i.path("key").asText());
        ObjectNode f = o.putObject("fields");
        ObjectNode r = JSON.createObjectNode();
        f.set("project", project(find("projects", "id", i.path("projectId").asText())));
        f.put("summary", i.path("summary").asText());
        f.put("description", i.path("description").asText());
        f.set("reporter", user(i.path("reporter").textValue(), false));
        f.set("assignee", user(i.path("assignee").textValue(), false));
        for (String d : new String[] {"created", "updated"}) {
            f.put(d, i.path(d).asText());
            r.put(d, pretty(i.path(d).asText()));
        }
        // Only & and < are escaped and the text is wrapped in a single paragraph, while JIRA
        // renders the description's wiki markup into HTML.
        r.put("description", "<p>" + i.path("description").asText().replace("&", "&amp;").replace("<", "&lt;") + "</p>");
        ArrayNode atts = f.putArray("attachment");
        ArrayNode ratts = r.putArray("attachment");
        for (JsonNode a : i.path("attachments")) {
            String aid = a.path("id").asText();
            String content = baseUrl() + "/secure/attachment/" + aid + "/" + a.path("filename").asText();
            ObjectNode aj = atts.addObject().put("id", aid).put("self", baseUrl() + "/rest/api/2/attachment/" + aid)
                    .put("filename", a.path("filename").asText()).put("created", a.path("created").asText())
                    .put("size", new File(dir, a.path("file").asText()).length()).put("content", content);
            ratts.add(aj.deepCopy().put("created", pretty(a.path("created").asText())));
        }
        // Only a comma list of field names or *all is understood here, while JIRA's fields
        // parameter also takes *navigable and names prefixed with - to exclude them.
        if (fields != null && !fields.contains("*all")) {
            f.retain(Arrays.asList(fields.split(",")));
            r.retain(Arrays.asList(fields.split(",")));
        }
        if (rendered) {
            o.set("renderedFields", r);
        }
        return o;
    }

    private ObjectNode project(JsonNode p) {
        String id = p.path("id").asText();
        return JSON.createObjectNode().put("self", baseUrl() + "/rest/api/2/project/" + id).put("id", id)
                .put("key", p.path("key").asText()).put("name", p.path("name").asText());
    }

    private JsonNode user(String key, boolean withGroups) {
        JsonNode u = key == null ? null : find("users", "key", key);
        if (u == null) {
            return JSON.getNodeFactory().nullNode();
        }
        ObjectNode o = JSON.createObjectNode().put("self", baseUrl() + "/rest/api/2/user?key=" + key).put("key", key);
        for (String f : new String[] {"name", "displayName", "emailAddress"}) {
            o.put(f, u.path(f).asText());
        }
        o.put("active", true);
        if (withGroups) {
            ObjectNode g = o.putObject("groups").put("size", u.path("groups").size());
            ArrayNode items = g.putArray("items");
            for (JsonNode name : u.path("groups")) {
                items.addObject().put("name", name.asText());
            }
        }
        return o;
    }

    private JsonNode find(String list, String field, String value) {
        for (JsonNode n : data.path(list)) {
            if (n.path(field).asText().equals(value)) {
                return n;
            }
        }
        return null;
    }

    private static boolean canBrowse(JsonNode user, JsonNode issue) {
        return canBrowse(user, issue.path("projectId").asText());
    }

    private static boolean canBrowse(JsonNode user, String projectId) {
        return contains(user.path("permissions").path("BROWSE"), projectId);
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode n : array) {
            if (n.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String pretty(String iso) {
        try {
            SimpleDateFormat out = new SimpleDateFormat("dd/MMM/yy h:mm a", Locale.ENGLISH);
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            return out.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(iso));
        } catch (Exception e) {
            return iso;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** Returns {status, body}. */
    private static String[] call(String method, String url, String body, String auth) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[8192];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return new String[] {String.valueOf(status), new String(buf.toByteArray(), StandardCharsets.UTF_8)};
    }

    private static void json(HttpExchange ex, int status, JsonNode body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
