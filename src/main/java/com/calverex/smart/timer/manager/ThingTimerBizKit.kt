/*
 * Static entry point for timer management, and each call returns a brand-new ThingTimerManager.
 */
package com.calverex.smart.timer.manager

import androidx.annotation.Keep

import com.calverex.smart.timer.manager.api.IThingTimerManager

import kotlin.jvm.JvmStatic

@Keep
object ThingTimerBizKit {
    @JvmStatic
    fun getThingTimerManager(): IThingTimerManager {
        // Nothing is cached, so each caller must keep its instance and call onDestroy on it.
        return ThingTimerManager()
    }
}
