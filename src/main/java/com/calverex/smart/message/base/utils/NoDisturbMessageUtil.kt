/*
 * Tracks whether no-disturb data has changed, and on notify posts one card refresh event that
 * clears the flag, so repeated notifies without a new change post nothing.
 */
package com.calverex.smart.message.base.utils

import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.sdk.ThingSdk

import java.util.concurrent.atomic.AtomicBoolean

object NoDisturbMessageUtil {
    private val isChange = AtomicBoolean(false)

    fun notifyDisturbDataUpdate() {
        if (isChange.compareAndSet(true, false)) {
            ThingSdk.getEventBus().post(HomeOnlyCardRefreshEvent(120L))
        }
    }

    fun setDataUpdateStatus() {
        isChange.compareAndSet(false, true)
    }
}
