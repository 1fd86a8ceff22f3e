/*
 * Starts fetching the kit white list and lets the launch chain continue at once without waiting
 * for the response.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class GZLKITWhiteListPreloadCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        // Both callbacks are empty, so this check neither reads the response nor lets a failed
        // request block or fail the launch.
        GZLKitWhiteInterceptor.requestKitWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
            override fun onSuccess(businessResponseWrapper: BusinessResponseWrapper?, bizResult: MiniWhiteListInfoBean?, apiName: String?) {}
            override fun onFailure(businessResponseWrapper: BusinessResponseWrapper?, bizResult: MiniWhiteListInfoBean?, apiName: String?){}
        })
        // Returned before the request completes.
        return CheckAction.TO_NEXT
    }
}
