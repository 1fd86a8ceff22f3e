/*
 * The event bus channel (ThingLiveBus.of) of the IDE's hot reload of the debugged mini app's package.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugHotReloadEvent {
    fun onEvent(): ThingLiveData<IDEDebugHotReloadModel>
}
