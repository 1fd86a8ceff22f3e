/*
 * The event bus channel (ThingLiveBus.of) of a debugged page's own structure changes for the IDE.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugNativeDomChangeEvent {
    fun onEvent(): ThingLiveData<IDEDebugNativeDomChangeModel>
}
