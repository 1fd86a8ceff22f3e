/*
 * The app's memory as the container tracks it: the memory in use (Java and native heap, MB) at
 * the app's start, a mini app's start and a page's start, and appMemory, the memory in use at the
 * last check (-1.0 before any). Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Debug

object MemoryUtil {

    @JvmStatic
    var appMemory: Double = -1.0
        private set

    private var appStartMemory: Double = -1.0

    private var miniAppStartMemory: Double = -1.0

    private var pageStartMemory: Double = -1.0

    private fun usedMemory(): Double {
        val runtime = Runtime.getRuntime()
        val bytes = runtime.totalMemory() - runtime.freeMemory() + Debug.getNativeHeapAllocatedSize()
        return bytes / (1024.0 * 1024.0)
    }

    @JvmStatic
    fun pointAppStart() {
        appStartMemory = usedMemory()
    }

    @JvmStatic
    fun pointMiniAppStart() {
        miniAppStartMemory = usedMemory()
    }

    @JvmStatic
    fun pointMiniAppPageStart() {
        pageStartMemory = usedMemory()
    }

    /** Measures the memory in use now (appMemory). */
    @JvmStatic
    fun checkMemory() {
        appMemory = usedMemory()
    }
}
