/*
 * Jackson target for a host user. Unknown JSON properties are ignored, and any of the four fields
 * the host leaves out stays null.
 */
package com.atlassian.addon.connect.hercules.jira.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    public String key;
    public String name;
    public String displayName;
    public String emailAddress;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
