/*
 * Produces HandlerRef values for this controller's routes, pairing each action's result with a
 * HandlerDef under router ac. The HandlerDef records the controller class, method name, parameter
 * types in order, verb, an empty comment and the path pattern relative to the routes prefix.
 */
package com.atlassian.connect.play.java.controllers.ref

import play.core.Router.HandlerDef

import ac.Routes.{prefix => _prefix}

class ReverseAcController {

  def registration(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcController.registration(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcController", "registration", Seq(), "POST", """""", _prefix + """installed""")
  )

  /**
   * The index pattern is the prefix alone, since its URL adds no segment.
   */
  def index(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcController.index(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcController", "index", Seq(), "GET", """""", _prefix + """""")
  )

  /**
   * The pattern <.+> lets file span several segments, so assets/css/app.css binds file to
   * css/app.css. Both String arguments go to the action, matching the two classOf entries.
   */
  def asset(path:String, file:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcController.asset(path, file), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcController", "asset", Seq(classOf[String], classOf[String]), "GET", """""", _prefix + """assets/$file<.+>""")
  )

  def descriptor(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcController.descriptor(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcController", "descriptor", Seq(), "GET", """""", _prefix + """atlassian-connect.json""")
  )

}
