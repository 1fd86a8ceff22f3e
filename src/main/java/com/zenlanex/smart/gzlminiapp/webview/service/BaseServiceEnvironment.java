/*
 * Base for a mini-app's JS service environment. It turns host lifecycle and routing callbacks
 * (show, hide, pause, resume, unload, theme, orientation, navigation) into parameter maps and
 * forwards each one through miniAppEventResultCallback, which subclasses implement, under the name
 * "lifeCycle" or "routeChange". Until onServiceLoaded runs, the isIntercept methods queue handler
 * calls and events in two lists, and onServiceLoaded then replays them through serviceHandler and
 * miniAppEventResultCallback. setMiniAppInfo fixes the order of the injection steps. Most
 * interface methods are empty defaults for subclasses to fill, and each instance owns one JS
 * worker thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * JS环境的基类 启动/退出：onUnload onShow onHide 路由切换：onBackEvent onPause onResume 主题切换：onThemeChange 系统设置切换：onOrientationChange
 *
 */

public abstract class BaseServiceEnvironment<T, V> implements IServiceJSEnvironment<T, V> {

    /**
     * Log tag; onServiceLoaded logs under "ServiceLoad-" followed by this value.
     */
    private final String TAG = "BaseServiceEnvironment";
    /**
     * Created once in the constructor and returned by getJSWorkerThread, so every caller of one
     * environment shares the same worker.
     */
    protected final JSWorkerThread jsWorker;
    /**
     * Supplies the app id and the API channel to the lifecycle senders. appOnPause, appOnResume,
     * appOnShow, appOnHide and appOnUnload send nothing while it is null.
     */
    protected MiniApp miniApp;

    //service是否加载完成
    private boolean isServiceLoaded;
    //缓存service加载完成前的serviceHandler调用
    private final List<InvokeMethod<String>> listCacheInvokeMethods = new CopyOnWriteArrayList<>();
    //缓存service加载完成前的事件回调
    private final List<EventMethod> listCacheEventMethods = new CopyOnWriteArrayList<>();
    /**
     * Set by appOnUnload and reported by isRelease; nothing in this class sets it back to false.
     */
    private boolean isRelease;

    /**
     * Starts unloaded, so intercepted calls go to the cache lists until onServiceLoaded.
     */
    public BaseServiceEnvironment() {
        jsWorker = new JSWorkerThread();
        isServiceLoaded = false;
    }

    @Override
    public T runtime() {
        // The base has no runtime object to expose and returns null; subclasses that hold an
        // engine runtime override this.
        return null;
    }

    @Override
    public void onServiceLoaded() {
        GZLLog.i("ServiceLoad-" + TAG, "isServiceLoaded true");
        // The flag is set before replaying so the interception checks return false for replayed
        // calls instead of queuing them again. Queued handler calls replay before queued events,
        // each in the order they arrived. It is set under the lock the interception checks hold, so a
        // call is either queued before it (and replayed) or passes through after it.
        synchronized (this) {
            isServiceLoaded = true;
        }
        //补发缓存的serviceHandler调用
        if (!listCacheInvokeMethods.isEmpty()) {
            // Copy-on-write lists iterate over a snapshot, so the loop sees exactly the entries
            // present when it starts; clear afterwards empties the list.
            for (InvokeMethod<String> method : listCacheInvokeMethods) {
                serviceHandler(method.pageId, method.callbackId, method.args);
            }
            listCacheInvokeMethods.clear();
        }
        //补发缓存的事件回调
        if (!listCacheEventMethods.isEmpty()) {
            for (EventMethod method : listCacheEventMethods) {
                miniAppEventResultCallback(method.eventName, method.eventType, method.eventParams);
            }
            listCacheEventMethods.clear();
        }
    }


    @Override
    public boolean isRelease() {
        return isRelease;
    }
    @Override
    public void serviceHandler(String pageId, int callbackId, String args) {
    }

    @Override
    public void serviceInvoke(String args, String arrayBufferBase64, V arrayBuffer) {
    }

