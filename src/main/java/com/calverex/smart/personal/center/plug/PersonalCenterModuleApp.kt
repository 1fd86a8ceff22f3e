/*
 * Forwards the app-wide "global_user_event" to the online customer manager. A bundle whose "login"
 * flag is true calls onLogin. A missing bundle, or a missing or false flag, calls onLogout. Route
 * requests are accepted and ignored.
 */
package com.calverex.smart.personal.center.plug

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager

/**
 * 个人中心模块hub
 */
class PersonalCenterModuleApp: ModuleApp() {

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        when(eventName) {
            "global_user_event" -> {
                if (bundle?.getBoolean("login") == true) {
                    OnlineCustomerManager.getInstance()?.onLogin()
                } else {
                    OnlineCustomerManager.getInstance()?.onLogout()
                }
            }
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }


}
