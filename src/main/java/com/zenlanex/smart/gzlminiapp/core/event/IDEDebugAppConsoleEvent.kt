/*
 * The event bus channel (ThingLiveBus.of) of a debugged mini app's console output for the IDE.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugAppConsoleEvent {
    fun onEvent(): ThingLiveData<IDEDebugAppConsoleModel>
}
