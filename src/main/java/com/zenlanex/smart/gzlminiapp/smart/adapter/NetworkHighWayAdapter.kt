/*
 * The host's highway adapter, which the SDK's adapter set registers: the mini apps' highway calls go
 * through the app's network to its cloud as API calls (API name and version, the business and common
 * parameters as the post body), and the highway's access token is the signed-in user's session, under
 * the key the app's requests carry it by. Written from the highway wrapper and its callers (the
 * pre-fetch request, the dev tools' API test).
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.android.universal.base.TUNIContext

class NetworkHighWayAdapter : INetworkHighWayAdapter {
    private val network = NetworkAdapter()

    override fun get_CONST_ACCESS_TOKEN_KEY(): String? = "sid"

    override fun getAccessToken(): String? = GZLWrapper.getSid()

    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        val token = getAccessToken()
        if (token.isNullOrEmpty()) {
            listener.onFailure("USER_SESSION_LOSS", "no signed-in user")
        } else {
            listener.onSuccess(token)
        }
    }

    override fun <T : Any?> asyncRequest(apiParams: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>) {
        val params = HashMap<String, Any>()
        apiParams.commonParams?.let { params.putAll(it) }
        apiParams.businessParams?.let { params.putAll(it) }
        network.asyncRequest(apiParams.url.orEmpty(), apiParams.version.orEmpty(), params, clz, listener)
    }

    /**
     * A cached request ("CACHE_THEN_NETWORK"): the kept answer of its request id first, if there is
     * one, then the cloud's, which is kept for next time (RequestCacheAdapter drops them all).
     */
    override fun <T : Any?> asyncRequest(
        apiParams: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        val requestId = cache.requestId
        if (requestId == null) {
            asyncRequest(apiParams, clz, listener)
            return
        }
        @Suppress("UNCHECKED_CAST")
        (RequestCacheAdapter.answers[requestId] as? T)?.let { listener.onSuccess(null, it, apiParams.url) }
        asyncRequest(apiParams, clz, object : OnResponseListener<T> {
            override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?) {
                if (bizResult != null) RequestCacheAdapter.answers[requestId] = bizResult
                listener.onSuccess(bizResponse, bizResult, apiName)
            }

            override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?) {
                listener.onFailure(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any>,
        method: String,
        callback: OnHighwayRequestCallback
    ) {
        network.asyncRequest(api, method, params, Any::class.java, object : OnResponseListener<Any> {
            override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: Any?, apiName: String?) {
                callback.onSuccess(bizResult ?: bizResponse?.result ?: "")
            }

            override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: Any?, apiName: String?) {
                callback.onFailure(bizResponse?.errorCode.orEmpty(), bizResponse?.errorMsg.orEmpty())
            }
        })
    }
}
