/*
 * Reports whether the Lynx devtool service class can be loaded, checking once and reusing the
 * answer.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

/**
 * Detects whether `com.zenlafen.service.devtool.LynxDevToolService` is on the
 * runtime classpath. The lookup runs once and its result is cached.
 */
object LynxDevToolHelper {

    /**
     * Null means not checked yet; any Throwable from the lookup counts as unavailable.
     */
    @Volatile private var available: Boolean? = null

    @JvmStatic
    fun isAvailable(): Boolean {
        val cached = available
        if (cached != null) return cached
        val loaded = try {
            Class.forName("com.zenlafen.service.devtool.LynxDevToolService")
            true
        } catch (_: Throwable) {
            false
        }
        available = loaded
        return loaded
    }
}
