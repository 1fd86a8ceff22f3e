package com.calverex.smart.activator.activation.ui.data.bean

import com.calverex.smart.sdk.bean.DeviceBean

/** One device of a batch activation and how its activation ended (null while it waits). */
class ActivatorBean(val deviceBean: DeviceBean?) {
    var activatorState: ActivatorStateEnum? = null

    override fun toString(): String = "ActivatorBean(${deviceBean?.devId}, $activatorState)"
}
