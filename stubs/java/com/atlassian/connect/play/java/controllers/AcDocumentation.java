// Stand-in for the Atlassian Connect Play library's documentation pages (outside code).
package com.atlassian.connect.play.java.controllers;

import play.mvc.Controller;
import play.mvc.Result;

public class AcDocumentation extends Controller
{
    public static Result index() {
        return page("Connect for Play", "This add-on uses a stand-in of the Connect library for Play: it registers hosts at /installed, "
                + "serves its descriptor at /atlassian-connect.json and authenticates host requests with JWT.");
    }

    public static Result production() {
        return page("Production", "Set ac.dev=false and application.baseUrl to the public URL; hosts then install the add-on from its descriptor.");
    }

    public static Result descriptor() {
        return page("Descriptor", "The descriptor is conf/atlassian-connect.json; ${localBaseUrl} is replaced by application.baseUrl.");
    }

    private static Result page(String title, String text) {
        return ok("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>").as("text/html; charset=utf-8");
    }
}
