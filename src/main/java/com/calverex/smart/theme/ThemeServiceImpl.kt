/*
 * Registered service that keeps theme listeners in memory and passes preview theme configuration
 * to SPManager for saving or removal. Global ThemeCallbacks live in a copy-on-write list and are
 * handed out as a copied snapshot, so callers can iterate while others register or unregister.
 * Per-activity callbacks are stored one per activity name in a map that is returned directly.
 * Once it has a listener it follows the application's configuration, and in the "follow system" UI
 * mode tells its listeners when the system's night mode turns on or off.
 */
package com.calverex.smart.theme

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ActivityThemeCallback
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.util.SPManager
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

@ThingService("com.calverex.smart.theme.api.AbsThemeService")
class ThemeServiceImpl : AbsThemeService() {

    private val mCallbacks = CopyOnWriteArrayList<ThemeCallback>()

    private val mActivityThemeCallbacks: HashMap<String, ActivityThemeCallback>

    /** The application whose configuration changes the listeners hear, and its last night mode. */
    private var mWatchedApp: Application? = null
    private var mLastNight = false

    init {
        mActivityThemeCallbacks = HashMap(8)
    }

    /**
     * Returns the live map, not a copy, so changes made by callers change the registrations held
     * here.
     */
    override fun getActivityThemeCallbacks(): MutableMap<String, ActivityThemeCallback> {
        return mActivityThemeCallbacks
    }

    override fun getThemeCallbacks(): ArrayList<ThemeCallback> {
        return ArrayList<ThemeCallback>(mCallbacks)
    }

    override fun registerActivityThemeCallback(
        activityName: String,
        activityThemeCallback: ActivityThemeCallback
    ) {
        // A second registration under the same activity name replaces the earlier callback.
        mActivityThemeCallbacks.put(activityName, activityThemeCallback)
    }

    override fun registerPreviewThemeConfig(themeConfig: String) {
        SPManager.savePreviewTheme(themeConfig)
    }

    override fun registerThemeCallback(callback: ThemeCallback) {
        // Duplicates are not filtered: a callback added twice is stored twice, and each unregister
        // removes only one occurrence.
        mCallbacks.add(callback)
        watchConfiguration()
    }

    /**
     * In the "follow system" UI mode (ThingTheme.appUiMode 3) the app's theme is the system's night
     * mode, so an app configuration change that turns night on or off is a theme change: each
     * listener hears it.
     */
    private fun watchConfiguration() {
        val app = MicroContext.getApplication() ?: return
        if (app === mWatchedApp) return
        mWatchedApp = app
        mLastNight = isNight(app.resources.configuration)
        app.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val night = isNight(newConfig)
                if (night == mLastNight) return
                mLastNight = night
                if (ThingTheme.appUiMode == 3) {
                    mCallbacks.forEach { it.onUiModeChanged(night) }
                }
            }

            override fun onLowMemory() {}
        })
    }

    private fun isNight(config: Configuration) =
        config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun unregisterPreviewThemeConfig() {
        SPManager.rmPreviewTheme()
    }

    override fun unregisterThemeCallback(callback: ThemeCallback) {
        mCallbacks.remove(callback)
    }
}
