/*
 * Sends an event of the encrypted image managers to JavaScript (RCTDeviceEventEmitter).
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

object EventUtil {
    @JvmStatic
    fun sendEvent(context: ReactContext, eventName: String, params: WritableMap) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }
}
