/*
 * Hands the central control's incoming calls to the call module: once, each kind of call of the
 * tactic config (dgnzk) is registered with the call page (ThingCallModuleApp.launchActivity) and
 * the central control's message channel; without a call module the call fails NO_PROVIDER.
 */
package com.calverex.smart.call.centercontrol.tactic

import com.calverex.smart.call.centercontrol.tactic.util.CallTacticConfigUtil
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.message.CenterControlMessageHandlerProvider

object CenterControlCallRegister {
    private var registered = false

    @Synchronized
    fun callIn(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        val service = ThingCallSDK.getCallModelService() ?: return failure(ThingCallError.NO_PROVIDER)
        if (!registered) {
            val provider = object : ICallInterfaceProvider {
                override fun launchUI(call: ThingCall) = ThingCallModuleApp.launchActivity(call)
            }
            CallTacticConfigUtil.getConfig().keys.forEach {
                service.registerCallModuleProvider(it, provider, CenterControlMessageHandlerProvider())
            }
            registered = true
        }
        service.receiveCallMessage(call, success, failure)
    }
}
