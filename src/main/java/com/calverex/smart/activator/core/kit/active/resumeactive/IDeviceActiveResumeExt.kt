/*
 * A use case whose run pauses for the home network: it asks the device for the Wi-Fi networks it
 * sees (with plug and play, the device also reports itself while connected; by default the plain
 * request) and resumes with the network chosen.
 */
package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingPlugPlayListener

interface IDeviceActiveResumeExt {
    fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse)

    fun requestWifiListWithPlugPlay(
        requestBean: WifiInfoRequestBean,
        plugPlayListener: IThingPlugPlayListener?,
        callback: IResultResponse
    ) = requestWifiList(requestBean, callback)

    fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder)
}
