/*
 * Pairs a pattern id with its vote total; VoteReport holds lists of these for a source.
 */
package com.atlassian.addon.connect.hercules.service.model;

public class PatternVotes {
    private final String patternId;
    private final long votes;

    public PatternVotes(String patternId, long votes) {
        this.patternId = patternId;
        this.votes = votes;
    }

    public String getPatternId() {
        return patternId;
    }

    public long getVotes() {
        return votes;
    }
}
