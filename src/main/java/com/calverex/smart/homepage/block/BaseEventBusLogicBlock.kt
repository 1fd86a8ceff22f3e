/*
 * Ties a logic block's event bus subscription to its lifecycle. onCreate registers the block on
 * the SDK event bus, and onDestroy unregisters it before the base teardown runs.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.log
import com.calverex.smart.sdk.ThingSdk

/**
 * The common logic block which registers itself on the event bus
 * while it is alive.
 */
abstract class BaseEventBusLogicBlock(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlock(lifecycleOwner, blockName) {

    override fun onCreate(owner: LifecycleOwner) {
        log(this.javaClass.name, "register")
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistering comes first, so the block gets no more bus events once teardown starts.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }
}
