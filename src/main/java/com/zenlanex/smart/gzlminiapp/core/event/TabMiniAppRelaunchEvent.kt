/*
 * The event bus channel (ThingLiveBus.of) of a tab mini app to relaunch at a page.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface TabMiniAppRelaunchEvent {
    fun onEvent(): ThingLiveData<TabMiniAppRelaunchModel>
}
