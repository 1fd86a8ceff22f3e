/*
 * Makes sure the container's i18n strings are loaded before the launch chain continues, and skips
 * the step for widget debug launches.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class ContainerBaseI18NCheck : BaseEntranceCheck() {
    override fun onCheck(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        if (builder.isWidgetDebug) {
            return CheckAction.TO_NEXT
        }
        // Already loaded: continue synchronously; the same prepared event is traced here and after
        // a successful request.
        if (GZLContainerI18n.hasLoaded()) {
            GZLMiniAppTrackUtils.traceEvent("container_i18n_prepared", builder.miniApp)
            return CheckAction.TO_NEXT
        }
        // Not loaded: request them and return WAITING; success resumes the chain through
        // toNextCheck.
        GZLContainerI18n.requestContainerI18n(object : OnResponseListener<String> {
            override fun onSuccess(businessResponseWrapper: BusinessResponseWrapper?, bizResult: String?, apiName: String?) {
                GZLMiniAppTrackUtils.traceEvent("container_i18n_prepared", builder.miniApp)
                toNextCheck(builder, callback)
            }

            override fun onFailure(businessResponseWrapper: BusinessResponseWrapper?, bizResult: String?, apiName: String?) {
                val result = GZLCheckResult<Any>(
                    false,
                    businessResponseWrapper?.errorCode,
                    businessResponseWrapper?.errorMsg,
                    null
                )
                // On failure the chain stops and the caller gets a failed result carrying the
                // response's error code and message, both null when no wrapper came back.
                callback?.callback(result)
            }
        })
        return CheckAction.WAITING
    }
}
