/* Stand-in for the call SDK's choice of a call's message channel. */
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallMessageHandlerProvider {
    fun messageHandler(call: ThingCall): ICallMessageHandler
}
