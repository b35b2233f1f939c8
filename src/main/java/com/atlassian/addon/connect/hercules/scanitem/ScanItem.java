/*
 * Gives the scanner one view of any input: the issue it belongs to, the entry's id and name, a
 * type code, and the content as a stream plus its size.
 */
package com.atlassian.addon.connect.hercules.scanitem;

import java.io.IOException;
import java.io.InputStream;

public interface ScanItem {

    /**
     * These are the only values getItemType returns in the implementations here.
     */
    int TYPE_DESCRIPTION = 0;
    int TYPE_ATTACHMENT = 1;

    Long getIssueID();

    Long getEntryId();

    String getEntryName();

    int getItemType();

    InputStream openStream() throws IOException;

    long getSize();

    String getFileName();
}
