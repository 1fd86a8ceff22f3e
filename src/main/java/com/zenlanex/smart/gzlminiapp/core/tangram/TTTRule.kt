/*
 * Switches of the "miniApp:TTT" rule group: the file security check of the API channel (off when
 * the key is absent) and the native API tracking, by the uid gray seed.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

object TTTRule : GZLBaseRule("miniApp:TTT"), Loggable by Tag("TTTRule") {
    private const val KEY_FILE_SECURITY = "fileSecurity"

    private const val KEY_API_TRACK_SAMPLE_RATE = "apiTrackSampleRate"

    @JvmStatic
    fun isFileSecurityEnabled(): Boolean = getConfigBooleanValue(KEY_FILE_SECURITY, false)

    @JvmStatic
    fun calculateApiTrack(): Boolean = getConfigIntGrayHit(KEY_API_TRACK_SAMPLE_RATE)
}
