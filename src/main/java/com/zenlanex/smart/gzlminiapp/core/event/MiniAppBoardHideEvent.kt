/*
 * The event bus channel (ThingLiveBus.of) of a mini app's request to hide or show its more-menu's top bar.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardHideEvent {
    fun onEvent(): ThingLiveData<BoardEventHideModel>
}
