/*
 * Holds the state of a device reset flow: link mode, Wi-Fi credentials, device identifiers and
 * entry flags, plus a data provider taken from ResetDataRepo, and the Wi-Fi reset step's bean.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.ViewModel

import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetBean

class ActivatorResetViewModel : ViewModel() {
    /**
     * Stays at -1 until a caller sets a real link mode.
     */
    var linkmode: Int = -1
    var bean: ActivatorWifiResetBean? = null
    var isSupport5G = false
    val dataProvider = ResetDataRepo.dataProvider()
    var sourceFrom: String = ""

    //填充一些数据，避免非必传字段出现null
    var ssid: String = ""
    var pass: String = ""
    var token: String = ""
    var gwId: String = ""
    var uuid: String = ""
    var mac: String = ""
    var securityConfig: String = ""
    var selectedProtocolName = ""
    var isEnterFrom5G = false

    var isMergeCategory: Boolean = false //是否为组合产品

}
