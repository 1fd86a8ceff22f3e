/*
 * Declares the host's cloud requests: a blocking call that returns a wrapped result or null, and
 * an asynchronous call answered through an OnResponseListener typed by clz.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Cloud API calls of the host app's network layer. */
interface INetworkAdapter {
    fun getOkHttpClient(): Any

    fun <T> syncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>): BusinessResultWrapper<T>?

    fun <T> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    )

    fun setContainerVersionHeader(version: String)
}
