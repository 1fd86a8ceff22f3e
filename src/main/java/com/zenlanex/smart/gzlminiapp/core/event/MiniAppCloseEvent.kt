/*
 * Matches only a non-null model with an equal id; a null or empty target extraId accepts any
 * extraId.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

/** The event bus channel (ThingLiveBus.of) of a mini app closed. */
interface MiniAppCloseEvent {
    fun onEvent(): ThingLiveData<MiniAppCloseModel>
}

fun MiniAppCloseModel?.matchesMiniApp(targetMiniAppId: String?, targetExtraId: String?): Boolean = this != null && this.miniAppId == targetMiniAppId && (targetExtraId.isNullOrEmpty() || this.extraId == targetExtraId)
