/*
 * Runs a mini app's logic layer on one JS engine and moves most of its work onto the inherited
 * jsWorker thread. createJSRuntime stores the mini app and queues setup. That setup creates the
 * runtime, marks the JS environment ready, binds the API channel, registers Java methods, then
 * loads the bridge, kit and framework service scripts and reports the outcome on the UI thread.
 * Calls from native code (API results, events, channel messages, script runs, timers) mostly wrap
 * their work in a task for jsWorker. The worker-side methods then check that the engine is running
 * before they touch it. State shared between these calls is the current miniApp, the service
 * invoke counter and the token-to-task map for delayed jobs.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.core.app.TUNISecurityManagerImpl;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.PipelineDispatchTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.js.GZLJSEventDentifierContent;
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManagerKt;
import com.zenlanex.smart.gzlminiapp.webview.js.IGZLJSInjectContent;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.IExecuteCallBack;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.cyrifen.smart.v8.V8Value;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.base.utils.ThingFileIOUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the engine's runtime type T and its JS value type V; the only factory pairs it with
 * V8 and V8Object.
 */
public class GZLServiceEnvironment<T, V> extends BaseServiceEnvironment<T, V> {
    private final String TAG = GZLServiceEnvironment.class.getSimpleName();
    /**
     * Delayed tasks keyed by token, so cancelTask can find them, and an interval task keeps
     * re-posting only while its token is still present; a new post under an existing token
     * replaces the entry.
     */
    private final Map<String, JSWorkerTask> mapTasks;
    /**
     * Counter behind serviceInvoke; it goes back to 0 before it can reach Integer.MAX_VALUE, so
     * the pre-increment never overflows.
     */
    private int iInvokeIndex = 0;
    /**
     * The engine wrapper stays for the object's whole life; its runtime is created and destroyed
     * through it.
     */
    private final JSEngine<T, V> jsEngine;

    /**
     * Supplies the merged theme and i18n config map that both loadJSBridgeV8 and injectThemeInfo
     * read for the current mini app id, product id and channel id.
     */
    private final AbsPlatformConfigService mAbsPlatformConfigService;


    /**
     * The only way to build one, since the constructor is private; it declares
     * NoClassDefFoundError so a caller can catch missing V8 classes at creation time.
     */
    public static GZLServiceEnvironment<V8, V8Object> createWrapperV8Engine() throws java.lang.NoClassDefFoundError {
        return new GZLServiceEnvironment<>(new WrapperV8Engine());
    }


    /**
     * Creates no runtime; that happens later on the worker, through createJSRuntime or
     * preCreateJSRuntime.
     */
    private GZLServiceEnvironment(JSEngine<T, V> jsEngine) {
        this.jsEngine = jsEngine;
        this.mapTasks = new HashMap<>();
        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
    }

    /**
     * The console bridge is registered only for the NONE, WrapperV8 and J2V8 engine types, and the
     * engine's Java API set for this mini app is registered for every type. Both need the runtime
     * to exist already, which initRuntime ensures.
     */
    private void injectJavaMethod(MiniApp miniApp) {
        if (miniApp.getJSEngineType() == JSEngineType.NONE || miniApp.getJSEngineType() == JSEngineType.WrapperV8 || miniApp.getJSEngineType() == JSEngineType.J2V8) {
            registerJavaMethod(jsEngine.getJSBridgeService().getConsoleInfo());
        }
        registerJavaMethod(jsEngine.getJavaApiInfo(miniApp));
    }

    private boolean isRunning() {
        return jsEngine.isEngineRunning();
    }

    @Override
    public void apiEventResultCallback(String apiName, Object object, String taskId) {
        GZLLog.i(TAG, "GZLV8Environment..apiEventResultCallback..eventName=" + apiName + ",data=" + object + ",taskId=" + taskId);
        jsWorker.execute(new MultiArgJobTask(this, apiName, object, taskId, 1));
    }

    
    @Override
    public void serviceInvoke(String serviceName, String args, @Nullable V callBack) {
        if (iInvokeIndex + 1 == Integer.MAX_VALUE) {
            iInvokeIndex = 0;
        }
        int index = ++iInvokeIndex;
        jsEngine.serviceInvoke(serviceName, args, callBack, index);
        // 附加iInvokeIndex给webview
        miniApp.viewHandler(serviceName, iInvokeIndex, args);
    }

