/*
 * Immutable record of one plugin found by an application-properties scan: its key, name, version,
 * vendor and status string. PluginInfoHelper maps a status of COMPATIBLE or INCOMPATIBLE to a
 * lozenge and treats any other value as unknown.
 */
package com.atlassian.addon.connect.hercules.service.model.sisyphus;

public class PluginInfo {

    private final String key;
    private final String name;
    private final String version;
    private final String vendor;
    private final String status;

    public PluginInfo(String key, String name, String version, String vendor, String status) {
        this.key = key;
        this.name = name;
        this.version = version;
        this.vendor = vendor;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVendor() {
        return vendor;
    }

    public String getStatus() {
        return status;
    }
}
