package com.zenlanex.smart.gzlminiapp.core.callback

/**
 * Told when a mini app's launch that a caller waits on changes state (2: opened), by
 * MiniAppLaunchManager's holders of the launch.
 */
fun interface MiniAppLaunchListener {
    fun launchStateChange(state: Int)
}
