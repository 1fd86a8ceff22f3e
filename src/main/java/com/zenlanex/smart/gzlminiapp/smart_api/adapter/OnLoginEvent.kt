package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Told when the user signs in or out of the host app. */
interface OnLoginEvent {
    fun onLogin()

    fun onLogout()
}
