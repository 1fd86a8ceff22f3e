/*
 * The event bus channel (ThingLiveBus.of) of a mini app's info once it is fetched, for the loading
 * page that waits for its icon.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.calverex.android.eventbus.ThingLiveData

interface UpdateMiniAppInfoEvent {
    fun updateMiniAppInfo(): ThingLiveData<MiniAppInfo>
}
