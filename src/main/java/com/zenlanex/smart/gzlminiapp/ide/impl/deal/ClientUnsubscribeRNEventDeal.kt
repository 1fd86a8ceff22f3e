/*
 * Removes an RN event listener for the IDE after checking that the message service's shared
 * environment exists and logging the params. The callbackId in the params is rewritten in place to
 * the same function_id_ form that the subscribe handler uses, so the removal matches that
 * registration.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class ClientUnsubscribeRNEventDeal: IDeal{
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (IDEMessageService.INSTANCE.environment == null) {
            GZLLog.e(IDEConstants.TAG_IDE,"call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: environment is null")
            return
        }
        val requestParams: JSONObject? = socketRequest.params
        GZLLog.d(IDEConstants.TAG_IDE,"call ClientUnsubscribeRNEventDeal.dealMessage() requestParams => " + JSON.toJSONString(requestParams))
        if( requestParams != null){
            // A callbackId of 7 becomes function_id_7; an absent id yields function_id_null
            // through string concatenation.
            requestParams!!.put("callbackId", "function_id_" + requestParams.get("callbackId"))
            // The passed environment is used here, so a null argument skips the removal after the
            // params have already been changed.
            environment?.jsBridge?.removeRNListener(requestParams)
        }else {
            GZLLog.e(IDEConstants.TAG_IDE,"call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: socketRequest.params is null")
        }
    }
}
