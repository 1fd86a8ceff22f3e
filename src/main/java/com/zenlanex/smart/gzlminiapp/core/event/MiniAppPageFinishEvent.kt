/*
 * The event bus channel (ThingLiveBus.of) of a mini app's pages to finish.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppPageFinishEvent {
    fun onEvent(): ThingLiveData<MiniAppPageFinishModel>
}
