// Stand-in for the Atlassian Connect Play library's JWT authentication annotation (outside code).
package com.atlassian.connect.play.java.auth.jwt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import play.mvc.With;

@With(AuthenticateJwtRequestAction.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface AuthenticateJwtRequest
{
}
