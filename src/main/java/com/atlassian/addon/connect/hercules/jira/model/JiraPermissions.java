/*
 * Jackson target for the permissions answer. The JSON object "permissions" fills the map, and
 * unknown fields at both levels are ignored.
 */
package com.atlassian.addon.connect.hercules.jira.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of the host's mypermissions resource: permission key -> permission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JiraPermissions {
    public Map<String, JiraPermission> permissions = new HashMap<String, JiraPermission>();

    public JiraPermission getPermission(String key) {
        // This returns null for a key the host did not send, so a caller must check before calling
        // isHavePermission.
        return permissions.get(key);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JiraPermission {
        public String key;
        /**
         * A missing JSON field leaves this false, which reads as no permission.
         */
        public boolean havePermission;

        public boolean isHavePermission() {
            return havePermission;
        }
    }
}
