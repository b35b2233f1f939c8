package com.atlassian.addon.connect.hercules.matcher;

import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.sisyphus.SisyphusPatternSource;

import java.util.Collection;

public interface HerculesPatternMatcherFactory {

    Iterable<HerculesPatternMatcher> createMatcher(SisyphusPatternSource patterns, ScanItem item);

    Collection<String> getAvailableMatcherTypes();

    /** The factory for the item, or null when its type is unknown. */
    AttachmentMatcherFactory getMatcherFactory(ScanItem item);
}
