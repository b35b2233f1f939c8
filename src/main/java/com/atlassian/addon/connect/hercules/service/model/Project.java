/*
 * Copies a project configuration entity into a view model: its own id, the host's project id, two
 * group names, the notification flag, and one PatternSource for each attached source. Both group
 * names are turned from null into an empty string, so callers can test for "any group" with
 * isEmpty and need no null check.
 */
package com.atlassian.addon.connect.hercules.service.model;

import com.atlassian.addon.connect.hercules.persistence.models.HerculesPatternSource;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesProject;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's scan configuration; id is the configuration's id, projectId the host's project id.
 * An empty group means any group.
 */
public class Project {
    private final Long id;
    private final Long projectId;
    private final String resultViewersGroup;
    private final String resultCreatorsGroup;
    private final boolean sendNotifications;
    private final List<PatternSource> patternSources = new ArrayList<PatternSource>();

    public Project(HerculesProject project) {
        this.id = project.id;
        this.projectId = project.projectId;
        // A null group becomes "", and the admin list shows that as Any group.
        this.resultViewersGroup = Strings.nullToEmpty(project.resultViewersGroup);
        this.resultCreatorsGroup = Strings.nullToEmpty(project.resultCreatorsGroup);
        this.sendNotifications = project.sendNotifications;
        // Sources keep the order of the entity's collection. The list is filled only here and
        // getPatternSources returns it as is, so a caller that edits the returned list changes
        // this object.
        for (HerculesPatternSource source : project.patternSources) {
            patternSources.add(new PatternSource(source));
        }
    }

    public Long getId() {
        return id;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getResultViewersGroup() {
        return resultViewersGroup;
    }

    public String getResultCreatorsGroup() {
        return resultCreatorsGroup;
    }

    public boolean isSendNotifications() {
        return sendNotifications;
    }

    public List<PatternSource> getPatternSources() {
        return patternSources;
    }
}
