/*
 * Ties the ActivityCallbacks registration to a lifecycle: it registers with the application on
 * construction and unregisters in onDestroy.
 */
package com.calverex.smart.device.list.adapter

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * 自动取消监听类
 */
class AutoCanceller(
    snapObserver: SnapObserver
) : SimpleLifecycleWrapper() {
    private val callback = ActivityCallbacks(snapObserver)

    init {
        // Registration happens as soon as the object is created, before any lifecycle event
        // arrives.
        MicroContext.getApplication().registerActivityLifecycleCallbacks(callback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(callback)
    }
}
