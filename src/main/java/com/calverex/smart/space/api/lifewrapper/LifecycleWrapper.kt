/*
 * A base lifecycle observer whose callbacks only forward to the DefaultLifecycleObserver defaults,
 * so subclasses override just the events they need. Instances are passed to
 * registerLifecycleListener and unRegisterLifecycleListener of AbsSpaceHomeCardService.
 */
package com.calverex.smart.space.api.lifewrapper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class LifecycleWrapper : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
