/*
 * Implements IWebPerformanceService by passing every open, update and close request straight to
 * PerformanceWindowManager with the same arguments. The ThingService annotation tags it with the
 * interface's fully qualified name.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService")
class WebPerformanceServiceImpl : IWebPerformanceService() {
    override fun openPerformanceWindow(
        context: Context?,
        data: String?,
        extData: Map<String?, Any?>?
    ) {
        PerformanceWindowManager.openPerformanceWindow(context ?: return, data, extData)
    }

    /**
     * Unlike open, update needs data: a call without it sends nothing.
     */
    override fun updatePerformanceData(
        context: Context?,
        data: String?,
        extData: Map<String?, Any?>?
    ) {
        PerformanceWindowManager.updatePerformanceData(context ?: return, data ?: return, extData)
    }

    override fun closePerformanceWindow(context: Context?) {
        PerformanceWindowManager.closePerformanceWindow(context ?: return)
    }
}
