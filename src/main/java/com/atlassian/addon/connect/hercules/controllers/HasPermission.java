package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.jira.Permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import play.mvc.With;

/**
 * Marks an action that needs the given permission; checked by PermissionValidatorAction.
 */
@With(PermissionValidatorAction.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface HasPermission
{
    Permission permission();
}
