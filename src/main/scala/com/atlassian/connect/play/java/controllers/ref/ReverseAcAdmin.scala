/*
 * Produces HandlerRef values for the admin routes. Each pairs the controller action with a
 * HandlerDef that records the class loader, the router name ac, the controller class, the method
 * name, the parameter types, the verb, an empty comment and the path pattern.
 */
package com.atlassian.connect.play.java.controllers.ref

import play.core.Router.HandlerDef

import ac.Routes.{prefix => _prefix}

class ReverseAcAdmin {

  def index(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcAdmin.index(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcAdmin", "index", Seq(), "GET", """""", _prefix + """@admin""")
  )

  def clearMacroCache(key:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcAdmin.clearMacroCache(key), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcAdmin", "clearMacroCache", Seq(classOf[String]), "DELETE", """""", _prefix + """@admin/$key<[^/]+>/cache/macro""")
  )

}
