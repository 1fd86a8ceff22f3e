/* Stand-in for the call SDK's errors of a call. */
package com.calverex.smart.call.module.api.bean

enum class ThingCallError {
    NO_PROVIDER,
    BUSY,
    TIMEOUT,
    SEND_FAILED
}
