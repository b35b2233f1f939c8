/*
 * Development-only endpoints: one shows the Connect admin page, and the other deletes stored
 * projects, pattern sources, scanned items and host records and then runs the auto-install. Both
 * answer 404 unless Play or AC reports dev mode.
 */
package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.persistence.models.HerculesPatternSource;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesProject;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesScannedItem;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.controllers.AcAdmin;
import com.atlassian.connect.play.java.model.AcHostModel;
import com.atlassian.connect.play.java.plugin.AcAutoInstallPlugin;

import play.Logger;
import play.Play;
import play.db.jpa.Transactional;
import play.mvc.Controller;
import play.mvc.Result;

public class TestHelper extends Controller
{
    @Transactional(readOnly = true)
    public static Result adminUI() {

        if (!Play.application().isDev() && !AC.isDev()) {
            Logger.warn("Tried to access adminUI while not in DEV mode");
            return notFound();
        }
        return AcAdmin.index();
    }

    @Transactional
    public static Result cleanInstance() throws InterruptedException {

        if (!Play.application().isDev() && !AC.isDev()) {
            Logger.warn("Tried to access cleanInstance while not in DEV mode");
            return notFound();
        }
        // Pauses three seconds, removes all rows of the three models, deletes every host record
        // one at a time, and only then calls AcAutoInstallPlugin.install. Because of
        // @Transactional, all of this runs inside the request's JPA transaction.
        Thread.sleep(3000);
        HerculesProject.removeAll();
        HerculesPatternSource.removeAll();
        HerculesScannedItem.removeAll();
        for (AcHostModel model : AcHostModel.all()) {
            AcHostModel.delete(model.getId());
        }
        AcAutoInstallPlugin.install();
        return ok();
    }
}
