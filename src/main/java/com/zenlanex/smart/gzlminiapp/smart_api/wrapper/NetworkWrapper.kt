/*
 * Delegates general network calls to the adapter returned by
 * MiniAppConfig.config.getNetworkAdapter(), looked up on every call, after logging the method name
 * and arguments through WrapperLog. syncRequest returns the adapter's nullable
 * BusinessResultWrapper as is, while asyncRequest leaves the result to the listener; neither
 * catches adapter exceptions.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 网络请求
 */
internal interface NetworkWrapper : INetworkAdapter {
    /**
     * The client is typed Any, so callers must cast it to the client class they expect.
     */
    override fun getOkHttpClient(): Any {
        WrapperLog.d("getOkHttpClient")
        return MiniAppConfig.config.getNetworkAdapter().getOkHttpClient()
    }

    override fun <T : Any?> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T>? {
        // The whole params map is written to the log through its toString.
        WrapperLog.d("syncRequest,url=$url,version=$version,params=$params,")
        return MiniAppConfig.config.getNetworkAdapter()
            .syncRequest(url, version, params, clz)
    }

    override fun <T : Any?> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        WrapperLog.d("asyncRequest,url=$url,version=$version,params=$params")
        return MiniAppConfig.config.getNetworkAdapter()
            .asyncRequest(url, version, params, clz, listener)
    }

    override fun setContainerVersionHeader(version: String) {
        WrapperLog.d("setContainerVersionHeader,version=$version")
        return MiniAppConfig.config.getNetworkAdapter().setContainerVersionHeader(version)
    }
}
