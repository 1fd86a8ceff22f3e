/*
 * The event bus channel (ThingLiveBus.of) of a page that failed to load.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface PageLoadErrorEvent {
    fun onEvent(): ThingLiveData<PageLoadErrorModel>
}
