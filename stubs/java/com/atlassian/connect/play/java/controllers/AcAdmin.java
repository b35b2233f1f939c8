// Stand-in for the Atlassian Connect Play library's AcAdmin controller (outside code).
package com.atlassian.connect.play.java.controllers;

import com.atlassian.connect.play.java.model.AcHostModel;

import java.util.ArrayList;
import java.util.List;

import play.db.jpa.JPA;
import play.mvc.Controller;
import play.mvc.Result;

public class AcAdmin extends Controller
{
    public static Result index() {
        List<AcHostModel> hosts = new ArrayList<>();
        JPA.withTransaction(() -> {
            hosts.addAll(AcHostModel.all());
        });
        return ok(views.html.ac.internal.admin.index.render(hosts));
    }

    /** There is no macro cache here: answers whether the host is registered. */
    public static Result clearMacroCache(String key) {
        boolean[] known = new boolean[1];
        JPA.withTransaction(() -> {
            known[0] = AcHostModel.findByKey(key).isDefined();
        });
        return known[0] ? ok("Cache cleared for " + key) : notFound("Unknown host " + key);
    }
}
