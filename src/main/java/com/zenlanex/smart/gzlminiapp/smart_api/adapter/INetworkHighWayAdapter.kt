/*
 * Declares requests through the highway gateway. Typed requests are answered through
 * OnResponseListener, and one variant also takes an ApiRequestCacheBean. A token request is
 * answered through OnHighwayTokenListener, and an untyped request by API name and method is
 * answered through OnHighwayRequestCallback.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import com.calverex.android.universal.base.TUNIContext

/** Cloud API calls through the host's highway gateway, with its access token. */
interface INetworkHighWayAdapter {
    fun get_CONST_ACCESS_TOKEN_KEY(): String?

    fun getAccessToken(): String?

    fun <T : Any?> asyncRequest(apiParams: HighwayApiParams, clz: Class<T>, listener: OnResponseListener<T>)

    fun <T : Any?> asyncRequest(
        apiParams: HighwayApiParams,
        cache: ApiRequestCacheBean,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    fun requestHighwayToken(listener: OnHighwayTokenListener)

    fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any>,
        method: String,
        callback: OnHighwayRequestCallback
    )
}
