/*
 * Registered service that keeps theme listeners in memory and passes preview theme configuration
 * to SPManager for saving or removal. Global ThemeCallbacks live in a copy-on-write list and are
 * handed out as a copied snapshot, so callers can iterate while others register or unregister.
 * Per-activity callbacks are stored one per activity name in a map that is returned directly.
 */
package com.calverex.smart.theme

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
    }

    override fun unregisterPreviewThemeConfig() {
        SPManager.rmPreviewTheme()
    }

    override fun unregisterThemeCallback(callback: ThemeCallback) {
        mCallbacks.remove(callback)
    }
}
