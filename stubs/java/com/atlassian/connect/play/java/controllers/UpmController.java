// Stand-in for the Atlassian Connect Play library's UpmController (outside code).
package com.atlassian.connect.play.java.controllers;

import com.atlassian.connect.play.java.plugin.AcAutoInstallPlugin;

import play.mvc.Controller;
import play.mvc.Result;

public class UpmController extends Controller
{
    public static Result install() {
        AcAutoInstallPlugin.install();
        return noContent();
    }
}
