/*
 * Drives the caller side of a call. Launching the UI starts a response countdown toward the call's
 * deadline. An ANSWER event from the callee cancels that countdown, sets the call as in progress
 * and pushes an update. Hanging up then sends either a hang-up or a cancel, chosen by that
 * in-progress flag. The base-class state (isCalling, timer, call) links these steps, so an answer
 * only cancels a countdown that the launch has already started.
 */
package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil

/**
 * 主叫处理
 */
internal class ThingCallUnitOut(
    call: ThingCall,
    messageHandler: ICallMessageHandler,
    listener: ICallUnitListener
) : AbsThingCallUnit(call, messageHandler, listener) {

    private val TAG = "ThingCallUnitOut"

    override fun getTAG(): String = TAG

    /**
     * Only ANSWER is handled by this unit, and every other event is ignored here.
     */
    override fun handleUniqueMessage(message: EventMessage) {
        when (message.event) {
            ThingCallEvent.ANSWER -> onAnswer(
                message
            )

            else -> {

            }
        }
    }

    /**
     * 收到被叫接听时，取消超时倒计时
     */
    private fun onAnswer(message: EventMessage) {
        this.isCalling = true
        if (timer is CallResponseTimer) {
            cancelTimer()
        }
        call.targetState = ThingTargetState.ANSWER
        callUpdate()
    }

    override fun hangupClick() {
        if (isCalling) {
            // 通话中，挂断
            messageHandler.sendHangUpEvent(call, {}) {}
        } else {
            // 响铃中，取消
            messageHandler.sendCancelEvent(call, {}) {}
        }
    }

    override fun launchCallUI(
        interfaceProvider: ICallInterfaceProvider,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        interfaceProvider.launchUI(call)
        // The remaining time is the deadline minus now. For example, a deadline of 30 000 ms with
        // now at 20 000 ms leaves 10 000 ms, and a deadline already past gives zero or a negative
        // value.
        starTimer(
            // 剩余超时时间 = 超时时间点 - 当前时间
            CallResponseTimer(
                call.timeout - ThingCallModuleUtil.currentTimeMillis(),
                timeout
            )
        )
        success()
    }

    override fun launchUISuccess() {
        messageHandler.sendCallEvent(
            call = call,
            listener = {}
        ) {}
    }
}