    @Override
    public boolean isServiceLoaded() {
        // Plain read of the flag; the interception methods call this while holding the same lock
        // that onServiceLoaded takes to set it.
        return isServiceLoaded;
    }

    @Override
    public void postTaskDelay(String taskId, int delay, boolean isInterval, IGZLResultCallback<String> callback) {

    }

    @Override
    public void cancelTask(String taskId) {

    }

    @Override
    public void apiResultCallback(V callbackValue, String params, ApiResultSpec resultSpec) {

    }

    @Override
    public void apiResultCallbackIDE(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String callbackId, String result) {
    }

    @Override
    public void invokeIDEA(String event, String params, String callbackId) {

    }

    @Override
    public void postEventToIde(String errorMsg) {

    }

    @Override
    public void executeJsScript(JsScript script, IGZLResultCallback2<String> callback) {

    }

    @Override
    public boolean executeJsScriptSync(JsScript script) {
        return false;
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        // Runs the same injection sequence with a null callback, so the plugin-constant step gets
        // no completion callback.
        setMiniAppInfo(miniAppInfo, null);
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLResultCallback2<Object> callback) {
        //小程序信息
        injectMiniAppInfo(miniAppInfo);
        //插件常量列表
        injectPluginConstant(callback);
        //主题信息
        injectThemeInfo();
        //常量信息
        injectConstantEnv();
    }

    @Override
    public abstract void injectThemeInfo();

    /**
     * Last step of setMiniAppInfo, run after the theme injection.
     */
    public abstract void injectConstantEnv();

    /**
     * First step of setMiniAppInfo, given the info object exactly as the caller passed it.
     */
    public abstract void injectMiniAppInfo(@NonNull MiniAppInfo miniAppInfo);

    @Override
    public abstract void injectPluginConstant(IGZLResultCallback2<Object> callback);

    @Override
    public void executeJSPath(String path, IJSProvider provider, IGZLResultCallback2<String> callback) {

    }

    @Override
    public void executeAppServiceJson(IGZLResultCallback2<String> callback) {

    }

    @Override
    public abstract void evalExtraScript(String script, IGZLResultCallback2<Boolean> callback);

    @Override
    public void executeVoidScript(@NonNull String script, String jsPath, IGZLResultCallback2<String> callback) {
    }

    @Override
    public void executeVoidScript(IJSProvider provider, String jsPath, IGZLResultCallback2<String> callback) {

    }

    @Override
    public void executeVoidScriptByPath(String jsPath, String script, IGZLResultCallback2<String> callback) {

    }

    public void loadDebugJS() {
        // Runs only when GZLDebugUtil reports debug injection as enabled; a null or empty script
        // list does nothing, otherwise each script goes to executeDebugScript in list order.
        if (GZLDebugUtil.isInjectDebugJS()) {
            List<GZLDebugUtil.DebugJsInfo> debugJS = GZLDebugUtil.getDebugJS();
            if ((debugJS != null) && !debugJS.isEmpty()) {
                for (GZLDebugUtil.DebugJsInfo js : debugJS) {
                    executeDebugScript(js);
                }
            }
        }
    }

    /**
     * Called by loadDebugJS once per debug script entry.
     */
    public abstract void executeDebugScript(GZLDebugUtil.DebugJsInfo js);

    @Override
    public JSWorkerThread getJSWorkerThread() {
        return jsWorker;
    }

    @Override
    public void onViewLoaded(String pageId) {

    }

    @Override
    public void onPageOnShow(String pageId) {

    }

    @Override
    public void onOrientationChange(String pageId, String orientationType, Map<String, Integer> size) {
        GZLLog.i("launch step", "----onOrientationChange----type: " + orientationType + ", pageId: " + pageId + ", size: " + size);
        // Example: pageId "p1" and type "landscape" produce {webviewId:"p1", type:"landscape",
        // size:<given map>}, sent as lifeCycle / Page.onOrientationChange.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("webviewId", pageId);
        params.put("type", orientationType);
        params.put("size", size);
        lifeCycleEvent("Page.onOrientationChange", params);
    }

