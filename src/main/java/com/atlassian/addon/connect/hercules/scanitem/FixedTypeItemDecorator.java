/*
 * Wraps an AttachmentScanItem and forwards every ScanItem method to it unchanged. The only
 * addition is the matcherType string supplied by the caller. getItemType therefore still reports
 * TYPE_ATTACHMENT. getScanItem exposes the wrapped item for code that needs the attachment itself.
 */
package com.atlassian.addon.connect.hercules.scanitem;

import java.io.IOException;
import java.io.InputStream;

/** An attachment scanned with the matcher type the user chose. */
public class FixedTypeItemDecorator implements ScanItem {

    private final AttachmentScanItem scanItem;
    /**
     * The matcher type is stored as given, with no check against known types.
     */
    private final String matcherType;

    public FixedTypeItemDecorator(AttachmentScanItem scanItem, String matcherType) {
        this.scanItem = scanItem;
        this.matcherType = matcherType;
    }

    public AttachmentScanItem getScanItem() {
        return scanItem;
    }

    public String getMatcherType() {
        return matcherType;
    }

    @Override
    public Long getIssueID() {
        return scanItem.getIssueID();
    }

    @Override
    public Long getEntryId() {
        return scanItem.getEntryId();
    }

    @Override
    public String getEntryName() {
        return scanItem.getEntryName();
    }

    @Override
    public int getItemType() {
        return scanItem.getItemType();
    }

    @Override
    public InputStream openStream() throws IOException {
        // Failures pass straight through, so an attachment with no local file throws
        // FileNotFoundException here as well.
        return scanItem.openStream();
    }

    @Override
    public long getSize() {
        return scanItem.getSize();
    }

    @Override
    public String getFileName() {
        return scanItem.getFileName();
    }
}
