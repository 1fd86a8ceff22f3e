/*
 * The event bus channel (ThingLiveBus.of) of a tab mini app to redirect to a page.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface TabMiniAppRedirectToEvent {
    fun onEvent(): ThingLiveData<TabMiniAppRedirectToModel>
}
