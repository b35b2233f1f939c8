/*
 * Adapts one attachment of an issue to ScanItem. The ids and names come from the issue and the
 * attachment, and the content is read from the attachment's local file. Whether content exists
 * depends on attachment.getFile() being set. openStream and getSize react differently when it is
 * not set.
 */
package com.atlassian.addon.connect.hercules.scanitem;

import com.atlassian.addon.connect.hercules.jira.model.Attachment;
import com.atlassian.addon.connect.hercules.jira.model.Issue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AttachmentScanItem implements ScanItem {

    private final Issue issue;
    private final Attachment attachment;

    public AttachmentScanItem(Issue issue, Attachment attachment) {
        this.issue = issue;
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    @Override
    public Long getIssueID() {
        return issue.getId();
    }

    @Override
    public Long getEntryId() {
        return attachment.getId();
    }

    @Override
    public String getEntryName() {
        return attachment.getFilename();
    }

    @Override
    public int getItemType() {
        return TYPE_ATTACHMENT;
    }

    @Override
    public InputStream openStream() throws IOException {
        File file = attachment.getFile();
        // A null file means the attachment has no local copy. The caller gets a
        // FileNotFoundException, which is an IOException, rather than an empty stream.
        if (file == null) {
            throw new FileNotFoundException("Attachment not downloaded: " + attachment.getFilename());
        }
        // Each call opens a new stream over the file. The caller owns it and must close it.
        return new FileInputStream(file);
    }

    @Override
    public long getSize() {
        File file = attachment.getFile();
        // With no local file this reports size 0 instead of throwing, whereas openStream throws in
        // that case.
        return file == null ? 0 : file.length();
    }

    @Override
    public String getFileName() {
        return attachment.getFilename();
    }
}
