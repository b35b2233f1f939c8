/*
 * Holds one issue attachment as read from the host: id, file name, creation date and the URI of
 * its content. The only mutable field is the local file holding the downloaded content.
 */
package com.atlassian.addon.connect.hercules.jira.model;

import java.io.File;
import java.net.URI;

/**
 * The file is set once the content has been downloaded.
 */
public class Attachment {
    private final Long id;
    private final String filename;
    private final RenderedDate created;
    private final URI contentUrl;
    private File file;

    /**
     * The id is taken as a primitive long, so getId never returns null for an object made here.
     */
    public Attachment(long id, String filename, RenderedDate created, File file, URI contentUrl) {
        this.id = id;
        this.filename = filename;
        this.created = created;
        this.file = file;
        this.contentUrl = contentUrl;
    }

    public Long getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public RenderedDate getCreated() {
        return created;
    }

    public File getFile() {
        return file;
    }

    /**
     * This is the only setter. It lets a downloader attach the local copy after construction.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public URI getContentUrl() {
        return contentUrl;
    }
}
