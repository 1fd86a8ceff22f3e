/*
 * The framework scripts preloaded into a JS environment before a mini app opens, for each mini
 * app type (the "miniApp:Preload" rule).
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.tangram.MiniAppPreloadRule

object GZLFrameworkConfig {

    class FrameworkPreloadConfig(val default: List<String>?, val ray: List<String>?)

    @JvmStatic
    fun getFrameworkPreloadConfig(): FrameworkPreloadConfig? {
        val files = MiniAppPreloadRule.getPreloadFiles() ?: return null
        return FrameworkPreloadConfig(files["default"], files["ray"])
    }
}
