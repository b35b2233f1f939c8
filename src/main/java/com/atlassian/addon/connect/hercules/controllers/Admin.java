/*
 * Serves the admin pages for listing, adding, editing and removing a tenant's project scan
 * configurations. Every action reads the current user and Connect host from the AC context and
 * passes both to the admin service. Save actions bind the posted form and pass it to the service,
 * which returns either the form with errors or the saved project. Errors re-render the same page
 * with status 400, and success renders the project list. The render helpers fill the pages from
 * host projects, host groups and the names of the pattern sources.
 */
package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm;
import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.addon.connect.hercules.jira.ProjectRetriever;
import com.atlassian.addon.connect.hercules.jira.model.JiraProject;
import com.atlassian.addon.connect.hercules.service.HerculesAdminService;
import com.atlassian.addon.connect.hercules.service.HerculesPatternService;
import com.atlassian.addon.connect.hercules.service.UserService;
import com.atlassian.addon.connect.hercules.service.model.Project;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.connect.play.java.auth.jwt.AuthenticateJwtRequest;
import com.atlassian.connect.play.java.token.CheckValidToken;
import com.atlassian.fugue.Either;
import com.atlassian.fugue.Option;
import com.google.inject.Inject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import play.data.Form;
import play.mvc.Controller;
import play.mvc.Result;

import views.html.admin.addproject;
import views.html.admin.editproject;
import views.html.admin.projects;

/**
 * Admin controller for the projects configured for scanning; every action needs SYSTEM_ADMIN.
 */
public class Admin extends Controller
{
    private final HerculesAdminService adminService;
    private final HerculesPatternService patternService;
    private final UserService userService;
    private final ProjectRetriever projectRetriever;

    @Inject
    public Admin(HerculesAdminService adminService, HerculesPatternService patternService, UserService userService, ProjectRetriever projectRetriever)
    {
        this.adminService = adminService;
        this.patternService = patternService;
        this.userService = userService;
        this.projectRetriever = projectRetriever;
    }

