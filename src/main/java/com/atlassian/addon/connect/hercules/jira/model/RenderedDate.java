package com.atlassian.addon.connect.hercules.jira.model;

import java.util.Date;

/**
 * A date with the host's rendered form of it (null when the issue was fetched without rendered fields).
 */
public class RenderedDate {
    private final Date date;
    private final String pretty;

    public RenderedDate(Date date, String pretty) {
        this.date = date;
        this.pretty = pretty;
    }

    public Date getDate() {
        return date;
    }

    public String getPretty() {
        return pretty;
    }
}
