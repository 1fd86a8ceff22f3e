package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Told when the host app switches between light and dark mode. */
interface OnThemeChangeListener {
    fun onUiModeChanged(isDark: Boolean)
}
