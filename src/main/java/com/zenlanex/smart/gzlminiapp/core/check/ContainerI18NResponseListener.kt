/*
 * Receives the response to the container's multi-language configuration request and decides how
 * the entrance check chain goes on. A failure reports an unsuccessful result to the callback, and
 * a success continues the chain through the owning i18n check.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 请求多语言配置成功 or 失败
 *
 */
class ContainerI18NResponseListener(
    private val callback: IGZLResultCallback<GZLCheckResult<*>>?,
    private val builder: BaseEntranceCheck.CheckBuilder,
    private val check: ContainerBaseI18NCheck
) : OnResponseListener<String> {
    override fun onFailure(
        bizResponse: BusinessResponseWrapper?,
        bizResult: String?,
        apiName: String?
    ) {
        // Both the code and the message are null when no response wrapper arrived, and the chain
        // is not continued after this.
        val responseFailResult = GZLCheckResult<Any>(
            false,
            bizResponse?.errorCode,
            bizResponse?.errorMsg,
            null
        )
        callback?.callback(responseFailResult)
    }

    override fun onSuccess(
        bizResponse: BusinessResponseWrapper?,
        bizResult: String?,
        apiName: String?
    ) {
        GZLMiniAppTrackUtils.traceEvent("container_i18n_prepared", builder.miniApp)
        // Passes the same builder and callback on, so the next check reports to the original
        // caller.
        check.toNextCheck(builder, callback)
    }
}
