/*
 * JPA entity that maps a tenant's scan configuration for a project to herc_project, with static
 * helpers that read, create, edit and delete rows through Play's current EntityManager. Every
 * named query filters on tenant, so findById and findByProjectId see only the caller's tenant.
 * removeAll is the exception. create and edit persist, flush and refresh, so the returned object
 * holds the generated id and the database's state.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesProjectForm;
import com.atlassian.fugue.Option;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

import play.data.validation.Constraints;
import play.db.jpa.JPA;

@Entity
@Table(name = "herc_project")
@NamedQueries({
        @NamedQuery(name = "HerculesProject.findAll", query = "select h from HerculesProject h where h.tenant = :tenant"),
        @NamedQuery(name = "HerculesProject.findById", query = "select h from HerculesProject h where h.tenant = :tenant AND h.id = :id"),
        @NamedQuery(name = "HerculesProject.findByProjectId", query = "select h from HerculesProject h where h.tenant = :tenant AND h.projectId = :projectId")
})

public class HerculesProject {
    @Id
    @SequenceGenerator(name="herc_project_gen",sequenceName="herc_project_seq")
    @GeneratedValue(generator="herc_project_gen")
    public Long id;

    @Column(nullable = false)
    public String tenant;

    @Column(nullable = false)
    public Long projectId;

    public String resultViewersGroup;

    public String resultCreatorsGroup;

    @Constraints.Required
    public Date updated;

    @Constraints.Required
    public boolean sendNotifications;

    // Loaded eagerly, not lazily. edit refills this list in place rather than assigning a new one.
    @ManyToMany
    @LazyCollection(value = LazyCollectionOption.FALSE)
    public List<HerculesPatternSource> patternSources;

    // Removing a project cascades to its scanned items. Dropping an item from this list deletes it
    // because of orphanRemoval.
    @OneToMany(mappedBy = "project", cascade = CascadeType.REMOVE, orphanRemoval = true)
    public List<HerculesScannedItem> scannedItems;

    public static Iterable<HerculesProject> findAll(String tenant) {
        return JPA.em().createNamedQuery("HerculesProject.findAll", HerculesProject.class).setParameter("tenant", tenant).getResultList();
    }

    // No duplicate check on projectId is made here, so each call inserts a new project row.
    public static HerculesProject create(String tenant, HerculesProjectForm form, List<HerculesPatternSource> sources) {
        HerculesProject dbProject = new HerculesProject();
        dbProject.projectId = form.projectId;
        dbProject.resultCreatorsGroup = form.resultCreatorsGroup;
        dbProject.resultViewersGroup = form.resultViewersGroup;
        dbProject.sendNotifications = form.sendNotifications;
        dbProject.tenant = tenant;
        dbProject.updated = new Date();
        dbProject.patternSources = sources;
        JPA.em().persist(dbProject);
        // Flush forces the insert now, so the refresh below can reload the row from the database.
        JPA.em().flush();
        JPA.em().refresh(dbProject);
        return dbProject;
    }

    public static Option<HerculesProject> findByProjectId(String tenant, Long projectId) {
        List<HerculesProject> resultList = JPA.em().createNamedQuery("HerculesProject.findByProjectId", HerculesProject.class).setParameter("tenant", tenant).setParameter("projectId", projectId).getResultList();

        // If several rows match, the first is returned. The query has no ORDER BY, so which row
        // that is among duplicates is not fixed.
        return resultList.isEmpty() ? Option.none(HerculesProject.class) : Option.option(resultList.get(0));
    }

    public static Option<HerculesProject> findById(String tenant, Long configId) {
        List<HerculesProject> resultList = JPA.em().createNamedQuery("HerculesProject.findById", HerculesProject.class).setParameter("tenant", tenant).setParameter("id", configId).getResultList();

        return resultList.isEmpty() ? Option.none(HerculesProject.class) : Option.option(resultList.get(0));
    }

    // Looks up by projectForm.configId, not projectId, and throws IllegalArgumentException when
    // the tenant has no such row. tenant and projectId of the row stay unchanged.
    public static HerculesProject edit(String tenant, HerculesProjectForm projectForm, List<HerculesPatternSource> patternSources) {
        Option<HerculesProject> result = findById(tenant, projectForm.configId);
        if (result.isDefined()) {
            HerculesProject project = result.get();
            project.resultCreatorsGroup = projectForm.resultCreatorsGroup;
            project.resultViewersGroup = projectForm.resultViewersGroup;
            project.sendNotifications = projectForm.sendNotifications;
            project.updated = new Date();
            // Clearing and adding to the managed list rewrites the join rows to match
            // patternSources on flush.
            project.patternSources.clear();
            project.patternSources.addAll(patternSources);
            JPA.em().persist(project);
            JPA.em().flush();
            JPA.em().refresh(project);
            return project;
        } else {
            throw new IllegalArgumentException("Project config with id '" + projectForm.configId + "' does not exist!");
        }
    }


    // An id that is missing or belongs to another tenant is ignored. Removal cascades to the
    // project's scanned items.
    public static void remove(String tenant, Long configId) {
        Option<HerculesProject> result = findById(tenant, configId);
        if (result.isDefined()) {
            JPA.em().remove(result.get());
        }
    }

    // Spans all tenants. Clearing patternSources first drops the many-to-many join rows, and the
    // pattern source entities themselves are kept.
    public static void removeAll() {
        List<HerculesProject> projects = JPA.em().createQuery("select h from HerculesProject h", HerculesProject.class).getResultList();
        for (HerculesProject project : projects) {
            project.patternSources.clear();
            JPA.em().persist(project);
            JPA.em().remove(project);
        }

    }
}
