/*
 * Stand-in for the call SDK's coroutine scope, its call timer (the elapsed time as mm:ss, once a
 * step) and its answer timer (the timeout runs on the main thread when no answer came within the
 * time left).
 */
package com.calverex.smart.call.module.api.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object CallModuleScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)

fun CoroutineScope.countdown(step: Long, tick: (String) -> Unit): Job = launch {
    var seconds = 0L
    while (isActive) {
        tick(String.format("%02d:%02d", seconds / 60, seconds % 60))
        delay(step)
        seconds += step / 1000
    }
}

class CallResponseTimer(private val remaining: Long, private val timeout: () -> Unit) {
    private var job: Job? = null

    fun start() {
        job = CallModuleScope.launch(Dispatchers.Main) {
            delay(remaining.coerceAtLeast(0))
            timeout()
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
