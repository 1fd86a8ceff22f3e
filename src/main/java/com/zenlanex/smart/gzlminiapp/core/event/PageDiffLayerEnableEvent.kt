/*
 * The event bus channel (ThingLiveBus.of) of a page's same-layer views switched on.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface PageDiffLayerEnableEvent {
    fun onEvent(): ThingLiveData<PageDiffLayerEnableModel>
}
