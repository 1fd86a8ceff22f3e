/*
 * The event bus channel (ThingLiveBus.of) of pre-fetched answers as they arrive.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLPreFetchEvent {
    fun preFetchUpdate(): ThingLiveData<GZLPreFetchEventBean>
}
