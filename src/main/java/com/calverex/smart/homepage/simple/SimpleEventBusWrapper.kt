/*
 * Registers this observer with the SDK event bus by lifecycle: with longLifecycle it stays
 * registered from create to destroy, otherwise only from resume to pause. Nothing is registered
 * unless an instance is added as a lifecycle observer.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.sdk.ThingSdk

open class SimpleEventBusWrapper(private val longLifecycle: Boolean = false) :
    SimpleLifecycleWrapper() {
    override fun onCreate(owner: LifecycleOwner) {
        if (longLifecycle) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!longLifecycle) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (!longLifecycle) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (longLifecycle) {
            ThingSdk.getEventBus().unregister(this)
        }
    }
}
