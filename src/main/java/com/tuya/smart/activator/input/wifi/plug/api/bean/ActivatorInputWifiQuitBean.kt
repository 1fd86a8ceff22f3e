/*
 * The end of the Wi-Fi input step: skipped, or the network and password entered, with the device
 * whose network changes (devId) or the product's guide that pairing goes on with. The Wi-Fi input
 * screen names them isSkip, tyPidGuideInfoBean, inputSsid and inputPassword; the hub reads and
 * builds them as guideInfoBean, ssid and pass.
 */
package com.tuya.smart.activator.input.wifi.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorInputWifiQuitBean(
    val isSkip: Boolean = false,
    val tyPidGuideInfoBean: ThingPidGuideInfoBean? = null,
    val inputSsid: String? = null,
    val inputPassword: String? = null,
    val devId: String? = null,
) : IMesosphereBean {
    constructor(guideInfoBean: ThingPidGuideInfoBean?, ssid: String?, pass: String?) :
        this(tyPidGuideInfoBean = guideInfoBean, inputSsid = ssid, inputPassword = pass)

    val guideInfoBean: ThingPidGuideInfoBean? get() = tyPidGuideInfoBean
    val ssid: String? get() = inputSsid
    val pass: String? get() = inputPassword

    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.INPUT_WIFI
}
