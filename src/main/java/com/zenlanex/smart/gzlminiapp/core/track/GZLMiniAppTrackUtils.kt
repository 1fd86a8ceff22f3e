package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import java.util.concurrent.ConcurrentHashMap

/**
 * A mini app launch's tracking state: when it started, its signal key (one random number a launch,
 * that the launch's events and its functional pages' events carry), and the time spent before the
 * launch (entry code and release checks).
 */
object GZLMiniAppTrackUtils {
    private const val GZL_TRACK_MINI_APP_START = "miniapp_launch_start"

    /** Launch start time by mini app id. */
    @JvmField
    val startTotalTimeMap: MutableMap<String, Long> = ConcurrentHashMap()

    private val signalKeyMap: MutableMap<String, String> = ConcurrentHashMap()
    private val preProcessTimeMap: MutableMap<String, Long> = ConcurrentHashMap()

    /** A launch starts: its time and a new signal key are kept, and the start is reported. */
    @JvmStatic
    fun start(miniApp: MiniApp?) {
        val miniAppId = miniApp?.miniAppId ?: return
        startTotalTimeMap[miniAppId] = System.currentTimeMillis()
        val signalKey = GZLBasicTrackUtils.generate16DigitRandomNumber()
        signalKeyMap[miniAppId] = signalKey
        val params = GZLBasicTrackUtils.getBasicParams()
        params["miniAppId"] = miniAppId
        params["signalKey"] = signalKey
        GZLBasicTrackUtils.eventInternal(GZL_TRACK_MINI_APP_START, params)
    }

    @JvmStatic
    fun getMiniAppSignalKey(miniAppId: String?): String = miniAppId?.let { signalKeyMap[it] } ?: ""

    @JvmStatic
    fun getMiniAppStartTimeMap(miniAppId: String?): Long = miniAppId?.let { startTotalTimeMap[it] } ?: 0L

    @JvmStatic
    fun getMiniAppPreProcessTime(miniAppId: String?): Long = miniAppId?.let { preProcessTimeMap[it] } ?: 0L

    @JvmStatic
    fun setMiniAppPreProcessTime(miniAppId: String?, time: Long) {
        if (miniAppId != null) preProcessTimeMap[miniAppId] = time
    }
}
