/*
 * Keeps a small pool of preloaded GZLWebView instances, keyed by page id, so a page can start on a
 * ready view instead of building one. preloadWebView waits for WebViewPool's provider-preload
 * hook, then creates one view under a fresh page id above baseId. obtainWebView hands that view
 * out only when the requested id matches and the system configuration is unchanged; otherwise it
 * builds a new view. purgeStaleWebViews, reload and destroy tear down pooled views. The map is
 * unsynchronized, so the code that touches it checks that it runs on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.content.res.Resources
import android.os.Looper
import android.widget.LinearLayout

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal object WebViewPool2: Loggable by Tag("WebViewPool2") {

    /**
     * Read from the gray rule once and cached by lazy, so the value stays fixed for the life of
     * the process.
     */
    val enabled:Boolean by lazy {
        val useNewWebViewPool = GZLMiniAppGrayRule.useNewWebViewPool()
        if (isEnabled(LogType.I)) {
            logI("useNewWebViewPool = $useNewWebViewPool")
        }
        useNewWebViewPool
    }

    /**
     * 缓存预加载的WebView，页面启动时优先获取该缓存的WebView加载对应的URL
     */
    private val availableWebViews: MutableMap<String, GZLConfigWebview> = mutableMapOf()

    private fun checkMainThread() {
        check(Thread.currentThread() == Looper.getMainLooper().thread) {
            "WebViewPool methods must be called on the main thread"
        }
    }

    private fun destroyAllWebViews() {
        availableWebViews.values.forEach { holder ->
            holder.webView?.destroy()
        }
        availableWebViews.clear()
    }

    private fun preloadWebViewInternal(preloadFramework: Boolean, baseId: Int) {
        if (isEnabled(LogType.D)) {
            logD("Preload WebView: baseId=$baseId")
        }
        checkMainThread()
        // A view is added only to an empty pool, so this path never leaves more than one entry.
        if (availableWebViews.isEmpty()) {
            var pageId = GZLConstants.increaseAndGetWebViewCount()
            // Example: if the counter returns 5 and baseId is 7, pageId becomes 8 and the counter
            // is moved to 8. The key then stays above baseId and survives purgeStaleWebViews(7).
            if (pageId <= baseId) {
                pageId = baseId + 1
                GZLConstants.webViewCount = pageId
            }
            val preloadedWebView = createWebView(preloadFramework, pageId.toString())
            if (preloadedWebView != null) {
                if (isEnabled(LogType.D)) {
                    logD("+++ Add WebView to pool: pageId=$pageId")
                }
                // The configuration snapshot stored here lets obtainWebView and purgeStaleWebViews
                // tell whether the system configuration has changed since the view was built.
                availableWebViews[pageId.toString()] =
                    GZLConfigWebview(preloadedWebView, Resources.getSystem().configuration)
            }
        }
    }

    /**
     * 创建新的WebView。需要在主线程使用。
     */
    fun createWebView(preloadFramework: Boolean, pageId: String): GZLWebView? {
        if (isEnabled(LogType.D)) {
            logD("Create WebView: pageId=$pageId, preloadFramework=$preloadFramework")
        }
        checkMainThread()
        return try {
            val webView = GZLWebView(GZLMiniAppUtil.getApplication(), preloadFramework, pageId)
            // -1 is MATCH_PARENT, so the view fills its parent in both directions.
            webView.layoutParams = LinearLayout.LayoutParams(-1, -1)
            webView
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(e, "Create WebView failed")
            }
            null
        }
    }

    fun destroy() {
        checkMainThread()
        destroyAllWebViews()
    }

    /**
     * 优先获取缓存的WebView，若没有再创建新的WebView，需要在主线程使用。
     */
    fun obtainWebView(preloadFramework: Boolean, pageId: String): GZLWebView? {
        if (isEnabled(LogType.D)) {
            logD("Obtain WebView: pageId=$pageId, preloadFramework=$preloadFramework")
        }
        checkMainThread()
        // With nothing pooled, no lookup is needed and a fresh view is built directly.
        if (availableWebViews.isEmpty()) {
            return createWebView(preloadFramework, pageId)
        }
        // The entry is removed before the staleness check, so a matching entry leaves the pool
        // whether it is used or discarded. A different pageId leaves the pooled view in place.
        val cachedWebViewHolder = availableWebViews.remove(pageId)
        if (cachedWebViewHolder != null) {
            if (isEnabled(LogType.D)) {
                logD("--- Remove WebView from pool: pageId=$pageId")
            }
        }
        val cachedWebView =
            cachedWebViewHolder?.takeIf { it.isConfigStale(Resources.getSystem().configuration).not() }?.webView
        if (cachedWebView != null) {
            if (isEnabled(LogType.D)) {
                logD("Find preloaded WebView")
            }
            return cachedWebView
        }
        if (cachedWebViewHolder != null) {
            if (isEnabled(LogType.W)) {
                logW("Discard stale WebView: config changed")
            }
            // The stale view is no longer held by the pool, so it is destroyed here before a
            // replacement is created.
            cachedWebViewHolder.webView?.destroy()
        }
        return createWebView(preloadFramework, pageId)
    }

    /**
     * 在WebView Provider预加载完成后预加载新的WebView。
     */
    fun preloadWebView(preloadFramework: Boolean, baseId: Int) {
        // The preload runs only once the provider hook fires, so the pool may still be empty right
        // after this returns.
        WebViewPool.runWhenProviderPreloaded { preloadWebViewInternal(preloadFramework, baseId) }
    }

    /**
     * 释放webview缓存，清理掉pageId不大于baseId或配置已变化的webview缓存
     */
    fun purgeStaleWebViews(baseId: Int) {
        if (isEnabled(LogType.D)) {
            logD("Check for stale WebViews: baseId=$baseId")
        }
        checkMainThread()
        if (availableWebViews.isEmpty()) {
            return
        }
        try {
            val iterator = availableWebViews.entries.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Example: with baseId 7, key "7" is purged and key "8" is kept unless its
                // configuration changed. Removal goes through the iterator so the map can change
                // during the loop.
                if (next.key.toInt() <= baseId ||
                    next.value.isConfigStale(Resources.getSystem().configuration)
                ) {
                    if (isEnabled(LogType.W)) {
                        logW("Purged stale WebView: key=${next.key}, baseId=$baseId")
                    }
                    next.value.webView?.destroy()
                    iterator.remove()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun reload() {
        if (isEnabled(LogType.D)) {
            logD("Reload")
        }
        checkMainThread()
        destroyAllWebViews()
        // Passing miniAppCount as baseId makes the new view's page id larger than the current mini
        // app count.
        preloadWebView(true, GZLConstants.miniAppCount)
    }

}
