/*
 * Holds a tenant's attachment size limit and archive entry limit. The defaults are 10 × 1024 ×
 * 1024 = 10485760 bytes and 100 entries. The admin page shows and takes the size in whole
 * megabytes.
 */
package com.atlassian.addon.connect.hercules.service.model;

/**
 * A tenant's scan settings; the attachment size is in bytes.
 */
public class Configuration {
    public static final long DEFAULT_ATTACHMENT_MAX_SIZE = 10L * 1024 * 1024;
    public static final int DEFAULT_ARCHIVE_MAX_ENTRY_COUNT = 100;

    private final long attachmentMaxSize;
    private final int archiveMaxEntryCount;

    public Configuration(long attachmentMaxSize, int archiveMaxEntryCount) {
        this.attachmentMaxSize = attachmentMaxSize;
        this.archiveMaxEntryCount = archiveMaxEntryCount;
    }

    public long getAttachmentMaxSize() {
        return attachmentMaxSize;
    }

    public int getArchiveMaxEntryCount() {
        return archiveMaxEntryCount;
    }
}
