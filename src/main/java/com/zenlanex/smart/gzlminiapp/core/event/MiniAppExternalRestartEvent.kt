/*
 * The event bus channel (ThingLiveBus.of) of an embedded mini app to restart.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface MiniAppExternalRestartEvent {
    fun onEvent(): ThingLiveData<MiniAppExternalRestartModel>
}
