/*
 * Exposes switches from the "miniApp:Lynx" rule group. IFR is read from config and is on when the
 * key is absent, while capture tracking reads no config at all.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

object GZLLynxRule : GZLBaseRule("miniApp:Lynx"), Loggable by Tag("GZLLynxRule") {
    private const val KEY_ENABLE_IFR = "enableIFR"

    private const val KEY_CAPTURE_SAMPLE_RATE = "captureSampleRate"

    private const val CAPTURE_TRACK_HARD_DISABLED = true

    /**
     * default is true
     */
    @JvmStatic
    fun enableIFR(): Boolean = getConfigBooleanValue(KEY_ENABLE_IFR, true)

    /**
     * Returns false on every call without reading any config value.
     */
    @JvmStatic
    fun calculateCaptureTrack(): Boolean {
        // capture tracking is hard-disabled
        return false
    }
}
