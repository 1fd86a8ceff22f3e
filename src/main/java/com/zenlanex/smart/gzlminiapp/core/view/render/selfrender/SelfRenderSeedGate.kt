/*
 * Decides whether seed injection is on for a mini app. The cloud rule is checked first, then the
 * app's config. A null app or null config counts as enabled. Each decision is logged only when it
 * differs from the previous one.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.util.Log
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLLynxRule

/**
 * seed 注入开关：
 *   1. 云端配置 enableIFR=false → 关闭；
 *   2. 小程序 app.json enableIFR=false → 该小程序关闭。
 * 两条都不命中才生效（默认开）。
 */
object SelfRenderSeedGate {

    private const val TAG = "SelfRenderSeedGate"

    // 决策与上次相同时不重复打日志
    @Volatile private var loggedDecision: String? = null

    fun isEnabled(miniApp: MiniApp?): Boolean {
        if (!GZLLynxRule.enableIFR()) {
            logOnce("disabled by cloud config enableIFR=false")
            return false
        }
        if (miniApp != null) {
            val config: GZLMiniAppConfig? = miniApp.config
            if (config != null && !config.isEnableIFR) {
                logOnce("disabled by app.json enableIFR=false (appId=${miniApp.miniAppId})")
                return false
            }
        }
        logOnce("default on")
        return true
    }

    private fun logOnce(decision: String) {
        // The disabled message contains the appId, so alternating between apps logs each time,
        // while the same decision repeated stays silent.
        if (loggedDecision == decision) return
        loggedDecision = decision
        Log.i(TAG, "[seed] enabled decision: $decision")
    }
}
