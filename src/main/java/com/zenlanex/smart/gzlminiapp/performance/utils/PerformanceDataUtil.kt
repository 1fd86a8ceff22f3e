package com.zenlanex.smart.gzlminiapp.performance.utils

/**
 * The performance tool's switch: while it is on, the mini apps' performance window opens and
 * shows their data; the debug menu turns it on and off.
 */
class PerformanceDataUtil private constructor() {
    @Volatile
    var isPerformanceToolDebugOn = false

    companion object {
        val instanceInternal: PerformanceDataUtil by lazy { PerformanceDataUtil() }

        val instance: PerformanceDataUtil
            get() = instanceInternal
    }
}
