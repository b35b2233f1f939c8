/*
 * Manages each tenant's project scan configurations. Each read wraps HerculesProject lookups into
 * Project models inside inTransaction. Add and edit return the form with its errors as left, or
 * persist and return the stored project as right. Both call validate first; it resolves the
 * checked pattern sources and rewrites the form's values before the existence checks run.
 * validateAndAdd also asks the host, through ProjectRetriever, whether the project exists. userId
 * is used only for that host lookup.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.inTransaction;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm;
import com.atlassian.addon.connect.hercules.jira.ProjectRetriever;
import com.atlassian.addon.connect.hercules.jira.model.JiraProject;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesPatternSource;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesProject;
import com.atlassian.addon.connect.hercules.service.model.Project;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Either;
import com.atlassian.fugue.Option;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import play.data.Form;

@Singleton
public class HerculesAdminServiceImpl implements HerculesAdminService {
    /**
     * Only existsOnHost uses this retriever.
     */
    private final ProjectRetriever projectRetriever;

    @Inject
    public HerculesAdminServiceImpl(ProjectRetriever projectRetriever) {
        this.projectRetriever = projectRetriever;
    }

    @Override
    public Option<Project> getProjectById(String userId, final AcHost tenant, final Long hostProjectId) {
        // Looks up by the host's project id. getProjectConfig looks up by the configuration's own
        // id instead.
        return inTransaction(() -> toProject(HerculesProject.findByProjectId(tenant.getKey(), hostProjectId)));
    }

    @Override
    public boolean isProjectConfigured(String userId, AcHost tenant, Long hostProjectId) {
        // This runs a transaction of its own through getProjectById.
        return getProjectById(userId, tenant, hostProjectId).isDefined();
    }

    @Override
    public List<Project> getAllProjects(String userId, final AcHost tenant) {
        return inTransaction(() -> {
            List<Project> ret = new ArrayList<Project>();
            for (HerculesProject project : HerculesProject.findAll(tenant.getKey())) {
                ret.add(new Project(project));
            }
            return ret;
        });
    }

    @Override
    public Option<Project> getProjectConfig(String userId, final AcHost tenant, final Long configId) {
        return inTransaction(() -> toProject(HerculesProject.findById(tenant.getKey(), configId)));
    }

    @Override
    public Either<Form<HerculesProjectForm>, Project> validateAndAdd(String userId, final AcHost tenant, final Form<HerculesProjectForm> form) {
        // form.get() may only be read when the form has no errors, hence the guard. A null
        // projectId skips the host check.
        Long projectId = form.hasErrors() ? null : form.get().projectId;
        // The host request is made before inTransaction, so it runs outside the database
        // transaction.
        if (projectId != null && !existsOnHost(userId, tenant, projectId)) {
            form.reject("projectId", "The project does not exist.");
        }
        return inTransaction(() -> {
            // validate runs even if the form already has errors, so a missing pattern source is
            // reported together with the other errors.
            List<HerculesPatternSource> sources = validate(tenant, form);
            // A tenant may hold only one configuration per host project. A second add for the same
            // project is rejected.
            if (!form.hasErrors() && HerculesProject.findByProjectId(tenant.getKey(), form.get().projectId).isDefined()) {
                form.reject("projectId", "The project is already configured.");
            }
            if (form.hasErrors()) {
                return Either.<Form<HerculesProjectForm>, Project>left(form);
            }
            // The form values passed here were already rewritten by validate, with null groups
            // turned into empty strings and patternSourceIds holding only resolved sources.
            return Either.<Form<HerculesProjectForm>, Project>right(new Project(HerculesProject.create(tenant.getKey(), form.get(), sources)));
        });
    }

    @Override
    public Either<Form<HerculesProjectForm>, Project> validateAndEdit(String userId, final AcHost tenant, final Form<HerculesProjectForm> form) {
        return inTransaction(() -> {
            List<HerculesPatternSource> sources = validate(tenant, form);
            // Edit checks by configId. The rejection is still attached to the projectId field.
            if (!form.hasErrors() && HerculesProject.findById(tenant.getKey(), form.get().configId).isEmpty()) {
                form.reject("projectId", "The project is not configured.");
            }
            if (form.hasErrors()) {
                return Either.<Form<HerculesProjectForm>, Project>left(form);
            }
            return Either.<Form<HerculesProjectForm>, Project>right(new Project(HerculesProject.edit(tenant.getKey(), form.get(), sources)));
        });
    }

    @Override
    public void removeProject(String userId, final AcHost tenant, final Long configId) {
        inTransaction(() -> {
            // The lookup is scoped by the tenant key, so only this tenant's configuration can be
            // removed.
            HerculesProject.remove(tenant.getKey(), configId);
            // inTransaction expects a result, so null is returned.
            return null;
        });
    }

    /**
     * Reads the checked source_<id> fields into the form's patternSourceIds and returns those
     * sources; puts an error on the form when there is none. An empty group means any group.
     */
    private List<HerculesPatternSource> validate(AcHost tenant, Form<HerculesProjectForm> form) {
        // For example, form data {source_12=true, source_x=true, source_7=false} looks up only id
        // 12. The first fails the numeric check, the second is not "true".
        List<HerculesPatternSource> sources = new ArrayList<HerculesPatternSource>();
        for (Map.Entry<String, String> field : form.data().entrySet()) {
            // removeStart returns the key unchanged when the prefix is absent, so the startsWith
            // test below is still needed.
            String id = StringUtils.removeStart(field.getKey(), "source_");
            // isNumeric accepts digits only, so signs, spaces and an empty remainder are skipped.
            // A digit string beyond the long range makes Long.valueOf throw NumberFormatException.
            if (field.getKey().startsWith("source_") && "true".equals(field.getValue()) && StringUtils.isNumeric(id)) {
                HerculesPatternSource source = HerculesPatternSource.findById(tenant.getKey(), Long.valueOf(id)).getOrNull();
                // Ids that match no source of this tenant are dropped without an error of their
                // own.
                if (source != null) {
                    sources.add(source);
                }
            }
        }
        // This is also reached when every checked id was unknown, since those were dropped above.
        if (sources.isEmpty()) {
            form.reject("patternSourceIds", "Please select at least one pattern source.");
        }
        // form.get() needs a valid form, so the normalising steps run only when there are no
        // errors.
        if (!form.hasErrors()) {
            HerculesProjectForm values = form.get();
            values.resultViewersGroup = Strings.nullToEmpty(values.resultViewersGroup);
            values.resultCreatorsGroup = Strings.nullToEmpty(values.resultCreatorsGroup);
            // The submitted ids are replaced by the ids of the sources actually found.
            values.patternSourceIds.clear();
            for (HerculesPatternSource source : sources) {
                values.patternSourceIds.add(source.id);
            }
        }
        return sources;
    }

    private boolean existsOnHost(String userId, AcHost tenant, Long projectId) {
        // Linear scan over every host project visible to the user; the first id match returns
        // true.
        for (JiraProject project : projectRetriever.getAllProjects(userId, tenant)) {
            if (projectId.equals(project.getId())) {
                return true;
            }
        }
        return false;
    }

    private static Option<Project> toProject(Option<HerculesProject> project) {
        // This converts the entity option into a model option; none stays none.
        return project.isDefined() ? Option.some(new Project(project.get())) : Option.<Project>none();
    }
}
