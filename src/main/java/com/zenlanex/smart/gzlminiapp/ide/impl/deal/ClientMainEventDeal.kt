/*
 * Delivers an IDE main event into the mini app's JS by serializing the request params to JSON and
 * running them as the argument of window.onIDEMainEvent through executeVoidScript.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientMainEventDeal : IDeal {

  companion object {
    private const val TAG = "ClientMainEventDeal"
  }

  override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
    val params = socketRequest.params
    val json = JSON.toJSONString(params)
    // The JSON text is inlined directly into the script. A null mini app skips execution, and both
    // outcomes are only logged, so nothing is reported back to the IDE.
    miniApp?.executeVoidScript({ "window.onIDEMainEvent($json)" }, "clientMainEvent", object : IGZLResultCallback2<String> {
      override fun onSuccess(result: String?) {
        GZLLog.i(TAG, "clientMainEvent success: $result")
      }

      override fun onFail(result: String?) {
        GZLLog.w(TAG, "clientMainEvent fail: $result")
      }
    })
  }

}
