/*
 * Admin controller for pattern sources: it lists them, shows an empty add form, validates and
 * stores a submitted pattern through HerculesPatternService, and shows the vote report for one
 * pattern source. Every action requires a valid token and the SYSTEM_ADMIN permission, which
 * PermissionValidatorAction checks before the body runs.
 */
package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPatternForm;
import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.addon.connect.hercules.service.HerculesPatternService;
import com.atlassian.addon.connect.hercules.service.model.PatternSource;
import com.atlassian.addon.connect.hercules.service.model.VoteReport;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.token.CheckValidToken;
import com.atlassian.fugue.Either;
import com.atlassian.fugue.Option;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import javax.annotation.Nullable;

import play.data.Form;
import play.mvc.Controller;
import play.mvc.Result;

import views.html.admin.addpattern;
import views.html.admin.pattern;
import views.html.admin.patternreport;

public class Pattern extends Controller
{
    private final HerculesPatternService patternService;

    @Inject
    public Pattern(HerculesPatternService patternService)
    {
        this.patternService = patternService;
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminPatterns()
    {
        Iterable<PatternSource> patterns = patternService.getAllPatterns(AC.getUser().getOrNull(), AC.getAcHost());
        return ok(pattern.render(Lists.newArrayList(patterns)));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminAddPattern()
    {
        Form<HerculesPatternForm> patternForm = Form.form(HerculesPatternForm.class);
        return ok(addpattern.render(patternForm));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminVoteReport(Long patternSourceId)
    {
        // When the service returns an empty Option for this id, the answer is 400 with no body
        // rather than 404.
        Option<VoteReport> report = patternService.getVoteReport(AC.getUser().getOrNull(), AC.getAcHost(), patternSourceId);
        if (report.isEmpty())
            return badRequest();
        else
            return ok(patternreport.render(report.get()));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result submitAddPattern()
    {
        // The form is bound from the request once and declared final so that both fold branches
        // can use it.
        final Form<HerculesPatternForm> patternForm = Form.form(HerculesPatternForm.class).bindFromRequest();

        Either<Form<HerculesPatternForm>, PatternSource> result =
                patternService.validateAndAdd(AC.getUser().getOrNull(), AC.getAcHost(), patternForm);

        // fold runs exactly one branch. A Left re-renders the add page with 400, using the
        // request-bound form rather than the form carried by the Left. A Right calls adminPatterns
        // directly, so the list page is returned in response to the submit request with no
        // redirect, and adminPatterns' annotations are not applied again for this call.
        return result.fold(new Function<Form, Result>() {
            @Override
            @Nullable
            public Result apply(@Nullable Form form) {
                return badRequest(addpattern.render(patternForm));
            }
        }, new Function<PatternSource, Result>() {
            @Override
            @Nullable
            public Result apply(@Nullable PatternSource patternSource) {
                return adminPatterns();
            }
        });
    }
}
