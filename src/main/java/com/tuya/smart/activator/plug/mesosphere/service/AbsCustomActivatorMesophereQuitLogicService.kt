/*
 * A host's own handling of some steps' ends: the steps it takes over (getReplaceActionLogic) and
 * what it does at their end (quit). No module of this build registers one.
 */
package com.tuya.smart.activator.plug.mesosphere.service

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.api.service.MicroService

abstract class AbsCustomActivatorMesophereQuitLogicService : MicroService() {
    abstract fun getReplaceActionLogic(): List<ActivatorPlugRouterName>?
    abstract fun quit(context: Context, data: IMesosphereBean)
}
