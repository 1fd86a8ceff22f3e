/*
 * Returns the leading slot for the given open info, or null.
 */
package com.zenlanex.smart.gzlminiapp.open.api

import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo

interface BoardLeadingSlotAware {
    fun getLeadingSlot(miniAppOpenInfo: MiniAppOpenInfo?): BoardLeadingSlot?
}
