/*
 * The event bus channel (ThingLiveBus.of) of the IDE debug's close of the debugged mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppCloseEvent {
    fun onEvent(): ThingLiveData<IDEDebugAppCloseModel>
}
