/*
 * Holds what scanning one item found: the item, the patterns that matched it, and the properties
 * read from it.
 */
package com.atlassian.addon.connect.hercules.matcher;

import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;
import com.atlassian.sisyphus.SisyphusPattern;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScanResult {

    private final ScanItem scanItem;
    private final List<SisyphusPattern> matches;
    private final PropertyScanResult propertyScanResult;

    public ScanResult(ScanItem scanItem, Collection<SisyphusPattern> matches, PropertyScanResult propertyScanResult) {
        this.scanItem = scanItem;
        // The matches are copied, so later changes to the caller's collection do not show here.
        // getMatches, however, hands out this internal list itself.
        this.matches = new ArrayList<>(matches);
        // Text matchers pass an empty PropertyScanResult. Only the zip matcher fills one, from an
        // application.xml entry.
        this.propertyScanResult = propertyScanResult;
    }

    public ScanItem getScanItem() {
        return scanItem;
    }

    public List<SisyphusPattern> getMatches() {
        return matches;
    }

    public PropertyScanResult getPropertyScanResult() {
        return propertyScanResult;
    }
}
