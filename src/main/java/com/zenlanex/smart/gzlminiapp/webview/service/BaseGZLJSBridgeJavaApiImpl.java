/*
 * Serves the logic layer's scripts with native services and calls back into them. Each script
 * value it keeps is stored as a twin made through jsHelper, so the stored handle does not depend
 * on the one the caller passed. Calls are routed by kind: page-bound calls go to the service
 * environment and native APIs go to the mini app's API channel, with answers returned through the
 * environment's apiResultCallback. Page answers go to the WebView page manager, and React Native
 * calls go to a bridge found through MicroServiceManager. Timers are tasks on the environment's JS
 * worker, tracked by id until they fire or are cancelled, and release cancels them all and lets go
 * of the three handlers the scripts set.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.service.MicroServiceManager;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotification;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotificationEvent;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The logic layer's native bridge, registered to its scripts as "gzlServiceNativeBridge" (in no
 * file; written from GZLJSBridgeService's method list, the engine wrappers and the service
 * environment): API calls go to the mini app's API channel and their answers back to the script's
 * callback; pages' calls and answers go through the mini app; timers run on the logic layer's
 * worker; events reach the handlers the scripts set; React Native calls go to the RN bridge
 * service when the app registers one (R the engine's runtime, V its values).
 */
public class BaseGZLJSBridgeJavaApiImpl<T, V> {
    private static final String TAG = "BaseGZLJSBridgeJavaApiImpl";

    @Nullable
    protected MiniApp miniApp;
    @Nullable
    protected final JSHelper<T, V> jsHelper;
    @Nullable
    protected IServiceJSEnvironment<T, V> serviceEnvironment;
    @Nullable
    protected RNBridgeProtocol<V> rnBridgeProtocol;

    /**
     * Pending timer tasks and their twinned callbacks, kept under the same id. An id that is still
     * present in timers marks that timer as live.
     */
    private final Map<Integer, JSWorkerTask> timers = new ConcurrentHashMap<>();
    private final Map<Integer, V> timerCallbacks = new ConcurrentHashMap<>();
    /**
     * Ids start at 1, so the 0 that schedule returns on failure never names a timer.
     */
    private final AtomicInteger timerIds = new AtomicInteger();
    /**
     * Numbers each asynchronous API call for the channel; a new value is taken on every call.
     */
    private final AtomicInteger callbackIds = new AtomicInteger();
    /**
     * Twinned script functions set by the script, and null until set. They are called by
     * callbackMiniAppEvent, callbackApiEvent and callbackAppChannelMessage respectively.
     */
    private V globalEventHandler;
    private V eventChannel;
    private V messageHandler;

    @SuppressWarnings("unchecked")
    public BaseGZLJSBridgeJavaApiImpl(MiniApp miniApp, @Nullable JSHelper<T, V> jsHelper) {
        // The environment comes from the mini app's getJsEnv, or is null without a mini app.
        // updateMiniApp then stores the mini app and looks up the RN bridge.
        this((IServiceJSEnvironment<T, V>) (miniApp == null ? null : miniApp.getJsEnv()), jsHelper);
        updateMiniApp(miniApp);
    }

    @SuppressWarnings("unchecked")
    public BaseGZLJSBridgeJavaApiImpl(IServiceJSEnvironment sdkInstance, @Nullable JSHelper<T, V> jsHelper) {
        // This constructor leaves miniApp null until updateMiniApp runs, and until then every call
        // that needs the mini app does nothing.
        this.serviceEnvironment = sdkInstance;
        this.jsHelper = jsHelper;
    }

