/*
 * Sends a prefetch request over the highway RPC channel for a mini app and reports the outcome
 * through a result callback. The request map merges the mapped data with the mapped extData, and a
 * failure hands null to the callback rather than an error.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback

/**
 * @des   预拉取请求 rpc实现
 */
class GZLPreFetchHighway : IGZLPreFetchRequest {
    override fun type(): PreFetchAPIType {
        return PreFetchAPIType.HIGHWAY;
    }

    override fun request(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any>) {
        val pluginUniContext = miniApp.pluginUniContext
        // Without a method, no request is sent and the callback receives null.
        if (preFetch.method.isNullOrEmpty())  {
            GZLLog.w("GZLPreFetchRequest", "request failed api: ${preFetch.api} method is null");
            callback.callback(null)
            return
        }
        val requestMap = mutableMapOf<String, Any>()
        requestMap.putAll(mappingData(preFetch.data,miniApp))
        preFetch.extData?.apply {
            if (this.isNotEmpty()) {
                // extData entries are merged after data, so a key present in both takes its value
                // from extData.
                requestMap.putAll(mappingData(preFetch.extData,miniApp))
            }
        }
        // The non-null assertion holds because a null or empty method has already returned above.
        GZLWrapper.apiRequestByHighway(pluginUniContext, preFetch.api, requestMap, preFetch.method!!, object :
            OnHighwayRequestCallback {
            override fun onFailure(errorCode: String, errorMessage: String) {
                GZLLog.w("GZLPreFetchRequest", "request failed api: ${preFetch.api}  error: $errorMessage");
                callback.callback(null)
            }

            override fun onSuccess(resultData: Any) {
                callback.callback(resultData)
            }
        })
    }
}
