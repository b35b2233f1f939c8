/*
 * Permission kinds, each flagged as global or not; only ADMINISTER and SYSTEM_ADMIN are global.
 */
package com.atlassian.addon.connect.hercules.jira;

public enum Permission {
    ADMINISTER(true),
    SYSTEM_ADMIN(true),
    VIEW_RESULTS(false),
    SCAN_ISSUE(false),
    BROWSE(false);

    Permission(boolean global) {
        this.global = global;
    }

    private boolean global;

    public boolean isGlobal() {
        return global;
    }
}
