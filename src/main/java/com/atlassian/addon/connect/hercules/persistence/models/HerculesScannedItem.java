/*
 * JPA entity that records one scanned entry of an issue for a tenant. Its matches, property sets
 * and plugin infos are child rows that are loaded eagerly and deleted along with it. The static
 * finders query by tenant plus issue, entry or id, and wrap single results in Option.
 * deleteMatches and deleteProperties delete child rows but keep the item.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import com.atlassian.fugue.Option;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

import play.db.jpa.JPA;

@Entity
@Table(name = "herc_scanned_item")
@NamedQueries({
        // findByIssue returns the newest scans first. findByEntry picks out an item by tenant,
        // issue id, entry id, entry name and item type together.
        @NamedQuery(name = "HerculesScannedItem.findByIssue", query = "SELECT h FROM HerculesScannedItem h where h.tenant = :tenant AND h.issueId = :issueId ORDER BY h.scanTime DESC"),
        @NamedQuery(name = "HerculesScannedItem.findByEntry", query = "SELECT h FROM HerculesScannedItem h where h.tenant = :tenant AND h.issueId = :issueId AND h.entryId = :entryId and h.entryName = :entryName and h.itemType = :itemType"),
        @NamedQuery(name = "HerculesScannedItem.findById", query = "SELECT h FROM HerculesScannedItem h where h.tenant = :tenant AND h.id = :id")
})
public class HerculesScannedItem {
    @Id
    @SequenceGenerator(name = "herc_scanned_item_gen", sequenceName = "herc_scanned_item_seq")
    @GeneratedValue(generator = "herc_scanned_item_gen")
    public Long id;

    @Column(nullable = false)
    public String tenant;

    @Column(nullable = false)
    public Long issueId;

    // Not set in this class. findByIssueId sorts on it in descending order.
    public Date scanTime;

    // Owning side of HerculesProject.scannedItems. Deleting the project removes this item by
    // cascade.
    @ManyToOne
    public HerculesProject project;

    @Column(nullable = false)
    public Long entryId;

    @Column(nullable = false)
    public String entryName;

    @LazyCollection(value = LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "scannedItem", cascade = CascadeType.REMOVE, orphanRemoval = true)
    public List<HerculesMatch> matches;

    @LazyCollection(value = LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "scannedItem", cascade = CascadeType.REMOVE, orphanRemoval = true)
    public List<HerculesPropertySet> propertySets;

    @LazyCollection(value = LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "scannedItem", cascade = CascadeType.REMOVE, orphanRemoval = true)
    public List<HerculesPluginInfo> pluginInfos;

    @Column(nullable = false)
    public int itemType;

    // Each match is removed through the EntityManager, but the matches list is not changed, so it
    // still holds the removed objects in memory until the item is reloaded.
    public void deleteMatches() {
        for (HerculesMatch match : matches) {
            JPA.em().remove(match);
        }
    }

    // Removing each property set also deletes its properties map rows. The item and its matches
    // remain.
    public void deleteProperties() {
        for (HerculesPropertySet propertySet : propertySets) {
            JPA.em().remove(propertySet);
        }

        for (HerculesPluginInfo pluginInfo : pluginInfos) {
            JPA.em().remove(pluginInfo);
        }
    }

    public static Option<HerculesScannedItem> findByIssueAndEntryId(String tenant, Long issueId, Long entryId, String entryName, int itemType) {
        List<HerculesScannedItem> resultList = JPA.em().createNamedQuery("HerculesScannedItem.findByEntry", HerculesScannedItem.class).setParameter("tenant", tenant).setParameter("issueId", issueId).setParameter("entryId", entryId).setParameter("entryName", entryName).setParameter("itemType", itemType).getResultList();
        // If several rows match, the first is returned.
        return resultList.isEmpty() ? Option.none(HerculesScannedItem.class) : Option.option(resultList.get(0));
    }

    public static Option<HerculesScannedItem> findById(String tenant, Long id) {
        List<HerculesScannedItem> resultList = JPA.em().createNamedQuery("HerculesScannedItem.findById", HerculesScannedItem.class).setParameter("tenant", tenant).setParameter("id", id).getResultList();
        return resultList.isEmpty() ? Option.none(HerculesScannedItem.class) : Option.option(resultList.get(0));
    }

    public static List<HerculesScannedItem> findByIssueId(String tenant, Long issueId) {
        return JPA.em().createNamedQuery("HerculesScannedItem.findByIssue", HerculesScannedItem.class).setParameter("tenant", tenant).setParameter("issueId", issueId).getResultList();
    }

    // Deletes every scanned item of every tenant. Each removal cascades to the item's matches,
    // property sets and plugin infos.
    public static void removeAll() {
        List<HerculesScannedItem> results = JPA.em().createQuery("SELECT h FROM HerculesScannedItem h", HerculesScannedItem.class).getResultList();
        for (HerculesScannedItem result : results) {
            JPA.em().remove(result);
        }
    }
}
