/*
 * Loads a theme configuration from a JSON string through ThemeConfig and then opens the dynamic
 * theme, so every load is followed by switching on dynamic resources. The two-argument overload
 * delegates to the three-argument one with forceUseConfigJson fixed to true.
 */
package com.calverex.smart.theme.dynamic.resource

import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * @desc : This service loads the theme config from a JSON string and opens the dynamic theme.
 */
@ThingService("com.calverex.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService")
class ThemeDynamicResourceServiceImpl : AbsThemeDynamicResourceService() {

    /**
     * Load theme from JSON config string.
     *
     * @param configJson The JSON config string.
     * @param useDefaultTheme Whether to use the default theme.
     */
    override fun loadThemeConfig(configJson: String, useDefaultTheme: Boolean) {
        loadThemeConfig(configJson, useDefaultTheme, true)
    }

    override fun loadThemeConfig(
        configJson: String,
        useDefaultTheme: Boolean,
        forceUseConfigJson: Boolean
    ) {
        ThemeConfig.loadTheme(configJson, useDefaultTheme, forceUseConfigJson)
        // Runs only after loadTheme returns, so the dynamic theme opens with the newly loaded
        // configuration already in place.
        ThemeDynamicResource.openDynamicTheme()
    }
}
