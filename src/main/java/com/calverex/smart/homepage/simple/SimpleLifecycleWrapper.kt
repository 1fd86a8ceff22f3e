/*
 * Gives every DefaultLifecycleObserver callback an empty open override, so subclasses such as
 * SimpleEventBusWrapper override only the events they use.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class SimpleLifecycleWrapper : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
