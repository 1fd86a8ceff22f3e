/*
 * The event bus channel (ThingLiveBus.of) of the more-menu's red dots: the key of a dot a page
 * shows, so the pages' capsules refresh theirs.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLMiniAppBoardEvent {
    fun boardRedBotRefresh(): ThingLiveData<String>
}
