/* The central control's call channel: its events go out as the call SDK's messages. */
package com.calverex.smart.call.module.message

import com.calverex.smart.call.module.api.message.ThingCallMessageHandler

internal object CenterControlMessageHandler : ThingCallMessageHandler()
