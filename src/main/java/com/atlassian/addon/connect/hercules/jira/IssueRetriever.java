/*
 * Contract for reading an issue, optionally with rendered fields, and its watchers from a tenant
 * for a given user id; IssueRetrieverImpl implements it.
 */
package com.atlassian.addon.connect.hercules.jira;

import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.jira.model.User;
import com.atlassian.connect.play.java.AcHost;

public interface IssueRetriever {
    public Issue fetchIssue(String userId, AcHost tenant, Long issueId);

    public Iterable<User> getWatchers(String loggedInUserId, AcHost tenant, Issue issue);

    public Issue fetchRenderedIssue(String userId, AcHost tenant, Long issueId);
}
