/*
 * Immutable holder of a pattern's id, URL and page name, copied from a stored match; EmailContext
 * reads the URL and page name to build its suggestions.
 */
package com.atlassian.addon.connect.hercules.service.model;

/**
 * The pattern a match was found with.
 */
public class PatternInfo {
    private final String id;
    private final String url;
    private final String pageName;

    public PatternInfo(String id, String url, String pageName) {
        this.id = id;
        this.url = url;
        this.pageName = pageName;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPageName() {
        return pageName;
    }
}
