/*
 * The login module's events (AbsLoginEventService): after a sign-out the app starts again at its
 * launcher page, which shows the login for a user who is no longer signed in.
 */
package com.calverex.smart.login.plug.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService

class LoginEventServiceImpl : AbsLoginEventService() {

    // The user SDK has already told the modules ("global_user_event") when it signed out.
    override fun onLogout(context: Context) {
        loginEventCallbacks.forEach { it.onLogout() }
    }

    override fun goLogin(context: Context, bundle: Bundle?) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        bundle?.let { intent.putExtras(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
