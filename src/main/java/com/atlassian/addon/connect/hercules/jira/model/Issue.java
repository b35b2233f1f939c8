/*
 * Holds the fields of one host issue that the add-on reads: identity, project, dates, the reporter
 * and assignee, the description and the attachments. Every field is final and set only by the
 * constructor, with no copying or checks.
 */
package com.atlassian.addon.connect.hercules.jira.model;

import java.util.List;

public class Issue {
    private final Long id;
    private final String key;
    private final String summary;
    private final Long projectId;
    private final RenderedDate created;
    private final RenderedDate updated;
    private final User reporter;
    private final User assignee;
    private final String description;
    /**
     * The list is stored as passed, so the caller and this issue share it. The Attachment objects
     * in it stay mutable through setFile.
     */
    private final List<Attachment> attachments;

    public Issue(Long id, String key, String summary, Long projectId, RenderedDate created, RenderedDate updated,
                 User reporter, User assignee, String description, List<Attachment> attachments) {
        this.id = id;
        this.key = key;
        this.summary = summary;
        this.projectId = projectId;
        this.created = created;
        this.updated = updated;
        this.reporter = reporter;
        this.assignee = assignee;
        this.description = description;
        // A null list is kept as null, so getAttachments callers must handle a missing list.
        this.attachments = attachments;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getSummary() {
        return summary;
    }

    public Long getProjectId() {
        return projectId;
    }

    public RenderedDate getCreated() {
        return created;
    }

    public RenderedDate getUpdated() {
        return updated;
    }

    public User getReporter() {
        return reporter;
    }

    public User getAssignee() {
        return assignee;
    }

    public String getDescription() {
        return description;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
