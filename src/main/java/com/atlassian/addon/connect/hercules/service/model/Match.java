/*
 * Copies a stored match into its id, its pattern info and the rating one user gave it.
 */
package com.atlassian.addon.connect.hercules.service.model;

import com.atlassian.addon.connect.hercules.persistence.models.HerculesMatch;
import com.atlassian.addon.connect.hercules.service.HerculesPatternService.Votes;

/**
 * A stored match, with the rating the current user gave it.
 */
public class Match {
    private final Long id;
    private final PatternInfo pattern;
    private final Votes userRating;

    public Match(HerculesMatch match, String userId) {
        this.id = match.id;
        this.pattern = new PatternInfo(match.patternId, match.url, match.pageName);
        // With no user id, or no vote stored under that id, the rating is NOT_VOTED, and a stored
        // 0 counts the same.
        Integer vote = userId == null ? null : match.votes.get(userId);
        // Only the sign matters: 1 or 5 give UP_VOTED and -1 gives DOWN_VOTED.
        this.userRating = vote == null || vote == 0 ? Votes.NOT_VOTED : vote > 0 ? Votes.UP_VOTED : Votes.DOWN_VOTED;
    }

    public Long getId() {
        return id;
    }

    public PatternInfo getPattern() {
        return pattern;
    }

    public Votes getUserRating() {
        return userRating;
    }
}