    /**
     * The mini app the environment runs now (a preloaded environment gets it later), and its React
     * Native bridge, which is made for a mini app.
     */
    public void updateMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
        AbsRNBridgeService<T, V> rnService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRNBridgeService.class.getName());
        // The RN bridge is replaced only when a service is registered. Without one, any earlier
        // bridge stays.
        if (rnService != null) {
            rnBridgeProtocol = rnService.getRNBridge(miniApp, jsHelper);
        }
    }

    protected boolean isRNBridgeClosed() {
        // While this returns true, addRNListener and callRNApi return null and removeRNListener
        // does nothing.
        return GZLMiniAppReleaseRule.closeRNBridge();
    }

    private JSWorkerThread worker() {
        return serviceEnvironment == null ? null : serviceEnvironment.getJSWorkerThread();
    }

    /**
     * Storing a twin gives the kept value its own handle, which must later go through releaseKept
     * or jsHelper.releaseObject. Without a helper the value is stored as is.
     */
    private V keep(V value) {
        return value == null || jsHelper == null ? value : jsHelper.twin(value);
    }

    private void call(V function, Object... args) {
        if (function == null || jsHelper == null || serviceEnvironment == null) {
            return;
        }
        // The function is called on the environment's current runtime. The call is dropped
        // silently if the function, the helper or the environment is missing.
        jsHelper.callFunction(serviceEnvironment.runtime(), function, args);
    }

    private static ApiParamSpec paramSpec(Object params) {
        // V8 objects are passed through as they are. Anything else becomes text through
        // String.valueOf, and null becomes {}.
        if (params instanceof V8Object) {
            return new ApiParamSpec.V8ObjectParamSpec((V8Object) params);
        }
        return new ApiParamSpec.JsonParamSpec(params == null ? "{}" : String.valueOf(params));
    }

    private Object toScriptValue(ApiResultSpec result) {
        if (result == null) {
            return null;
        }
        T runtime = serviceEnvironment == null ? null : serviceEnvironment.runtime();
        // Only a V8 runtime whose mini app uses the raw data channel gets a native script object.
        // Otherwise the result is passed as a string, which may be null.
        if (runtime instanceof V8 && miniApp != null && miniApp.shouldUseRawDataChannel()) {
            return result.createJsObjectOrNull((V8) runtime);
        }
        return result.asStringOrNull();
    }

    // ---- calls from the script ----

    /** A page-bound call: the environment numbers it and hands it to the pages. */
    public void serviceInvoke(String event, String params, V callback) {
        if (serviceEnvironment != null) {
            // The callback is twinned before the environment stores it.
            serviceEnvironment.serviceInvoke(event, params, keep(callback));
        }
    }

    /** A native call by name, answered later under its callback id. */
    public void serviceInvokeNative(String event, String params, String callbackId) {
        if (miniApp != null) {
            // A missing or non-numeric id becomes 0. For example, "12" gives 12, while "a1" or an
            // empty string gives 0.
            int index = !TextUtils.isEmpty(callbackId) && TextUtils.isDigitsOnly(callbackId) ? Integer.parseInt(callbackId) : 0;
            miniApp.nativeInvokeHandler(event, index, params);
        }
    }

    public Object callNativeSync(String module, String method, Object params) {
        IApiChannel<ApiParamSpec, ApiResultSpec> channel = miniApp == null ? null : miniApp.getApiChannel();
        if (channel == null) {
            GZLLog.e(TAG, "no API channel for " + module + "." + method);
            return null;
        }
        // A blocking call; the answer is converted by toScriptValue before it returns to the
        // script.
        return toScriptValue(channel.universalApiSync(module, method, paramSpec(params)));
    }

    @WorkerThread
    public void callNativeAsync(String module, String method, Object params, V callback) {
        IApiChannel<ApiParamSpec, ApiResultSpec> channel = miniApp == null ? null : miniApp.getApiChannel();
        if (channel == null || serviceEnvironment == null) {
            GZLLog.e(TAG, "no API channel for " + module + "." + method);
            return;
        }
        // The callback is twinned and the environment captured before the call, so the answer goes
        // to this environment even if the field changes later.
        V kept = keep(callback);
        IServiceJSEnvironment<T, V> env = serviceEnvironment;
        // Success and failure are handled alike: both hand the raw result to apiResultCallback
        // with the method name.
        channel.universalApi(module, method, paramSpec(params), String.valueOf(callbackIds.incrementAndGet()),
                new IApiResultCallback<ApiResultSpec>() {
                    @Override
                    public void onSuccess(ApiResultSpec result, String callbackId) {
                        env.apiResultCallback(kept, method, result);
                    }

                    @Override
                    public void onFail(ApiResultSpec result, String callbackId) {
                        env.apiResultCallback(kept, method, result);
                    }
                });
    }

    /** The logic layer's answer to a page's call: back to that page. */
    public void serviceHandlerMethodCallback(String method, int callbackId, Object result) {
        if (miniApp != null && miniApp.getWebViewPageManager() != null) {
            // The result is forwarded only when a page manager exists; otherwise it is dropped.
            miniApp.getWebViewPageManager().serviceHandlerCallback(method, callbackId, result);
        }
    }

    public void setGlobalGZLEventHandler(V handler) {
        globalEventHandler = keep(handler);
    }

    @WorkerThread
    public void setEventChannel(V channel) {
        eventChannel = keep(channel);
    }

    public void onMessage(V message) {
        messageHandler = keep(message);
    }

    /**
     * A message of the mini app to the host's modules, sent on the notification channel from the
     * main thread, one by one, so that messages posted in a row all reach the listeners.
     */
    public void postMessage(String event, String data) {
        // Each call posts its own task to the main looper, so the sends keep the order in which
        // they were posted.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ThingLiveBus.of(MiniAppNotificationEvent.class)
                .onEvent().send(new MiniAppNotification(event, data)));
    }

    // ---- the IDE's debug hooks (the IDE bridges override them) ----

    private boolean restarting;

    /** The mini app restarts for the IDE's hot relaunch: its IDE channel is kept. */
    public boolean isRestarting() {
        return restarting;
    }

    public void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }

    /** The IDE closed its debug channel. */
    public void alterSocketClose() {
    }

    /** The IDE's call for a page, answered under the IDE's callback id. */
    public void invokeIDEA(String pageId, String data, String ideCallbackId) {
        if (miniApp != null) {
            miniApp.invokeIDEA(pageId, data, ideCallbackId);
        }
    }

    public void postEventToIde(String data) {
        if (miniApp != null) {
            miniApp.postEventToIde(data);
        }
    }

    /** The IDE asks the debugged mini app to start again on its new package. */
    public void ideHotReLaunch() {
    }

    /** The IDE's call of a native API, answered under the IDE's callback id. */
    public void callNativeAsyncIdea(String module, String method, String arguments, String ideCallbackId) {
    }

    public void evalExtraScript(String script, V object) {
        if (serviceEnvironment != null) {
            serviceEnvironment.evalExtraScript(script, null);
        }
    }

    @WorkerThread
    public void onServiceLoaded() {
        // A mini app, when attached, takes the notice. A preloaded environment without one is
        // notified directly.
        if (miniApp != null) {
            miniApp.onServiceLoaded();
        } else if (serviceEnvironment != null) {
            serviceEnvironment.onServiceLoaded();
        }
    }

    public void reportError(String type, String message, String stack) {
        GZLLog.e(TAG, "script error " + type + ": " + message + "\n" + stack);
    }

    @WorkerThread
    public int setTimeout(V callback, int delay, Object... args) {
        return schedule(callback, delay, false, args);
    }

    @WorkerThread
    public int setInterval(V callback, int delay, Object... args) {
        return schedule(callback, delay, true, args);
    }

    @WorkerThread
    public void clearTimeout(int id) {
        cancel(id);
    }

    @WorkerThread
    public void clearInterval(int id) {
        cancel(id);
    }

    /**
     * Returns 0 without scheduling when there is no worker or callback.
     */
    private int schedule(V callback, int delay, boolean repeat, Object[] args) {
        JSWorkerThread worker = worker();
        if (worker == null || callback == null) {
            return 0;
        }
        // The id is taken before the task is built, so the task can look itself up by this id.
        int id = timerIds.incrementAndGet();
        V kept = keep(callback);
        JSWorkerTask task = new JSWorkerTask() {
            @Override
            public void run() {
                // A task cancelled after it was queued finds its id gone and returns without
                // calling.
                if (!timers.containsKey(id)) {
                    return;
                }
                // The next run is posted before the callback, so an interval goes on even if the
                // callback throws. Each repeat waits at least 1 ms, so an interval of 0 does not
                // re-run back to back.
                if (repeat) {
                    worker.executeDelay(this, Math.max(delay, 1));
                } else {
                    // A one-shot timer removes its entries before the call, so a clearTimeout from
                    // inside the callback finds nothing and cannot release the twin while it is in
                    // use.
                    timers.remove(id);
                    timerCallbacks.remove(id);
                }
                call(kept, args);
                // The one-shot twin is released only after the callback returns.
                if (!repeat) {
                    releaseKept(kept);
                }
            }
        };
        timers.put(id, task);
        timerCallbacks.put(id, kept);
        // A negative delay runs as 0. For example, setTimeout(f, -5) queues the first run at once
        // and returns the new id, say 1.
        worker.executeDelay(task, Math.max(delay, 0));
        return id;
    }

    private void cancel(int id) {
        // Removing the id from timers stops any queued run even if worker.cancel misses it, since
        // run checks the map first.
        JSWorkerTask task = timers.remove(id);
        JSWorkerThread worker = worker();
        if (task != null && worker != null) {
            worker.cancel(task);
        }
        // The twin is released whether or not the timer was still pending. An unknown id does
        // nothing.
        releaseKept(timerCallbacks.remove(id));
    }

    private void releaseKept(V value) {
        if (value != null && jsHelper != null) {
            jsHelper.releaseObject(value);
        }
    }

    // ---- calls into the script ----

    @WorkerThread
    public void callbackMiniAppEvent(T runtime, Map<String, ?> event) {
        if (globalEventHandler != null && jsHelper != null) {
            // The event map is converted to a new script object on each call and passed as the
            // handler's only argument.
            jsHelper.callFunction(runtime, globalEventHandler, jsHelper.toJSObject(runtime, (Map<String, Object>) event));
        }
    }

    public void callbackApiEvent(T runtime, String event, Object data, String callbackId) {
        if (eventChannel != null && jsHelper != null) {
            // The channel gets event, data and callbackId as three separate arguments.
            jsHelper.callFunction(runtime, eventChannel, event, data, callbackId);
        }
    }

    public void callbackAppChannelMessage(T runtime, String message) {
        if (messageHandler != null && jsHelper != null) {
            jsHelper.callFunction(runtime, messageHandler, message);
        }
    }

    // ---- React Native modules ----

    public String addRNListener(V event, V callback) {
        if (rnBridgeProtocol == null || isRNBridgeClosed() || jsHelper == null) {
            return null;
        }
        // The listener is keyed by the event's plugin and methodName properties. An absent
        // property becomes the text "null".
        return rnBridgeProtocol.addRNListener(String.valueOf(jsHelper.getValue(event, "plugin")),
                String.valueOf(jsHelper.getValue(event, "methodName")), keep(callback));
    }

    /** The script's (options, {successCallbackId, failCallbackId}, arguments), as the IDE's bridge reads them. */
    public String callRNApi(V module, V callback, V params) {
        if (rnBridgeProtocol == null || isRNBridgeClosed() || jsHelper == null) {
            return null;
        }
        V kept = keep(callback);
        // className is read from module.extra. Without it the call is refused with a warning and
        // nothing reaches the RN bridge.
        Object extra = jsHelper.getFromArrayWithIndex(module, "extra");
        Object className = extra == null ? null : jsHelper.getValue(extra, "className");
        if (className == null || TextUtils.isEmpty(className.toString())) {
            GZLLog.w(TAG, "callRNApi without className");
            return null;
        }
        return rnBridgeProtocol.callRNApi(String.valueOf(jsHelper.getValue(module, "plugin")),
                String.valueOf(jsHelper.getValue(module, "methodName")), className.toString(),
                new IGZLResultCallback2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Both outcomes go through answerRN, and only the key naming the id
                        // differs.
                        answerRN(kept, "successCallbackId", result);
                    }

                    @Override
                    public void onFail(String result) {
                        answerRN(kept, "failCallbackId", result);
                    }
                }, keep(params));
    }

    private void answerRN(V callback, String key, String result) {
        if (callback == null || jsHelper == null || miniApp == null) {
            return;
        }
        // The id is read from the twinned callback object under successCallbackId or
        // failCallbackId. If that key is absent, no answer is sent.
        Object id = jsHelper.getFromArrayWithIndex(callback, key);
        if (id != null) {
            // Script numbers can arrive as doubles, so the id is parsed as a double and truncated.
            // For example, 7.0 gives 7, which goes with the result to serviceHandler under
            // "rnApiCallback".
            miniApp.serviceHandler("rnApiCallback", (int) Double.parseDouble(id.toString()), result);
        }
    }

    public void removeRNListener(V listener) {
        if (rnBridgeProtocol == null || isRNBridgeClosed() || jsHelper == null) {
            return;
        }
        // The listener is removed by its callbackId property. If that property is absent, the call
        // does nothing.
        Object callbackId = jsHelper.getValue(listener, "callbackId");
        if (callbackId != null) {
            rnBridgeProtocol.removeRNListener(String.valueOf(callbackId));
        }
    }

    /** The timers stop and the script's handlers are let go. */
    @WorkerThread
    public void release() {
        // The keys of a ConcurrentHashMap may be iterated while cancel removes them. Each timer's
        // task is cancelled and its twin released.
        for (Integer id : timers.keySet()) {
            cancel(id);
        }
        if (jsHelper != null) {
            // The three handler twins are released only when a helper exists, but the fields are
            // cleared either way.
            for (V value : java.util.Arrays.asList(globalEventHandler, eventChannel, messageHandler)) {
                if (value != null) {
                    jsHelper.releaseObject(value);
                }
            }
        }
        // Cleared so that the callback methods stop calling the released handlers.
        globalEventHandler = null;
        eventChannel = null;
        messageHandler = null;
    }
}
