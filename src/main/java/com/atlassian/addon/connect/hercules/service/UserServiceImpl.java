/*
 * Reads groups and user records from a Jira tenant's REST API, acting as the given user. Each call
 * waits up to 30 seconds. Any exception or non-OK status gives an empty list, false, or
 * Option.none, so callers cannot tell a failure apart from an empty answer. isMemberOf and getUser
 * share one user request with groups expanded.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.LOGGER;

import com.atlassian.addon.connect.hercules.jira.model.User;
import com.atlassian.addon.connect.hercules.util.JsonParser;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import play.libs.ws.WSRequestHolder;
import play.libs.ws.WSResponse;
import play.mvc.Http;

@Singleton
public class UserServiceImpl implements UserService {


    @Override
    public List<String> getAllGroups(String userId, AcHost tenant) {
        List<String> ret = Lists.newArrayList();

        WSResponse response;
        try {
            // Calls the group picker and waits up to 30000 ms for the response.
            response = AC.url("/rest/api/2/groups/picker", tenant, Option.option(userId)).get().get(30000);
        } catch (Exception e) {
            LOGGER.warn("Unknown error retrieving groups: " + e.getMessage());
            return ret;
        }

        if (response.getStatus() != Http.Status.OK) {
            LOGGER.error("Error trying to retrieve groups [" + response.getStatus() + "]: " + response.getStatusText());
            return ret;
        }

        // Reads the name of each entry in the top-level groups array; the names are then sorted
        // alphabetically.
        ArrayNode groups = (ArrayNode) response.asJson().get("groups");

        for (JsonNode group : groups) {
            ret.add(group.get("name").asText());
        }

        Collections.sort(ret);

        return ret;
    }

    @Override
    public boolean isMemberOf(String userId, AcHost tenant, String group) {
        // Looks up the calling user by their own id as the key, so membership is always checked
        // for the caller.
        WSResponse response = getUserResponse(userId, tenant, userId);
        if (response == null) {
            return false;
        }

        if (response.getStatus() != Http.Status.OK) {
            LOGGER.error("Error trying to retrieve group membership [" + response.getStatus() + "]: " + response.getStatusText());
            return false;
        }

        // Membership comes from groups.items and needs an exact, case-sensitive name match; no
        // match gives false.
        ArrayNode groups = (ArrayNode) response.asJson().get("groups").get("items");

        for (JsonNode remoteGroup : groups) {
            if (group.equals(remoteGroup.get("name").asText())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Option<User> getUser(String userId, AcHost tenant, String key) {
        WSResponse response = getUserResponse(userId, tenant, key);
        if (response == null) {
            return Option.none();
        }

        if (response.getStatus() != Http.Status.OK) {
            LOGGER.error("Error trying to retrieve group membership [" + response.getStatus() + "]: " + response.getStatusText());
            return Option.none();
        }

        // The whole response body is parsed into a User.
        return Option.some(JsonParser.parse(response.getBodyAsStream(), User.class));
    }

    private WSResponse getUserResponse(String userId, AcHost tenant, String key) {
        WSRequestHolder url = AC.url("/rest/api/2/user", tenant, Option.option(userId));
        // The expand=groups parameter makes the response include the user's group list, which
        // isMemberOf reads.
        url.setQueryParameter("key", key).setQueryParameter("expand", "groups");

        try {
            // Waits 30 seconds. An exception is logged and becomes null, which both callers treat
            // as a failed lookup.
            return url.get().get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            LOGGER.warn("Unknown error retrieving user: " + e.getMessage());
            return null;
        }
    }
}
