/*
 * Reads and rates a tenant's stored scan results for one issue, running each operation inside its
 * own JPA transaction through inTransaction. hasResults and getResults look up scanned items by
 * the tenant key and the issue id; getResults turns each one into a ScannedItem that carries the
 * calling user's ratings. The two vote methods pass +1 or -1 to vote, which checks that the match
 * belongs to the issue before it records the value under the user id.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.inTransaction;

import com.atlassian.addon.connect.hercules.persistence.models.HerculesMatch;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesScannedItem;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.connect.play.java.AcHost;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class HerculesReportServiceImpl implements HerculesReportService {

    @Override
    public boolean hasResults(String userId, final AcHost tenant, final Long issueId) {
        // True when at least one scanned item is stored for this tenant and issue; userId plays no
        // part in the answer.
        return inTransaction(() -> !HerculesScannedItem.findByIssueId(tenant.getKey(), issueId).isEmpty());
    }

    @Override
    public List<ScannedItem> getResults(final String userId, final AcHost tenant, final Long issueId) {
        return inTransaction(() -> {
            List<ScannedItem> ret = new ArrayList<ScannedItem>();
            for (HerculesScannedItem item : HerculesScannedItem.findByIssueId(tenant.getKey(), issueId)) {
                // The conversion has to stay inside the transaction, because ScannedItem's
                // constructor walks the item's matches, property sets and plugin infos.
                ret.add(new ScannedItem(item, userId));
            }
            return ret;
        });
    }

    @Override
    public boolean validateAndUpVote(String userId, AcHost tenant, Long issueId, Long matchId) {
        return vote(userId, tenant, issueId, matchId, 1);
    }

    @Override
    public boolean validateAndDownVote(String userId, AcHost tenant, Long issueId, Long matchId) {
        return vote(userId, tenant, issueId, matchId, -1);
    }

    // A user's new vote replaces their earlier one.
    private boolean vote(final String userId, final AcHost tenant, final Long issueId, final Long matchId, final int vote) {
        // A missing user, issue or match id gives false before any transaction is opened.
        if (userId == null || issueId == null || matchId == null) {
            return false;
        }
        return inTransaction(() -> {
            HerculesMatch match = HerculesMatch.findById(tenant.getKey(), matchId).getOrNull();
            // A match from another issue is refused: match 7 stored for issue 10100 but asked for
            // with issueId 10101 gives false, and nothing is recorded.
            if (match == null || !issueId.equals(match.scannedItem.issueId)) {
                return false;
            }
            // votes maps a user id to +1 or -1, and Match later reads any positive value as an up
            // vote and any negative one as a down vote.
            match.votes.put(userId, vote);
            return true;
        });
    }
}
