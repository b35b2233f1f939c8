/*
 * Turns a list of scan results into stored scanned items, their matches, property sets and plugin
 * entries, all through JPA.em(). Each result finds or creates the item for its tenant, issue,
 * entry id, entry name and type. An item's old rows are removed the first time the item is met in
 * a call. Every result then adds its rows to the item. The items touched are returned, each once,
 * in the order they were first met.
 */
package com.atlassian.addon.connect.hercules.persistence;

import com.atlassian.addon.connect.hercules.matcher.ScanResult;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesMatch;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesPluginInfo;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesProject;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesPropertySet;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesScannedItem;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PluginInfo;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;
import com.atlassian.sisyphus.SisyphusPattern;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

import play.db.jpa.JPA;

/**
 * Stores scan results, one scanned item per tenant, issue, entry and type. Must run inside the
 * caller's JPA transaction.
 */
@Singleton
public class MatchResultsPersister {

    public Iterable<ScannedItem> storeResults(String tenant, Long projectId, List<ScanResult> results) {
        // A project id with no stored project leaves every item's project null.
        HerculesProject project = HerculesProject.findByProjectId(tenant, projectId).getOrNull();
        // Several results of one call may share an item; only the first one clears the old results.
        Set<HerculesScannedItem> stored = new LinkedHashSet<HerculesScannedItem>();
        for (ScanResult result : results) {
            ScanItem scanItem = result.getScanItem();
            // Items are matched on all five keys, so the same entry with a different type or name
            // becomes a separate item.
            HerculesScannedItem item = HerculesScannedItem.findByIssueAndEntryId(tenant, scanItem.getIssueID(),
                    scanItem.getEntryId(), scanItem.getEntryName(), scanItem.getItemType()).getOrNull();
            // A new item is persisted with empty collections, so the loops below can add to them.
            if (item == null) {
                item = new HerculesScannedItem();
                item.tenant = tenant;
                item.issueId = scanItem.getIssueID();
                item.entryId = scanItem.getEntryId();
                item.entryName = scanItem.getEntryName();
                item.itemType = scanItem.getItemType();
                item.matches = new ArrayList<HerculesMatch>();
                item.propertySets = new ArrayList<HerculesPropertySet>();
                item.pluginInfos = new ArrayList<HerculesPluginInfo>();
                JPA.em().persist(item);
            } else if (!stored.contains(item)) {
                item.deleteMatches();
                item.deleteProperties();
                item.matches.clear();
                item.propertySets.clear();
                item.pluginInfos.clear();
            }
            // The scan time and project are rewritten on every result, so the last result for an
            // item sets them.
            item.scanTime = new Date();
            item.project = project;

            for (SisyphusPattern pattern : result.getMatches()) {
                HerculesMatch match = new HerculesMatch();
                match.scannedItem = item;
                // The pattern's id, url and page name are copied into the match, so the stored
                // match keeps the values it had at scan time.
                match.patternId = pattern.getId();
                match.url = pattern.getUrl();
                match.pageName = pattern.getPageName();
                JPA.em().persist(match);
                item.matches.add(match);
            }

            PropertyScanResult properties = result.getPropertyScanResult();
            // Each entry of the property sets gives one stored set, whose title is the key and
            // whose properties are the map.
            for (Map.Entry<String, Map<String, String>> entry : properties.getPropertySets().entries()) {
                HerculesPropertySet set = new HerculesPropertySet();
                set.scannedItem = item;
                set.title = entry.getKey();
                set.properties.putAll(entry.getValue());
                JPA.em().persist(set);
                item.propertySets.add(set);
            }
            for (PluginInfo plugin : properties.getPlugins()) {
                HerculesPluginInfo info = new HerculesPluginInfo();
                info.scannedItem = item;
                info.key = plugin.getKey();
                info.name = plugin.getName();
                info.version = plugin.getVersion();
                info.vendor = plugin.getVendor();
                info.status = plugin.getStatus();
                JPA.em().persist(info);
                item.pluginInfos.add(info);
            }
            // Added after its rows are written, so that later results for the same item in this
            // call append instead of clearing.
            stored.add(item);
        }

        List<ScannedItem> ret = new ArrayList<ScannedItem>();
        for (HerculesScannedItem item : stored) {
            // Each item is wrapped with null as the second argument.
            ret.add(new ScannedItem(item, null));
        }
        return ret;
    }
}
