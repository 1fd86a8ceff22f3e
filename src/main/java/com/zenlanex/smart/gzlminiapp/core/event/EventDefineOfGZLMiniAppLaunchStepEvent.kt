/*
 * The event bus channel (ThingLiveBus.of) of a launch's failed script load, with its message.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLMiniAppLaunchStepEvent {
    fun jsLoadFailed(): ThingLiveData<String>
}
