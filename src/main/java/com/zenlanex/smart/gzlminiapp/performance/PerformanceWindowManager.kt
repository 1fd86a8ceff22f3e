/*
 * Keeps a floating performance window service alive for as long as callers have it open, using
 * count as a reference count shared by all callers. Opening bumps the count and either starts
 * WebPerformanceWindowService with the data as extras or, if the service already runs, broadcasts
 * the data to it. Closing drops the count and stops the service at zero. Each entry point does
 * nothing unless the performance debug tool is on.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import java.util.concurrent.atomic.AtomicInteger

object PerformanceWindowManager {
    var count = AtomicInteger(0)

    /**
     * Counts as an open but sends no data.
     */
    public fun openPerformanceWindow(context: Context) {
        openPerformanceWindow(context, null, null)
    }

    public fun openPerformanceWindow(context: Context, data: String? = null, extData: Map<String?, Any?>?) {
        if (!PerformanceDataUtil.getInstance().isPerformanceToolDebugOn()) {
            return
        }
        count.incrementAndGet()
        // The count is raised even when the service is already running, so each open needs its own
        // close.
        if (!WebPerformanceWindowService.isRunning) {
            context.startService(Intent(context, WebPerformanceWindowService::class.java).apply {
                data?.let {
                    putExtra("PERFORMANCE_DATA", it)
                    putExtra("PERFORMANCE_EXT_DATA", JSON.toJSONString(extData))
                }
            })
        } else {
            data?.let {
                updatePerformanceData(context, it, extData)
            }
        }
    }

    // 关闭performance 悬浮窗
    public fun closePerformanceWindow(context: Context) {
        if (!PerformanceDataUtil.getInstance().isPerformanceToolDebugOn()) {
            return
        }
        // If the service is not running, the count is left as it is. Otherwise, after two opens
        // the first close leaves 1, and the second reaches 0 and stops the service.
        if (WebPerformanceWindowService.isRunning && count.addAndGet(-1) <= 0) {
            context.stopService(Intent(context, WebPerformanceWindowService::class.java))
            // Resets to 0, so a close made with the count already at 0 (giving -1) does not leave
            // it negative.
            count.set(0)
        }
    }

    /**
     * Stops the service whatever the count and resets it, so later opens count again from 1.
     */
    public fun hardClosePerformanceWindow(context: Context) {
        if (!PerformanceDataUtil.getInstance().isPerformanceToolDebugOn()) {
            return
        }
        if (WebPerformanceWindowService.isRunning) {
            context.stopService(Intent(context, WebPerformanceWindowService::class.java))
            count.set(0)
        }
    }

    /**
     * Reaches the running service only through the ACTION_UPDATE_PERFORMANCE_DATA broadcast, with
     * extData serialized to JSON.
     */
    public fun updatePerformanceData(context: Context, data: String, extData: Map<String?, Any?>?) {
        if (!PerformanceDataUtil.getInstance().isPerformanceToolDebugOn()) {
            return
        }
        context.sendBroadcast(Intent("ACTION_UPDATE_PERFORMANCE_DATA").apply {
            putExtra("PERFORMANCE_DATA", data)
            putExtra("PERFORMANCE_EXT_DATA", JSON.toJSONString(extData))
        })
    }
}
