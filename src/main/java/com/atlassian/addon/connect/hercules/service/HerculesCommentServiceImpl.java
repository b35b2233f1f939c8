/*
 * Reports scan results on an issue in two steps: it posts them as a comment, then sends them
 * through the host's notify resource. One EmailContext feeds both templates. The text rendering
 * becomes both the comment body and the mail's text body, and the HTML rendering is added only to
 * the notification. Both requests go through post, which logs failures instead of throwing. So the
 * notify request is still sent when the comment request fails, and the caller never sees either
 * error.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.LOGGER;

import com.atlassian.addon.connect.hercules.jira.IssueRetriever;
import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.jira.model.User;
import com.atlassian.addon.connect.hercules.service.email.EmailContext;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import play.libs.Json;
import play.libs.ws.WSResponse;

/**
 * Posts the scan results as an issue comment and mails them to the reporter and the watchers
 * through the host's notify resource.
 */
@Singleton
public class HerculesCommentServiceImpl implements HerculesCommentService {
    /**
     * This retriever supplies the watcher list that goes into the notification's users array.
     */
    private final IssueRetriever issueRetriever;

    @Inject
    public HerculesCommentServiceImpl(IssueRetriever issueRetriever) {
        this.issueRetriever = issueRetriever;
    }

    @Override
    public void addIssueComment(String userId, AcHost tenant, Issue issue, List<ScannedItem> items) {
        EmailContext context = new EmailContext(tenant.getBaseUrl(), issue, items);
        String text = views.txt.email.resultemail.render(context).body();

        ObjectNode comment = Json.newObject();
        comment.put("body", text);
        // The comment is posted before the notification is built.
        post(userId, tenant, "/rest/api/2/issue/" + issue.getId() + "/comment", comment);

        ObjectNode notify = Json.newObject();
        notify.put("subject", "Hercules suggestions for " + issue.getKey() + ": " + issue.getSummary());
        notify.put("textBody", text);
        notify.put("htmlBody", views.html.email.resultemail.render(context).body());
        // The recipients are the reporter flag, the watchers flag and an explicit users array
        // naming each watcher.
        ObjectNode to = notify.putObject("to");
        to.put("reporter", true);
        to.put("watchers", true);
        ArrayNode users = to.putArray("users");
        // Watchers are fetched from the host on every call.
        for (User watcher : issueRetriever.getWatchers(userId, tenant, issue)) {
            users.addObject().put("name", watcher.getName());
        }
        post(userId, tenant, "/rest/api/2/issue/" + issue.getId() + "/notify", notify);
    }

    private void post(String userId, AcHost tenant, String path, JsonNode body) {
        try {
            // AC.url signs the request for the tenant, acting as the user when userId is non-null;
            // Option.option(null) yields none. The call blocks up to 30 seconds, and a timeout
            // falls into the catch below.
            WSResponse response = AC.url(path, tenant, Option.option(userId)).post(body).get(30, TimeUnit.SECONDS);
            // Any status of 300 or more is logged as a failure. For example, 201 passes and 400 is
            // logged.
            if (response.getStatus() >= 300) {
                LOGGER.error("Request '" + path + "' failed: " + response.getStatus() + " " + response.getStatusText());
            }
        } catch (Exception e) {
            LOGGER.error("Request '" + path + "' failed.", e);
        }
    }
}
