/*
 * Passes highway token lookups and requests to the adapter from
 * MiniAppConfig.config.getNetworkHighWayAdapter(), fetched anew on each call so the wrapper keeps
 * no state of its own. Most methods log their name, and for requests the apiParams, through
 * WrapperLog before delegating; apiRequestByHighway delegates without logging. Results and
 * callbacks come straight from the adapter, with no caching, retry or exception handling added
 * here, so adapter failures propagate to the caller.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.android.universal.base.TUNIContext

internal interface NetworkHighWayWrapper : INetworkHighWayAdapter {
    override fun get_CONST_ACCESS_TOKEN_KEY(): String? {
        WrapperLog.d("get_CONST_ACCESS_TOKEN_KEY")
        return MiniAppConfig.config.getNetworkHighWayAdapter().get_CONST_ACCESS_TOKEN_KEY()
    }

    override fun getAccessToken(): String? {
        WrapperLog.d("getAccessToken")
        return MiniAppConfig.config.getNetworkHighWayAdapter().getAccessToken()
    }

    /**
     * Only apiParams is logged; clz and the type parameter T go through untouched so the adapter
     * can hand a T to listener.
     */
    override fun <T : Any?> asyncRequest(
        apiParams: HighwayApiParams,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        WrapperLog.d("asyncRequest,apiParams=$apiParams")
        return MiniAppConfig.config.getNetworkHighWayAdapter()
            .asyncRequest(apiParams, clz, listener)
    }

    /**
     * Differs from the other overload only in passing the cache bean along; both write the same
     * log line, so the log cannot tell the two apart.
     */
    override fun <T : Any?> asyncRequest(
        apiParams: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        WrapperLog.d("asyncRequest,apiParams=$apiParams")
        return MiniAppConfig.config.getNetworkHighWayAdapter()
            .asyncRequest(apiParams, cache, clz, listener)
    }

    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        WrapperLog.d("requestHighwayToken")
        return MiniAppConfig.config.getNetworkHighWayAdapter().requestHighwayToken(listener)
    }

    override fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any>,
        method: String,
        callback: OnHighwayRequestCallback
    ) {
        return MiniAppConfig.config.getNetworkHighWayAdapter().apiRequestByHighway(
            context,
            api,
            params,
            method,
            callback
        )
    }
}
