package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.connect.play.java.AcHost;

import java.util.List;

public interface HerculesReportService {
    public boolean hasResults(String userId, AcHost tenant, Long issueId);

    /**
     * Newest scans first, with the given user's ratings.
     */
    public List<ScannedItem> getResults(String userId, AcHost tenant, Long issueId);

    /**
     * False when the match does not belong to a scanned item of that issue in the tenant.
     */
    public boolean validateAndUpVote(String userId, AcHost tenant, Long issueId, Long matchId);

    public boolean validateAndDownVote(String userId, AcHost tenant, Long issueId, Long matchId);
}
