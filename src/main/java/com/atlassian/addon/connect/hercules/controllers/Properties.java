/*
 * Admin controller that shows the tenant's Hercules configuration in an editable form and saves
 * submitted changes through HerculesConfigService.
 */
package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPropertiesForm;
import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.addon.connect.hercules.service.HerculesConfigService;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.token.CheckValidToken;
import com.atlassian.fugue.Option;
import com.google.inject.Inject;

import play.data.Form;
import play.mvc.Controller;
import play.mvc.Result;

import views.html.admin.properties;

public class Properties extends Controller
{
    private final HerculesConfigService configService;

    @Inject
    public Properties(HerculesConfigService configService)
    {
        this.configService = configService;
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result adminProperties() {

        // The form is prefilled by converting the tenant's stored config with
        // HerculesPropertiesForm.toForm.
        Form<HerculesPropertiesForm> form = Form.form(HerculesPropertiesForm.class).fill(HerculesPropertiesForm.toForm(configService.getConfig(AC.getAcHost())));
        return ok(properties.render(form));
    }

    @CheckValidToken
    @HasPermission(permission = Permission.SYSTEM_ADMIN)
    public Result submitProperties()
    {
        Form<HerculesPropertiesForm> form = Form.form(HerculesPropertiesForm.class).bindFromRequest();
        // A defined Option is treated as a rejected submission: the page is re-rendered from the
        // request-bound form, still with status 200, and the Option's content is not used. An
        // empty Option sets a flash message and then renders the freshly loaded config by calling
        // adminProperties directly.
        Option<Form<HerculesPropertiesForm>> result = configService.validateAndSave(AC.getUser().getOrNull(), AC.getAcHost(), form);

        if (result.isDefined()) {
            return ok(properties.render(form));
        }
        flash("message", "Hercules configuration saved successfully!");
        return adminProperties();
    }
}
