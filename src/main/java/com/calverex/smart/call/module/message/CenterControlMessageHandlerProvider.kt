/*
 * Returns the same CenterControlMessageHandler for every call and ignores the call passed in, so
 * every call routed here shares one handler.
 */
package com.calverex.smart.call.module.message

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.message.ICallMessageHandlerProvider

internal class CenterControlMessageHandlerProvider : ICallMessageHandlerProvider {
    override fun messageHandler(call: ThingCall): ICallMessageHandler = CenterControlMessageHandler
}
