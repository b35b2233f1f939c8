package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.jira.model.Attachment;
import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.connect.play.java.AcHost;

import java.util.List;

/**
 * Scans issues of configured projects in the background and stores the results.
 */
public interface HerculesScanService {
    public void scanIssue(String userId, AcHost acHost, Issue issue);

    public void scanItems(String userId, AcHost acHost, Issue issue, List<ScanItem> toScan);

    public List<String> getMatcherTypes(AcHost tenant);

    /**
     * The matcher type name for the attachment, or "" when none fits.
     */
    public String detectMatcher(AcHost tenant, Issue issue, Attachment attachment);
}
