/*
 * The dynamic resources' debug log.
 */
package com.calverex.smart.theme.dynamic.resource.util

import com.calverex.smart.android.common.utils.L

object Logger {
    /**
     * Passed with every message to L.d, so all of this object's output shares it.
     */
    private const val TAG = "ThingDynamicResource"

    fun log(message: String) {
        L.d(TAG, message)
    }
}
