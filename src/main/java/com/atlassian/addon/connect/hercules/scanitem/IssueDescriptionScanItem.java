/*
 * Presents an issue's description text as a scannable item named description.txt. Its content is
 * the description encoded as UTF-8 bytes. There is no separate entry id, so the entry id is the
 * issue id.
 */
package com.atlassian.addon.connect.hercules.scanitem;

import com.atlassian.addon.connect.hercules.jira.model.Issue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IssueDescriptionScanItem implements ScanItem {

    private final Issue issue;

    public IssueDescriptionScanItem(Issue issue) {
        this.issue = issue;
    }

    /**
     * The bytes are re-encoded on every call, so getSize and openStream each read the description
     * as it is at that moment. A null description becomes zero bytes. For example, "né" encodes to
     * 3 bytes, so getSize reports 3, not 2.
     */
    private byte[] bytes() {
        String description = issue.getDescription();
        return (description == null ? "" : description).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Long getIssueID() {
        return issue.getId();
    }

    @Override
    public Long getEntryId() {
        // A description has no id of its own, so getEntryId and getIssueID both return the issue
        // id.
        return issue.getId();
    }

    @Override
    public String getEntryName() {
        return "Description";
    }

    @Override
    public int getItemType() {
        return TYPE_DESCRIPTION;
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(bytes());
    }

    @Override
    public long getSize() {
        return bytes().length;
    }

    @Override
    public String getFileName() {
        return "description.txt";
    }
}
