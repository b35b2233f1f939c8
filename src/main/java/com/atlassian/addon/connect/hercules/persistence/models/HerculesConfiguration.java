/*
 * JPA entity holding one tenant's scan limits, the maximum attachment size and the maximum number
 * of zip entries, with a lookup by tenant.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import com.atlassian.fugue.Option;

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
 * A tenant's saved scan settings; the attachment size is in bytes.
 */
@Entity
@Table(name = "herc_config")
@NamedQueries({
        // The tenant column is unique, so this query matches at most one row.
        @NamedQuery(name = "HerculesConfiguration.findByTenant", query = "select h from HerculesConfiguration h where h.tenant = :tenant")
})
public class HerculesConfiguration {
    @Id
    @SequenceGenerator(name = "herc_config_gen", sequenceName = "herc_config_seq")
    @GeneratedValue(generator = "herc_config_gen")
    public Long id;

    @Column(nullable = false, unique = true)
    public String tenant;

    // This is primitive, so a missing value reads as 0 instead of null.
    public long attachmentMaxSize;

    // This is primitive and defaults to 0.
    public int archiveMaxEntryCount;

    // Returns none when the tenant has no row, and otherwise the first and only row.
    public static Option<HerculesConfiguration> findByTenant(String tenant) {
        List<HerculesConfiguration> resultList = JPA.em().createNamedQuery("HerculesConfiguration.findByTenant", HerculesConfiguration.class).setParameter("tenant", tenant).getResultList();
        return resultList.isEmpty() ? Option.none(HerculesConfiguration.class) : Option.option(resultList.get(0));
    }
}
