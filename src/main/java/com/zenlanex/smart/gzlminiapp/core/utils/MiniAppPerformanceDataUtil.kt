package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.performance.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The times of a mini app's launch that the debug tools show: when each launch started (in order,
 * read by the index of the performance window that shows it), and per mini app when its first page
 * was ready and drawn, when its package download started and ended, and each page's render time
 * (by mini app id and page path). A time not known yet reads as 0. A page that has drawn shows them
 * in the performance tool's window (when the tool is on).
 */
class MiniAppPerformanceDataUtil private constructor() {

    companion object {
        private val INSTANCE = MiniAppPerformanceDataUtil()

        @JvmStatic
        fun getInstance(): MiniAppPerformanceDataUtil = INSTANCE

        /** The store, for the package jobs, which may also run with no launch under way. */
        @JvmStatic
        fun getInstanceInternal(): MiniAppPerformanceDataUtil? = INSTANCE
    }

    private val launchStartTimes = CopyOnWriteArrayList<Long>()
    private val launchEndTimes = ConcurrentHashMap<String, Long>()
    private val prepareTimes = ConcurrentHashMap<String, Long>()
    private val downloadStartTimes = ConcurrentHashMap<String, Long>()
    private val downloadEndTimes = ConcurrentHashMap<String, Long>()
    private val rendererTimes = ConcurrentHashMap<String, Long>()

    /** When the last launch started. */
    @Volatile
    var lastLaunchStartMs: Long = 0L
        private set

    /** A launch starts now: it is added to the launches and is the last one. */
    var miniAppLaunchStartTime: Long
        get() = lastLaunchStartMs
        set(value) {
            launchStartTimes.add(value)
            lastLaunchStartMs = value
        }

    fun getMiniAppLaunchStartTime(index: Int): Long = launchStartTimes.getOrNull(index) ?: 0L

    fun setMiniAppLaunchEndTime(miniAppId: String?, time: Long) = put(launchEndTimes, miniAppId, time)

    fun setMiniAppLaunchTimeCache(miniAppId: String?, time: Long) = put(launchEndTimes, miniAppId, time)

    /** From the launch of the index to the first page drawn. */
    fun getMiniAppLaunchTime(miniAppId: String?, index: Int): Long = since(launchEndTimes, miniAppId, index)

    fun setMiniAppPrepareTime(miniAppId: String?, time: Long) = put(prepareTimes, miniAppId, time)

    fun setMiniAppPrepareTimeCache(miniAppId: String?, time: Long) = put(prepareTimes, miniAppId, time)

    /** From the launch of the index to the first page ready. */
    fun getMiniAppPrepareTime(miniAppId: String?, index: Int): Long = since(prepareTimes, miniAppId, index)

    fun setMiniAppPackageDownloadStartTime(miniAppId: String?, time: Long) = put(downloadStartTimes, miniAppId, time)

    fun setMiniAppPackageDownloadEndTime(miniAppId: String?, time: Long) = put(downloadEndTimes, miniAppId, time)

    fun getMiniAppPackageDownloadTime(miniAppId: String?): Long {
        val start = miniAppId?.let { downloadStartTimes[it] } ?: 0L
        val end = miniAppId?.let { downloadEndTimes[it] } ?: 0L
        return if (start > 0L && end >= start) end - start else 0L
    }

    /** A page's render time, as its page reports it (key: mini app id and page path). */
    fun setMiniAppRendererTimeFromJS(key: String?, time: Long) = put(rendererTimes, key, time)

    fun getMiniAppRendererTime(key: String?): Long = key?.let { rendererTimes[it] } ?: 0L

    /**
     * Shows the launch's times in the performance window of the index [count] - 1: from the launch
     * to the first page drawn, the package download, from the launch to the first page ready, and
     * the page's render time.
     */
    fun updateMiniAppPerformanceData(context: Context, miniAppId: String?, pagePath: String, count: Int) {
        val index = count - 1
        val data = StringBuilder()
            .append(context.getString(R.string.miniapp_performance_launch_duration)).append("：")
            .append(getMiniAppLaunchTime(miniAppId, index)).append("ms\n")
            .append(context.getString(R.string.miniapp_performance_download_duration)).append("：")
            .append(getMiniAppPackageDownloadTime(miniAppId)).append("ms\n")
            .append(context.getString(R.string.miniapp_performance_preparatory_phase_duration)).append("：")
            .append(getMiniAppPrepareTime(miniAppId, index)).append("ms\n")
            .append(context.getString(R.string.miniapp_performance_page_rendering)).append("：")
            .append(getMiniAppRendererTime(miniAppId + pagePath)).append("ms\n")
            .toString()
        PerformanceWindowManager.updatePerformanceData(
            context, data, mapOf("WEB_START_PAGE_TIME" to getMiniAppLaunchStartTime(index), "WEB_ENV_ID" to miniAppId)
        )
    }

    /** A page's first meaningful paint, since the launch, as a line of the performance window. */
    @JvmOverloads
    fun updateFmpCustomIndex(
        context: Context,
        miniAppId: String?,
        fmpDuration: Long,
        name: String = "FMP",
        launchStart: Long = lastLaunchStartMs
    ) {
        PerformanceWindowManager.updatePerformanceData(
            context, "$name：${fmpDuration}ms\n", mapOf("WEB_START_PAGE_TIME" to launchStart, "WEB_ENV_ID" to miniAppId)
        )
    }

    private fun put(times: MutableMap<String, Long>, key: String?, time: Long) {
        if (key != null) times[key] = time
    }

    private fun since(times: Map<String, Long>, miniAppId: String?, index: Int): Long {
        val time = miniAppId?.let { times[it] } ?: 0L
        val start = getMiniAppLaunchStartTime(index)
        return if (time > 0L && start > 0L && time >= start) time - start else 0L
    }
}
