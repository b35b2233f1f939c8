/*
 * Looks up Jira groups and users through a tenant's REST API on a user's behalf, returning empty
 * or false results when a call fails.
 */
package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.jira.model.User;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;

import java.util.List;

public interface UserService {
    public List<String> getAllGroups(String userId, AcHost tenant);
    public boolean isMemberOf(String userId, AcHost tenant, String group);
    public Option<User> getUser(String userId, AcHost tenant, String key);
}
