/*
 * Serves as the two-way bridge between one mini-app page WebView and its MiniApp. Methods marked
 * @JavascriptInterface are called by page script. Most of them return early once the WebView is
 * destroyed, then hand the payload and the page id to the MiniApp. Methods called from native code
 * build javascript: strings and run them on the main thread through ThreadPoolManager. The bridge
 * keeps the viewLoaded flag and the MiniApp reference, and setMiniApp must be called before page
 * script invokes any forwarding method.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import chip.devicecontroller.MapAndBundleBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;

import java.util.HashMap;

/**
 * Description：GZL bridge
 *
 */
@Keep
public class GZLJsBridgeWeb implements IWebViewBridge {
    private final String TAG = "GZLJsBridgeWebXiaoQi";
    /**
     * Becomes true on the first onViewLoaded call from the page and is never reset.
     */
    private boolean isViewLoaded = false;
    private final GZLWebView webView;
    private MiniApp miniApp;

    /**
     * Injects the cached theme script, choosing the new script when the WebView reports a
     * successful preload and the old one otherwise.
     */
    public void updateThemeJs() {
        GZLLog.i(TAG, "updateThemeJs");
        if (webView.isPreLoadSuccess) {
            webView.loadUrl("javascript:" + GZLJSCache.getThemeJs());
        } else {
            webView.loadUrl("javascript:" + GZLJSCache.getOldThemeJs());
        }
    }

    public GZLJsBridgeWeb(GZLWebView webView) {
        this.webView = webView;
    }

    public boolean isViewLoaded() {
        return isViewLoaded;
    }

    @Override
    public String getPageId() {
        return webView.getPageId();
    }

    @Override
    public MiniApp getMiniApp() {
        return miniApp;
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    /**
     * Platform-invoked bridge methods run on a background thread rather than the UI thread, so the
     * work is forwarded and no view calls are made here directly.
     */
    @JavascriptInterface
    @Override
    public void viewInvoke(String params, int callbackId) {
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---viewInvoke--- webview obj is null or destroy...");
            return;
        }
        miniApp.serviceHandler(webView.getPageId(), callbackId, params);
    }

    /**
     * js 调 GZLContainer
     *
     * @param params string
     */
    @JavascriptInterface
    @Override
    public void viewInvokeNative(String type, String params) {
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---setBackInterceptState--- webview obj is null or destroy...");
            return;
        }
        // Only two message types are handled, and any other type is ignored.
        switch (type) {
            case "setBackInterceptState":
                JSONObject jsonObject = JSON.parseObject(params);
                // A missing "status" key reads as false, which turns back interception off.
                boolean status = jsonObject.getBooleanValue("status");
                if (webView != null) {
                    webView.setBackEventHandler(status);
                } else {
                    GZLLog.e(TAG, "---setBackInterceptState--- webview obj is null...");
                }
                break;
            case "VIEW_PRELOADED":
                webView.isViewPreLoadedSuccess();
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    @Override
    public void nativeInvokes(String methods, int invokeId) {
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---nativeInvokes--- webview obj is null or destroy...");
            return;
        }
        miniApp.nativeInvokeHandler(webView.getPageId(), invokeId, methods);
    }

