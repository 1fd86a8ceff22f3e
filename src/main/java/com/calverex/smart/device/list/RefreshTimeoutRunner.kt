/*
 * Acts as a watchdog for list refreshes. startCountdown arms a 20-second timer on the main thread.
 * If cancelRunner is not called in time, the runnable refreshes the provider and moves the device
 * list state to STATE_NORMAL when it is not already in it.
 */
package com.calverex.smart.device.list

import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState

/**
 * 刷新超时取消器
 */
class RefreshTimeoutRunner(
    private val provider: DeviceListProvider
) {
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val runner: Runnable by lazy {
        Runnable {
            logDevList("refresh timeout, stop progress")
            provider.refreshSelf()
            // A missing service or state holder counts as not normal, but the switch below is then
            // skipped by the same null chain.
            val atLeast = serviceOf(AbsDeviceListService::class)
                ?.deviceListConfig
                ?.deviceListStateHolder
                ?.isInStates(DeviceListState.STATE_NORMAL) ?: false

            if (!atLeast) {
                serviceOf(AbsDeviceListService::class)
                    ?.deviceListConfig
                    ?.deviceListStateHolder
                    ?.switchState(DeviceListState.STATE_NORMAL, "no device list refresh ")
            }
        }
    }

    /**
     * 取消倒计时
     */
    fun cancelRunner() {
        handler.removeCallbacks(runner)
    }

    /**
     * 重新开始任务
     */
    fun startCountdown() {
        // Removing first keeps at most one run pending, so each call restarts the full 20000 ms
        // wait.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 20000L)
    }
}
