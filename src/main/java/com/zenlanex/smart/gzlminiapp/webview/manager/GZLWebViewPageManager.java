/*
 * Tracks one mini-app's render-layer pages by page id and relays service-layer messages to them.
 * createRenderView picks either a self-render view or a pooled web view and registers it in
 * mapRenderViews. If viewHandler is called for a page that is absent or not yet loaded, the call
 * is queued in mapViewCacheMethods, and runViewCacheMethod later replays the queue in arrival
 * order. deleteRenderView and deleteAllRenderView release views and drop their queued calls.
 * Decisions use the attached owner mini-app, or the globally current one when no owner is
 * attached.
 */
package com.zenlanex.smart.gzlminiapp.webview.manager;

import android.content.Context;
import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.GZLSelfRenderView;
import com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.SelfRenderPreloadPool;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLWebViewPageManager implements IWebViewPageManager {

    private static final String TAG = "GZLWebViewPageManager";
    private final Map<String, IWebViewPage> mapRenderViews = new HashMap<>(); // key: pageId, value: 渲染层页面
    private final Map<String, List<InvokeMethod<String>>> mapViewCacheMethods = new HashMap<>(); // key: pageId, value: 渲染层缓存方法
    /**
     * Set only by attachMiniApp. While it is null, resolveMiniApp falls back to
     * GZLMiniAppManager's current mini-app.
     */
    private MiniApp ownerMiniApp;

    /**
     * Appends to the page's queue and creates the queue on first use. Calls for the same page keep
     * their arrival order, so callback ids 3 then 5 replay as 3 then 5.
     */
    private void addMethodToCache(String pageId, int callbackId, String args) {
        List<InvokeMethod<String>> invokeMethodList = mapViewCacheMethods.get(pageId);
        if (invokeMethodList == null) {
            invokeMethodList = new ArrayList<>();
        }

        invokeMethodList.add(new InvokeMethod<>(callbackId, pageId, args));
        mapViewCacheMethods.put(pageId, invokeMethodList);
    }

    /**
     * Returns the page already registered for pageId if there is one. Otherwise it takes a
     * preloaded view from SelfRenderPreloadPool, or builds a new view if the pool yields none. In
     * every path the view receives the page id and is registered before it is returned.
     */
    private IWebViewPage createSelfRenderView(String pageId) {
        IWebViewPage webViewPage = getRenderView(pageId);
        if (webViewPage != null) {
            return webViewPage;
        }

        MiniApp miniApp = resolveMiniApp();
        GZLSelfRenderView selfRenderView = SelfRenderPreloadPool.INSTANCE.obtain(miniApp);
        if (selfRenderView != null) {
            selfRenderView.setPageId(pageId);
            mapRenderViews.put(pageId, selfRenderView);
            return selfRenderView;
        }

        // A newly built view uses the mini-app's current activity as its context when one exists.
        // Otherwise, including when no mini-app resolves, it uses the application context.
        Context context = miniApp != null && miniApp.getCurrentActivity() != null
                ? miniApp.getCurrentActivity()
                : GZLMiniAppUtil.getApplication();
        GZLSelfRenderView created = new GZLSelfRenderView(context);
        created.setPageId(pageId);
        mapRenderViews.put(pageId, created);
        return created;
    }

    private IWebViewPage createWebRenderView(String pageId, boolean isNewPackage) {
        GZLLog.i("GZL_PRELOAD_TIME", "createRenderView time " + System.currentTimeMillis());
        GZLLog.i("GZL_PRELOAD", "createRenderView pageId isNewPackage : " + pageId + " " + isNewPackage);
        // An already registered page is returned regardless of isNewPackage, and that page may be
        // a self-render view.
        IWebViewPage webViewPage = getRenderView(pageId);
        GZLLog.i("GZL_PRELOAD", "createRenderView webViewPage : " + webViewPage);
        if (webViewPage != null) {
            return webViewPage;
        }

        GZLWebView webView;
        // New packages take a web view through WebViewPool's getWebView path. Otherwise a
        // non-preloaded web view is created for the page.
        if (isNewPackage) {
            webView = WebViewPool.getInstance().getWebView(true, pageId);
        } else {
            webView = WebViewPool.getInstance().createNotPreloadWebView(pageId);
        }
        mapRenderViews.put(pageId, webView);
        return webView;
    }

    private MiniApp resolveMiniApp() {
        if (ownerMiniApp != null) {
            return ownerMiniApp;
        }
        return GZLMiniAppManager.getInstance().getCurMiniApp();
    }

    @Override
    public void attachMiniApp(MiniApp miniApp) {
        ownerMiniApp = miniApp;
    }

    @Override
    public IWebViewPage createRenderView(String PageId, boolean isNewPackage) {
        return createRenderView(PageId, isNewPackage, false);
    }

    @Override
    public IWebViewPage createRenderView(String pageId, boolean isNewPackage, boolean isSelfRender) {
        MiniApp miniApp = resolveMiniApp();
        // Self-render is used only when it is requested and the resolved mini-app uses the new
        // container. For example, isSelfRender true with no resolvable mini-app still yields a web
        // view.
        boolean useNewContainer = miniApp != null && miniApp.isUseNewContainer();
        if (isSelfRender) {
            GZLLog.i(TAG, "createRenderView: selfRender=true, hasOwner=" + (ownerMiniApp != null)
                    + ", useNewContainer=" + useNewContainer
                    + ", curMiniAppMatches=" + (miniApp == GZLMiniAppManager.getInstance().getCurMiniApp()));
        }
        if (isSelfRender && useNewContainer) {
            return createSelfRenderView(pageId);
        }
        return createWebRenderView(pageId, isNewPackage);
    }

    @Override
    public void deleteAllRenderView() {
        for (Map.Entry<String, IWebViewPage> entry : mapRenderViews.entrySet()) {
            if (entry.getValue() != null) {
                // WebView instances also have their history cleared before release; other page
                // types are only released.
                if (entry.getValue() instanceof WebView) {
                    ((WebView) entry.getValue()).clearHistory();
                }
                entry.getValue().release();
            }
        }
        mapRenderViews.clear();
        mapViewCacheMethods.clear();
    }

    @Override
    public void deleteRenderView(String pageId) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            // A failure during release is printed, and the page is still removed from the map
            // afterwards.
            try {
                if (webViewPage instanceof WebView) {
                    ((WebView) webViewPage).clearHistory();
                }
                webViewPage.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapRenderViews.remove(pageId);
        }

        // Queued calls for the page are discarded even when no view was registered for it.
        List<InvokeMethod<String>> invokeMethodList = mapViewCacheMethods.get(pageId);
        if (invokeMethodList != null) {
            mapViewCacheMethods.remove(pageId);
        }
    }

    @Override
    public IWebViewPage getRenderView(String pageId) {
        return mapRenderViews.get(pageId);
    }

    /**
     * Like every relay method except viewHandler, this drops the message silently when the page or
     * its render bridge is absent.
     */
    @Override
    public void onIDEDomChange(String pageId, String params) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            IWebViewBridge renderBridge = webViewPage.getRenderBridge();
            if (renderBridge != null) {
                renderBridge.onIDEDomChange(params);
            }
        }
    }

    @Override
    public void onStatusBarChange(String pageId, boolean isShow) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            IWebViewBridge renderBridge = webViewPage.getRenderBridge();
            if (renderBridge != null) {
                renderBridge.onStatusBarChange(isShow);
            }
        }
    }

    /**
     * Removes the page's queue, replays the queued calls in order through viewHandler, then clears
     * the removed queue.
     */
    @Override
    public void runViewCacheMethod(String pageId) {
        List<InvokeMethod<String>> invokeMethodList = mapViewCacheMethods.remove(pageId);
        if (invokeMethodList != null) {
            for (InvokeMethod<String> invokeMethod : invokeMethodList) {
                if (invokeMethod != null) {
                    viewHandler(pageId, invokeMethod.callbackId, invokeMethod.args);
                }
            }
            invokeMethodList.clear();
        }
    }

    /**
     * A callback for a missing page, or for a page without a render bridge, is dropped rather than
     * queued.
     */
    @Override
    public void serviceHandlerCallback(String pageId, int callbackId, Object params) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            IWebViewBridge renderBridge = webViewPage.getRenderBridge();
            if (renderBridge != null) {
                renderBridge.serviceHandlerCallback(callbackId, params);
            }
        }
    }

    @Override
    public void setBackEventHandler(String pageId, boolean enable) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            webViewPage.setBackEventHandler(enable);
        }
    }

    /**
     * Delivers immediately only when the page exists and isViewLoaded returns true. Otherwise the
     * call waits in mapViewCacheMethods for runViewCacheMethod; for example, a call for a page
     * that was created but is still loading is queued. A loaded page without a render bridge drops
     * the call.
     */
    @Override
    public void viewHandler(String pageId, int callbackId, String params) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage == null || !webViewPage.isViewLoaded()) {
            addMethodToCache(pageId, callbackId, params);
            return;
        }

        IWebViewBridge renderBridge = webViewPage.getRenderBridge();
        if (renderBridge != null) {
            renderBridge.viewHandler(callbackId, params);
        }
    }
}
