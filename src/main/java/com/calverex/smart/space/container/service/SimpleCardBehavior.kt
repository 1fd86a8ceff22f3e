/*
 * Relays each lifecycle event of the observed owner to every listener in the list it is given, so
 * registered cards follow the host's lifecycle. The list is the same instance the owning service
 * adds to and removes from, so registrations made later are still reached. On destroy, the
 * controllers are dropped, the listeners are told and then the list is emptied.
 */
package com.calverex.smart.space.container.service

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.ext.onCreate
import com.calverex.smart.space.container.ext.onDestroy
import com.calverex.smart.space.container.ext.onPause
import com.calverex.smart.space.container.ext.onResume
import com.calverex.smart.space.container.ext.onStart
import com.calverex.smart.space.container.ext.onStop
import java.util.concurrent.CopyOnWriteArrayList

/**
 *@description: forwards the host lifecycle to the registered card listeners and clears them on destroy.
 *
 */
internal class SimpleCardBehavior(
    private val itemViewControllerHandler: ItemViewControllerHandler,
    private val lifecycleListeners: CopyOnWriteArrayList<LifecycleWrapper>
) : LifecycleWrapper() {

    override fun onCreate(owner: LifecycleOwner) {
        lifecycleListeners.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Controllers are emptied before listeners hear onDestroy, so a listener cannot look up a
        // controller during its own teardown.
        itemViewControllerHandler.clear()
        lifecycleListeners.onDestroy(owner)
        // The list is cleared only after dispatch; clearing first would mean no listener ever
        // received onDestroy.
        lifecycleListeners.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        lifecycleListeners.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        lifecycleListeners.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleListeners.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        lifecycleListeners.onStop(owner)
    }
}
