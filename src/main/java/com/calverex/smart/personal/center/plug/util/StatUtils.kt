/*
 * The personal center's statistics events: an event id with its values, written to the log (no
 * statistics service is in this build).
 */
package com.calverex.smart.personal.center.plug.util

import com.calverex.smart.android.common.utils.L

object StatUtils {
    private const val TAG = "PersonalStat"

    @JvmStatic
    fun event(eventId: String, values: Map<String, Any?>?) {
        L.i(TAG, "event $eventId $values")
    }
}