    @Override
    public void onThemeChange(boolean themeBoo) {
        // true maps to "dark" and false to "light". miniApp must already be set, because its id is
        // read directly here.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("appId", miniApp.getMiniAppId());
        params.put("theme", themeBoo ? "dark" : "light");
        lifeCycleEvent("App.onThemeChange", params);
    }

    @Override
    public void onCloseEvent() {
        // Sends the event with null params.
        lifeCycleEvent("App.onCloseEvent", null);
    }

    @Override
    public void onPageResize(String webViewId) {
        GZLLog.i("launch step", "----onPageResize----pageId: " + webViewId);
        // The resize notice reaches JS under the event name Page.onPageScale.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("webviewId", webViewId);
        lifeCycleEvent("Page.onPageScale", params);
    }

    @Override
    public void onNativeDomChange(String domChangeId, String domId) {
    }

    @Override
    public void appOnPause() {
        // Skips the event entirely while no MiniApp is attached.
        if (miniApp == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        lifeCycleEvent("App.onPause", params);
    }

    @Override
    public void appOnResume() {
        if (miniApp == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        lifeCycleEvent("App.onResume", params);
    }

    /**
     * Final, so subclasses cannot change it. A non-null bootParams map receives the appId entry
     * itself and is forwarded; only a null one gets a fresh map. The JS event goes out first, then
     * the API channel, if present, is told the container resumed, with the plugin context.
     */
    @Override
    public final void appOnShow(Map<String, Object> bootParams) {
        if (miniApp != null) {
            Map<String, Object> params = bootParams;
            if (params == null) {
                params = new HashMap<>(2);
            }
            params.put("appId", miniApp.getMiniAppId());
            lifeCycleEvent("App.onShow", params);
            IApiChannel apiChannelManager = miniApp.getApiChannel();
            if (apiChannelManager != null) {
                apiChannelManager.onContainerResume(miniApp.getPluginUniContext());
            }
        }
    }

    @Override
    public void appOnHide() {
        // Mirrors appOnShow: the hide event goes to JS first, then the API channel, if present,
        // gets onContainerPause.
        if (miniApp != null) {
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("appId", miniApp.getMiniAppId());
            lifeCycleEvent("App.onHide", params);
            IApiChannel apiChannelManager = miniApp.getApiChannel();
            if (apiChannelManager != null) {
                apiChannelManager.onContainerPause(miniApp.getPluginUniContext());
            }
        }
    }

    @Override
    public void appOnEvent(String type, String text, String style) {
        // type is stored under "key", text under "iconPath" and style under "text". miniApp must
        // be non-null, because its id is read directly.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("appId", miniApp.getMiniAppId());
        params.put("key", type);
        params.put("iconPath", text);
        params.put("text", style);
        lifeCycleEvent("App.onEvent", params);
    }

    @Override
    public void appOnUnload() {
        // The flag is set before the null check, so isRelease reports true even when no MiniApp
        // was attached and no unload event was sent.
        isRelease = true;
        if (miniApp == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", miniApp.getMiniAppId());
        lifeCycleEvent("App.onUnload", params);
    }

    @Override
    public void onPageNotFound(String url, String path, Boolean hasQuest) {
        // url is stored under "path", path under "query" and hasQuest under "isEntryPage".
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("path", url);
        params.put("query", path);
        params.put("isEntryPage", hasQuest);
        lifeCycleEvent("App.onPageNotFound", params);
    }

    @Override
    public void onPullDownRefresh(String webViewId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("webviewId", webViewId);
        GZLLog.i("launch step", "----onPullDownRefresh----");
        lifeCycleEvent("Page.onPullDownRefresh", params);
    }

    @Override
    public void onMoreEvent(MoreEventType type) {
        // A one-entry map holding the string from MoreEventType.getType().
        lifeCycleEvent("App.onMoreEvent", MapsKt.mapOf(new Pair<String, Object>("type", type.getType())));
    }

    @Override
    public void onBackEvent(String pageId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("webviewId", pageId);
        GZLLog.i("launch step", "----onBackEvent----");
        lifeCycleEvent("Page.onBackEvent", params);
    }

    @Override
    public void onNavigateTo(String webViewId, String url, String pageType) {
        routeChangeEvent("navigateTo", webViewId, url, pageType);
    }

    @Override
    public void onRedirectTo(String webViewId, String url, String pageType) {
        routeChangeEvent("redirectTo", webViewId, url, pageType);
    }

    @Override
    public void onNavigateBack(int delta) {
        navigatorBackEvent(delta);
    }

    @Override
    public void onSwitchTab(String webViewId, String url) {
        // Passes a null pageType, so the params carry no "type" key.
        routeChangeEvent("switchTab", webViewId, url, null);
    }

    @Override
    public void onReLaunch(String webViewId, String url) {
        routeChangeEvent("reLaunch", webViewId, url, null);
    }

    /**
     * Passes "lifeCycle" as the eventName argument and the specific event, such as "App.onShow",
     * as eventType. Every lifecycle sender above goes through here.
     */
    private void lifeCycleEvent(String eventName, Map<String, Object> params) {
        miniAppEventResultCallback("lifeCycle", eventName, params);
    }

    private void navigatorBackEvent(int delta) {
        // Example: delta 2 gives {delta:2} under routeChange / navigateBack. Unlike the other
        // route events, it carries no webview id or url.
        HashMap<String, Object> params = new HashMap<>();
        params.put("delta", delta);
        miniAppEventResultCallback("routeChange", "navigateBack", params);
    }

    private void routeChangeEvent(String eventName, String webViewId, String url, String pageType) {
        GZLLog.i("launch step", "----routeChangeEvent----eventType: " + eventName + ", pageId: " + webViewId + ", url: " + url + ", pageType: " + pageType);
        HashMap<String, Object> params = new HashMap<>();
        params.put("webviewId", webViewId);
        params.put("url", url);
        // Example: onNavigateTo("w1", "pages/a", "tab") sends {webviewId:"w1", url:"pages/a",
        // type:"tab"}; a null or empty pageType leaves the key out.
        if (!TextUtils.isEmpty(pageType)) {
            params.put("type", pageType);
        }
        miniAppEventResultCallback("routeChange", eventName, params);
    }

    /**
     * The subclass delivery point for every event built here; onServiceLoaded also calls it to
     * replay queued events.
     */
    public abstract void miniAppEventResultCallback(String eventName, String eventType, Map<String, ?> params);

    /**
     * Before the service loads, it stores the event together with a reference to its params map
     * and returns true, so the caller can skip delivery and leave the replay to onServiceLoaded.
     * Afterwards it returns false and stores nothing. It holds the same lock that onServiceLoaded
     * takes to set the flag.
     */
    public final synchronized boolean isInterceptEventResultCallback(String eventName, String eventType, Map<String, ?> eventParams) {
        if (!isServiceLoaded()) {
            EventMethod method = new EventMethod();
            method.eventName = eventName;
            method.eventType = eventType;
            method.eventParams = eventParams;
            listCacheEventMethods.add(method);
            return true;
        }
        return false;
    }

    /**
     * Same pattern for serviceHandler calls. They are kept in their own list, which
     * onServiceLoaded replays before the queued events.
     */
    public final synchronized boolean isInterceptServiceHandler(String pageId, int callbackId, String args) {
        if (!isServiceLoaded()) {
            InvokeMethod<String> method = new InvokeMethod<>();
            method.pageId = pageId;
            method.callbackId = callbackId;
            method.args = args;
            listCacheInvokeMethods.add(method);
            return true;
        }
        return false;
    }

    public MiniApp getMiniApp() {
        return miniApp;
    }


}