    /**
     * This entry point is the only action guarded by JWT authentication, while the others need a
     * valid token, and it renders the same page as the configuration list.
     */
    @AuthenticateJwtRequest
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result admin()
    {
        return adminConfiguration();
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminConfiguration()
    {
        List<Project> configured = adminService.getAllProjects(user(), AC.getAcHost());
        // Passing false lists every host project, configured or not, so the page can show a name
        // for each configuration.
        return ok(projects.render(configured, projectNames(false)));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminConfigurationAdd()
    {
        return ok(renderAdd(Form.form(HerculesProjectForm.class).fill(new HerculesProjectForm())));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result submitConfiguration()
    {
        Form<HerculesProjectForm> form = Form.form(HerculesProjectForm.class).bindFromRequest();
        // Left holds the bound form with its validation errors, and right holds the stored
        // project.
        Either<Form<HerculesProjectForm>, Project> result = adminService.validateAndAdd(user(), AC.getAcHost(), form);
        if (result.isLeft()) {
            return badRequest(renderAdd(leftOf(result)));
        }
        // Success renders the list directly with status 200 instead of sending a redirect.
        return adminConfiguration();
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminConfigurationEdit(Long configId)
    {
        Option<Project> project = adminService.getProjectConfig(user(), AC.getAcHost(), configId);
        if (project.isEmpty()) {
            // An id that finds no configuration for this tenant gives 400 with an empty body.
            return badRequest();
        }
        return ok(renderEdit(Form.form(HerculesProjectForm.class).fill(HerculesProjectForm.toForm(project.get())), project.get().getProjectId()));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result editConfiguration(Long configId)
    {
        Option<Project> project = adminService.getProjectConfig(user(), AC.getAcHost(), configId);
        if (project.isEmpty()) {
            return badRequest();
        }
        // The request data is copied into a mutable map so that the fixed keys below can be set
        // before binding.
        Map<String, String> data = new LinkedHashMap<String, String>(Form.form().bindFromRequest().data());
        // The configuration keeps its project; only groups, notifications and sources change.
        data.put("configId", configId.toString());
        // These keys are written after the copy, so any configId or projectId that the request
        // sends is overwritten with the stored values.
        data.put("projectId", project.get().getProjectId().toString());
        Form<HerculesProjectForm> form = Form.form(HerculesProjectForm.class).bind(data);
        Either<Form<HerculesProjectForm>, Project> result = adminService.validateAndEdit(user(), AC.getAcHost(), form);
        if (result.isLeft()) {
            return badRequest(renderEdit(leftOf(result), project.get().getProjectId()));
        }
        return adminConfiguration();
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminConfigurationRemove(Long configId)
    {
        adminService.removeProject(user(), AC.getAcHost(), configId);
        // The response is an empty 200 whatever the service did with the id.
        return ok();
    }

    private play.twirl.api.Html renderAdd(Form<HerculesProjectForm> form)
    {
        AcHost host = AC.getAcHost();
        // Only projects without a configuration are offered, so the add page cannot create a
        // second configuration for one project.
        Map<String, String> available = projectNames(true);
        return addproject.render(form, available, patternService.getPatternSourceNames(host), groups());
    }

    private play.twirl.api.Html renderEdit(Form<HerculesProjectForm> form, Long projectId)
    {
        JiraProject project = projectRetriever.getProject(user(), AC.getAcHost(), projectId);
        // The names are copied into a Map<Object, String>, because Java generics do not let a
        // Map<String, String> be passed where the template expects that type.
        Map<Object, String> sources = new LinkedHashMap<Object, String>(patternService.getPatternSourceNames(AC.getAcHost()));
        return editproject.render(form, project, sources, groups());
    }

    /**
     * Host project names by id; with onlyUnconfigured, the projects that have no configuration yet.
     */
    private Map<String, String> projectNames(boolean onlyUnconfigured)
    {
        // The set stays empty when onlyUnconfigured is false, so no project is filtered out. For
        // example, with host projects 10 and 11 and a configuration for 10, true gives only {"11":
        // name} and false gives both.
        Set<Long> configured = new HashSet<Long>();
        if (onlyUnconfigured) {
            for (Project project : adminService.getAllProjects(user(), AC.getAcHost())) {
                configured.add(project.getProjectId());
            }
        }
        Map<String, String> names = new LinkedHashMap<String, String>();
        // Keys are the id as a string and values are display names, kept in the host's order by
        // the LinkedHashMap.
        for (JiraProject project : projectRetriever.getAllProjects(user(), AC.getAcHost())) {
            if (!configured.contains(project.getId())) {
                names.put(project.getId().toString(), project.getName());
            }
        }
        return names;
    }

    private Map<String, String> groups()
    {
        Map<String, String> groups = new LinkedHashMap<String, String>();
        // The empty key comes first so that the group choice offers "Any group" before the host's
        // groups, which are listed by name.
        groups.put("", "Any group");
        for (String group : userService.getAllGroups(user(), AC.getAcHost())) {
            groups.put(group, group);
        }
        return groups;
    }

    private static Form<HerculesProjectForm> leftOf(Either<Form<HerculesProjectForm>, Project> result)
    {
        // Returns the left form. Both callers check isLeft first, so the right branch is never
        // taken on these paths.
        return result.fold(new com.google.common.base.Function<Form<HerculesProjectForm>, Form<HerculesProjectForm>>() {
            @Override
            public Form<HerculesProjectForm> apply(Form<HerculesProjectForm> form) {
                return form;
            }
        }, new com.google.common.base.Function<Project, Form<HerculesProjectForm>>() {
            @Override
            public Form<HerculesProjectForm> apply(Project project) {
                return null;
            }
        });
    }

    private static String user()
    {
        // This is null when the context has no user. The null is then passed on to every service
        // call.
        return AC.getUser().getOrNull();
    }
}
