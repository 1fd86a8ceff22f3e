/* Stand-in for the call SDK's clock. */
package com.calverex.smart.call.module.api.util

object ThingCallModuleUtil {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
