/*
 * Stores the pattern source URLs a tenant has registered as JPA entities, and looks them up
 * through the two named queries declared on the class. Both named queries filter on the tenant
 * column, so findAll and findById never return another tenant's source. removeAll spans all
 * tenants. Each static method calls JPA.em(), so it needs an active entity manager, such as the
 * one inTransaction provides in the services. create stamps lastRefreshed with the current time
 * and persists the new row at once.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import com.atlassian.fugue.Option;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import play.db.jpa.JPA;

/**
 * A pattern source URL registered by a tenant.
 */
@Entity
@Table(name = "herc_pattern_source")
@NamedQueries({
        // findAll returns rows in ascending id order. findById matches on the tenant and id
        // together.
        @NamedQuery(name = "HerculesPatternSource.findAll", query = "select h from HerculesPatternSource h where h.tenant = :tenant order by h.id"),
        @NamedQuery(name = "HerculesPatternSource.findById", query = "select h from HerculesPatternSource h where h.tenant = :tenant AND h.id = :id")
})
public class HerculesPatternSource {
    @Id
    @SequenceGenerator(name = "herc_pattern_source_gen", sequenceName = "herc_pattern_source_seq")
    @GeneratedValue(generator = "herc_pattern_source_gen")
    public Long id;

    @Column(nullable = false)
    public String tenant;

    @Column(nullable = false, length = 2000)
    public String url;

    public Date lastRefreshed;

    // This holds the number of patterns the source had when it was last loaded, which is
    // patterns.size() in the pattern service.
    public int activePatternCount;

    public static List<HerculesPatternSource> findAll(String tenant) {
        return JPA.em().createNamedQuery("HerculesPatternSource.findAll", HerculesPatternSource.class).setParameter("tenant", tenant).getResultList();
    }

    public static Option<HerculesPatternSource> findById(String tenant, Long id) {
        List<HerculesPatternSource> resultList = JPA.em().createNamedQuery("HerculesPatternSource.findById", HerculesPatternSource.class).setParameter("tenant", tenant).setParameter("id", id).getResultList();
        // No row for this tenant and id pair gives none, including an id that belongs to another
        // tenant. Otherwise the first row is wrapped.
        return resultList.isEmpty() ? Option.none(HerculesPatternSource.class) : Option.option(resultList.get(0));
    }

    public static HerculesPatternSource create(String tenant, String url, int activePatternCount) {
        HerculesPatternSource source = new HerculesPatternSource();
        source.tenant = tenant;
        source.url = url;
        source.lastRefreshed = new Date();
        source.activePatternCount = activePatternCount;
        JPA.em().persist(source);
        return source;
    }

    // Deletes sources across all tenants; projects that use them must be gone first.
    public static void removeAll() {
        // Every row is loaded first and then removed one by one through the current entity
        // manager. The deletes reach the database when that context flushes or commits.
        for (HerculesPatternSource source : JPA.em().createQuery("select h from HerculesPatternSource h", HerculesPatternSource.class).getResultList()) {
            JPA.em().remove(source);
        }
    }
}
