/*
 * Registers an RN event listener requested by the IDE on the environment's JS bridge. The guard
 * checks the message service's shared environment, but the listener is added through the passed
 * one. So a null argument makes the call do nothing.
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

class ClientSubscribeRNEventDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (IDEMessageService.INSTANCE.environment == null) {
            GZLLog.e(IDEConstants.TAG_IDE,"call ClientSubscribeRNEventDeal.dealMessage() fail. error: environment is null")
            return
        }
        val requestParams: JSONObject? = socketRequest.params
        GZLLog.d(IDEConstants.TAG_IDE,"call ClientSubscribeRNEventDeal.dealMessage() requestParams => " + JSON.toJSONString(requestParams))
        // Requests without a callbackId are ignored; with a callbackId of 7, the listener id
        // becomes function_id_7.
        if (requestParams != null && requestParams.get("callbackId") != null) {
            environment?.jsBridge?.addRNListener(
                requestParams,
                "function_id_" + requestParams.get("callbackId")
            )
        }
    }

}
