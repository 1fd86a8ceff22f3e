/*
 * The core kit's activation manager, as the add-device pages hold it: start and stop a pairing run
 * of one mode, stop one device of a batch, and, for the modes that pause for the home network,
 * ask the device for its Wi-Fi list and resume the run.
 */
package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingPlugPlayListener

interface IThingActiveManager {
    fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse)

    fun requestWifiListWithPlugPlay(
        requestBean: WifiInfoRequestBean,
        plugPlayListener: IThingPlugPlayListener?,
        callback: IResultResponse
    )

    fun resumeActive(builder: ThingResumeActiveBuilder)

    fun startActive(builder: ThingDeviceActiveBuilder)

    fun stop(uuid: String)

    fun stopActive()
}
