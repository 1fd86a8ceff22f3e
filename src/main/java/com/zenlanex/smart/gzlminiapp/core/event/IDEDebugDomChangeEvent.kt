/*
 * The event bus channel (ThingLiveBus.of) of the IDE's page structure changes for a debugged page.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IDEDebugDomChangeEvent {
    fun onEvent(): ThingLiveData<IDEDebugDomChangeModel>
}
