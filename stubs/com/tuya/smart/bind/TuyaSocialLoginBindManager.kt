/*
 * Stand-in for the device SDK's voice-assistant account linking (Alexa, Google Assistant): a
 * sign-in service that can't be had here, so each link answers an error and opens nothing.
 */
package com.tuya.smart.bind

import android.app.Activity
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

class TuyaSocialLoginBindManager private constructor() {
    fun alexaBind(activity: Activity?, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        callback.onError(NOT_AVAILABLE, "Alexa linking is not available in this build")
    }

    fun googleBind(activity: Activity?, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        callback.onError(NOT_AVAILABLE, "Google Assistant linking is not available in this build")
    }

    companion object {
        const val NOT_AVAILABLE = "NOT_AVAILABLE"
        private val manager = TuyaSocialLoginBindManager()

        fun getInstance(): TuyaSocialLoginBindManager = manager
    }
}
