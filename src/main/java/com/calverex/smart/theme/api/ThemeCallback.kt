/*
 * Hears the app's theme change between light and dark.
 */
package com.calverex.smart.theme.api

interface ThemeCallback {
    fun onUiModeChanged(isDark: Boolean)
}
