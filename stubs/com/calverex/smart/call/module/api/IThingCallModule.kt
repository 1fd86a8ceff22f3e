/* Stand-in for the call SDK's video call module: the kinds of call, their calls and their pages. */
package com.calverex.smart.call.module.api

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.message.ICallMessageHandlerProvider
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider

interface IThingCallModule {
    fun registerCallModuleProvider(
        category: String,
        provider: ICallInterfaceProvider,
        messageHandlerProvider: ICallMessageHandlerProvider? = null
    )

    fun registerMessageHandler()

    fun unRegisterMessageHandler()

    fun receiveCallMessage(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit)

    fun launchCall(
        targetId: String,
        timeout: Long,
        callType: ThingCallType,
        extra: Map<String, Any>,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    )

    fun launchUISuccess(call: ThingCall, callInterface: ICallInterface?)

    fun addCallInterface(call: ThingCall, callInterface: ICallInterface)

    fun removeCallInterface(call: ThingCall, callInterface: ICallInterface)
}
