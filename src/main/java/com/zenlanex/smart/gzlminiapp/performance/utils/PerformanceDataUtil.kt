package com.zenlanex.smart.gzlminiapp.performance.utils

/**
 * The performance tool's switch: while it is on, the mini apps' performance window opens and
 * shows their data; the debug menu turns it on and off.
 */
class PerformanceDataUtil private constructor() {
    @Volatile
    private var performanceToolDebugOn = false

    fun isPerformanceToolDebugOn(): Boolean = performanceToolDebugOn

    fun setPerformanceToolDebugOn(on: Boolean) {
        performanceToolDebugOn = on
    }

    companion object {
        private val INSTANCE: PerformanceDataUtil by lazy { PerformanceDataUtil() }

        fun getInstance(): PerformanceDataUtil = INSTANCE

        fun getInstanceInternal(): PerformanceDataUtil? = INSTANCE
    }
}
