// Stand-in for the Atlassian Connect Play library's auto-install plugin (outside code).
package com.atlassian.connect.play.java.plugin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import play.Application;
import play.Configuration;
import play.Logger;
import play.Play;
import play.Plugin;
import play.libs.Json;

/**
 * In dev mode (Play's or ac.dev), asks each host of ac.localHosts to install the add-on from its descriptor.
 */
public class AcAutoInstallPlugin extends Plugin
{
    private final Application application;

    public AcAutoInstallPlugin(Application application) {
        this.application = application;
    }

    @Override
    public void onStart() {
        installLater(application, 2000);
    }

    public static void install() {
        installLater(Play.application(), 0);
    }

    private static void installLater(Application app, long delay) {
        Configuration conf = app.configuration();
        if (!app.isDev() && !conf.getBoolean("ac.dev", false)) {
            return;
        }
        String body = Json.newObject().put("pluginUri", conf.getString("application.baseUrl") + "/atlassian-connect.json").toString();
        List<String> hosts = conf.getStringList("ac.localHosts", Collections.<String>emptyList());
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
            for (String host : hosts) {
                post(host + "/rest/plugins/1.0/installed-addons", body);
            }
        }, "ac-auto-install");
        thread.setDaemon(true);
        thread.start();
    }

    private static void post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            Logger.info("Install request to " + url + " answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Logger.warn("Could not install the add-on into " + url + ": " + e);
        }
    }
}
