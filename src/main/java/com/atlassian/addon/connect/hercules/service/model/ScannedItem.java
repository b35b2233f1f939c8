/*
 * Turns one stored scanned entry into a view model. It holds the entry's identifiers, scan time
 * and type, its matches rated for one user, and a PropertyScanResult rebuilt from the stored
 * property sets and plugin infos. Everything is filled in the constructor; the getters return the
 * held fields, including the object's own mutable lists. HerculesReportServiceImpl builds these
 * for an issue, and EmailContext and PropertyInfoHelper read them.
 */
package com.atlassian.addon.connect.hercules.service.model;

import com.atlassian.addon.connect.hercules.persistence.models.HerculesMatch;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesPluginInfo;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesPropertySet;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesScannedItem;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PluginInfo;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The stored result of one scanned entry (the description or an attachment) of an issue.
 */
public class ScannedItem {
    private final Long id;
    private final Long issueId;
    private final Long entryId;
    private final String entryName;
    private final Date scanTime;
    /**
     * EmailContext compares this with ScanItem.TYPE_DESCRIPTION to tell the description from
     * attachments.
     */
    private final int itemType;
    private final List<Match> matches = new ArrayList<Match>();
    private final PropertyScanResult propertyScanResult = new PropertyScanResult();

    /**
     * Must run inside the transaction that loaded the item; ratings are those of the given user.
     */
    public ScannedItem(HerculesScannedItem item, String userId) {
        this.id = item.id;
        this.issueId = item.issueId;
        this.entryId = item.entryId;
        this.entryName = item.entryName;
        this.scanTime = item.scanTime;
        this.itemType = item.itemType;
        for (HerculesMatch match : item.matches) {
            matches.add(new Match(match, userId));
        }
        // The property result takes the entry's scan time as its scanned date.
        propertyScanResult.setScannedDate(item.scanTime);
        for (HerculesPropertySet set : item.propertySets) {
            // Each set's properties are copied into a new HashMap rather than holding the entity's
            // map. Sets that share a title are all kept, in order, under that title.
            propertyScanResult.addPropertySet(set.title, new HashMap<String, String>(set.properties));
        }
        for (HerculesPluginInfo plugin : item.pluginInfos) {
            // The status copied here is what PluginInfoHelper turns into a lozenge.
            propertyScanResult.addPlugin(new PluginInfo(plugin.key, plugin.name, plugin.version, plugin.vendor, plugin.status));
        }
    }

    public Long getId() {
        return id;
    }

    public Long getIssueId() {
        return issueId;
    }

    public Long getEntryId() {
        return entryId;
    }

    public String getEntryName() {
        return entryName;
    }

    public Date getScanTime() {
        return scanTime;
    }

    public int getItemType() {
        return itemType;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public PropertyScanResult getPropertyScanResult() {
        return propertyScanResult;
    }
}
