// Stand-in for the Atlassian Connect Play library's AcController (outside code).
package com.atlassian.connect.play.java.controllers;

import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.model.AcHostModel;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import play.Play;
import play.db.jpa.JPA;
import play.mvc.Controller;
import play.mvc.Result;

public class AcController extends Controller
{
    /** The host's installed lifecycle callback: stores or updates the host by its client key. */
    public static Result registration() {
        JsonNode json = request().body().asJson();
        if (json == null || !json.hasNonNull("clientKey") || !json.hasNonNull("sharedSecret") || !json.hasNonNull("baseUrl")) {
            return badRequest("Expected the installation JSON");
        }
        JPA.withTransaction(() -> {
            AcHostModel host = AcHostModel.findByKey(json.get("clientKey").asText()).getOrNull();
            if (host == null) {
                host = new AcHostModel();
                host.key = json.get("clientKey").asText();
            }
            host.baseUrl = json.get("baseUrl").asText();
            host.sharedSecret = json.get("sharedSecret").asText();
            host.name = text(json, "productType");
            host.description = text(json, "description");
            host.publicKey = text(json, "publicKey");
            AcHostModel.save(host);
        });
        return noContent();
    }

    public static Result index() {
        return redirect(routes.AcController.descriptor());
    }

    public static Result descriptor() {
        byte[] descriptor = read("atlassian-connect.json");
        if (descriptor == null) {
            return notFound();
        }
        String json = new String(descriptor, StandardCharsets.UTF_8).replace("${localBaseUrl}", AC.baseUrl());
        return ok(json).as("application/json");
    }

    public static Result asset(String path, String file) {
        byte[] content = read((path + "/" + file).replaceFirst("^/+", ""));
        if (content == null) {
            return notFound();
        }
        scala.Option<String> type = play.api.libs.MimeTypes.forFileName(file);
        return ok(content).as(type.isDefined() ? type.get() : "application/octet-stream");
    }

    private static String text(JsonNode json, String field) {
        return json.hasNonNull(field) ? json.get(field).asText() : null;
    }

    private static byte[] read(String resource) {
        try (InputStream in = Play.application().resourceAsStream(resource)) {
            return in == null ? null : IOUtils.toByteArray(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
