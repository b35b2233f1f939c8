/*
 * Maps a plugin's status string to AUI lozenge classes and a label. INCOMPATIBLE gives error and
 * Incompatible, COMPATIBLE gives success and Compatible, and anything else, null included, gives
 * current and Unknown. Each comparison is case-sensitive and puts the constant first, so a null
 * status never throws.
 */
package com.atlassian.addon.connect.hercules.util;

import com.atlassian.addon.connect.hercules.service.model.sisyphus.PluginInfo;

/**
 * Display helpers for the plugin status of an application-properties scan.
 */
public class PluginInfoHelper {
    public static boolean isNotCompatible(PluginInfo plugin) {
        return "INCOMPATIBLE".equals(plugin.getStatus());
    }

    public static String getAuiLozenge(PluginInfo plugin) {
        if (isNotCompatible(plugin)) {
            return "aui-lozenge aui-lozenge-error";
        }
        return "COMPATIBLE".equals(plugin.getStatus()) ? "aui-lozenge aui-lozenge-success" : "aui-lozenge aui-lozenge-current";
    }

    public static String getAuiLozengeText(PluginInfo plugin) {
        if (isNotCompatible(plugin)) {
            return "Incompatible";
        }
        return "COMPATIBLE".equals(plugin.getStatus()) ? "Compatible" : "Unknown";
    }
}
