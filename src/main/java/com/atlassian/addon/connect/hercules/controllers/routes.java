/*
 * Holds one shared reverse-route object per controller, used to build links to their actions, in
 * three parallel groups: the top-level fields, a javascript group and a ref group. Each group
 * exposes the same six names, each bound to the type of the same name in its own package. For
 * example, routes.Hercules, routes.javascript.Hercules and routes.ref.Hercules are three distinct
 * objects.
 */
package com.atlassian.addon.connect.hercules.controllers;

public class routes {
  /**
   * Static final fields are created once when the class loads and are shared by every caller; the
   * top-level objects use the types in this package.
   */
  public static final com.atlassian.addon.connect.hercules.controllers.ReverseProperties Properties = new com.atlassian.addon.connect.hercules.controllers.ReverseProperties();
  public static final com.atlassian.addon.connect.hercules.controllers.ReverseAdmin Admin = new com.atlassian.addon.connect.hercules.controllers.ReverseAdmin();
  public static final com.atlassian.addon.connect.hercules.controllers.ReversePattern Pattern = new com.atlassian.addon.connect.hercules.controllers.ReversePattern();
  public static final com.atlassian.addon.connect.hercules.controllers.ReverseHercules Hercules = new com.atlassian.addon.connect.hercules.controllers.ReverseHercules();
  public static final com.atlassian.addon.connect.hercules.controllers.ReverseTestHelper TestHelper = new com.atlassian.addon.connect.hercules.controllers.ReverseTestHelper();
  public static final com.atlassian.addon.connect.hercules.controllers.ReverseApplication Application = new com.atlassian.addon.connect.hercules.controllers.ReverseApplication();

  /**
   * Mirrors the top-level fields with the types from the javascript subpackage, which in Play's
   * routing layout serve JavaScript reverse routing.
   */
  public static class javascript {
    public static final com.atlassian.addon.connect.hercules.controllers.javascript.ReverseProperties Properties = new com.atlassian.addon.connect.hercules.controllers.javascript.ReverseProperties();
    public static final com.atlassian.addon.connect.hercules.controllers.javascript.ReverseAdmin Admin = new com.atlassian.addon.connect.hercules.controllers.javascript.ReverseAdmin();
    public static final com.atlassian.addon.connect.hercules.controllers.javascript.ReversePattern Pattern = new com.atlassian.addon.connect.hercules.controllers.javascript.ReversePattern();
    public static final com.atlassian.addon.connect.hercules.controllers.javascript.ReverseHercules Hercules = new com.atlassian.addon.connect.hercules.controllers.javascript.ReverseHercules();
    public static final com.atlassian.addon.connect.hercules.controllers.javascript.ReverseTestHelper TestHelper = new com.atlassian.addon.connect.hercules.controllers.javascript.ReverseTestHelper();
    public static final com.atlassian.addon.connect.hercules.controllers.javascript.ReverseApplication Application = new com.atlassian.addon.connect.hercules.controllers.javascript.ReverseApplication();
  }

  /**
   * Mirrors the same group with types from the ref subpackage; in Play's layout these refer to the
   * actions themselves rather than to their URLs, mainly so tests can call them.
   */
  public static class ref {
    public static final com.atlassian.addon.connect.hercules.controllers.ref.ReverseProperties Properties = new com.atlassian.addon.connect.hercules.controllers.ref.ReverseProperties();
    public static final com.atlassian.addon.connect.hercules.controllers.ref.ReverseAdmin Admin = new com.atlassian.addon.connect.hercules.controllers.ref.ReverseAdmin();
    public static final com.atlassian.addon.connect.hercules.controllers.ref.ReversePattern Pattern = new com.atlassian.addon.connect.hercules.controllers.ref.ReversePattern();
    public static final com.atlassian.addon.connect.hercules.controllers.ref.ReverseHercules Hercules = new com.atlassian.addon.connect.hercules.controllers.ref.ReverseHercules();
    public static final com.atlassian.addon.connect.hercules.controllers.ref.ReverseTestHelper TestHelper = new com.atlassian.addon.connect.hercules.controllers.ref.ReverseTestHelper();
    public static final com.atlassian.addon.connect.hercules.controllers.ref.ReverseApplication Application = new com.atlassian.addon.connect.hercules.controllers.ref.ReverseApplication();
  }

}
