/*
 * The event bus channel (ThingLiveBus.of) of a mini app's title for its more-menu.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardEvent {
    fun onEvent(): ThingLiveData<BoardEventModel>
}
