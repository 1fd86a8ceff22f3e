/*
 * Counts down a fixed number of seconds on a single-thread scheduler and runs the callback once
 * the count runs out. startCountdown resets the count and builds a fresh executor each time, so
 * the timer can start again after stopCountdown has shut the previous executor down.
 */
package com.calverex.smart.activator.core.kit.utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CountdownTimer(
    private val timeoutSeconds: Long,
    private val callback: () -> Unit
) {
    private var executor = Executors.newScheduledThreadPool(1)
    private var future: ScheduledFuture<*>? = null
    private var remainingSeconds: Long = timeoutSeconds  // 使用传入的超时时间

    fun startCountdown() {
        logi("activeStep --- startCountdown", "CountdownTimer")
        remainingSeconds = timeoutSeconds // 重置为初始值
        future?.cancel(true)
        executor.shutdown()
        executor = Executors.newScheduledThreadPool(1)
        future = executor.scheduleAtFixedRate({
            // The first tick runs at time zero and also decrements. With timeoutSeconds 3 the
            // ticks go 3→2, 2→1, 1→0, and the fourth tick, at about three seconds, sees 0 and
            // fires.
            if (remainingSeconds-- <= 0) {
                stopCountdown()
                logi("activeStep --- timeout", "CountdownTimer")
                callback()
            }
        }, 0, 1, TimeUnit.SECONDS)
    }

    fun stopCountdown() {
        logi("activeStep --- stopCountdown", "CountdownTimer")
        future?.cancel(true)
        executor.shutdown()
    }
}
