/*
 * Module entry point for the device list whose route and event hooks take no action on routes or
 * events.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.api.module.ModuleApp

class CameraDeviceListPipeline : ModuleApp() {

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
    }

    override fun invokeEvent(eventName: String?, data: Bundle?) {
        TextUtils.equals(eventName, "device_list_initialized")
    }

}
