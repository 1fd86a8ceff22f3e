/*
 * The event bus channel (ThingLiveBus.of) of the IDE's request to inspect the debugged page.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugSetPageEvent {
    fun onEvent(): ThingLiveData<IDEDebugSetPageModel>
}
