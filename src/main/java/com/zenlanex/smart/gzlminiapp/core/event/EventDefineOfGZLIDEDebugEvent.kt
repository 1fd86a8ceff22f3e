/*
 * The event bus channels (ThingLiveBus.of) between a debugged mini app's pages and the IDE: what
 * the pages post to the IDE, and the IDE's page structure changes (JSON).
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLIDEDebugEvent {
    fun postEventToIde(): ThingLiveData<String>

    fun domChange(): ThingLiveData<String>
}
