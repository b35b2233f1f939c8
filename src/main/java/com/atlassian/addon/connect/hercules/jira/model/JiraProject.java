/*
 * Jackson target for one host project, where absent fields stay null. Admin.projectNames calls
 * toString on the id, so it expects each listed project to have one.
 */
package com.atlassian.addon.connect.hercules.jira.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JiraProject {
    public Long id;
    public String key;
    public String name;

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
