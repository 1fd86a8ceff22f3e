/*
 * Declares the calls between the mini-app container and one mini app's JavaScript logic layer,
 * with no implementation of its own. Asynchronous answers come back through IGZLResultCallback
 * (one value) or IGZLResultCallback2 (success or failure), while the synchronous members return a
 * value directly. The engine's types stay generic, so callers need not know which JSEngineType
 * backs it.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

import java.util.Map;

/**
 * A mini app's logic layer: the JS engine that runs its service scripts on its own worker thread,
 * with the calls the container makes into it (life-cycle and page events, handler calls and their
 * answers, scripts to run) and the calls it makes to the IDE.
 *
 * @param <T> the engine's runtime
 * @param <V> the engine's value type (a callback handed in by JS)
 */
public interface IServiceJSEnvironment<T, V> {

    /**
     * The engine-specific runtime object, typed by the T the implementation binds.
     */
    T runtime();

    JSEngineType getJSEngineType();

    JSWorkerThread getJSWorkerThread();

    /**
     * The runtime for this mini app is set up asynchronously, and its Boolean outcome arrives
     * through the callback.
     */
    void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback);

    void destroyJSRuntime();

    boolean isRelease();

    void onServiceLoaded();

    boolean isServiceLoaded();

    void setMiniAppInfo(MiniAppInfo miniAppInfo);

    /**
     * An overload that reports its outcome as an Object through success or failure.
     */
    void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLResultCallback2<Object> callback);

    void injectMiniAppInfo(MiniAppInfo miniAppInfo);

    void injectConstantEnv();

    void injectThemeInfo();

    void injectPluginConstant(IGZLResultCallback2<Object> callback);

    void evalExtraScript(String script, IGZLResultCallback2<Boolean> callback);

    void executeJsScript(JsScript script, IGZLResultCallback2<String> callback);

    /**
     * A synchronous variant that returns a boolean instead of calling back, so the caller blocks
     * until the script has run.
     */
    boolean executeJsScriptSync(JsScript script);

    /**
     * The script text comes from the provider rather than from an argument, and the path names it.
     */
    void executeJSPath(String path, IJSProvider provider, IGZLResultCallback2<String> callback);

    void executeAppServiceJson(IGZLResultCallback2<String> callback);

    void executeVoidScript(String script, String jsPath, IGZLResultCallback2<String> callback);

    /**
     * The same as the overload above, except that an IJSProvider supplies the text.
     */
    void executeVoidScript(IJSProvider provider, String jsPath, IGZLResultCallback2<String> callback);

    /**
     * The arguments come in the opposite order to executeVoidScript: path first, then script;
     * mixing them up still compiles.
     */
    void executeVoidScriptByPath(String jsPath, String script, IGZLResultCallback2<String> callback);

    /**
     * The taskId is the key that cancelTask uses later, so it must be unique while the task is
     * pending.
     */
    void postTaskDelay(String taskId, int delay, boolean isInterval, IGZLResultCallback<String> callback);

    void cancelTask(String taskId);

    void serviceHandler(String pageId, int callbackId, String args);

    /**
     * The callback is the engine's own value type V, handed in from JS.
     */
    void serviceInvoke(String name, String args, V callback);

    void nativeInvokeHandler(String name, int index, String args);

    void viewHandlerCallback(int index, String result);

    void apiEventResultCallback(String apiName, Object data, String taskId);

    void appChannelMessageCallback(String message);

    void miniAppEventResultCallback(String eventName, String eventType, Map<String, ?> data);

    /**
     * The answer goes to the V handle that came in with the call.
     */
    void apiResultCallback(V callback, String method, ApiResultSpec resultSpec);

    /**
     * The IDE counterpart, matched by a string callbackId rather than a V handle.
     */
    void apiResultCallbackIDE(Error error, String callbackId, String result);

    void invokeIDEA(String event, String params, String callbackId);

    void postEventToIde(String message);

    void onViewLoaded(String pageId);

    void onPageOnShow(String pageId);

    void onOrientationChange(String pageId, String orientationType, Map<String, Integer> size);

    void onThemeChange(boolean isDark);

    void onCloseEvent();

    void onPageResize(String pageId);

    void onNativeDomChange(String domChangeId, String domId);

    void appOnPause();

    void appOnResume();

    void appOnShow(Map<String, Object> bootParams);

    void appOnHide();

    void appOnEvent(String type, String text, String style);

    void appOnUnload();

    void onPageNotFound(String url, String path, Boolean hasQuery);

    void onPullDownRefresh(String pageId);

    void onMoreEvent(MoreEventType type);

    void onBackEvent(String pageId);

    void onNavigateTo(String pageId, String url, String pageType);

    void onRedirectTo(String pageId, String url, String pageType);

    /**
     * Carries only a page count, unlike the other navigation events, which name a page and url.
     */
    void onNavigateBack(int delta);

    void onSwitchTab(String pageId, String url);

    void onReLaunch(String pageId, String url);
}
