/*
 * Exposes the base JS bridge to a V8 runtime, with V8 and V8Object as its engine and object types.
 * All but one override pass their arguments unchanged to BaseGZLJSBridgeJavaApiImpl and return its
 * result, so timers, native calls, RN listeners, messages and event callbacks behave exactly as
 * the base class defines them. The exception is postEventToIde from IGZLJSBridgeIDEApi, which
 * skips the base class and hands the event string to JsonRPC2. The @Keep annotation stops code
 * shrinking from removing or renaming the class.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.api.IGZLJSBridgeIDEApi;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;

import java.util.Map;

/**
 * V8 使用的 JS 桥接包装层，各方法直接委托给父类 {@link BaseGZLJSBridgeJavaApiImpl} 实现，
 * 并通过 {@link IGZLJSBridgeIDEApi} 向 IDE 转发事件
 */
@Keep
public class GZLWrapperV8JSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<V8, V8Object> implements IGZLJSBridgeIDEApi {
    private final String TAG = GZLWrapperV8JSBridgeJavaApi.class.getSimpleName();
    /**
     * Builds the bridge for a MiniApp, passing the app and the V8 helper unchanged to the base
     * class.
     */
    public GZLWrapperV8JSBridgeJavaApi(MiniApp miniApp, JSHelper<V8, V8Object> helper) {
        super(miniApp, helper);
    }

    /**
     * Builds the bridge from an IServiceJSEnvironment instead of a MiniApp, and accepts a null
     * helper as its annotation allows; both values go straight to the base constructor.
     */
    public GZLWrapperV8JSBridgeJavaApi(IServiceJSEnvironment sdkInstance, @Nullable JSHelper<V8, V8Object> jsHelper) {
        super(sdkInstance, jsHelper);
    }

    /**
     * The base class decides the return value; it comes back here as a plain Object.
     */
    @Override
    public Object callNativeSync(String module, String method, Object params) {
        return super.callNativeSync(module, method, params);
    }

    @Override
    @WorkerThread
    public void clearInterval(int id) {
        super.clearInterval(id);
    }

    @Override
    @WorkerThread
    public void clearTimeout(int id) {
        super.clearTimeout(id);
    }

    /**
     * Passes the V8Object through with the script; any use of it belongs to the base class.
     */
    @Override
    public void evalExtraScript(String script, V8Object object) {
        super.evalExtraScript(script, object);
    }

    @Override
    @WorkerThread
    public void onServiceLoaded() {
        super.onServiceLoaded();
    }

    /**
     * This is the only method that does not delegate to the base class. The non-null event string
     * goes directly to JsonRPC2.sendPostEvent, so base-class handling is not applied here.
     */
    @Override
    public void postEventToIde(@NonNull String event) {
        JsonRPC2.sendPostEvent(event);
    }

    @Override
    public void postMessage(String event, String data) {
        super.postMessage(event, data);
    }

    @Override
    @WorkerThread
    public void release() {
        super.release();
    }

    @Override
    public void reportError(String type, String message, String stack) {
        super.reportError(type, message, stack);
    }

    @Override
    public void serviceHandlerMethodCallback(String method, int callbackId, Object result) {
        super.serviceHandlerMethodCallback(method, callbackId, result);
    }

    @Override
    public void serviceInvokeNative(String event, String params, String callbackId) {
        super.serviceInvokeNative(event, params, callbackId);
    }

    /**
     * Returns the string that the base class produces for the registered listener.
     */
    @Override
    public String addRNListener(V8Object event, V8Object callback) {
        return super.addRNListener(event, callback);
    }

    @Override
    @WorkerThread
    public void callNativeAsync(String module, String method, Object params, V8Object callback) {
        super.callNativeAsync(module, method, params, callback);
    }

    @Override
    public String callRNApi(V8Object module, V8Object callback, V8Object params) {
        return super.callRNApi(module, callback, params);
    }

    /**
     * The callback* methods take the target V8 runtime as an explicit argument rather than using a
     * stored one.
     */
    @Override
    public void callbackApiEvent(V8 runtime, String event, Object data, String callbackId) {
        super.callbackApiEvent(runtime, event, data, callbackId);
    }

    @Override
    public void callbackAppChannelMessage(V8 runtime, String message) {
        super.callbackAppChannelMessage(runtime, message);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(V8 runtime, Map<String, ?> event) {
        super.callbackMiniAppEvent(runtime, event);
    }

    @Override
    public void onMessage(V8Object message) {
        super.onMessage(message);
    }

    @Override
    public void removeRNListener(V8Object listener) {
        super.removeRNListener(listener);
    }

    @Override
    public void serviceInvoke(String event, String params, V8Object callback) {
        super.serviceInvoke(event, params, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(V8Object channel) {
        super.setEventChannel(channel);
    }

    @Override
    public void setGlobalGZLEventHandler(V8Object handler) {
        super.setGlobalGZLEventHandler(handler);
    }

    /**
     * The varargs args reach the base class as an array, and its int result is returned unchanged.
     */
    @Override
    @WorkerThread
    public int setInterval(V8Object callback, int delay, Object... args) {
        return super.setInterval(callback, delay, args);
    }

    /**
     * Behaves like setInterval for the arguments and int result; scheduling is left to the base
     * class.
     */
    @Override
    @WorkerThread
    public int setTimeout(V8Object callback, int delay, Object... args) {
        return super.setTimeout(callback, delay, args);
    }
}
