/*
 * Turns the params of an IDE DOM change back into a JSON string. It sends that string on the live
 * bus when no environment is given, or otherwise to the mini app for the page named by
 * thingPageId.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

class ClientDomChange2Deal : IDeal {

    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        val params = JSON.toJSONString(socketRequest.params)
        // A missing thingPageId is passed on as an empty string.
        val pageId = socketRequest.params?.getString("thingPageId")
        GZLLog.i("IDE-Client.2.DomChange", params)
        //断连后，页面依然存在通信
        if (environment == null) {
            ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java).domChange().send(params)
        } else {
            //通知小程序页面更改界面
            miniApp?.onIDEDomChange(pageId ?: "", params)
        }
    }
}
