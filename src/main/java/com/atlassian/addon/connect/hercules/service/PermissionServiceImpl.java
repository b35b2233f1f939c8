/*
 * Answers whether a user may see or run scans by combining Jira's mypermissions REST call with the
 * project's configured groups. Remote permission answers are memoised in a Guava LoadingCache
 * keyed by user, tenant, permission and optional issue id. The scan and view checks first require
 * BROWSE on the issue, then membership in the project's creators or viewers group through
 * UserService. A project that is not configured denies scanning, but for viewing BROWSE alone
 * decides.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.LOGGER;

import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.addon.connect.hercules.jira.model.JiraPermissions;
import com.atlassian.addon.connect.hercules.service.model.Project;
import com.atlassian.addon.connect.hercules.util.JsonParser;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;
import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import play.libs.ws.WSRequestHolder;
import play.libs.ws.WSResponse;
import play.mvc.Http;

@Singleton
public class PermissionServiceImpl implements PermissionService {
    private final HerculesAdminService adminService;
    private final UserService userService;
    /**
     * Maps a request to Jira's yes or no answer; each entry lives for twenty minutes after it is
     * loaded.
     */
    private final LoadingCache<RequestParams, Boolean> responseCache;

    /**
     * When a project's group equals this constant, any user who can browse the issue passes the
     * group check without a membership lookup.
     */
    public static final String ANY_GROUP = "";

    @Inject
    public PermissionServiceImpl(HerculesAdminService adminService, UserService userService) {
        this.adminService = adminService;
        this.userService = userService;

        // Statistics are recorded so the removal listener can log hit and miss counts each time an
        // entry expires or is evicted.
        this.responseCache = CacheBuilder.newBuilder()
                .expireAfterWrite(20, TimeUnit.MINUTES)
                .recordStats()
                .removalListener(new RemovalListener<Object, Object>() {
                    @Override
                    public void onRemoval(RemovalNotification<Object, Object> notification) {
                        LOGGER.debug(responseCache.stats().toString());
                    }
                })
                .build(CacheLoader.from(new Function<RequestParams, Boolean>() {
                    @Override
                    public @Nullable
                    Boolean apply(@Nullable RequestParams input) {

                        // Asks Jira on the user's behalf; the issueId query parameter is added
                        // only when the key has one, so the answer is scoped to that issue.
                        WSRequestHolder url = AC.url("/rest/api/2/mypermissions", input.getTenant(), Option.option(input.getUserId()));

                        if (input.getIssueId() != null) {
                            url.setQueryParameter("issueId", Long.toString(input.getIssueId()));
                        }

                        WSResponse response;
                        try {
                            // Waits up to 30000 ms. Because the loader returns false instead of
                            // throwing, a timeout or error is cached as a denial for the full
                            // twenty minutes.
                            response = url.get().get(30000);
                        } catch (Exception e) {
                            LOGGER.warn("Unknown error performing permission check. Permission check will fail: " + e.getMessage());
                            return false;
                        }

                        if (response.getStatus() == Http.Status.OK) {

                            JiraPermissions permissions = JsonParser.parse(response.getBodyAsStream(), JiraPermissions.class);
                            // The permission is looked up by its toString name; an entry that is
                            // missing counts as denied.
                            JiraPermissions.JiraPermission remotePermission = permissions.getPermission(input.getPermission().toString());
                            return (remotePermission != null && remotePermission.isHavePermission());


                        } else {
                            // A non-OK status is also a cached denial.
                            LOGGER.warn("Permission check for user '" + input.getUserId() + "' return error status '" + response.getStatus() + "'");
                            return false;
                        }
                    }
                }));
    }

    @Override
    public boolean hasPermission(String userId, AcHost tenant, Permission permission) {
        // A null issue id asks for the user's permission without any issue scope.
        return responseCache.getUnchecked(new RequestParams(userId, tenant, permission, null));
    }

    @Override
    public boolean hasPermission(String userId, AcHost tenant, Permission permission, Long issueId) {
        return responseCache.getUnchecked(new RequestParams(userId, tenant, permission, issueId));
    }

    @Override
    public boolean hasPermissionToScan(final String userId, final AcHost tenant, Long projectId, final Long issueId) {
        // A missing id denies at once, without any remote call.
        if (projectId == null || issueId == null) {
            return false;
        }

        Option<Project> project = adminService.getProjectById(userId, tenant, projectId);

        // Scanning requires a configured project; an unknown project returns false.
        if (project.isDefined()) {
            boolean browse = hasPermission(userId, tenant, Permission.BROWSE, issueId);

            if (browse) {
                String group = project.get().getResultCreatorsGroup();

                // For example, if the creators group is named security-team, the user needs BROWSE
                // on the issue and must be a member; the membership lookup itself is not cached
                // here.
                return group.equals(ANY_GROUP) || userService.isMemberOf(userId, tenant, group);
            }
        }

        return false;
    }

    @Override
    public boolean hasPermissionToView(final String userId, final AcHost tenant, Long projectId, final Long issueId) {
        if (projectId == null || issueId == null) {
            return false;
        }

        final Option<Project> project = adminService.getProjectById(userId, tenant, projectId);

        // With no configured project only BROWSE is checked; with one, BROWSE and the viewers
        // group are both required.
        return project.fold(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return hasPermission(userId, tenant, Permission.BROWSE, issueId);
            }
        }, new Function<Project, Boolean>() {
            @Override
            public @Nullable
            Boolean apply(@Nullable Project input) {
                boolean browse = hasPermission(userId, tenant, Permission.BROWSE, issueId);

                if (browse) {
                    // Viewing checks a separate group from the creators group that
                    // hasPermissionToScan uses.
                    String group = project.get().getResultViewersGroup();

                    return group.equals(ANY_GROUP) || userService.isMemberOf(userId, tenant, group);
                }

                return false;
            }
        });
    }

    /**
     * Cache key; tenants are compared by their key, so different AcHost objects for the same
     * tenant share entries.
     */
    private static class RequestParams {

        private final String userId;
        private final AcHost tenant;
        private final Permission permission;
        private final Long issueId;

        private RequestParams(String userId, AcHost tenant, Permission permission, Long issueId) {
            this.userId = userId;
            this.tenant = tenant;
            this.permission = permission;
            this.issueId = issueId;
        }

        private Permission getPermission() {
            return permission;
        }

        private String getUserId() {
            return userId;
        }

        private AcHost getTenant() {
            return tenant;
        }

        public Long getIssueId() {
            return issueId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RequestParams that = (RequestParams) o;

            boolean result = true;

            if (issueId != null) {
                result = result && issueId.equals(that.issueId);
            }

            return result
                    && tenant.getKey().equals(that.tenant.getKey())
                    && Objects.equals(userId, that.userId)
                    && permission.equals(that.permission);
        }

        @Override
        public int hashCode() {
            // Combines the same fields that equals uses, with multiplier 31, and folds in issueId
            // only when it is present.
            int result = Objects.hashCode(userId);
            result = 31 * result + tenant.getKey().hashCode();
            result = 31 * result + permission.hashCode();
            if (issueId != null) {
                result = 31 * result + issueId.hashCode();
            }
            return result;
        }
    }
}
