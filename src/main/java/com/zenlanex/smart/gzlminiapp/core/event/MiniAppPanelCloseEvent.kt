/*
 * The event bus channel (ThingLiveBus.of) of a device panel closing the mini-app pages it opened.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppPanelCloseEvent {
    fun onEvent(): ThingLiveData<MiniAppPanelCloseModel>
}
