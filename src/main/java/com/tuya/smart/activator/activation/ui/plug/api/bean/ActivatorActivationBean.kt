/*
 * Request bean of the cloud activation step: the devices to activate and who is told when it is
 * over.
 */
package com.tuya.smart.activator.activation.ui.plug.api.bean

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.api.IResponse
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.sdk.bean.DeviceBean

data class ActivatorActivationBean(
    val devices: List<DeviceBean>?,
    val response: IResponse?,
    override val actionName: ActivatorPlugRouterName = ActivatorPlugRouterName.CONNECT_CLOUD_ACTIVE
) : IMesosphereBean
