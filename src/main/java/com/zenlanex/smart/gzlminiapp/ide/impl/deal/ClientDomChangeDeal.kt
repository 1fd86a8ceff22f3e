/*
 * Routes a DOM change from the IDE based on the message service's shared environment, not the one
 * passed in. With none, it posts a model holding the serialized params on the live bus.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

class ClientDomChangeDeal : IDeal {

    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (IDEMessageService.INSTANCE.environment == null) {
            ThingLiveBus.of(IDEDebugDomChangeEvent::class.java)
                .onEvent()
                .send(IDEDebugDomChangeModel(JSON.toJSONString(socketRequest.params)))
        } else {
            // The page id still comes from the passed environment and falls back to an empty
            // string when that argument is null, even though the shared environment receives the
            // change.
            IDEMessageService.INSTANCE.environment?.onIDEDomChange(
                environment?.currentPageId ?: "",
                JSON.toJSONString(socketRequest.params)
            )
        }
    }
}
