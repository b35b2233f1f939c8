/*
 * Ties a pattern source to two lists of PatternVotes, stored as given and not copied. On the admin
 * report the top list runs from the highest total down, and the bottom list from the lowest up.
 */
package com.atlassian.addon.connect.hercules.service.model;

import java.util.List;

/**
 * The most and least liked patterns of one pattern source.
 */
public class VoteReport {
    private final PatternSource source;
    private final List<PatternVotes> topVoted;
    private final List<PatternVotes> bottomVoted;

    public VoteReport(PatternSource source, List<PatternVotes> topVoted, List<PatternVotes> bottomVoted) {
        this.source = source;
        this.topVoted = topVoted;
        this.bottomVoted = bottomVoted;
    }

    public PatternSource getSource() {
        return source;
    }

    public List<PatternVotes> getTopVoted() {
        return topVoted;
    }

    public List<PatternVotes> getBottomVoted() {
        return bottomVoted;
    }
}
