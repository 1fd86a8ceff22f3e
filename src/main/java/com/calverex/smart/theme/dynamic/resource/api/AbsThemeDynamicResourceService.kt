/*
 * The dynamic theme's loader (@ThingService): ThemeDynamicResourceServiceImpl. Written from its
 * implementation.
 */
package com.calverex.smart.theme.dynamic.resource.api

import com.calverex.smart.api.service.MicroService

abstract class AbsThemeDynamicResourceService : MicroService() {
    abstract fun loadThemeConfig(configJson: String, useDefaultTheme: Boolean)

    abstract fun loadThemeConfig(configJson: String, useDefaultTheme: Boolean, forceUseConfigJson: Boolean)
}
