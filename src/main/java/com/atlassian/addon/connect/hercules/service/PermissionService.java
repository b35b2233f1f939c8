package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.connect.play.java.AcHost;

/**
 * Checks whether users have the required permissions to access certain features of this application
 */
public interface PermissionService {
    /**
     * Checks a global permission for the user on the tenant.
     */
    public boolean hasPermission(String userId, AcHost tenant, Permission permission);

    public boolean hasPermission(String userId, AcHost tenant, Permission permission, Long issueId);

    /**
     * True only when the project is configured, the user can browse the issue, and the user is in
     * the project's result creators group, unless that group is ANY_GROUP.
     */
    public boolean hasPermissionToScan(String userId, AcHost tenant, Long projectId, Long issueId);

    public boolean hasPermissionToView(String userId, AcHost tenant, Long projectId, Long issueId);
}
