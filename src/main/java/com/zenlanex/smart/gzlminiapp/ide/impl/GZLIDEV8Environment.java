/*
 * Runs a mini app's service layer against a remote IDE: script loading, theme, mini-app info,
 * plugin constants, debug scripts and invoke messages are passed to JsonRPC2 send methods, and
 * none of the shown methods evaluate service scripts locally. createJSRuntime has to run first,
 * because it stores the MiniApp and builds the jsBridge that API, channel and miniApp.on results
 * are routed through. Page lifecycle drives DOM inspection. onViewLoaded marks a page loaded,
 * injects the bundled DOM script into its WebView on the main thread and schedules a debounced
 * inspected-page task, while onPageOnShow reschedules only for pages already loaded.
 * destroyJSRuntime cancels the pending task and releases the bridge and the shared instances.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import chip.devicecontroller.MapAndBundleBuilders;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.CodeConfigTask;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseServiceEnvironment;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessageBuilder;

public class GZLIDEV8Environment extends BaseServiceEnvironment<Object, Object> {
    private final String TAG = "IDE GZLIDEV8Environment";
    /**
     * Main-looper handler used only to post and cancel the delayed inspected-page task, so that
     * task runs on the UI thread and destroyJSRuntime can remove it.
     */
    private final Handler handlerInspected = new Handler(Looper.getMainLooper());

    /**
     * Last task scheduled by sendSetInspectedPage, kept so a newer page switch or destroy can
     * cancel it before it fires; null until the first schedule.
     */
    private Runnable inspectedRunnable;
    private String currentPageId;
    /**
     * Keys are ids of pages whose view has loaded; values are always true, so only key presence
     * matters, and nothing here removes entries.
     */
    private final Map<String, Boolean> isPageViewLoaded = new HashMap<>();
    public BaseGZLJSBridgeJavaApiImpl jsBridge;
    /**
     * 平台相关配置
     */
    private AbsPlatformConfigService mAbsPlatformConfigService = new PlatformConfigServiceImpl();

    /**
     * Extra scripts are dropped and the callback is never called.
     */
    @Override
    public void evalExtraScript(String jsScript, IGZLResultCallback2<Boolean> callback) {
        //nothing
    }

    /**
     * Forwards the page id to JsonRPC2 at once, with no callback, skipping the 200 ms debounce of
     * the instance method.
     */
    public static void sendSetInspectedPageNow(String pageId) {
        doSendSetInspectedPage(pageId);
    }

    /**
     * Static entry so the lambda posted in preloadDOMJS can inject the DOM script into a given
     * environment's page.
     */
    public static void evaluateDomJs(GZLIDEV8Environment environment, String pageId) {
        environment.doEvaluateDomJs(pageId);
    }

    private void doEvaluateDomJs(String pageId) {
        // The script is read from assets on every call; nothing caches it here.
        String javaScript = GZLFileUtils
                .readStringByAssetsln(GZLMiniAppUtil.getApplication(), "miniapp_ide_dom.js");
        // Any exception from looking up the page's render view or evaluating the script is printed
        // and swallowed, so a failed injection never escapes the main-thread post.
        try {
            miniApp.getRenderView(pageId)
                    .getWebView()
                    .evaluateJavascript(javaScript, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void doSendSetInspectedPage(String pageId) {
        JsonRPC2.sendSetInspectedPage(pageId, null);
    }

    @Override
    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        // Stored before the bridge is built because loadJs and every later handler read miniApp;
        // if bridge creation throws, jsBridge stays null and the callback is never called.
        this.miniApp = miniApp;
        try {
            jsBridge = new GZLIDEJSBridgeJavaApiImpl(miniApp, new IDEJSHelper());
            loadJs(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadJs(IGZLResultCallback<Boolean> callback) {

        // The web view id message goes out before the constants message below.
        JsonRPC2.sendWebViewId_100();
        // Theme map merged from the app, product and channel ids; injectThemeInfo repeats the same
        // lookup.
        Map<String, Object> themeConfigMap = mAbsPlatformConfigService.getMergeConfigAppThemeMap(
                miniApp.getMiniAppId(),
                miniApp.getProductId(),
                miniApp.getChannelId()
        );
        // The cached constant script is built with the theme map, then every ${onIde} occurrence
        // is replaced, so the script sees onIde as true.
        String openJS = GZLJSCache
                .getGZLConstantCommonWithMiniAppConfigTheme(miniApp.getMiniAppId(), themeConfigMap)
                .replace("${onIde}", "true");
        GZLLog.i("LOAD=IDE", "GZLIDEV8Environment - loadJs");
        // The runtime's boolean callback reflects only which JsonRPC2 callback fires: onFail gives
        // false, onSuccess true, and the payload is ignored.
        JsonRPC2.sendInitGZLConstantsMessage(openJS, new IGZLResultCallback2<Object>() {
            @Override
            public void onFail(Object result) {
                callback.callback(false);
            }

            @Override
            public void onSuccess(Object result) {
                callback.callback(true);
            }
        });
    }

    /**
     * Records the page as current for getCurrentPageId and schedules the debounced notification;
     * onViewLoaded and onPageOnShow both call it.
     */
    private void setDomSocket(String pageId) {
        this.currentPageId = pageId;
        sendSetInspectedPage(pageId);
    }

    // 通知外部，API事件的回调
    @Override
    public void apiEventResultCallback(String miniAppId, Object params, String callbackIdString) {
        // jsBridge is set only in createJSRuntime, so events that arrive before it, or after a
        // failed construction, are dropped.
        if (this.jsBridge != null) {
            this.jsBridge.callbackApiEvent(null, miniAppId, params, callbackIdString);
        }
    }

    // 通过Socket将API的执行结果返回给IDE
    @Override
    public void apiResultCallbackIDE(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String callbackId, String result) {
        JsonRPC2.responseApiResultCallback(error, callbackId, result);
    }

    // 应用渠道消息的回调
    @Override
    public void appChannelMessageCallback(String message) {
        if (this.jsBridge != null) {
            this.jsBridge.callbackAppChannelMessage(null, message);
        }
    }

    @Override
    public JSEngineType getJSEngineType() {
        return JSEngineType.IDE;
    }

    @Override
    public void destroyJSRuntime() {
        handlerInspected.removeCallbacks(inspectedRunnable);
        // The close message and message-service teardown run only when the bridge is not
        // restarting, while release below runs in both cases.
        if (!jsBridge.isRestarting()) {
            jsBridge.setRestarting(false);
            JsonRPC2.sendAppCloseSocketMessage(0, null);
            IDEMessageService.getINSTANCE().destroy();
        }
        // Release errors are printed and swallowed so the entrance check and pop view below are
        // still released.
        try {
            jsBridge.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseEntranceCheck entranceCheckInstant = GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant();
        // No entrance check may be registered, so release is guarded.
        if (entranceCheckInstant != null) {
            entranceCheckInstant.release();
        }
        IDEDtoolsPopView.Companion.getInstance().destroy();
    }

    // 通知IDE，执行完Js脚本
    @Override
    public void postEventToIde(String jsEvent) {
        JsonRPC2.sendPostEvent(jsEvent);
    }

    @Override
    public void injectThemeInfo() {
        GZLLog.d(TAG, "GZLServiceEnv injectThemeInfo");
        Map<String, Object> themeConfigMap = mAbsPlatformConfigService.getMergeConfigAppThemeMap(
                miniApp.getMiniAppId(),
                miniApp.getProductId(),
                miniApp.getChannelId()
        );

        // Only the theme append string is sent, tagged "themeInfo", with no callback.
        String themeAppend = GZLJSCache.themeAppendMergeConfigMapString(themeConfigMap);
        JsonRPC2.sendJsCodeAfter(themeAppend, null, "themeInfo");
    }

    @Override
    public void injectConstantEnv() {
        //IDE不需要生成gzlContants
    }

    @Override
    public void miniAppEventResultCallback(String eventName, String eventType, Map<String, ?> eventParams) {
        // Intercepted events stop here and never reach the bridge.
        if (isInterceptEventResultCallback(eventName, eventType, eventParams)) {
            return;
        }
        //处理miniApp.on 监听事件的回调
        if (this.jsBridge != null) {
            // For ("show", "on", {a:1}) the bridge receives {eventName:"show", eventType:"on",
            // eventParams:{a:1}}; eventParams is added after mapOf builds the first two entries.
            HashMap result = MapAndBundleBuilders.mapOf("eventName", eventName, "eventType", eventType);
            result.put("eventParams", eventParams);
            this.jsBridge.callbackMiniAppEvent(null, result);
        }
    }

    @Override
    public void onServiceLoaded() {
        // Debug JS is loaded before the base class handles the service-loaded event.
        loadDebugJS();
        super.onServiceLoaded();
    }

    public void onIDEDomChange(String pageId, String dom) {
        // Carries DOM changes from the IDE to the mini app, the reverse of onNativeDomChange.
        this.miniApp.onIDEDomChange(pageId, dom);
    }

    @Override
    public void onNativeDomChange(String pageId, String dom) {
        // pageId is not used; only the DOM string is sent.
        JsonRPC2.sendDomMessage(dom);
    }

    @Override
    public void injectMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        String gzlConstantMiniAppInfo = GZLJSCache.getGzlConstantMiniAppInfo(miniAppInfo);
        JsonRPC2.sendMiniAppInfo(gzlConstantMiniAppInfo, null);
    }

    @Override
    public void injectPluginConstant(IGZLResultCallback2<Object> callback) {
        //注入插件的相关属性
        GZLServiceEnvironment.bindApiChannel(miniApp, jsWorker);
        try {
            // When a plugin context exists but has no Context, the application is set as its
            // origin before constants are requested.
            if (miniApp.getPluginUniContext() != null
                    && miniApp.getPluginUniContext().getContext() == null) {
                miniApp.getPluginUniContext().setOrigin(GZLMiniAppUtil.getApplication());
            }
            miniApp.getApiChannel().getPluginConstants(new IGZLResultCallback2<ApiResultSpec>() {
                @Override
                public void onSuccess(ApiResultSpec response) {
                    String pluginInfo = response.asStringOrNull();
                    // With null or empty plugin info this branch only logs, so the caller's
                    // callback is never called.
                    if (TextUtils.isEmpty(pluginInfo)) {
                        GZLLog.e(TAG, "--getPluginConstants result is null--");
                        return;
                    }
                    // The prefix creates window from globalThis when it is missing, creates
                    // window.gzlConstant if it is undefined, and ends in an assignment to
                    // initialProperties that pluginInfo and ";" complete.
                    String constantInfo = MessageBuilder.join("if(typeof window == 'undefined'){\n" +
                            "    window = globalThis;\n" +
                            "}\n" +
                            "if(window.gzlConstant == undefined) {\n" +
                            "    window.gzlConstant = {};\n" +
                            "}\n" +
                            "window.gzlConstant.initialProperties = ", pluginInfo, ";\n");
                    JsonRPC2.sendConstantsInfo(constantInfo, callback);
                }

                @Override
                public void onFail(ApiResultSpec response) {
                    GZLLog.e(TAG, "=====fail getPluginConstants: " + response);
                    if (null != callback) callback.onFail(response);
                }
            });
        } catch (Exception e) {
            GZLLog.e(TAG, "=====fail getPluginConstants: " + e);
        }
    }

    @Override
    public void executeAppServiceJson(IGZLResultCallback2<String> callback) {
        // onFail passes result.toString(), while onSuccess passes null, so callers get no string
        // on success.
        JsonRPC2.sendAppServiceJS(new IGZLResultCallback2<Object>() {
            @Override
            public void onFail(Object result) {
                callback.onFail(result.toString());
            }

            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void nativeInvokeHandler(String handlerName, int callbackId, String jsonParam) {
        
    }

    @Override
    public void invokeIDEA(String handlerName, String jsonParam, String callbackId) {
        try {
            // callbackId arrives as text, so a non-numeric id such as "abc" is logged and the view
            // handler is never called.
            this.miniApp.viewHandler(handlerName, Integer.parseInt(callbackId), jsonParam);
        } catch (NumberFormatException e) {
            GZLLog.e(TAG, "sendInvokeMessage onFail,result=" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void serviceHandler(String action, int callbackId, String jsonParam) {
        // The action string serves as the page id and is captured for the asynchronous success
        // callback.
        final String pageId = action;
        if (isInterceptServiceHandler(action, callbackId, jsonParam)) {
            return;
        }
        // The numeric callback id goes out with the params. On success the response id is parsed
        // back to an int and handed, with its result, to serviceHandlerCallback, and a cast or
        // parse failure is only logged.
        JsonRPC2.sendInvokeMessageByCallbackId(jsonParam, callbackId, new IGZLResultCallback2<Object>() {
            @Override
            public void onFail(Object result) {
                // A failed send is only logged; the mini app receives no callback.
                GZLLog.e(TAG, "sendInvokeMessage onFail,result=" + result);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    miniApp.serviceHandlerCallback(pageId, Integer.parseInt(((SocketResponse)result).getId()), ((SocketResponse) result).getResult());
                } catch (Exception e) {
                    GZLLog.e(TAG, "sendInvokeMessage onFail,result=" + e);
                }
            }
        });
    }

    @Override
    public void viewHandlerCallback(int callbackId, String jsonParam) {
        // The literal string "undefined" becomes a null payload, so callbackId 7 with "undefined"
        // responds with ("7", null).
        if ("undefined".equals(jsonParam)) {
            JsonRPC2.responseWebViewCallBack(callbackId + "", null);
            return;
        }
        JsonRPC2.responseWebViewCallBack(callbackId + "", jsonParam);
    }

    @Override
    public void onPageOnShow(String pageId) {
        GZLLog.i(TAG, "onPageOnShow pageId=" + pageId);
        // Pages whose view has not loaded are skipped, because onViewLoaded schedules them itself.
        if (isPageViewLoaded.containsKey(pageId)) {
            setDomSocket(pageId);
        }
    }

    @Override
    public void executeVoidScript(IJSProvider scriptProvider, String pageId, IGZLResultCallback2<String> callback) {
        // The base implementation runs first; the script is then also sent to the IDE for this
        // page.
        super.executeVoidScript(scriptProvider, pageId, callback);
        IGZLResultCallback2<Object> result = new IGZLResultCallback2<Object>() {
            @Override
            public void onFail(Object o) {
                // Failure text is prefixed with "executeVoidScript onFail" before reaching the
                // caller.
                if (null != callback) callback.onFail("executeVoidScript onFail" + o.toString());
            }

            @Override
            public void onSuccess(Object o) {
                if (null != callback) callback.onSuccess(o.toString());
            }
        };
        // The script text is taken from the provider at send time.
        JsonRPC2.sendJsCodeNow(scriptProvider.providerJS(), result, pageId);
    }

    @Override
    public void onViewLoaded(String pageId) {
        super.onViewLoaded(pageId);
        GZLLog.i(TAG, "onViewLoaded pageId=" + pageId);
        // Marked loaded before scheduling, so every later onPageOnShow for this page reschedules
        // the notification.
        isPageViewLoaded.put(pageId, true);
        preloadDOMJS(pageId);
        setDomSocket(pageId);
    }

    public void preloadDOMJS(String currentPath) {
        // A new main-looper handler is made on each call so the WebView script always runs on the
        // UI thread, as Android's WebView requires.
        new Handler(Looper.getMainLooper()).post(() -> evaluateDomJs(this, currentPath));
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public void executeDebugScript(GZLDebugUtil.DebugJsInfo debugJsInfo) {
        // A null debug info is ignored and nothing is sent.
        if (debugJsInfo == null) {
            return;
        }
        JsonRPC2.sendDebugInfoJS(debugJsInfo.jsContent, null);
    }

    /**
     * 延迟200ms通知IDE当前检查的页面，并取消之前尚未执行的通知
     *
     * @param currentPageId 当前pageId
     */
    public void sendSetInspectedPage(String currentPageId) {
        // Debounce: if page A and then page B are set within 200 ms, A's task is removed and only
        // B's runs.
        if (inspectedRunnable != null) {
            handlerInspected.removeCallbacks(inspectedRunnable);
        }
        // A fresh task object per call lets removeCallbacks target exactly the pending one.
        inspectedRunnable = new CodeConfigTask(currentPageId, 1);
        handlerInspected.postDelayed(inspectedRunnable, 200);
    }
}
