// Stand-in for the Atlassian Connect Play library's page-token annotation (outside code).
package com.atlassian.connect.play.java.token;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import play.mvc.With;

@With(CheckValidTokenAction.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface CheckValidToken
{
}
