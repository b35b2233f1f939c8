/*
 * Is a JPA row for one add-on recorded against a scanned item. Many rows can point to the same
 * HerculesScannedItem through the many-to-one scannedItem field.
 */
package com.atlassian.addon.connect.hercules.persistence.models;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * An add-on listed in an application-properties document of a scanned item.
 */
@Entity
@Table(name = "herc_plugin_info")
public class HerculesPluginInfo {
    @Id
    @SequenceGenerator(name = "herc_plugin_info_gen", sequenceName = "herc_plugin_info_seq")
    @GeneratedValue(generator = "herc_plugin_info_gen")
    public Long id;

    /**
     * The key field is mapped to the column pluginKey, not to a column named key.
     */
    @Column(name = "pluginKey")
    public String key;

    public String name;

    public String version;

    public String vendor;

    public String status;

    /**
     * This join gives the owning scanned item. Several plugin rows may share it.
     */
    @ManyToOne
    public HerculesScannedItem scannedItem;
}
