/*
 * Builds what the result email and comment templates show, from one issue and its scanned items.
 * The constructor walks the items once. A description item sets a flag, any other item adds its
 * entry name to the attachment list, and each match adds its pattern's URL and page name to the
 * suggestions. The getters only read these fields and the issue, so the context reflects the items
 * as they were when it was built.
 */
package com.atlassian.addon.connect.hercules.service.email;

import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.Match;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import scala.Tuple2;

/**
 * What the result email and comment templates show about one scan of an issue.
 */
public class EmailContext {
    private final String issueUrl;
    private final Issue issue;
    private final boolean description;
    private final List<String> attachments = new ArrayList<String>();
    private final Set<Tuple2<String, String>> suggestions = new LinkedHashSet<Tuple2<String, String>>();

    public EmailContext(String baseUrl, Issue issue, List<ScannedItem> items) {
        // For issue key ABC-1 the link is baseUrl followed by /browse/ABC-1.
        this.issueUrl = baseUrl + "/browse/" + issue.getKey();
        this.issue = issue;
        boolean hasDescription = false;
        for (ScannedItem item : items) {
            if (item.getItemType() == ScanItem.TYPE_DESCRIPTION) {
                hasDescription = true;
            } else if (!attachments.contains(item.getEntryName())) {
                attachments.add(item.getEntryName());
            }
            for (Match match : item.getMatches()) {
                // Tuple2 compares by value, so the LinkedHashSet keeps one suggestion per URL and
                // page-name pair in first-seen order, even when several items match the same
                // pattern.
                suggestions.add(new Tuple2<String, String>(match.getPattern().getUrl(), match.getPattern().getPageName()));
            }
        }
        this.description = hasDescription;
    }

    public String getIssueUrl() {
        return issueUrl;
    }

    public String getSummary() {
        return issue.getSummary();
    }

    public boolean hasAttachments() {
        return !attachments.isEmpty();
    }

    public boolean hasDescriptionAndAttachments() {
        return description && hasAttachments();
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public List<Tuple2<String, String>> getSuggestions() {
        // Hands out a list copy, which templates can index and which cannot change the set.
        return new ArrayList<Tuple2<String, String>>(suggestions);
    }

    public String getAssignee() {
        // Null when the issue has no assignee.
        return issue.getAssignee() == null ? null : issue.getAssignee().getDisplayName();
    }
}
