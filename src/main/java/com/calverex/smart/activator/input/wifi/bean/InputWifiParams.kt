/*
 * What the Wi-Fi input screen is opened with: the device (devId), the networks already known
 * (wifiInfoList, or the Matter device's matterWifiList), the pairing mode, and the flags that pick
 * its first page and style.
 */
package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult
import java.io.Serializable

data class InputWifiParams(
    var devId: String? = null,
    var showSkip: Boolean = false,
    var applyFullScreenStyle: Boolean = false,
    var isMatter: Boolean = false,
    var isPlugPlay: Boolean = false,
    var isPauseState: Boolean = false,
    var isGoSettingConnectWifi: Boolean = false,
    var support5G: Boolean = false,
    var retryWifiSSid: String? = null,
    var matterWifiList: List<WiFiScanResult> = emptyList(),
    var connectResult: ConnectResult? = null,
    var wifiInfoList: List<ThingActiveWifiInfoBean>? = null,
    var openManualPage: Boolean = false,
    var configModeEnum: ConfigModeEnum? = null,
    var forceSelect: Boolean = false,
) : Serializable
