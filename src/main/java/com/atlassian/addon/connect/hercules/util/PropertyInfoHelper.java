/*
 * Checks a list of scanned items for kinds of application-properties detail and returns true at
 * the first item that has the kind asked for. An empty list gives false. Plugin details count when
 * an item's plugin list is not empty. The other kinds count when the property sets hold at least
 * one set under a fixed title.
 */
package com.atlassian.addon.connect.hercules.util;

import com.atlassian.addon.connect.hercules.service.model.ScannedItem;

import java.util.List;

/**
 * Tells whether any scanned item holds a given kind of application-properties detail.
 */
public class PropertyInfoHelper {
    public static boolean hasAddonDetails(List<ScannedItem> items) {
        for (ScannedItem item : items) {
            if (!item.getPropertyScanResult().getPlugins().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasInstanceDetails(List<ScannedItem> items) {
        // The title has to equal the stored key exactly; a different case or spelling counts as
        // absent.
        return hasPropertySet(items, "title.instanceinfo");
    }

    public static boolean hasJvmDetails(List<ScannedItem> items) {
        return hasPropertySet(items, "title.jvm");
    }

    public static boolean hasServicesDetails(List<ScannedItem> items) {
        return hasPropertySet(items, "title.services");
    }

    public static boolean hasUpgradeHistory(List<ScannedItem> items) {
        return hasPropertySet(items, "title.upgrade.history");
    }

    private static boolean hasPropertySet(List<ScannedItem> items, String title) {
        for (ScannedItem item : items) {
            // No null check is needed, because multimap get gives an empty list for a title it
            // lacks.
            if (!item.getPropertyScanResult().getPropertySets().get(title).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
