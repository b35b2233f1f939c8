/*
 * Builds a handler reference for the install action, described as a PUT on the routes prefix plus
 * "@connect", without the default prefix.
 */
package com.atlassian.connect.play.java.controllers.ref

import play.core.Router.HandlerDef

import ac.Routes.{prefix => _prefix}

class ReverseUpmController {

  def install(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    com.atlassian.connect.play.java.controllers.UpmController.install(), HandlerDef(this.getClass.getClassLoader, "ac", "com.atlassian.connect.play.java.controllers.UpmController", "install", Seq(), "PUT", """""", _prefix + """@connect""")
  )

}
