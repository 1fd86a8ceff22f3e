/*
 * Copies the network layer's BusinessResponse and BusinessResult into the adapter's own wrapper
 * types, so callers deal only with those. NetworkAdapter uses toWrapperResponse for async
 * callbacks and toWrapperResult for sync results; the latter reuses toWrapperResponse for its
 * response part.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.calverex.smart.android.network.business.BusinessResult
import com.calverex.smart.android.network.http.BusinessResponse

object ResWrapperUtils {
    fun toWrapperResponse(bizResponse: BusinessResponse?): BusinessResponseWrapper{
        val response = BusinessResponseWrapper()
        // A null response yields a wrapper with its default field values rather than null.
        if(null == bizResponse) return response
        response.errorCode = bizResponse.errorCode
        response.errorMsg = bizResponse.errorMsg
        response.result = bizResponse.result
        response.success = bizResponse.isSuccess
        return response
    }

    fun <T> toWrapperResult(result: BusinessResult<T>): BusinessResultWrapper<T>{
        // The result and apiName are carried over as they are; only the response is converted.
        return BusinessResultWrapper(toWrapperResponse(result.bizResponse), result.bizResult, result.apiName)
    }
}