    @JavascriptInterface
    public void postEventToIde(String jsonString){
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---postEventToIde--- webview obj is null or destroy...");
            return;
        }
        miniApp.postEventToIde(jsonString);
    }

    /**
     * domJson is pasted into the script unchanged, so it must already be a valid JS expression.
     * The result is, for example, "javascript:onIDEDomChange({...});".
     */
    @Override
    public void onIDEDomChange(String domJson){
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---onIDEDomChange--- webview obj is null or destroy...");
            return;
        }
        StringBuffer evalCode = new StringBuffer();
        evalCode.append("javascript:").append("onIDEDomChange(").append(domJson).append(");");
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(evalCode.toString(), null);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void onNativeDomChange(String domJson){
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---onNativeDomChange--- webview obj is null or destroy...");
            return;
        }
        miniApp.onNativeDomChange(webView.getPageId(), domJson);
    }

    /**
     * 视图渲染完成
     * 渲染完成-页面加载完成
     */
    @JavascriptInterface
    public void onViewLoaded() {
        GZLLog.i("launch step", "GZLJsBridgeWeb.onViewLoaded");
        isViewLoaded = true;
        if (miniApp != null && webView != null) {
            miniApp.runViewCacheMethod(webView.getPageId());
            ThreadPoolManager.runOnMainThread(()->{handleViewLoaded();});
        } else {
            GZLLog.e(TAG, "----onViewJSLoaded.miniApp is null or WebView is null!!!----");
        }
    }

    @JavascriptInterface
    @Override
    public void viewHandlerMethodCallback(int livId, String msg) {
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---viewHandlerMethodCallback--- webview obj is null or destroy...");
            return;
        }
        this.miniApp.viewHandlerCallback(livId, msg);
    }

    @Override
    public void viewHandler(int cId, String method) {
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---viewHandler--- webview obj is null or destroy...");
            return;
        }
        // For example, cId 5 and method "{\"a\":1}" build
        // "javascript:window.gzlJSBridge.viewHandler({\"a\":1}, window.gzlViewHandlerBack(5))".
        StringBuilder stringBuilderHelper = new StringBuilder("javascript:window.gzlJSBridge.viewHandler(")
                .append(method).append(", window.gzlViewHandlerBack(").append(cId).append("))");
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(stringBuilderHelper.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void  serviceHandlerCallback(int cbId, Object toJSON){
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---serviceHandlerCallback--- webview obj is null or destroy...");
            return;
        }
        StringBuffer evalCode = new StringBuffer();
        // toJSON is added through its string form. For example, cbId 7 with a JSON object gives
        // "javascript:__gzlSendMsgCallback__(7,{...});".
        evalCode.append("javascript:").append("__gzlSendMsgCallback__(").append(cbId).append(",").append(toJSON).append(");");
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(evalCode.toString(), null);
                }catch (Exception e) {
                e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void reportError(String errorType, String message, String stack) {
        GZLLog.e("reportError" , errorType +"  message="+message);
        String miniAppId = miniApp != null ? miniApp.getMiniAppId() : null;
        String miniAppVersion = miniApp != null ? miniApp.getMiniAppVersion() : null;
        MiniAppFrameworkInfo frameworkInfo = miniApp != null ? miniApp.getFrameworkInfo() : null;
        String jssdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : null;
        HashMap errinfo = MapAndBundleBuilders.mapOf("miniAppId", miniAppId, "miniAppVersion", miniAppVersion);
        errinfo.put("frameworkInfo", frameworkInfo);
        errinfo.put("jssdkVersion", jssdkVersion);
        errinfo.put("errorType", errorType);
        errinfo.put("message", message);
        errinfo.put("stack", stack);
        if (miniApp != null) {
            miniApp.getLogManager().log(GZLLogErrorCode.WEBVIEW_FAIL, "view webview error", errinfo);
        }
        GZLWrapper.INSTANCE.reportJSError(miniAppId, miniAppVersion, jssdkVersion, errorType, message, stack);
    }

    /**
     * Runs on the main thread. It marks the page as attached before telling the MiniApp the view
     * has loaded.
     */
    private void handleViewLoaded() {
        webView.onPageAttached();
        miniApp.onViewLoaded(webView.getPageId());
    }

    private void handlePageDrawFinish(Long pageDrawTime) {
        webView.onPageDrawFinish(pageDrawTime);

    }
    @JavascriptInterface
    @Override
    public void viewPerformanceData(String fromJson) {
        JSONObject data = JSON.parseObject(fromJson);
        if (data!=null && data.containsKey("pageReady")) {
            Long pageReady = data.getLong("pageReady");
            ThreadPoolManager.runOnMainThread(()->{handlePageDrawFinish(pageReady);});
        }
    }

    @Override
    public void onStatusBarChange(boolean isImmersionStyle) {
        if (webView == null) {
            return;
        }
        // Stays 0 on pads shown in normal layout or when the style is not immersive. Otherwise it
        // takes the real status bar height, for example 24, giving
        // "window.gzlConstant.deviceInfo.statusHeight = 24".
        int statusHeight = 0;
        if (!GZLPadUtil.showAsNormalPad() && isImmersionStyle) {
            statusHeight = StatusBarUtil.getStatusBarHeight(webView.getContext());
        }
        String code = "javascript:window.gzlConstant.deviceInfo.statusHeight = " + statusHeight;
        // Goes through GZLWebView.loadUrl as a javascript: URL, so the base class path check
        // applies to it as well.
        webView.loadUrl(code);
    }
}
