/*
 * Request bean whose only field, actionName, defaults to HOME_ENTRANCE, so
 * ActivatorHomeEntranceBean() targets that route.
 */
package com.tuya.smart.activator.home.entrance.plug.api.bean

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorHomeEntranceBean(
    override val actionName: ActivatorPlugRouterName = ActivatorPlugRouterName.HOME_ENTRANCE
):IMesosphereBean
