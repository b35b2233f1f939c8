package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.connect.play.java.controllers.AcController;

import play.mvc.Controller;
import play.mvc.Result;

/**
 * The add-on's entry points; both hand on to the Connect library.
 */
public class Application extends Controller
{
    public Result index()
    {
        return AcController.index();
    }

    public Result descriptor()
    {
        return AcController.descriptor();
    }
}