    @Override
    public void injectMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        GZLLog.d(TAG, "GZLServiceEnv info.getMiniProgramId(): " + miniAppInfo.getMiniProgramId());
        executeVoidScript(GZLJSCache.getGzlConstantMiniAppInfo(miniAppInfo), "miniAppInfo.js", null);
    }

    @Override
    public void apiResultCallback(V callBack, String method, ApiResultSpec apiResultSpec) {

        if (callBack == null) {
            GZLLog.e(TAG, "callback is null, in apiResultCallback.");
            return;
        }
        MiniApp miniApp = getMiniApp();
        if (miniApp == null) {
            GZLLog.e(TAG, "miniApp is null, in apiResultCallback.");
            return;
        }
        jsWorker.execute(new JSWorkerTask() {
            @Override
            public void run() {
                // Raw data channel: the result is turned into a value inside the current runtime,
                // which requires the runtime to be a V8 instance.
                if (miniApp.shouldUseRawDataChannel()) {
                    T runtime = jsEngine.runtime();
                    if (!(runtime instanceof V8)) {
                        GZLLog.e(TAG, "runtime is null, in apiResultCallback.");
                        return;
                    }
                    V8 v8 = (V8) runtime;
                    Object object = apiResultSpec.createJsObjectOrNull(v8);
                    // A null object is still passed to the engine after the log.
                    if (object == null) {
                        GZLLog.e(TAG, "Failed to create js object in apiResultCallback");
                    }
                    jsEngine.apiResultCallback(callBack, method, object);
                    // The handle was made by createJsObjectOrNull just above, so it is closed here
                    // once the engine has used it; only V8Value results hold a handle to close.
                    if (object instanceof V8Value) {
                        V8Value value = (V8Value) object;
                        value.close();
                    }
                } else {
                    // JSON channel: the engine gets the string form, which may be null.
                    jsEngine.apiResultCallback(callBack, method, apiResultSpec.asStringOrNull());
                }
            }
        });
    }

    @Override
    public void appChannelMessageCallback(String callBackValue) {
        jsWorker.execute(new EnvArgJobTask(this, callBackValue, 1));
    }

    @Override
    public void viewHandlerCallback(int index, String result) {
        jsEngine.viewHandlerCallback(jsWorker, index, result);
    }

    @Override
    public void miniAppEventResultCallback(String eventName, String eventType, Map<String, ?> data) {
        if (isInterceptEventResultCallback(eventName, eventType, data)) {
            GZLLog.w(TAG, "Service not loaded: " + eventName);
            return;
        }
        jsWorker.execute(new MultiArgJobTask(this, eventName, eventType, data, 2));
    }

    @Override
    public void nativeInvokeHandler(String name, int index, String args) {

    }


    /**
     * Runs on the worker. The order matters: registering Java methods and loading scripts both
     * need the runtime created first, and notifyJsEnvReady fires before any script has loaded, so
     * "ready" here means the runtime exists, not that the scripts have loaded.
     */
    void initRuntime(MiniApp miniApp, IGZLResultCallback iGZLResultCallback, String h5PageId) {
        // 创建v8 runtime
        jsEngine.createJSRuntime();
        // 设置引擎已完成初始化
        miniApp.notifyJsEnvReady();
        // Binds the mini app's context and API channel to this worker's thread; see
        // bindApiChannel.
        bindApiChannel(miniApp, jsWorker);
        // 注入java方法 :调用服务注入第一行
        injectJavaMethod(miniApp);
        // 加载js线程,这里已经是job线程了
        loadJs(iGZLResultCallback, h5PageId);
    }

    @Override
    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> iGZLResultCallback) {
        this.miniApp = miniApp;
        String h5PageId = "";
        if (miniApp.isAppTabMiniApp()) {
            h5PageId = miniApp.productPageId("createJSRuntime");
        }
        String finalH5PageId = h5PageId;
        jsWorker.execute(new MultiArgJobTask(this, miniApp, iGZLResultCallback, finalH5PageId));
    }

    private void registerJavaMethod(RegisterJavaInfo registerJavaInfo) {
        jsEngine.registerJavaMethod(registerJavaInfo);
    }


    /**
     * Destroys the runtime, drops every delayed-task token and releases the worker. Any exception
     * is printed and swallowed, so destroying never throws into the worker. An interval task still
     * pending finds its token gone and does not post itself again.
     */
    private void destroyRuntimeNow() {
        try {
            jsEngine.destroyJSRuntime();
            mapTasks.clear();
            jsWorker.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyJSRuntime() {
        // Done on the worker, the same thread that uses the runtime.
        jsWorker.execute(() -> destroyRuntimeNow());
    }


    @WorkerThread
    private boolean loadFrameworkServiceJs() {
        boolean codeCacheEnabled = GZLMiniAppReleaseRule.isCodeCacheEnabled();
        GZLLog.i("launch step", "start loadFrameworkServiceJs, codeCacheEnabled=" + codeCacheEnabled);
        if (codeCacheEnabled) {
            JsScript frameworkServiceJsScript = GZLFrameworkManager.getServiceJsScript(miniApp.getFrameworkInfo());
            if (frameworkServiceJsScript == null) {
                GZLLog.e("launch step", "load service.js error:" + miniApp.getFrameworkInfo());
                return false;
            }
            return jsEngine.executeJsScript(frameworkServiceJsScript, new IExecuteCallBack() {
                @Override
                public void onError(@Nullable String errorMessage) {
                    String errorMsg = "load service.js error:" + errorMessage;
                    GZLLog.e("launch step", errorMsg);
                    GZLJSSDKTrackUtils.executeJSFail(errorMsg);
                }

                @Override
                public void onSuccess() {
                    GZLLog.i("launch step", "loadFrameworkServiceJs success");
                }
            });
        } else {
            // Example: a framework directory D gives D + File.separator + "service.js".
            String frameworkServicePath = GZLFrameworkManager.getLocalFrameworkDirPath(miniApp.getFrameworkInfo()) + File.separator + "service.js";
            return jsEngine.executeJSPath(frameworkServicePath, () -> resolveFrameworkServiceJs(), new IExecuteCallBack() {
                @Override
                public void onError(@Nullable String errorMessage) {
                    String errorMsg = "load service.js error:" + errorMessage;
                    GZLLog.e("launch step", errorMsg);
                    GZLJSSDKTrackUtils.executeJSFail(errorMsg);
                }

                @Override
                public void onSuccess() {
                    GZLLog.i("launch step", "loadFrameworkServiceJs success");
                }
            });
        }
    }

    /**
     * Builds the common bridge text from the merged config, with ${onIde} set to false. The
     * combined script is only queued here. Because a lambda is passed as the provider, the page
     * part and the referrer are built when the provider is called, not now.
     */
    private void loadJSBridgeV8(String pageId) {
        GZLLog.d(TAG, "loadJSBridgeV8...");


        Map<String, Object> i8nMergeConfig = mAbsPlatformConfigService.getMergeConfigAppThemeMap(
                miniApp.getMiniAppId(),
                miniApp.getProductId(),
                miniApp.getChannelId());
        String jsBridgeJs = GZLJSCache.getGZLConstantCommonWithMiniAppConfigTheme(miniApp.getMiniAppId(), i8nMergeConfig).replace("${onIde}", "false");

        GZLLog.i("LOAD=IDE", "GZLServiceEnviroment - loadJSBridgeV8");
        executeVoidScript(() -> buildJsBridgeScriptNow(pageId, jsBridgeJs),
                "mini_app_js/jsBridgeService.js", new IGZLResultCallback2<String>() {
                    @Override
                    public void onSuccess(@Nullable String result) {
                        GZLLog.i("launch step", "loadJSBridgeV8 success");
                    }

                    @Override
                    public void onFail(@Nullable String s) {
                        GZLLog.i("launch step", "loadJSBridgeV8 error:" + s);
                    }
                });

    }


    private String buildJsBridgeScriptNow(String pageId, String commonJs) {
        // Puts the page-specific bridge first, then a newline, then the common text with every
        // ${referrer} replaced by the previous page on this mini app's stack.
        String jsBridge = GZLJSCache.getJsBridgeV8(pageId);
        jsBridge += "\n";
        String referrer = MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).getPreviousPage();
        jsBridge += commonJs.replace("${referrer}", referrer);
        return jsBridge;
    }

    @Override
    public void evalExtraScript(String extraScripts, IGZLResultCallback2<Boolean> callBack) {
        List<String> scriptList = JSON.parseArray(extraScripts, String.class);
        String cacheDir = TYPathUtils.getCacheDirectory(GZLMiniAppUtil.getApplication(), null).getPath();
        StringBuilder extraScriptSb = new StringBuilder();
        for (String script : scriptList) {
            // remote scripts are downloaded into the cache directory and inlined
            if (!TextUtils.isEmpty(script) && script.startsWith("https://")) {
                try {
                    extraScriptSb.append(ThingFileIOUtils.readFile2String(DownloadUtil.get()
                            .downloadByJob(script, cacheDir, script.hashCode() + ".js")));
                    extraScriptSb.append("\n");
                } catch (Exception e) {
                    GZLLog.e("launch step", "evalExtraScript download error:script=" + script + ", msg:" + e);
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFail(false);
                    }
                    return;
                }
                // Skips the plain append, so a downloaded entry is not also added as its raw
                // string.
                continue;
            }
            extraScriptSb.append(script);
            extraScriptSb.append("\n");
        }
        // Kind 3 selects the extra-script path; executeJsScript uses kind 4 with a JsScript
        // instead.
        jsWorker.execute(new PipelineDispatchTask(this, 3, extraScriptSb, callBack));
    }

    /** The JS worker's halves of running the extra scripts and a script, which PipelineDispatchTask runs. */
    public static void runExtraScript(GZLServiceEnvironment env, StringBuilder extraScriptSb, IGZLResultCallback2 callBack) {
        env.evalExtraScriptNow(extraScriptSb, callBack);
    }

    public static void runJsScript(GZLServiceEnvironment env, JsScript jsScript, IGZLResultCallback2 callBack) {
        env.runJsScriptNow(jsScript, callBack);
    }

    /**
     * Runs the joined text as extraScript.js only when the engine is running and the text is not
     * empty. Success reports true. An empty text, a stopped engine or a thrown error report false.
     */
    private void evalExtraScriptNow(StringBuilder extraScriptSb, IGZLResultCallback2 callBack) {
        if (isRunning() && !TextUtils.isEmpty(extraScriptSb.toString())) {
            final String fileName = "extraScript.js";
            try {
                jsEngine.executeVoidScript(extraScriptSb.toString(), fileName);
                if (callBack != null) {
                    callBack.onSuccess(true);
                }
            } catch (Exception e) {
                GZLLog.e("launch step", "evalExtraScript error:fileName=" + fileName + ", msg:" + e);
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFail(false);
                }
            }
        } else {
            GZLLog.e(TAG, "extraScript content is null or V8 not running.");
            if (callBack != null) {
                callBack.onFail(false);
            }
        }
    }

    /**
     * Content provider for the file-path branch of loadFrameworkServiceJs.
     */
    private String resolveFrameworkServiceJs() {
        return GZLFrameworkManager.getServiceJs(miniApp.getFrameworkInfo());
    }


    /**
     * Worker side of a mini app event. It is skipped when the engine is not running or has no
     * bridge service. Otherwise the Java bridge gets a map with eventName, eventType and
     * eventParams; a null data map becomes an empty string, so eventParams is never null.
     */
    void handleMiniAppEvent(String eventName, String eventType, Map<String, ?> data) {
        if (!isRunning() || jsEngine.getJSBridgeService() == null) {
            GZLLog.e(TAG, "jsEngine is not running: " + eventName);
            return;
        }

        BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge = jsEngine.getJSBridgeJavaApiImp();
        if (jsBridge != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("eventName", eventName);
            map.put("eventType", eventType);
            map.put("eventParams", data == null ? "" : data);
            jsBridge.callbackMiniAppEvent(jsEngine.runtime(), map);
        }else{
            GZLLog.e(TAG, "jsBridge is null: " + eventName);
        }
    }


    /**
     * Same checks as handleMiniAppEvent, but it returns without a log.
     */
    void handleApiEvent(String eventName, Object data, String taskId) {
        if (!isRunning() || jsEngine.getJSBridgeService() == null) {
            return;
        }

        BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge = jsEngine.getJSBridgeJavaApiImp();
        if (jsBridge != null) {
            jsBridge.callbackApiEvent(jsEngine.runtime(), eventName, data, taskId);
        }
    }

    /**
     * Same pattern as handleApiEvent, for app channel messages.
     */
    void handleAppChannelMessage(String callBackValue) {
        if (!isRunning() || jsEngine.getJSBridgeService() == null) {
            return;
        }
        BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge = jsEngine.getJSBridgeJavaApiImp();
        if (jsBridge != null) {
            jsBridge.callbackAppChannelMessage(jsEngine.runtime(), callBackValue);
        }
    }


    /**
     * Prepares a runtime without a mini app. The console bridge is registered whatever the engine
     * type, and the Java API info is built from this environment instead of a mini app. The
     * runnable, if given, runs right after on the same thread.
     */
    void preCreateRuntime(Runnable runnable) {
        // 创建v8 runtime
        jsEngine.createJSRuntime();
        // 注入java方法 :调用服务注入第一行
        registerJavaMethod(jsEngine.getJSBridgeService().getConsoleInfo());
        registerJavaMethod(jsEngine.getJavaApiInfo(this));
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Static and tolerant of a null callback, so loadJs can post it to the UI thread with only the
     * callback and the result.
     */
    private static void notifyLoadResultNow(IGZLResultCallback iGZLResultCallback, boolean result) {
        if (iGZLResultCallback != null) {
            iGZLResultCallback.callback(result);
        }
    }

    /**
     * kit.js must succeed before service.js is tried: && skips service.js when kit.js fails, and
     * the callback gets false for either failure. The bridge script is only queued, so it plays no
     * part in loadResult.
     */
    private void loadJs(final IGZLResultCallback<Boolean> iGZLResultCallback, String pageId) {
        loadJSBridgeV8(pageId);
        boolean loadResult = loadKitJs() && loadFrameworkServiceJs();
        jsWorker.executeUiThread(() -> notifyLoadResultNow(iGZLResultCallback, loadResult));
    }

    private boolean loadKitJs() {
        // On error it also posts a jsLoadFailed launch-step event on the live bus and tracks the
        // failure under this mini app's id, with kit.js as the file.
        return jsEngine.executeJsScript(GZLKitJSCache.getKitJsScript(null), new IExecuteCallBack() {
            @Override
            public void onError(@Nullable String errorMessage) {
                String errorMsg = "kit.js load error:" + errorMessage;
                GZLLog.i("launch step", errorMsg);
                ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class)
                        .jsLoadFailed()
                        .send(errorMsg);
                GZLMiniAppTrackUtils.executeJSFail(miniApp.getMiniAppId(), errorMsg, "kit.js");
            }

            @Override
            public void onSuccess() {
                GZLLog.i("launch step", "kit.js load success");
            }
        });
    }

    @Override
    public void postTaskDelay(String token, int time, boolean isIntervalTask, IGZLResultCallback<String> iGZLResultCallback) {
        JSWorkerTask task = () -> {
            if (!isRunning()) {
                return;
            }
            if (iGZLResultCallback != null) {
                iGZLResultCallback.callback(token);
            }
            // 间歇任务
            if (isIntervalTask && mapTasks.get(token) != null) {
                postTaskDelay(token, time, true, iGZLResultCallback);
            }
        };
        // Put before scheduling, so the token is already mapped when the first run checks it.
        mapTasks.put(token, task);
        jsWorker.executeDelay(task, time);
    }


    @Override
    public void cancelTask(String token) {
        if (isRunning() && mapTasks.containsKey(token)) {
            JSWorkerTask task = mapTasks.get(token);
            jsWorker.cancel(task);
            mapTasks.remove(token);
        }
    }

    @Override
    public void injectPluginConstant(IGZLResultCallback2<Object> iGZLResultCallback2) {
        bindApiChannel(miniApp, jsWorker);
        if (miniApp.getPluginUniContext() != null && miniApp.getPluginUniContext().getContext() == null) {
            miniApp.getPluginUniContext().setOrigin(GZLMiniAppUtil.getApplication());
        }
        // 数据插件
        IApiChannel apiChannel = miniApp.getApiChannel();
        if (apiChannel == null) {
            return;
        }
        apiChannel.getPluginConstants(new IGZLResultCallback2<ApiResultSpec>() {
            @Override
            public void onSuccess(ApiResultSpec result) {
                String resultString = result.asStringOrNull();
                // An empty result leaves the callback uncalled.
                if (TextUtils.isEmpty(resultString)) {
                    GZLLog.e(TAG, "--getPluginConstants result is null--");
                    return;
                }
                StringBuilder extraScriptBuilder = new StringBuilder();
                // The script makes sure window exists (falling back to globalThis), along with
                // window.gzlConstant and its initialProperties, then assigns the returned JSON to
                // initialProperties.
                extraScriptBuilder.append("if(typeof window == 'undefined'){\n");
                extraScriptBuilder.append("    window = globalThis;\n");
                extraScriptBuilder.append("}\n");
                extraScriptBuilder.append("if(window.gzlConstant == undefined) {\n");
                extraScriptBuilder.append("    window.gzlConstant = {};\n");
                extraScriptBuilder.append("}\n");
                extraScriptBuilder.append("if(window.gzlConstant.initialProperties == undefined){\n");
                extraScriptBuilder.append("    window.gzlConstant.initialProperties = {};\n");
                extraScriptBuilder.append("}\n");
                extraScriptBuilder.append("window.gzlConstant.initialProperties = ");
                extraScriptBuilder.append(resultString);
                extraScriptBuilder.append(";\n");
                GZLLog.i(TAG, "inject constant initialProperties \n" + resultString);
                if (miniApp.getMiniFunctionAppMap() != null) {
                    // Example for a function app with id A: window.gzlConstant.initialProperties.A
                    // = {}; then window.gzlConstant.initialProperties.A.i18n = its language data.
                    // The id is written after a dot, as a property name.
                    for (Map.Entry<String, MiniFunctionApp> miniFunctionAppEntry : miniApp.getMiniFunctionAppMap().entrySet()) {
                        extraScriptBuilder.append("window.gzlConstant.initialProperties." + miniFunctionAppEntry.getValue().getAppId() + " = {};");
                        extraScriptBuilder.append("window.gzlConstant.initialProperties." + miniFunctionAppEntry.getValue().getAppId() + ".i18n = ");
                        extraScriptBuilder.append("\n");
                        extraScriptBuilder.append(miniFunctionAppEntry.getValue().getLangData());
                        extraScriptBuilder.append("\n");
                        extraScriptBuilder.append(";\n");
                        GZLLog.i(TAG, "inject functional: \n" + miniFunctionAppEntry.getValue().getLangData());
                    }
                }

                // The callback's onSuccess fires right after queuing, before the script has run.
                executeVoidScript(extraScriptBuilder.toString(), "constant.js", null);
                if (iGZLResultCallback2 != null) {
                    iGZLResultCallback2.onSuccess(resultString);
                }
            }

            @Override
            public void onFail(ApiResultSpec result) {
                // Failure passes the result's string form, or an empty string when the result is
                // null.
                if (iGZLResultCallback2 != null) {
                    String failString = "";
                    if (result != null) {
                        failString = result.asStringOrNull();
                    }
                    iGZLResultCallback2.onFail(failString);
                }
                GZLLog.e(TAG, "=====fail getPluginConstants: " + result);
            }
        });
    }

    @Override
    public void injectConstantEnv() {
        // Injects only the event-identifier content through the inject manager, with no callback.
        List<IGZLJSInjectContent> constantInjectContents = Arrays.asList(new GZLJSEventDentifierContent());
        GZLServiceInjectManagerKt.inject(constantInjectContents, miniApp, this, null);
    }

    @Override
    public void injectThemeInfo() {
        GZLLog.d(TAG, "GZLServiceEnv injectThemeInfo");
        executeVoidScript(GZLJSCache.themeAppendMergeConfigMapString(mAbsPlatformConfigService.getMergeConfigAppThemeMap(
                miniApp.getMiniAppId(),
                miniApp.getProductId(),
                miniApp.getChannelId())),"themeInfo.js", null);
    }

    @Override
    public void executeJSPath(String path, IJSProvider jsProvider, IGZLResultCallback2<String> callBack) {
        // ProviderJobTask is built here with the path first; the provider overload of
        // executeVoidScript builds it with the provider first.
        jsWorker.execute(new ProviderJobTask(this, path, jsProvider, callBack));
    }

    /**
     * callBack must not be null, because every branch calls it. A stopped engine fails with the
     * text isRunning == false.
     */
    void runJsPathNow(String jsFilePath, IJSProvider jsProvider, IGZLResultCallback2 callBack) {
        if (isRunning()) {
            jsEngine.executeJSPath(jsFilePath, jsProvider, new IExecuteCallBack() {
                @Override
                public void onSuccess() {
                    callBack.onSuccess("success");
                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    callBack.onFail(errorMessage);
                }
            });
        } else {
            callBack.onFail("isRunning == false");
        }
    }

    /**
     * A null callback is allowed; the engine then gets a null execute callback. A null script and
     * a stopped engine both fail with the same isRunning == false message.
     */
    private void runJsScriptNow(JsScript jsScript, IGZLResultCallback2 callback) {
        if (isRunning() && jsScript != null) {
            IExecuteCallBack executeCallBack = null;
            if (callback != null) {
                executeCallBack = new IExecuteCallBack() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess("success");
                    }

                    @Override
                    public void onError(@Nullable String errorMessage) {
                        callback.onFail(errorMessage);
                    }
                };
            }
            jsEngine.executeJsScript(jsScript, executeCallBack);
        } else if (callback != null) {
            callback.onFail("isRunning == false");
        }
    }


    @Override
    public void executeVoidScript(IJSProvider jsProvider, String fe, IGZLResultCallback2<String> callBack) {
        jsWorker.execute(new ProviderJobTask(this, jsProvider, fe, callBack));
    }

    @Override
    public void executeVoidScript(@NonNull String js, String fe, IGZLResultCallback2<String> callBack) {
        // Kind 0 marks js as script text; executeVoidScriptByPath passes kind 1 for a file path.
        jsWorker.execute(new TwoStringJobTask(this, js, fe, callBack, 0));
    }

    @Override
    public void executeVoidScriptByPath(String path, String fe, IGZLResultCallback2<String> callBack) {
        jsWorker.execute(new TwoStringJobTask(this, path, fe, callBack, 1));
    }

    @Override
    public void executeDebugScript(GZLDebugUtil.DebugJsInfo debugJsInfo) {

    }


    @Override
    public T runtime() {
        return jsEngine.runtime();
    }

    @Override
    public JSEngineType getJSEngineType() {
        return jsEngine.getEngineType();
    }

    /**
     * Success passes null, and a thrown error passes the exception text. An empty script or a
     * stopped engine fails without running anything.
     */
    void runVoidScriptNow(String js, String fe, IGZLResultCallback2 callback) {
        if (isRunning() && !TextUtils.isEmpty(js)) {
            try {
                jsEngine.executeVoidScript(js, fe);
                if (callback != null ) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                GZLLog.e("launch step", "executeVoidScript error:fileName=" + fe + ", msg:" + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(e.toString());
                }
            }
        } else {
            GZLLog.e(TAG, "void script content is null or V8 not running.");
            if (callback != null) {
                callback.onFail("script content is null or V8 not running.");
            }
        }
    }

    void runProviderVoidScriptNow(IJSProvider iJSProvider, String fe, IGZLResultCallback2 callback) {
        // The provider is read before the engine check, so its work (such as
        // buildJsBridgeScriptNow) is done even when the script is then skipped.
        String js = iJSProvider.providerJS();
        if (isRunning() && !TextUtils.isEmpty(js)) {
            try {
                GZLLog.i("launch step", "executeVoidScript jsProvider:fileName=" + fe);
                jsEngine.executeVoidScript(js, fe);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                GZLLog.e("launch step", "executeVoidScript jsProvider error:fileName=" + fe + ", msg:" + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(e.toString());
                }
            }
        } else {
            GZLLog.e(TAG, "jsProvider void script content is null or V8 not running.");
            if (callback != null) {
                callback.onFail("jsProvider script content is null or V8 not running.");
            }
        }
    }

    /**
     * Reads the file itself, then runs its text under the name fe. An empty file fails with script
     * content is null., and a read or run exception passes its own text.
     */
    void runVoidScriptByPathNow(String path, String fe, IGZLResultCallback2 callback) {
        if (isRunning() && !TextUtils.isEmpty(path)) {
            try {
                String content = GZLFileUtils.getJsByPath(path);
                if (!TextUtils.isEmpty(content)) {
                    jsEngine.executeVoidScript(content, fe);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("script content is null.");
                    }
                }
            } catch (Exception e) {
                GZLLog.e("launch step", "executeVoidScriptByPath error:fileName=" + fe + ", msg:" + e);
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(e.toString());
                }
            }
        } else {
            GZLLog.e(TAG, "void script path is null or V8 not running.");
            if (callback != null) {
                callback.onFail("script path is null or V8 not running.");
            }
        }

    }


    @Override
    public boolean executeJsScriptSync(@NonNull JsScript jsScript) {
        if (!jsWorker.isCurrentThread()) {
            throw new RuntimeException("Must be called in js worker thread.");
        }
        boolean result = false;
        if (isRunning()) {
            result = jsEngine.executeJsScript(jsScript, new IExecuteCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    GZLLog.e("launch step", "executeJsScript error: " + errorMessage);
                }
            });
        }
        return result;
    }

    @Override
    public void executeJsScript(@Nullable JsScript jsScript, @Nullable IGZLResultCallback2<String> callback) {
        // Kind 4 is the JsScript counterpart of evalExtraScript's kind 3; a null script or
        // callback is passed on as it is.
        jsWorker.execute(new PipelineDispatchTask(this, 4, jsScript, callback));
    }

    @Override
    public void serviceHandler(String handleName, int handleIndex, String args) {
        if (jsEngine.getJSBridgeService() == null || isInterceptServiceHandler(handleName, handleIndex, args)) {
            GZLLog.e("launch step", "GZLServiceEnvironment.serviceHandler --- gzlJSBridgeService--- is null or waiting-" + jsEngine.getJSBridgeService());
            return;
        }

        jsWorker.execute(() -> jsEngine.serviceHandler(handleName, handleIndex, args));
    }

    public void preCreateJSRuntime(Runnable runnable) {
        // Public way to prepare the runtime on the worker; kind 0 carries the runnable.
        jsWorker.execute(new EnvArgJobTask(this, runnable, 0));
    }


    public void updateMiniApp(MiniApp miniApp) {
        // Swaps in a new mini app without rebuilding the runtime. It stores the mini app, signals
        // readiness and binds the channel again, which rebuilds only parts that are missing or
        // whose id changed. The engine itself is updated separately by updateJSEngine.
        this.miniApp = miniApp;
        miniApp.notifyJsEnvReady();
        bindApiChannel(miniApp, jsWorker);
    }

    /**
     * The mini app's TUNI context (its id, version, user folders and file rule, as the widget's
     * channel sets its own) and its API channel, made when this logic layer takes the mini app:
     * the second channel when the framework and the scripts pass raw values, else the JSON one on
     * the logic layer's JS thread. Called again once the mini app's release is known, to fill in
     * its id; the IDE's logic layer binds it the same way.
     */
    public static void bindApiChannel(MiniApp miniApp, JSWorkerThread jsWorker) {
        // Replaces any context that is not a MiniAppContext, so the casts below always hold.
        if (!(miniApp.getPluginUniContext() instanceof MiniAppContext)) {
            miniApp.setPluginUniContext(new MiniAppContext(GZLMiniAppUtil.getApplication(), miniApp, TUNIChannelType.MiniAppWeb));
        }
        TUNIContext context = miniApp.getPluginUniContext();
        String miniAppId = miniApp.getMiniAppId();
        // The extra env is rebuilt only when the id is non-empty and differs from the context's.
        // Example: a context made before the id was known gets it on the next call, and a later
        // call with the same id changes nothing here.
        if (!TextUtils.isEmpty(miniAppId) && !miniAppId.equals(context.getAppId())) {
            context.setAppId(miniAppId);
            TUNIExtraEnv extraEnv = new TUNIExtraEnvImpl(miniApp);
            extraEnv.setEnvId(miniAppId);
            extraEnv.setEnvVersion(miniApp.getMiniAppVersion());
            extraEnv.setTempDir(GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppId));
            extraEnv.setUserDataDir(GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppId));
            extraEnv.setCacheDir(GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppId));
            context.setExtraEnv(extraEnv);
        }
        // The security manager is replaced on every call that has app info.
        if (miniApp.getMiniAppInfo() != null) {
            context.setSecurityManager(new TUNISecurityManagerImpl(miniApp.getMiniAppInfo()));
        }
        if (miniApp.getApiChannel() == null) {
            BaseMiniAppApiChannel channel = miniApp.shouldUseRawDataChannel()
                    ? new MiniAppApiChannel2(miniApp, (MiniAppContext) context)
                    : new MiniAppApiChannel(miniApp, (MiniAppContext) context, jsWorker.getInternalThread());
            // Its handler is made while the JS thread runs: once the logic layer is destroyed, the
            // life-cycle calls the channel posts there are dropped.
            channel.getInvoker().getApiHandler();
            channel.registerEventChannel();
            miniApp.setApiChannel(channel);
        } else if (miniApp.getApiChannel() instanceof MiniAppApiChannel && miniApp.getMiniAppInfo() != null) {
            // The legacy chain keeps the release it was made with.
            ((MiniAppApiChannel) miniApp.getApiChannel()).notifyMiniApp(miniApp);
        }
    }

    public void updateJSEngine(MiniApp miniApp) {
        // Passes the mini app only to the engine; updateMiniApp is the call that updates this
        // environment's own fields.
        if (jsEngine != null) {
            jsEngine.updateMiniApp(miniApp);
        }
    }

}
