/*
 * The event bus channels (ThingLiveBus.of) of a functional app's steps, each a result of the
 * functional app by its key: its logic script injected, its package downloaded, its texts fetched.
 */
package com.zenlanex.smart.gzlminiapp.core.functional

import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLInnerFunctionalEvent {
    fun functionalJSInject(): ThingLiveData<GZLCheckResult<FunctionResultBean>>

    fun functionalDownload(): ThingLiveData<GZLCheckResult<FunctionResultBean>>

    fun functionI18nResult(): ThingLiveData<GZLCheckResult<FunctionResultBean>>
}
