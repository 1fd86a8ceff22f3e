/*
 * Drives the called side of a call: launching the page starts the ring's countdown to the call's
 * deadline (when the call has one); an accept sends the answer and, once it went out, sets the call
 * running (ANSWER) and updates its pages; a failed answer ends it in ERROR. Hanging up sends a
 * hang-up while the call runs, else a rejection, and ends the call.
 */
package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil

internal class ThingCallUnitIn(
    call: ThingCall,
    messageHandler: ICallMessageHandler,
    listener: ICallUnitListener
) : AbsThingCallUnit(call, messageHandler, listener) {

    override fun getTAG(): String = "ThingCallUnitIn"

    override fun handleUniqueMessage(message: EventMessage) {
    }

    override fun launchCallUI(
        interfaceProvider: ICallInterfaceProvider,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        interfaceProvider.launchUI(call)
        if (call.timeout > 0) {
            starTimer(CallResponseTimer(call.timeout - ThingCallModuleUtil.currentTimeMillis(), timeout))
        }
        success()
    }

    override fun launchUISuccess() {
    }

    override fun acceptClick() {
        cancelTimer()
        messageHandler.sendAnswerEvent(call, {
            isCalling = true
            call.targetState = ThingTargetState.ANSWER
            callUpdate()
        }) {
            call.targetState = ThingTargetState.ERROR
            callUpdate()
            end()
        }
    }

    override fun hangupClick() {
        if (isCalling) {
            messageHandler.sendHangUpEvent(call, {}) {}
        } else {
            messageHandler.sendRejectEvent(call, {}) {}
        }
        end()
    }
}
