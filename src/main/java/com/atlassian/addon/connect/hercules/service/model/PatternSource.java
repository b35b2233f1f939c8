/*
 * Snapshot of a stored pattern source: its id, URL, last refresh time and active pattern count,
 * copied field by field from the entity. Project builds one for each source attached to a project
 * configuration, and VoteReport names one.
 */
package com.atlassian.addon.connect.hercules.service.model;

import com.atlassian.addon.connect.hercules.persistence.models.HerculesPatternSource;

import java.util.Date;

public class PatternSource {
    private final Long id;
    private final String patternSourceURL;
    private final Date lastRefreshed;
    private final int activePatternCount;

    public PatternSource(HerculesPatternSource source) {
        this.id = source.id;
        this.patternSourceURL = source.url;
        this.lastRefreshed = source.lastRefreshed;
        this.activePatternCount = source.activePatternCount;
    }

    public Long getId() {
        return id;
    }

    public String getPatternSourceURL() {
        return patternSourceURL;
    }

    public Date getLastRefreshed() {
        return lastRefreshed;
    }

    public int getActivePatternCount() {
        return activePatternCount;
    }
}
