/*
 * Abstract micro service that opens, updates and closes a performance window. Each call takes a
 * context, and the open and update calls also take a data string and an extra map. The companion
 * declares two key strings.
 */
package com.zenlanex.smart.gzlminiapp.open.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class IWebPerformanceService : MicroService() {
    abstract fun openPerformanceWindow(context: Context?, data: String?, extData: Map<String?, Any?>?)

    abstract fun updatePerformanceData(context: Context?, data: String?, extData: Map<String?, Any?>?)

    abstract fun closePerformanceWindow(context: Context?)

    companion object {
        const val WEB_START_PAGE_TIME = "WEB_START_PAGE_TIME"
        const val WEB_ENV_ID = "WEB_ENV_ID"
    }
}
