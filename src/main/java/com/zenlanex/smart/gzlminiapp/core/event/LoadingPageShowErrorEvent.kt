/*
 * The event bus channel (ThingLiveBus.of) of the loading page's launch check that failed.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface LoadingPageShowErrorEvent {
    fun onEvent(): ThingLiveData<LoadingPageShowErrorModel>
}
