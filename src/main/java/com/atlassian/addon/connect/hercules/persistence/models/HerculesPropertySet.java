/*
 * JPA entity for a titled group of string name/value properties attached to one scanned item,
 * stored in herc_prop_set.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "herc_prop_set")
public class HerculesPropertySet {
    @Id
    @SequenceGenerator(name="herc_prop_set_gen",sequenceName="herc_prop_set_seq")
    @GeneratedValue(generator="herc_prop_set_gen")
    public Long id;

    @Column(nullable = false)
    public String title;

    /**
     * Each entry is one row in herc_scan_properties, keyed by herc_prop_set_id and name, so names
     * are unique within a set. Values use a TEXT column so long text fits.
     */
    @ElementCollection
    @MapKeyColumn(name="name")
    @Column(name="value", columnDefinition="TEXT")
    @CollectionTable(name="herc_scan_properties", joinColumns=@JoinColumn(name="herc_prop_set_id"))
    public Map<String,String> properties = new HashMap<String, String>();

    @ManyToOne
    public HerculesScannedItem scannedItem;
}
