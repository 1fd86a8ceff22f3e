/*
 * The event bus channel (ThingLiveBus.of) of the IDE's end of its debug session.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugIdeCloseEvent {
    fun onEvent(): ThingLiveData<IDEDebugIdeCloseModel>
}
