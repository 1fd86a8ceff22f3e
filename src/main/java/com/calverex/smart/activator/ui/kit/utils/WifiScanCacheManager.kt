/*
 * Caches the latest Wi-Fi scan as list items for a short time and lets many callers share one
 * scan. requestWifiList answers from a fresh cache on the main thread. Otherwise it queues the
 * callback and starts a scan only when none is running. sdkCallback transforms the results, stores
 * them with a timestamp and calls dispatch. dispatch drains the queue, clears the scanning flag
 * and hands every queued callback the same list on the main thread. A failed scan, or one with no
 * stored context, answers with whatever list is already cached.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.bean.WifiPopItem
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object WifiScanCacheManager {

    private const val TAG = "WifiScanCacheManager"

    /**
     * Cache lifetime used by isCacheValid; a list stored at t=1000 is still valid at t=4000 but
     * not at t=4001.
     */
    private const val CACHE_TTL_MS = 3000L

    private val mainHandler = Handler(Looper.getMainLooper())

    // Application context used to transform scan results into list items
    @Volatile
    private var appContextForTransform: Context? = null

    @Volatile
    private var lastResult: List<WifiPopItem.WifiItem> = emptyList()

    @Volatile
    private var lastUpdateAt: Long = 0L

    private val scanning = AtomicBoolean(false)
    /**
     * Callbacks waiting for the scan in progress; each is called once and then removed by
     * dispatch.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<(List<WifiPopItem.WifiItem>) -> Unit>()

    private val sdkCallback = object : IThingDataCallback<List<WifiScanBean>> {
        override fun onSuccess(result: List<WifiScanBean>?) {
            logd("WifiScanCacheManager onSuccess result size = ${result?.size}", TAG)
            val ctx = appContextForTransform
            if (ctx == null) {
                // No context to transform with: answer with the current cache
                dispatch(lastResult)
                return
            }
            val transformed = WifiItemTransformUtils.transformWifiScanBean(ctx, result)
            updateCacheAndDispatch(transformed)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            logd("WifiScanCacheManager onError errorCode=$errorCode, errorMessage=$errorMessage", TAG)
            // Scan failed: answer with the current cache
            dispatch(lastResult)
        }
    }

    private fun updateCacheAndDispatch(list: List<WifiPopItem.WifiItem>) {
        lastResult = list
        lastUpdateAt = System.currentTimeMillis()
        dispatch(list)
    }

    private fun dispatch(list: List<WifiPopItem.WifiItem>) {
        // The queue is copied and emptied before the scanning flag is reset, so the next request
        // starts a new scan with an empty queue.
        val callbacks = synchronized(pendingCallbacks) {
            val copy = pendingCallbacks.toList()
            pendingCallbacks.clear()
            scanning.set(false)
            copy
        }
        mainHandler.post { runPendingCallbacks(callbacks, list) }
    }

    private fun runPendingCallbacks(
        callbacks: List<(List<WifiPopItem.WifiItem>) -> Unit>,
        list: List<WifiPopItem.WifiItem>,
    ) {
        for (cb in callbacks) {
            // A callback that throws is ignored so the remaining callbacks still receive the list.
            runCatching { cb(list) }
        }
    }

    fun clearCache() {
        lastResult = emptyList()
        lastUpdateAt = 0L
    }

    fun getCache(): List<WifiPopItem.WifiItem> = lastResult

    fun isCacheValid(nowMs: Long = System.currentTimeMillis()): Boolean {
        // An empty list never counts as valid, so an empty scan result makes the next request scan
        // again.
        return lastResult.isNotEmpty() && (nowMs - lastUpdateAt) <= CACHE_TTL_MS
    }

    fun requestWifiList(
        activity: Activity,
        forceRefresh: Boolean = false,
        callback: (List<WifiPopItem.WifiItem>) -> Unit,
    ) {
        appContextForTransform = activity.applicationContext

        val now = System.currentTimeMillis()
        // forceRefresh skips the cache but still joins a scan that is already running instead of
        // starting a second one.
        if (!forceRefresh && isCacheValid(now)) {
            val cache = lastResult
            mainHandler.post {
                callback(cache)
            }
            return
        }

        // Only the caller that changes the flag from false to true starts the scan; the others
        // just wait in the queue.
        val shouldStart = synchronized(pendingCallbacks) {
            pendingCallbacks.add(callback)
            scanning.compareAndSet(false, true)
        }
        if (!shouldStart) {
            return
        }

        SmartWifiScanManager.removeWifiScanListener(sdkCallback)
        SmartWifiScanManager.addWifiScanListener(sdkCallback)
        logi("WifiScanCacheManager startScan(forceRefresh=$forceRefresh)")
        SmartWifiScanManager.startScan(activity)
    }
}
