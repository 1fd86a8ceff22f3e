/*
 * Adapts a highway request's outcome to the pre-fetch callback. A success hands over the raw
 * result, while a failure logs the API and the message and hands over null, so callers see a
 * failure only as null.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback

class PreFetchRequestCallback(
    private val callback: IGZLResultCallback<Any>,
    private val preFetch: GZLPreFetchBean
) : OnHighwayRequestCallback {
    override fun onFailure(errorCode: String, errorMessage: String) {
        GZLLog.w("GZLPreFetchRequest", "request failed api: ${preFetch.api}  error: $errorMessage")
        callback.callback(null)
    }

    override fun onSuccess(resultData: Any) {
        callback.callback(resultData)
    }
}
