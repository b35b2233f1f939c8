/*
 * JPA entity for one pattern found in one scanned item. It stores the pattern's id, url and page
 * name and a map of user votes in its own table. Both lookups go through the owning item's tenant,
 * so one tenant never reads another's matches.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import com.atlassian.fugue.Option;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import play.db.jpa.JPA;

/**
 * One pattern found in a scanned item, with each user's vote on it (+1 or -1, keyed by user).
 */
@Entity
@Table(name = "herc_match")
@NamedQueries({
        // The tenant filter goes through scannedItem, so a match with no scanned item is never
        // found by these queries.
        @NamedQuery(name = "HerculesMatch.findById", query = "select m from HerculesMatch m where m.scannedItem.tenant = :tenant AND m.id = :id"),
        @NamedQuery(name = "HerculesMatch.findByPatternIds", query = "select m from HerculesMatch m where m.scannedItem.tenant = :tenant AND m.patternId in :patternIds")
})
public class HerculesMatch {
    @Id
    @SequenceGenerator(name = "herc_match_gen", sequenceName = "herc_match_seq")
    @GeneratedValue(generator = "herc_match_gen")
    public Long id;

    // Set by the results persister, which also adds the match to the item's matches list.
    @ManyToOne
    public HerculesScannedItem scannedItem;

    // This is the only required column, and the persister fills it from the pattern id.
    @Column(nullable = false)
    public String patternId;

    @Column(length = 2000)
    public String url;

    @Column(length = 1000)
    public String pageName;

    // The votes load with the match and are stored in herc_match_votes, keyed by the userId
    // column. Because this is a map, a second vote from the same user replaces the first.
    @ElementCollection(fetch = FetchType.EAGER)
    @MapKeyColumn(name = "userId")
    @Column(name = "vote")
    @CollectionTable(name = "herc_match_votes", joinColumns = @JoinColumn(name = "herc_match_id"))
    public Map<String, Integer> votes = new HashMap<String, Integer>();

    // An id from another tenant returns none, the same as a missing id.
    public static Option<HerculesMatch> findById(String tenant, Long id) {
        List<HerculesMatch> resultList = JPA.em().createNamedQuery("HerculesMatch.findById", HerculesMatch.class).setParameter("tenant", tenant).setParameter("id", id).getResultList();
        return resultList.isEmpty() ? Option.none(HerculesMatch.class) : Option.option(resultList.get(0));
    }

    // Returns every match of the tenant whose pattern id is in the list, across all scanned items.
    public static List<HerculesMatch> findByPatternIds(String tenant, List<String> patternIds) {
        return JPA.em().createNamedQuery("HerculesMatch.findByPatternIds", HerculesMatch.class).setParameter("tenant", tenant).setParameter("patternIds", patternIds).getResultList();
    }
}
