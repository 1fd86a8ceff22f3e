/*
 * Starts the Wi-Fi input screen for a device. launch accepts only an ActivatorInputWifiBean,
 * stores its callback on the service, passes devId and showSkip as extras, and starts
 * InputWifiActivity for a result.
 */
package com.tuya.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiBean
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.tymodule_annotation.TYService
import com.calverex.stencil.utils.BaseActivityUtils

@TYService("com.tuya.smart.activator.input.wifi.plug.api.ActivatorInputWifiService")
class ActivatorInputWifiServiceImpl:ActivatorInputWifiService() {
    override fun launch(context: Context, data: IMesosphereBean) {
        // Any other bean type is ignored without error.
        if(data is ActivatorInputWifiBean){
            val intent = Intent(context, InputWifiActivity::class.java)
            this.activatorInputWifiCallback = data.callback
            intent.putExtra("devId",data.devId)
            intent.putExtra("is_need_skip",data.showSkip)
            // Only an Activity can receive a result, so from any other context nothing starts,
            // though the stored callback has already been replaced.
            if(context is Activity) {
                BaseActivityUtils.startActivityForResult(
                    context as Activity,
                    intent,
                    0,
                    3,
                    false
                )
            }
        }

    }
}
