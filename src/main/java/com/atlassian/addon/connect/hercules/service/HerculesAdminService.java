package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm;
import com.atlassian.addon.connect.hercules.service.model.Project;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Either;
import com.atlassian.fugue.Option;

import java.util.List;

import play.data.Form;

/**
 * Project scan configurations; hostProjectId is the host's project id, configId the configuration's id.
 */
public interface HerculesAdminService {
    public Option<Project> getProjectById(String userId, AcHost tenant, Long hostProjectId);

    public boolean isProjectConfigured(String userId, AcHost tenant, Long hostProjectId);

    public List<Project> getAllProjects(String userId, AcHost tenant);

    public Option<Project> getProjectConfig(String userId, AcHost tenant, Long configId);

    /**
     * Left is the form with its errors; right the stored configuration.
     */
    public Either<Form<HerculesProjectForm>, Project> validateAndAdd(String userId, AcHost tenant, Form<HerculesProjectForm> form);

    public Either<Form<HerculesProjectForm>, Project> validateAndEdit(String userId, AcHost tenant, Form<HerculesProjectForm> form);

    public void removeProject(String userId, AcHost tenant, Long configId);
}
