package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent

/** Hands the login service's sign-in and sign-out on to the mini-app container's event. */
class LoginEventCallbacks(private val event: OnLoginEvent) {
    fun onLogin() = event.onLogin()

    fun onLogout() = event.onLogout()
}
