/*
 * Reports resource-loading events for a mini app: entry code failure, package download timing, and
 * package download, signature and unzip failures. onDownloadPackageStart must come before
 * onDownloadPackageEnd, since the end call measures total time from the stored start.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class MiniAppResourceTracker(parent: Tracker) : Tracker(parent), Loggable by Tag("MiniAppResourceTracker") {
    /**
     * Set by onDownloadPackageStart; it stays 0 until then, in which case the total time equals
     * the current timestamp.
     */
    private var downloadPackageStartTime = 0L

    /**
     * A null message is sent as an empty string.
     */
    fun onEntryCodeFail(errorMsg: String?) {
        if (isEnabled(LogType.D)) {
            logD("onEntryCodeFail - ${errorMsg}")
        }
        TrackEventBuilder.eventBuilder(this, "a0ac8689754cf50b3b2b653c1db12eb9")
            .params("errorMsg" to (errorMsg ?: ""))
            .send()
    }

    fun onDownloadPackageStart() {
        if (isEnabled(LogType.D)) {
            logD("onDownloadPackageStart - ${getClock().currentTimestampMs()}")
        }
        downloadPackageStartTime = getClock().currentTimestampMs()
    }

    fun onDownloadPackageEnd(packages: List<PackageDownloadMetric>) {
        if (isEnabled(LogType.D)) {
            logD("onDownloadPackageEnd - ${getClock().currentTimestampMs()}, packages=${packages.size}")
        }
        // One total time covers the whole batch and is sent with every package; a start of 2000
        // and an end of 5000 give 3000 for each.
        val totalDownloadTime = getClock().currentTimestampMs() - downloadPackageStartTime
        // Cached packages send no events. Each downloaded package sends two events, and the second
        // adds its size, its own download time and the total time.
        packages.filter { !it.fromCache }.forEach { meta ->
            val subPackageInfo = GZLMiniAppTrackUtils.buildSubPackageInfo(meta.packageType, meta.packageName)
            TrackEventBuilder.eventBuilder(this, "b394fb1b29b95ebc81bba44b19e8f71d")
                .params(subPackageInfo)
                .send()
            TrackEventBuilder.eventBuilder(this, "5f1dd18136ca4174b6e0ee9aa026005d")
                .params(subPackageInfo)
                .params(
                    "miniAppSize" to meta.sizeKB,
                    "time" to totalDownloadTime,
                    "down_time" to meta.downloadTime,
                    "from_cache" to meta.fromCache
                )
                .send()
        }
    }

    fun onDownloadPackageUnzipFail(
        subPackageInfo: Map<String, Any> = emptyMap()
    ) {
        if (isEnabled(LogType.D)) {
            logD("onDownloadPackageUnzipFail")
        }
        // Uses the same event id as the functional unzip failure, told apart by a source of
        // miniprogram.
        TrackEventBuilder.eventBuilder(this, "399a1fb19be357ca90c123c453df56f6")
            .params(subPackageInfo)
            .params(
                "errorMsg" to "",
                "source" to "miniprogram",
            )
            .send()
    }

    fun onDownloadPackageSignFail(
        subPackageInfo: Map<String, Any> = emptyMap()
    ) {
        if (isEnabled(LogType.D)) {
            logD("onDownloadPackageSignFail")
        }
        // Unlike the unzip failure, no errorMsg is sent.
        TrackEventBuilder.eventBuilder(this, "0710a2389bb83f8d7704bbdb907bb6b1")
            .params(subPackageInfo)
            .params("source" to "miniprogram")
            .send()
    }

    /**
     * Sends the same first event that onDownloadPackageEnd sends for a package, then a failure
     * event; a null url or errorMsg becomes an empty string.
     */
    fun onDownloadPackageFail(
        subPackageInfo: Map<String, Any> = emptyMap(),
        source: String,
        url: String? = null,
        errorMsg: String? = null,
        progress: Int = 0,
    ) {
        if (isEnabled(LogType.D)) {
            logD("onDownloadPackageFail - source=$source, url=$url, progress=$progress, errorMsg=$errorMsg")
        }
        TrackEventBuilder.eventBuilder(this, "b394fb1b29b95ebc81bba44b19e8f71d")
            .params(subPackageInfo)
            .send()
        TrackEventBuilder.eventBuilder(this, "ed145111504daaba7e83a6548c634afb")
            .params(subPackageInfo)
            .params(
                "url" to (url ?: ""),
                "errorMsg" to (errorMsg ?: ""),
                "progress" to progress,
                "source" to source,
            )
            .send()
    }
}
