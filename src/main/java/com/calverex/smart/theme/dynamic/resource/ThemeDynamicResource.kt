/*
 * Switches the dynamic theme on: views and the resource service then take a loaded theme's values
 * (ThingTheme.isDynamicToggleOn). Written from ThemeDynamicResourceServiceImpl.
 */
package com.calverex.smart.theme.dynamic.resource

import com.calverex.smart.theme.ThingTheme

object ThemeDynamicResource {
    @JvmStatic
    fun openDynamicTheme() {
        ThingTheme.isDynamicToggleOn = true
    }
}
