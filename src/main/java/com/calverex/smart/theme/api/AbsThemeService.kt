/*
 * The theme service as the module framework finds it: who hears the app's theme change (the whole
 * app's listeners, one per page) and the theme configuration a preview shows.
 */
package com.calverex.smart.theme.api

import com.calverex.smart.api.service.MicroService

abstract class AbsThemeService : MicroService() {
    abstract fun getActivityThemeCallbacks(): MutableMap<String, ActivityThemeCallback>

    abstract fun getThemeCallbacks(): ArrayList<ThemeCallback>

    abstract fun registerActivityThemeCallback(activityName: String, activityThemeCallback: ActivityThemeCallback)

    abstract fun registerPreviewThemeConfig(themeConfig: String)

    abstract fun registerThemeCallback(callback: ThemeCallback)

    abstract fun unregisterPreviewThemeConfig()

    abstract fun unregisterThemeCallback(callback: ThemeCallback)
}
