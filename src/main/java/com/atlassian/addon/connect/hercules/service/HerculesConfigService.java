package com.atlassian.addon.connect.hercules.service;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPropertiesForm;
import com.atlassian.addon.connect.hercules.service.model.Configuration;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;

import play.data.Form;

public interface HerculesConfigService {
    /**
     * The saved configuration, or the defaults.
     */
    public Configuration getConfig(AcHost tenant);

    /**
     * Defined (the form with its errors) when the input is invalid; none once saved.
     */
    public Option<Form<HerculesPropertiesForm>> validateAndSave(String userId, AcHost tenant, Form<HerculesPropertiesForm> form);
}
