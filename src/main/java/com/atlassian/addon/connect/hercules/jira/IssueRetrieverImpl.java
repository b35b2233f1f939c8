/*
 * Fetches Jira issues and watchers over the tenant's REST API and turns the JSON into model
 * objects. Both issue fetches build the same request through getRequestHolder, block on it and
 * share handleResponse, which passes successful bodies to JsonIssueFactory. Nothing is thrown to
 * the caller: exceptions and non-OK statuses are logged and become null for issues or an empty
 * list for watchers.
 */
package com.atlassian.addon.connect.hercules.jira;

import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.jira.model.User;
import com.atlassian.addon.connect.hercules.util.JsonParser;
import com.atlassian.addon.connect.hercules.util.Utils;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

import play.libs.ws.WSRequestHolder;
import play.libs.ws.WSResponse;
import play.mvc.Http;

@Singleton
public class IssueRetrieverImpl implements IssueRetriever {

    @Override
    public Issue fetchRenderedIssue(String userId, AcHost tenant, Long issueId) {
        WSRequestHolder requestHolder = getRequestHolder(userId, tenant, issueId);
        // Asks Jira to include renderedFields, which JsonIssueFactory uses for the display text of
        // dates and attachment timestamps; without it that text stays null.
        requestHolder.setQueryParameter("expand", "renderedFields");
        WSResponse response = null;
        try {
            // Waits up to 30,000 ms for the response; a timeout or any other exception is logged
            // and the method returns null.
            response = requestHolder.get().get(30000);
        } catch (Exception e) {
            Utils.LOGGER.warn("Unknown error retrieving issue: " + e.getMessage());
            return null;
        }
        return handleResponse(tenant, issueId, response);
    }

    @Override
    public Issue fetchIssue(String userId, AcHost tenant, Long issueId) {
        WSRequestHolder requestHolder = getRequestHolder(userId, tenant, issueId);
        WSResponse response = null;
        try {
            response = requestHolder.get().get(30000);
        } catch (Exception e) {
            Utils.LOGGER.warn("Unknown error retrieving issue: " + e.getMessage());
            return null;
        }
        return handleResponse(tenant, issueId, response);
    }


    @Override
    public Iterable<User> getWatchers(String loggedInUserId, AcHost tenant, Issue issue) {
        List<User> ret = Lists.newArrayList();
        WSResponse response = null;
        try {
            // Same 30-second blocking wait as the issue fetches, but any exception gives an empty
            // list instead of null.
            response = AC.url("/rest/api/2/issue/" + issue.getId() + "/watchers", tenant, Option.option(loggedInUserId)).get().get(30000);
        } catch (Exception e) {
            Utils.LOGGER.warn("Unknown error retrieving watchers: " + e.getMessage());
            return Collections.emptyList();
        }
        if (response.getStatus() != Http.Status.OK) {
            Utils.LOGGER.error("Error retrieving watchers for issue '" + issue.getKey() + "'.");
        } else {
            // Each element of the watchers array is serialised back to text and parsed into a User
            // one at a time.
            final ArrayNode watchersArray = (ArrayNode) response.asJson().get("watchers");
            for (JsonNode watcherJson : watchersArray) {
                ret.add(JsonParser.parse(IOUtils.toInputStream(watcherJson.toString()), User.class));
            }
        }
        return ret;
    }

    private Issue handleResponse(AcHost tenant, Long issueId, WSResponse response) {
        // Any status other than 200 gives null after logging the tenant base URL and status, so
        // callers only need a null check.
        if (response.getStatus() != Http.Status.OK) {
            Utils.LOGGER.error("Error retrieving issue '" + issueId + "' from tenant '" + tenant.getBaseUrl() + "':" + response.getStatus() + " " + response.getStatusText());
            return null;
        }
        return JsonIssueFactory.toIssue(response.asJson());
    }

    private WSRequestHolder getRequestHolder(String userId, AcHost tenant, Long issueId) {
        WSRequestHolder requestHolder =  AC.url("/rest/api/2/issue/" + issueId, tenant, Option.option(userId));
        // Limits the response to the fields JsonIssueFactory reads; dropping one such as created
        // or reporter would break its parsing.
        requestHolder.setQueryParameter("fields", "created,updated,summary,description,attachment,project,reporter,assignee");
        return requestHolder;
    }
}
