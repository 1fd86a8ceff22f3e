/*
 * Requests the device pairing token from the activator SDK for the current space, either as a
 * general token or tied to a product id, and reports the result through optional callbacks. Both
 * methods use the same callback shape. An error passes code and message to failAction. A success
 * with an empty token calls neither callback. No state is kept.
 */
package com.tuya.smart.activator.device.guide.ui.model

import android.content.Context

import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.calverex.smart.android.mvp.model.BaseModel

class CommonModel(ctx: Context) : BaseModel(ctx) {

    /**
     * 获取配网token
     */
    fun getDevConfigToken(action: ((String) -> Unit)? = null, failAction: ((String?, String?) -> Unit)? = null) {
        // The space id is read from bizOperate when this is called, not stored.
        TYSktActivator.bizOperate.getTokenByRelation(TYSktActivator.bizOperate.spaceId, object : IResultResponse<String> {
            override fun onSuccess(token: String) {
                // An empty token invokes neither callback, so the caller gets no answer.
                if (token.isNotEmpty()) {
                    action?.invoke(token)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction?.invoke(errorCode, errorMessage)
            }

        })
    }

    /**
     * 通过PID获取设备配网token
     */
    fun getDevConfigTokenByPid(pid: String, action: ((String) -> Unit)? = null, failAction: ((String?, String?) -> Unit)? = null) {
        // The pid is passed with the space id so the token is bound to that product.
        TYSktActivator.bizOperate.getTokenByRelation(TYSktActivator.bizOperate.spaceId, pid, object : IResultResponse<String> {

            override fun onSuccess(token: String) {
                if (token.isNotEmpty()) {
                    action?.invoke(token)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction?.invoke(errorCode, errorMessage)
            }

        })
    }

    /**
     * Holds nothing, so there is nothing to release.
     */
    override fun onDestroy() {

    }
}
