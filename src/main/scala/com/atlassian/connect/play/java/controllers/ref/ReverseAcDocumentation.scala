/*
 * Builds handler references for the three documentation actions; the sibling reverse router yields
 * URLs, while these yield the action itself plus route metadata. Each HandlerDef names router
 * "ac", the AcDocumentation class, the method, an empty parameter list and GET, with a path built
 * from the routes prefix alone.
 */
package com.atlassian.connect.play.java.controllers.ref

import play.core.Router.HandlerDef

import ac.Routes.{prefix => _prefix}

class ReverseAcDocumentation {

  /**
   * The action is evaluated when the ref is built. The empty string is the route comment, and the
   * pattern omits _defaultPrefix.
   */
  def index(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcDocumentation.index(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcDocumentation", "index", Seq(), "GET", """""", _prefix + """@connect""")
  )

  /**
   * The class loader passed is the one that loaded this reverse-routing class, so the definition
   * resolves classes through it.
   */
  def production(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcDocumentation.production(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcDocumentation", "production", Seq(), "GET", """""", _prefix + """@connect/production""")
  )

  def descriptor(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.AcDocumentation.descriptor(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.AcDocumentation", "descriptor", Seq(), "GET", """""", _prefix + """@connect/descriptor""")
  )

}
