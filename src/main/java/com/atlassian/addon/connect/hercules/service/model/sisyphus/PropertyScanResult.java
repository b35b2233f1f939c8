/*
 * Collects what a properties scan found: a scan date, property sets keyed by title, and plugins.
 * ScannedItem fills it through the setter and the two add methods.
 */
package com.atlassian.addon.connect.hercules.service.model.sisyphus;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PropertyScanResult {

    private Date scannedDate;
    /**
     * The multimap keeps several sets under one title in insertion order. Its get returns an empty
     * list, not null, for a title it lacks, and PropertyInfoHelper relies on that.
     */
    private final ListMultimap<String, Map<String, String>> propertySets = ArrayListMultimap.create();
    private final List<PluginInfo> plugins = new ArrayList<>();

    public Date getScannedDate() {
        return scannedDate;
    }

    public void setScannedDate(Date scannedDate) {
        this.scannedDate = scannedDate;
    }

    public ListMultimap<String, Map<String, String>> getPropertySets() {
        return propertySets;
    }

    /**
     * Returns the live list, so additions through it show up here.
     */
    public List<PluginInfo> getPlugins() {
        return plugins;
    }

    public void addPropertySet(String title, Map<String, String> properties) {
        propertySets.put(title, properties);
    }

    public void addPlugin(PluginInfo plugin) {
        plugins.add(plugin);
    }
}
