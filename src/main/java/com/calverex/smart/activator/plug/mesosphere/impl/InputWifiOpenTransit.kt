/*
 * Performs the Wi-Fi change operation by opening the Wi-Fi input screen for a device. When the
 * user enters an SSID and password, it passes them once to the caller's callback.
 */
package com.calverex.smart.activator.plug.mesosphere.impl

import android.app.Activity

import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate
import com.tuya.smart.activator.plug.mesosphere.api.ITyWifiOperate

object InputWifiOpenTransit : IThingWifiOperate, ITyWifiOperate {

    /**
     * A single field on a singleton, so starting again before a result arrives replaces the
     * earlier callback, and only the latest caller is told.
     */
    private var inputWifiCallback: IThingWifiInputOperateCallback? = null
    override fun startWifiChangeOperate(
        activity: Activity?,
        devId: String?,
        callback: IThingWifiInputOperateCallback?
    ) {
        // With a null activity the call stores nothing and opens no screen.
        activity ?: return
        this.inputWifiCallback = callback
        ActivatorInputWifiManager.launchInputWifi(
            context = activity,
            wifiInfo = InputWifiParams(devId),
            wifiCallback = object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // Null SSID or password arrive as empty strings, and the field is then cleared
                    // so a later repeated result reaches no one.
                    inputWifiCallback?.wifiInfo(ssid ?: "", password ?: "")
                    inputWifiCallback = null
                }
            })
    }

    /** The network a Wi-Fi step chose for the device goes to the caller once. */
    fun callbackWifiChangeOperate(ssid: String, pass: String?) {
        inputWifiCallback?.wifiInfo(ssid, pass ?: "")
        inputWifiCallback = null
    }
}
