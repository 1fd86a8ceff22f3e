/*
 * Handles the IDE's close-connection message. Without an environment it broadcasts an IDE close
 * event on the live bus; with one it tells the environment's JS bridge that the socket closed.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

class ClientCloseConnectDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (environment == null) {
            ThingLiveBus.of(IDEDebugIdeCloseEvent::class.java).onEvent().send(IDEDebugIdeCloseModel())
        } else {
            // This does nothing if the environment has no JS bridge.
            environment.jsBridge?.alterSocketClose()
        }

    }
}
