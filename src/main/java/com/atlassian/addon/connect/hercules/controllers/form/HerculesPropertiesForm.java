/*
 * Form bean for the global limits, kept as strings and marked Required; toForm fills it from a
 * Configuration.
 */
package com.atlassian.addon.connect.hercules.controllers.form;

import com.atlassian.addon.connect.hercules.service.model.Configuration;

/**
 * Represents global properties for Hercules.
 */
public class HerculesPropertiesForm {

    /**
     * 1,048,576 bytes; the attachment limit is shown in megabytes by dividing the stored value by
     * this.
     */
    public static final int ONE_MB = 1024 * 1024;
    @play.data.validation.Constraints.Required
    public String attachmentMaxSize;

    @play.data.validation.Constraints.Required
    public String archiveMaxEntryCount;

    public static HerculesPropertiesForm toForm(Configuration configuration) {
        HerculesPropertiesForm ret = new HerculesPropertiesForm();
        ret.archiveMaxEntryCount = String.valueOf(configuration.getArchiveMaxEntryCount());
        // Converts the stored byte limit to megabytes, so a configured 10,485,760 becomes "10";
        // the entry count is copied unchanged.
        ret.attachmentMaxSize = String.valueOf(configuration.getAttachmentMaxSize() / ONE_MB);
        return ret;
    }

    public String getAttachmentMaxSize() {
        return attachmentMaxSize;
    }

    public void setAttachmentMaxSize(String attachmentMaxSize) {
        this.attachmentMaxSize = attachmentMaxSize;
    }

    public String getArchiveMaxEntryCount() {
        return archiveMaxEntryCount;
    }

    public void setArchiveMaxEntryCount(String archiveMaxEntryCount) {
        this.archiveMaxEntryCount = archiveMaxEntryCount;
    }
}
