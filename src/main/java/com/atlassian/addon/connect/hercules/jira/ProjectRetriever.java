/*
 * Contract for listing a tenant's Jira projects for a user and finding one by id.
 */
package com.atlassian.addon.connect.hercules.jira;

import com.atlassian.addon.connect.hercules.jira.model.JiraProject;
import com.atlassian.connect.play.java.AcHost;

public interface ProjectRetriever {
    public Iterable<JiraProject> getAllProjects(String userId, AcHost acHost);
    public JiraProject getProject(String userId, AcHost acHost, Long projectId);
}
