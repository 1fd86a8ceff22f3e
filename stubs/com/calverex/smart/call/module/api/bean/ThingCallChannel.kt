/* Stand-in for the call SDK's channels of a call: audio alone, or audio and video. */
package com.calverex.smart.call.module.api.bean

enum class ThingCallChannel(val value: Int) {
    AUDIO(1),
    ALL(2)
}
