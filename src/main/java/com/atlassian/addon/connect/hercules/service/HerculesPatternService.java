package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPatternForm;
import com.atlassian.addon.connect.hercules.service.model.PatternSource;
import com.atlassian.addon.connect.hercules.service.model.VoteReport;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Either;
import com.atlassian.fugue.Option;
import com.atlassian.sisyphus.SisyphusPatternSource;

import java.util.Map;

import play.data.Form;

public interface HerculesPatternService {
    public enum Votes {
        UP_VOTED, DOWN_VOTED, NOT_VOTED
    }

    /**
     * All patterns of the project's sources merged; empty when the project has none.
     */
    public SisyphusPatternSource getPatterns(String userId, AcHost tenant, Long projectId);

    public Iterable<PatternSource> getAllPatterns(String userId, AcHost tenant);

    /**
     * None for an unknown source id.
     */
    public Option<VoteReport> getVoteReport(String userId, AcHost tenant, Long patternSourceId);

    /**
     * Left is the form with its errors; right the stored source.
     */
    public Either<Form<HerculesPatternForm>, PatternSource> validateAndAdd(String userId, AcHost tenant, Form<HerculesPatternForm> form);

    /**
     * Source id -> URL.
     */
    public Map<Long, String> getPatternSourceNames(AcHost tenant);
}
