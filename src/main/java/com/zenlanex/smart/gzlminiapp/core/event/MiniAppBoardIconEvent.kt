/*
 * The event bus channel (ThingLiveBus.of) of a mini app's icon for its more-menu.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppBoardIconEvent {
    fun onEvent(): ThingLiveData<BoardEventIconModel>
}
