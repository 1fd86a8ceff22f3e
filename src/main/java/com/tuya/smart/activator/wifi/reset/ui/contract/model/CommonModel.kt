/*
 * Fetches a device config token for the current space from TYSktActivator's business operator,
 * either by relation alone or together with a product pid. Both methods read spaceId when called
 * and report through the same optional callbacks.
 */
package com.tuya.smart.activator.wifi.reset.ui.contract.model

import android.content.Context

import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.calverex.smart.android.mvp.model.BaseModel

class CommonModel(ctx: Context) : BaseModel(ctx) {
    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun onDestroy() {
    }

    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((String?, String?) -> Unit)? = null
    ) {
        val spaceId = TYSktActivator.getBizOperate().spaceId
        TYSktActivator.getBizOperate().getTokenByRelation(spaceId, object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                // The error code and message are passed to failAction unchanged, and either may be
                // null.
                failAction?.invoke(errorCode,errorMessage)
            }

            override fun onSuccess(token: String) {
                // An empty token invokes neither callback, so the caller hears nothing for that
                // request.
                if (token.isNotEmpty()) {
                    action?.invoke(token)
                }
            }
        })
    }

    fun getDevConfigTokenByPid(
        pid: String,
        action: ((String) -> Unit)? = null,
        failAction: ((String?, String?) -> Unit)? = null
    ) {
        val spaceId = TYSktActivator.getBizOperate().spaceId
        // Same request as above, with the pid added so the token is tied to that product.
        TYSktActivator.getBizOperate().getTokenByRelation(spaceId,pid, object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction?.invoke(errorCode,errorMessage)
            }

            override fun onSuccess(token: String) {
                if (token.isNotEmpty()) {
                    action?.invoke(token)
                }
            }
        })
    }
}
