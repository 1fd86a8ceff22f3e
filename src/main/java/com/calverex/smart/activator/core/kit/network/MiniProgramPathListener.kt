/*
 * Adapts the network result for link-mode mini program lists to IResultResponse, turning a null or
 * empty list into an error so onSuccess always carries at least one item.
 */
package com.calverex.smart.activator.core.kit.network

import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class MiniProgramPathListener: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>> {
    /**
     * Must be assigned before the request completes; reading the lateinit earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: IResultResponse
    override fun onFailure(
        respond: BusinessResponse?,
        bizResult: ArrayList<LinkModeMiniProgramBean>?,
        apiName: String?
    ) {
        callback.onError(respond?.errorCode, respond?.errorMsg)
    }

    override fun onSuccess(
        respond: BusinessResponse?,
        bizResult: ArrayList<LinkModeMiniProgramBean>?,
        apiName: String?
    ) {
        if(bizResult.isNullOrEmpty()) {
            callback.onError("callback data empty", "callback data empty")
        } else {
            callback.onSuccess(bizResult)
        }
    }
}
