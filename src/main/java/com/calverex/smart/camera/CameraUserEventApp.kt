/*
 * Hears the app-wide "global_user_event". A bundle whose "login" flag is true starts the camera's
 * session hub (the doorbell observer, the models, the IPC SDK) and then the pre-connect; any other
 * bundle stops the pre-connect and then the hub's doorbell observers. Route requests are accepted
 * and ignored.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.camera.optimize.ConnectOptimizer

class CameraUserEventApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }

    override fun invokeEvent(eventName: String?, data: Bundle?) {
        super.invokeEvent(eventName, data)
        if (TextUtils.equals("global_user_event", eventName)) {
            if (data?.getBoolean("login") == true) {
                CameraApplication.INSTANCE().afterLogin()
                ConnectOptimizer.getInstance().afterLogin()
            } else {
                ConnectOptimizer.getInstance().afterLogout()
                CameraApplication.INSTANCE().afterLogout()
            }
        }
    }
}
