/*
 * The call module's service (IThingCallModule, handed out by ThingCallSDK). Each kind of call
 * (the push's extra.category, else its bizType) registers the provider of its page and, where it
 * has one, of its message channel. An incoming call (receiveCallMessage) or a placed one
 * (launchCall) becomes a call unit of its session, which opens the page of its kind and follows the
 * call until it ends; a kind with no provider fails NO_PROVIDER, a session already followed BUSY.
 */
package com.calverex.smart.call.module

import com.calverex.smart.call.module.api.IThingCallModule
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.message.ICallMessageHandlerProvider
import com.calverex.smart.call.module.api.message.ThingCallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil
import com.calverex.smart.call.module.unit.AbsThingCallUnit
import com.calverex.smart.call.module.unit.ThingCallUnitIn
import com.calverex.smart.call.module.unit.ThingCallUnitOut
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object ThingCallModule : IThingCallModule, ICallUnitListener {
    private const val TAG = "ThingCallModule"

    private val providers = ConcurrentHashMap<String, Pair<ICallInterfaceProvider, ICallMessageHandlerProvider?>>()
    private val units = ConcurrentHashMap<String, AbsThingCallUnit>()

    override fun registerCallModuleProvider(
        category: String,
        provider: ICallInterfaceProvider,
        messageHandlerProvider: ICallMessageHandlerProvider?
    ) {
        providers[category] = provider to messageHandlerProvider
    }

    /** The far side's events come by no channel in this build, so there is nothing to listen to. */
    override fun registerMessageHandler() {
    }

    override fun unRegisterMessageHandler() {
    }

    override fun receiveCallMessage(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        start(call, success, failure) { handler -> ThingCallUnitIn(call, handler, this) }
    }

    /** timeout: the seconds the far side has to answer. */
    override fun launchCall(
        targetId: String,
        timeout: Long,
        callType: ThingCallType,
        extra: Map<String, Any>,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        val call = ThingCall(
            "", callType, "", targetId, UUID.randomUUID().toString(),
            ThingCallModuleUtil.currentTimeMillis() + timeout * 1000, extra
        )
        call.outgoing = true
        start(call, success, failure) { handler -> ThingCallUnitOut(call, handler, this) }
    }

    private fun start(
        call: ThingCall,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit,
        unit: (com.calverex.smart.call.module.api.message.ICallMessageHandler) -> AbsThingCallUnit
    ) {
        val provider = providers[call.extra["category"]?.toString() ?: ""] ?: providers[call.bizType ?: ""]
        L.i(TAG, "start session:${call.sessionId} provider:${provider != null}")
        if (provider == null) return failure(ThingCallError.NO_PROVIDER)
        val created = unit(provider.second?.messageHandler(call) ?: ThingCallMessageHandler())
        if (units.putIfAbsent(call.sessionId, created) != null) return failure(ThingCallError.BUSY)
        created.launchCallUI(provider.first, success) {
            units.remove(call.sessionId)
            failure(it)
        }
    }

    override fun launchUISuccess(call: ThingCall, callInterface: ICallInterface?) {
        val unit = units[call.sessionId] ?: return
        callInterface?.let { unit.addInterface(it) }
        unit.launchUISuccess()
    }

    override fun addCallInterface(call: ThingCall, callInterface: ICallInterface) {
        units[call.sessionId]?.addInterface(callInterface)
    }

    override fun removeCallInterface(call: ThingCall, callInterface: ICallInterface) {
        units[call.sessionId]?.removeInterface(callInterface)
    }

    override fun onCallEnd(call: ThingCall) {
        units.remove(call.sessionId)
    }
}
