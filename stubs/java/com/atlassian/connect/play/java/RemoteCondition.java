// Stand-in for the Atlassian Connect Play library's RemoteCondition (outside code).
package com.atlassian.connect.play.java;

import play.libs.Json;
import play.mvc.Result;
import play.mvc.Results;

public class RemoteCondition
{
    public static Result of(boolean shouldDisplay) {
        return Results.ok(Json.newObject().put("shouldDisplay", shouldDisplay));
    }
}
