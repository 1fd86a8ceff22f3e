/*
 * The event bus channel (ThingLiveBus.of) of a debugged mini app's network requests and their results for the IDE.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppNetworkEvent {
    fun onEvent(): ThingLiveData<IDEDebugAppNetworkModel>
}
