/*
 * Starts the Wi-Fi input screen for a device. launch accepts only an ActivatorInputWifiBean,
 * stores its callback on the service, passes devId and showSkip as extras, and starts
 * InputWifiActivity for a result.
 */
package com.tuya.smart.activator.input.wifi

import android.app.Activity
import android.content.Context

import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum

import com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiBean
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiService")
class ActivatorInputWifiServiceImpl:ActivatorInputWifiService() {
    override fun launch(context: Context, data: IMesosphereBean) {
        // Any other bean type is ignored without error.
        if(data is ActivatorInputWifiBean){
            this.activatorInputWifiCallback = data.callback
            if(context is Activity) {
                // The Wi-Fi input screen is the calverex one; its choice ends the step through the hub.
                ActivatorInputWifiManager.launchInputWifi(
                    context,
                    InputWifiParams(devId = data.devId, showSkip = data.showSkip),
                    object : InputWifiCallback {
                        override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                            ActivatorInputWifiServiceManager.quit(context, ActivatorInputWifiQuitBean(ssid = ssid, pass = password, devId = data.devId))
                        }
                    }
                )
            }
        }

    }
}
