/*
 * Play action that runs before any controller method annotated with HasPermission. It reads the
 * required Permission from the annotation, checks it for the current tenant and user, and either
 * answers 401 Unauthorized or passes the request on to the annotated method.
 */
package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.addon.connect.hercules.service.PermissionService;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import play.libs.F;
import play.mvc.Action;
import play.mvc.Http;
import play.mvc.Result;

public class PermissionValidatorAction extends Action<HasPermission>
{
    private final PermissionService permissionService;

    @Inject
    public PermissionValidatorAction(PermissionService permissionService)
    {
        this.permissionService = permissionService;
    }

    @Override
    public F.Promise<Result> call(Http.Context ctx) throws Throwable
    {
        Permission permission = configuration.permission();
        String userId = AC.getUser().getOrNull();
        boolean hasPermission = false;
        Long projectId = getContextId("project_id", ctx);
        Long issueId = getContextId("issue_id", ctx);
        AcHost tenant = AC.getAcHost();

        // Without a tenant no permission service is consulted, and the request is refused with the
        // same 401 message used for a failed check.
        if (tenant == null) {
            return F.Promise.pure(unauthorized("You do not have the required permission to view this page: " + permission.toString()));
        }

        // Scan and view checks are scoped to the project_id and issue_id query parameters, either
        // of which may be null; every other permission is checked without them.
        switch (permission) {
            case SCAN_ISSUE:
                hasPermission = permissionService.hasPermissionToScan(userId, tenant, projectId, issueId);
                break;
            case VIEW_RESULTS:
                hasPermission = permissionService.hasPermissionToView(userId, tenant, projectId, issueId);
                break;
            default:
                hasPermission = permissionService.hasPermission(userId, tenant, permission);
        }

        if (!hasPermission) {
            return F.Promise.pure(unauthorized("You do not have the required permission to view this page: " + permission.toString()));
        }

        return delegate.call(ctx);
    }

    /**
     * Returns the query parameter as a Long only when it is all digits: "42" gives 42, while "-5",
     * "4a" or a missing key give null. A digit string too long for a long makes Long.valueOf
     * throw.
     */
    private Long getContextId (String key, Http.Context ctx)
    {
        String queryString = ctx.request().getQueryString(key);
        if (StringUtils.isNotBlank(queryString) && StringUtils.isNumeric(queryString)) {
            return Long.valueOf(queryString);
        } else {
            return null;
        }
    }
}
