/*
 * Lists a tenant's Jira projects through the REST API and finds one by id. getProject reuses
 * getAllProjects, so each lookup fetches the whole list. Failures there are logged and show up as
 * an empty list.
 */
package com.atlassian.addon.connect.hercules.jira;

import com.atlassian.addon.connect.hercules.jira.model.JiraProject;
import com.atlassian.addon.connect.hercules.util.JsonParser;
import com.atlassian.addon.connect.hercules.util.Utils;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Singleton;

import play.libs.ws.WSResponse;
import play.mvc.Http;

@Singleton
public class ProjectRetrieverImpl implements ProjectRetriever {
    @Override
    public Iterable<JiraProject> getAllProjects(String userId, AcHost tenant) {
        WSResponse response = null;
        try {
            // Blocks up to 30,000 ms; any exception, including a timeout, gives an empty list
            // instead of propagating.
            response = AC.url("/rest/api/2/project", tenant, Option.option(userId)).get().get(30000);
        } catch (Exception e) {
            Utils.LOGGER.warn("Unknown error retrieving projects: " + e.getMessage());
            return Collections.emptyList();
        }
        // An error status carries an error object, not a project list.
        if (response.getStatus() != Http.Status.OK) {
            Utils.LOGGER.error("Error retrieving projects from tenant '" + tenant.getBaseUrl() + "': " + response.getStatus() + " " + response.getStatusText());
            return Collections.emptyList();
        }
        return JsonParser.parse(response.getBodyAsStream(), new TypeReference<List<JiraProject>>() {});
    }

    @Override
    public JiraProject getProject(String userId, AcHost tenant, final Long projectId) {
        final Iterable<JiraProject> allProjects = getAllProjects(userId, tenant);
        // Guava's Iterables.find throws NoSuchElementException when nothing matches, which
        // includes every case where getAllProjects failed and returned an empty list.
        return Iterables.find(allProjects, new Predicate<JiraProject>() {
            @Override
            public boolean apply(@Nullable JiraProject project) {
                // Compares the boxed ids with equals, so matching is by value rather than by
                // reference.
                return project != null && project.getId().equals(projectId);
            }
        });

    }
}
