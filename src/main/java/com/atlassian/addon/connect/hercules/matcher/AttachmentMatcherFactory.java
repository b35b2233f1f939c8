/*
 * A kind of scannable content: a type name, a test for whether an item is of that kind, and a
 * builder of a lazy matcher for it.
 */
package com.atlassian.addon.connect.hercules.matcher;

import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.sisyphus.SisyphusPatternSource;

public interface AttachmentMatcherFactory {

    String getTypeName();

    boolean canHandle(ScanItem item);

    HerculesPatternMatcher create(SisyphusPatternSource patterns, ScanItem item);
}
