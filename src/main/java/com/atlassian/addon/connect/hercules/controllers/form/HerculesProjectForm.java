/*
 * Form bean for one project's settings, filled either by Play form binding or by toForm from a
 * stored Project. Public fields and matching getter/setter pairs carry the values. projectId is
 * the only field marked Required, so binding fails validation when it is absent. Pattern sources
 * are held only by id, so a selection can round-trip without the PatternSource objects.
 */
package com.atlassian.addon.connect.hercules.controllers.form;

import com.atlassian.addon.connect.hercules.service.model.PatternSource;
import com.atlassian.addon.connect.hercules.service.model.Project;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Set;

public class HerculesProjectForm {
    public Long configId;
    @play.data.validation.Constraints.Required
    public Long projectId;
    public String resultViewersGroup;
    public String resultCreatorsGroup;
    public boolean sendNotifications;
    /**
     * Starts as an empty set so toForm can add to it directly and an unbound form never yields
     * null; the setter replaces this instance rather than filling it.
     */
    public Set<Long> patternSourceIds = Sets.newHashSet();

    public HerculesProjectForm() {
    }

    /**
     * Copies a stored Project into a new form: configId takes the record's getId and projectId its
     * getProjectId, so both ids survive the round trip. Each pattern source is reduced to its id,
     * and repeated ids collapse into one set entry.
     */
    public static HerculesProjectForm toForm(final Project project) {
        final HerculesProjectForm ret = new HerculesProjectForm();
        ret.configId = project.getId();
        ret.projectId = project.getProjectId();
        ret.resultCreatorsGroup = project.getResultCreatorsGroup();
        ret.resultViewersGroup = project.getResultViewersGroup();
        ret.sendNotifications = project.isSendNotifications();
        ret.patternSourceIds.addAll(Lists.newArrayList(Iterables.transform(project.getPatternSources(), new Function<PatternSource, Long>() {
            @Override
            public Long apply(PatternSource patternSource) {
                return patternSource.getId();
            }
        })));
        return ret;
    }

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getResultViewersGroup() {
        return resultViewersGroup;
    }

    public void setResultViewersGroup(String resultViewersGroupId) {
        this.resultViewersGroup = resultViewersGroupId;
    }

    public String getResultCreatorsGroup() {
        return resultCreatorsGroup;
    }

    public void setResultCreatorsGroup(String resultCreatorsGroupId) {
        this.resultCreatorsGroup = resultCreatorsGroupId;
    }

    public boolean getSendNotifications() {
        return sendNotifications;
    }

    public void setSendNotifications(boolean sendNotifications) {
        this.sendNotifications = sendNotifications;
    }

    public Set<Long> getPatternSourceIds() {
        return patternSourceIds;
    }

    public void setPatternSourceIds(Set<Long> patternSourceIds) {
        this.patternSourceIds = patternSourceIds;
    }
}
