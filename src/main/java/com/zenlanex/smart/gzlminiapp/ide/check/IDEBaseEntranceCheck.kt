/*
 * Gives the IDE entrance checks a shared test for whether a launch is a hot reload.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck

abstract class IDEBaseEntranceCheck : BaseEntranceCheck() {

    /**
     * This is true only when the mini app exists and its extra bundle holds restartMiniApp set to
     * true; a missing key or a null mini app gives false.
     */
    fun isHotReload(builder: CheckBuilder) : Boolean {
        return if (builder.miniApp == null) {
            false
        } else {
            (builder.miniApp!!.extraBundle.containsKey("restartMiniApp")
                    && builder.miniApp!!.extraBundle.getBoolean("restartMiniApp"))
        }
    }

}
