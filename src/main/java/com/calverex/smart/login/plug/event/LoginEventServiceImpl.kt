/*
 * The login module's events (AbsLoginEventService): after a sign-out the app starts again at its
 * launcher page, which shows the login for a user who is no longer signed in; the registered
 * callbacks hear the sign-in (through UserEvent) and the sign-out (through onLogout).
 */
package com.calverex.smart.login.plug.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import java.util.concurrent.CopyOnWriteArrayList

class LoginEventServiceImpl : AbsLoginEventService() {
    private val callbacks = CopyOnWriteArrayList<LoginEventCallback>()

    // The user SDK has already told the modules ("global_user_event") when it signed out.
    override fun onLogout(context: Context) {
        callbacks.forEach { it.onLogout() }
    }

    override fun registerLoginEventCallbacks(callback: LoginEventCallback) {
        callbacks.addIfAbsent(callback)
    }

    override fun goLogin(context: Context, bundle: Bundle?) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        bundle?.let { intent.putExtras(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** Hears the user SDK's "global_user_event": a sign-in (its "login" flag true) reaches the callbacks. */
    class UserEvent : ModuleApp() {
        override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        }

        override fun invokeEvent(eventName: String?, bundle: Bundle?) {
            if (eventName == "global_user_event" && bundle?.getBoolean("login") == true) {
                MicroContext.findServiceByInterface<LoginEventServiceImpl>(AbsLoginEventService::class.java.name)
                    ?.callbacks?.forEach { it.onLogin() }
            }
        }
    }
}
