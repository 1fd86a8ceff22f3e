/*
 * The kit whitelist of the mini apps' API channel: which mini apps may call a kit's method
 * ("module.method"), as the cloud's kit whitelist gives it (requestKitWhiteList, at SDK start and
 * at most every five minutes on launch). As the legacy API chain's first step it refuses a listed
 * method to a mini app the list leaves out; ApiWhitelistInterceptor reads the same list.
 * Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.ApiWhiteList
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class GZLKitWhiteInterceptor : BaseInterceptor() {

    override fun onInterceptApi(info: InterceptorInfo, callback: IGZLResultCallback2<String>?): DealAction {
        val allowed = kitWhiteListMapByCache?.get("${info.module}.${info.method}")
        if (allowed != null && info.miniAppId !in allowed.allowedMiniAppIds) {
            callbackFailResult(callback, TUNIPluginError.MINIAPP_API_NO_PERMISSION)
            return DealAction.CONSUMED
        }
        return DealAction.NEXT
    }

    companion object {

        /** The whitelist by "module.method"; null until the cloud has answered. */
        @Volatile
        @JvmStatic
        var kitWhiteListMapByCache: Map<String, ApiWhiteList>? = null
            private set

        /** Asks the cloud for the list; the listener, if any, hears the answer too. */
        @JvmStatic
        @JvmOverloads
        fun requestKitWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>? = null) {
            GZLAtopRequest().queryWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
                override fun onSuccess(response: BusinessResponseWrapper?, result: MiniWhiteListInfoBean?, apiName: String?) {
                    kitWhiteListMapByCache = result?.kitWhitelistInfoList.orEmpty()
                        .filter { it.moduleName != null && it.methodName != null }
                        .associate {
                            "${it.moduleName}.${it.methodName}" to
                                ApiWhiteList(it.moduleName, it.methodName, it.miniprogramIds.orEmpty().toSet())
                        }
                    listener?.onSuccess(response, result, apiName)
                }

                override fun onFailure(response: BusinessResponseWrapper?, result: MiniWhiteListInfoBean?, apiName: String?) {
                    GZLLog.w("GZLKitWhiteInterceptor", "kit whitelist failed: $apiName")
                    listener?.onFailure(response, result, apiName)
                }
            })
        }
    }
}
