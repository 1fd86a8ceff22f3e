/*
 * Runs platform API calls for mini apps through the Business network class and turns its results
 * into the adapter's wrapper types via ResWrapperUtils. Each request builds ApiParams from the API
 * name, the version and a map converted to a JSON post body. Every request gets a fresh Business
 * instance, which is destroyed once the result is in. The class also sets a static container
 * version on ThingSmartNetWork and exposes the shared OkHttp client.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse

class NetworkAdapter : INetworkAdapter{

    private fun getApiParams(url: String, version:String, params:Map<String,Any>): ApiParams{
        val apiParams = ApiParams(url, version)
        // A session is required only when the new ApiParams already carries a non-empty session
        // value.
        apiParams.sessionRequire = !(apiParams.session.isNullOrEmpty())

        apiParams.postData = JSONObject(params)
        return apiParams
    }

    override fun <T> syncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>
    ): BusinessResultWrapper<T> {
        val business = Business()
        val result = business.syncRequest(getApiParams(url, version, params), clz)
        // The sync call returns only with its result, so the instance can be destroyed before the
        // result is wrapped.
        business.onDestroy()
        return ResWrapperUtils.toWrapperResult(result)
    }

    override fun <T> asyncRequest(
        url: String,
        version: String,
        params: Map<String, Any>,
        clz: Class<T>,
        listener: OnResponseListener<T>
    ) {
        val business = Business()
        business.asyncRequest(getApiParams(url, version, params), clz, object :
            Business.ResultListener<T> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                // The Business instance is destroyed in both callbacks, and only after the
                // listener has been told, so it is released whichever way the request ends.
                listener.onFailure(ResWrapperUtils.toWrapperResponse(bizResponse), bizResult, apiName)
                business.onDestroy()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                listener.onSuccess(ResWrapperUtils.toWrapperResponse(bizResponse),
                    bizResult, apiName)
                business.onDestroy()
            }

        })
    }

    override fun setContainerVersionHeader(version: String) {
        // Both exceptions and errors are printed and swallowed, so a failure setting this value
        // never reaches the caller.
        try {
            ThingSmartNetWork.mMiniAppVersion = version
        } catch (e:Exception){
            e.printStackTrace()
        } catch (e:Error){
            e.printStackTrace()
        }
    }

    /**
     * The interface types the client as Any, so callers must cast it to use it.
     */
    override fun getOkHttpClient(): Any {
        return ThingSmartNetWork.getOkHttpClient()
    }
}
