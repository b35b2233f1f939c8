/*
 * Reads and saves each tenant's scan limits: the maximum attachment size and the maximum archive
 * entry count. getConfig falls back to the Configuration defaults when the tenant has no saved
 * row, and writes nothing. validateAndSave parses both fields and collects errors for each before
 * returning. Only a form with no errors leads to creating or updating the tenant's row.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.inTransaction;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPropertiesForm;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesConfiguration;
import com.atlassian.addon.connect.hercules.service.model.Configuration;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;

import javax.inject.Singleton;

import play.data.Form;
import play.db.jpa.JPA;

@Singleton
public class HerculesConfigServiceImpl implements HerculesConfigService {

    @Override
    public Configuration getConfig(final AcHost tenant) {
        return inTransaction(() -> {
            HerculesConfiguration config = HerculesConfiguration.findByTenant(tenant.getKey()).getOrNull();
            // Without a stored row the defaults are returned. No row is created here.
            return config == null
                    ? new Configuration(Configuration.DEFAULT_ATTACHMENT_MAX_SIZE, Configuration.DEFAULT_ARCHIVE_MAX_ENTRY_COUNT)
                    : new Configuration(config.attachmentMaxSize, config.archiveMaxEntryCount);
        });
    }

    @Override
    public Option<Form<HerculesPropertiesForm>> validateAndSave(String userId, final AcHost tenant, Form<HerculesPropertiesForm> form) {
        // form.get() needs a valid form, so binding errors return early.
        if (form.hasErrors()) {
            return Option.some(form);
        }
        // Both fields are parsed before errors are checked, so both can be reported in one
        // response.
        final int sizeInMb = parsePositive(form, "attachmentMaxSize", form.get().attachmentMaxSize);
        final int entryCount = parsePositive(form, "archiveMaxEntryCount", form.get().archiveMaxEntryCount);
        if (form.hasErrors()) {
            return Option.some(form);
        }
        inTransaction(() -> {
            HerculesConfiguration config = HerculesConfiguration.findByTenant(tenant.getKey()).getOrNull();
            if (config == null) {
                config = new HerculesConfiguration();
                config.tenant = tenant.getKey();
            }
            // The size is entered in megabytes and stored in bytes. The cast comes before the
            // multiplication, so the product uses long arithmetic. For example, 5 is stored as 5 ×
            // ONE_MB.
            config.attachmentMaxSize = (long) sizeInMb * HerculesPropertiesForm.ONE_MB;
            config.archiveMaxEntryCount = entryCount;
            // persist inserts a newly created row. A loaded row is already managed, so its changed
            // fields are written when the transaction commits.
            JPA.em().persist(config);
            return null;
        });
        return Option.none();
    }

    // Puts an error on the field unless the value is a whole positive number.
    private static int parsePositive(Form<?> form, String field, String value) {
        try {
            // Surrounding spaces are trimmed. For example, " 12 " gives 12, while "0", "-3", "1.5"
            // and "abc" all lead to the error.
            int number = Integer.parseInt(value.trim());
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        form.reject(field, "Please enter a whole number greater than zero.");
        // The 0 returned with the error is never saved, since the caller checks hasErrors first.
        return 0;
    }
}
