package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.connect.play.java.AcHost;

import java.util.List;

public interface HerculesCommentService {
    /**
     * Comments the results on the issue and notifies its reporter and watchers.
     */
    public void addIssueComment(String userId, AcHost tenant, Issue issue, List<ScannedItem> items);
}
