/*
 * Keeps a static pool of preloaded GZLWebView instances keyed by numeric page-id strings. Each
 * instance is stored with the system Configuration captured when it was created, so it can be
 * thrown away once that configuration goes stale. preloadWebView fills the pool up to maxSize.
 * getWebView takes out the entry whose key equals the requested page id and either reuses it or
 * builds a new view. It then posts trimAndRefill on the main thread one second later. That call
 * destroys entries below the taken id or with a stale configuration, and adds one fresh entry if
 * the pool ends up empty.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.evteria.smart.DeferredInitTask;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebViewPool {
    /**
     * trimAndRefill parses these keys with Integer.parseInt, so a non-numeric key aborts its
     * sweep.
     */
    private static final Map<String, GZLConfigWebview> mapAvailableWebViews = new HashMap<>();
    /**
     * Bound to the main looper, so the delayed trimAndRefill posted by getWebView runs on the main
     * thread whatever thread called getWebView.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so setMaxPoolSize on the singleton changes the bound for every later preloadWebView
     * loop; the default of 1 preloads a single view.
     */
    private static int maxSize =  1;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile WebViewPool instance = null;
    public static final String TAG = "WebViewPool";

    /**
     * Reflectively calls the hidden static WebViewFactory.getProvider; the receiver passed to
     * invoke is ignored for a static method. Any failure, including the method being absent, is
     * only printed and never thrown.
     */
    public static void warmUpWebViewFactory() {
        try {
            Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
            Method getProviderMethod = webViewFactoryClass.getDeclaredMethod("getProvider");
            getProviderMethod.setAccessible(true);
            getProviderMethod.invoke(webViewFactoryClass);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Example: index "5" with entries "4" and "6" under an unchanged configuration. Entry "4" is
     * destroyed and removed and "6" stays, so no refill happens. With only "4" present, the pool
     * empties and one new view is created.
     */
    public static void trimAndRefill(WebViewPool pool, String index, boolean isReloadMatchPage) {
        try {
            // Drop preloaded webviews older than the given index or created for a stale configuration
            Iterator<Map.Entry<String, GZLConfigWebview>> iterator = mapAvailableWebViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GZLConfigWebview> entry = iterator.next();

                int preloadId = Integer.parseInt(entry.getKey());
                int miniAppIndex = Integer.parseInt(index);

                if (preloadId < miniAppIndex || entry.getValue().isConfigStale(Resources.getSystem().getConfiguration())) {
                    if (entry.getValue().getWebView() != null) {
                        entry.getValue().getWebView().destroy();
                    }
                    // Removal goes through the iterator so the HashMap does not throw
                    // ConcurrentModificationException during the sweep.
                    iterator.remove();
                }
            }
        } catch (Exception ignored) {
        }


        if (mapAvailableWebViews.isEmpty()) {
            // Example: the counter returns 3 and index is "5", so the id becomes 6 and 6 is
            // written back to GZLConstants.webViewCount. This keeps the new id above the page just
            // taken.
            int preloadId = GZLConstants.increaseAndGetWebViewCount();

            if (preloadId <= Integer.parseInt(index)) {
                preloadId = Integer.parseInt(index) + 1;
                GZLConstants.webViewCount = preloadId;
            }

            GZLWebView gzlWebView = pool.createNewWebView(isReloadMatchPage, String.valueOf(preloadId));
            // A failed creation stores nothing, so the pool stays empty until the next
            // trimAndRefill or preload.
            if (gzlWebView != null) {
                mapAvailableWebViews.put(String.valueOf(preloadId), new GZLConfigWebview(gzlWebView, Resources.getSystem().getConfiguration()));
            }
        }
    }

    /**
     * Returns null when the GZLWebView constructor throws anything, so callers, and through them
     * getWebView, must handle a null view. Otherwise the view gets MATCH_PARENT in both
     * dimensions.
     */
    private GZLWebView createNewWebView(boolean isReloadMatchPage, String pageId) {
        GZLLog.i("GZL_PRELOAD", "[PAGE_ID_BINDING] WebViewPool createWebView isNewPackage pageId: " + isReloadMatchPage + " " + pageId);
        GZLWebView gzlWebView;
        try {
            gzlWebView = new GZLWebView(GZLMiniAppUtil.getApplication(), isReloadMatchPage, pageId);
        } catch (Throwable e) {
            GZLLog.w(TAG, "create new webview error: " + e.getMessage());
            return null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        gzlWebView.setLayoutParams(layoutParams);
        return gzlWebView;
    }

    private WebViewPool() {
        // private constructor
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * This only cancels pending posts, such as the delayed trim and refill; the map of
     * preloaded webviews is left as it is.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Applied on the next preloadWebView; the entries already in the pool are kept even when the
     * new size is smaller.
     */
    public void setMaxPoolSize(int maxSize) {
        WebViewPool.maxSize = maxSize;
    }

    @Deprecated
    public void updateWebViewConstants(String webUid) {
        return;
    }

    /**
     *
     * 预加载 webview
     */
    @MainThread
    public void preloadWebView() {
        GZLLog.i("GZL_PRELOAD", TAG + " preloadWebView ");
        int currentSize = mapAvailableWebViews.size();
        GZLLog.i("GZL_PRELOAD", TAG + " mapAvailableWebViews.size: " + currentSize);
        // The loop runs from the current size up to maxSize. With maxSize 1, an empty pool gets
        // one view and a pool holding one gets none; a maxSize of zero or below adds nothing.
        for (int i = currentSize; i < maxSize; i++) {
            int webViewCount = GZLConstants.increaseAndGetWebViewCount();
            // Keeps preload ids above GZLConstants.miniAppCount; for example, miniAppCount 4 and a
            // counter value of 2 give id 5.
            if (webViewCount <= GZLConstants.miniAppCount) {
                webViewCount = GZLConstants.miniAppCount + 1;
                GZLConstants.webViewCount = webViewCount;
            }
            GZLLog.i("GZL_PRELOAD", TAG + " preloadWebView webViewCount: " + webViewCount);
            // 创建WebView实例
            GZLWebView gzlWebView = createNewWebView(true, String.valueOf(webViewCount));
            // 将新的WebView实例添加到Map中
            if (gzlWebView != null) {
                mapAvailableWebViews.put(String.valueOf(webViewCount), new GZLConfigWebview(gzlWebView, Resources.getSystem().getConfiguration()));
            }
        }
    }

    @WorkerThread
    public GZLWebView createNotPreloadWebView(String pageId) {
        GZLLog.i("GZL_PRELOAD", TAG + " createNotPreloadWebView ");
        // 创建WebView实例
        GZLWebView gzlWebView = createNewWebView(false, pageId);
        return gzlWebView;
    }

    /**
     * Only an entry whose key equals pageId is reused; preloaded views under other ids stay in the
     * pool. A reused view keeps the isReloadMatchPage value it was built with, and the argument
     * here applies only when a new view is created.
     */
    public GZLWebView getWebView(boolean isReloadMatchPage, String pageId) {
        GZLLog.i("GZL_PRELOAD", "[PAGE_ID_BINDING] WebViewPool getWebView isNewPackage pageId: " + isReloadMatchPage + " " + pageId);
        GZLWebView gzlWebView = null;
        GZLLog.i("GZL_PRELOAD", TAG + " getWebView mapAvailableWebViews.size: " + mapAvailableWebViews.size());
        if (!mapAvailableWebViews.isEmpty()) {
            // 如果有可用的WebView实例
            GZLConfigWebview configWebview = mapAvailableWebViews.remove(pageId);
            if (configWebview == null || configWebview.getWebView() == null
                    || configWebview.isConfigStale(Resources.getSystem().getConfiguration())) {

                // Only stale views are destroyed here; an entry whose view is null is simply
                // dropped.
                if (configWebview != null && configWebview.isConfigStale(Resources.getSystem().getConfiguration())) {
                    GZLLog.i("GZL_PRELOAD", TAG + " discard stale webView, config changed");
                    if (configWebview.getWebView() != null) {
                        configWebview.getWebView().destroy();
                    }
                }

                gzlWebView = createNewWebView(isReloadMatchPage, pageId);
            } else {
                gzlWebView = configWebview.getWebView();
                GZLLog.i("GZL_PRELOAD", TAG + " reuse preloaded webView for pageId: " + pageId);
            }
        } else {
            // 如果没有可用的WebView实例，则创建一个新的WebView实例
            gzlWebView = createNewWebView(isReloadMatchPage, pageId);
        }
        // Posted on every call, even when the returned view is null; release() cancels any of
        // these still waiting.
        mainHandler.postDelayed(() -> trimAndRefill(this, pageId, isReloadMatchPage), 1000);
        return gzlWebView;
    }

    @WorkerThread
    public void preloadWebViewFactoryProvider(){
        // Hands a DeferredInitTask to the IO pool and returns without waiting for it.
        ThreadPoolManager.executeIOByThing(new DeferredInitTask(10));
    }

    @MainThread
    public void clearAndPreloadWebView() {
        // Every pooled view is destroyed before the map is cleared, then preloadWebView refills up
        // to maxSize under the current configuration.
        for (GZLConfigWebview configWebview : mapAvailableWebViews.values()) {
            if (configWebview.getWebView() != null) {
                configWebview.getWebView().destroy();
            }
        }
        mapAvailableWebViews.clear();
        preloadWebView();
    }

}
