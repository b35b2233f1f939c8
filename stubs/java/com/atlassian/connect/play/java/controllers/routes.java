// Stand-in for the Atlassian Connect Play library's reverse routes (outside code).
package com.atlassian.connect.play.java.controllers;

public class routes {
  public static final com.atlassian.connect.play.java.controllers.ReverseAcController AcController = new com.atlassian.connect.play.java.controllers.ReverseAcController();
  public static final com.atlassian.connect.play.java.controllers.ReverseAcAdmin AcAdmin = new com.atlassian.connect.play.java.controllers.ReverseAcAdmin();
  public static final com.atlassian.connect.play.java.controllers.ReverseAcDocumentation AcDocumentation = new com.atlassian.connect.play.java.controllers.ReverseAcDocumentation();
  public static final com.atlassian.connect.play.java.controllers.ReverseUpmController UpmController = new com.atlassian.connect.play.java.controllers.ReverseUpmController();

  public static class javascript {
    public static final com.atlassian.connect.play.java.controllers.javascript.ReverseAcController AcController = new com.atlassian.connect.play.java.controllers.javascript.ReverseAcController();
    public static final com.atlassian.connect.play.java.controllers.javascript.ReverseAcAdmin AcAdmin = new com.atlassian.connect.play.java.controllers.javascript.ReverseAcAdmin();
    public static final com.atlassian.connect.play.java.controllers.javascript.ReverseAcDocumentation AcDocumentation = new com.atlassian.connect.play.java.controllers.javascript.ReverseAcDocumentation();
    public static final com.atlassian.connect.play.java.controllers.javascript.ReverseUpmController UpmController = new com.atlassian.connect.play.java.controllers.javascript.ReverseUpmController();
  }

  public static class ref {
    public static final com.atlassian.connect.play.java.controllers.ref.ReverseAcController AcController = new com.atlassian.connect.play.java.controllers.ref.ReverseAcController();
    public static final com.atlassian.connect.play.java.controllers.ref.ReverseAcAdmin AcAdmin = new com.atlassian.connect.play.java.controllers.ref.ReverseAcAdmin();
    public static final com.atlassian.connect.play.java.controllers.ref.ReverseAcDocumentation AcDocumentation = new com.atlassian.connect.play.java.controllers.ref.ReverseAcDocumentation();
    public static final com.atlassian.connect.play.java.controllers.ref.ReverseUpmController UpmController = new com.atlassian.connect.play.java.controllers.ref.ReverseUpmController();
  }
}
