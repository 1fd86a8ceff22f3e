/*
 * The event bus channel (ThingLiveBus.of) of the loading page to close.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface LoadingPageCloseEvent {
    fun onEvent(): ThingLiveData<LoadingPageCloseModel>
}
