/*
 * Hands the login module's sign-in and sign-out callbacks on to the mini-app container's login event.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService

class LoginEventCallbacks(private val event: OnLoginEvent) : AbsLoginEventService.LoginEventCallback {
    override fun onLogin() = event.onLogin()

    override fun onLogout() = event.onLogout()
}
