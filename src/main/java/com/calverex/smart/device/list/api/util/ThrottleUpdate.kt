/* What a Throttle runs, at most once a delay, for the update requests it gathered. */
package com.calverex.smart.device.list.api.util

interface ThrottleUpdate {
    fun update()
}
