/*
 * Forwards an IDE client-invoke request to the JS bridge. The params are re-serialized to JSON and
 * bound to ClientInvokeData, and the webview id, data and request id are then passed to
 * invokeIDEA.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientInvokeDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // Parse or bridge failures are only logged. A null environment or bridge skips the call
        // silently.
        try {
            val data = JSON.parseObject(
                JSON.toJSONString(socketRequest.params),
                ClientInvokeData::class.java
            )
            environment?.jsBridge?.invokeIDEA(data.webviewId, data.data, socketRequest.id)
        } catch (e: Exception) {
            GZLLog.e(IDEConstants.TAG_IDE, "ClientInvokeDeal $e")
        }
    }
}
