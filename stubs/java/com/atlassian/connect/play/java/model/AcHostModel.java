// Stand-in for the Atlassian Connect Play library's AcHostModel (outside code).
package com.atlassian.connect.play.java.model;

import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import java.util.List;

import play.db.jpa.JPA;

/**
 * A registered host; the static methods need a bound EntityManager (run them inside a transaction).
 */
@Entity
@Table(name = "ac_host")
public class AcHostModel implements AcHost
{
    @Id
    @GeneratedValue
    public Long id;

    @Column(name = "host_key", unique = true, nullable = false)
    public String key;

    public String baseUrl;

    public String name;

    public String description;

    @Column(length = 4000)
    public String publicKey;

    public String sharedSecret;

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }

    public static List<AcHostModel> all() {
        return JPA.em().createQuery("select h from AcHostModel h order by h.id", AcHostModel.class).getResultList();
    }

    public static Option<AcHostModel> findByKey(String key) {
        List<AcHostModel> result = JPA.em().createQuery("select h from AcHostModel h where h.key = :key", AcHostModel.class)
                .setParameter("key", key).getResultList();
        return result.isEmpty() ? Option.none(AcHostModel.class) : Option.some(result.get(0));
    }

    public static void save(AcHostModel host) {
        if (host.id == null) {
            JPA.em().persist(host);
        } else {
            JPA.em().merge(host);
        }
    }

    public static void delete(Long id) {
        AcHostModel host = JPA.em().find(AcHostModel.class, id);
        if (host != null) {
            JPA.em().remove(host);
        }
    }
}
