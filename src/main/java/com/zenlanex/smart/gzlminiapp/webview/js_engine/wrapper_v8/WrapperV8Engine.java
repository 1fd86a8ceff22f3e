/*
 * Runs the logic layer on a single V8 runtime and also serves as the JSHelper that its bridge uses
 * for V8 values. createJSRuntime creates a runtime only when none is live, and destroyJSRuntime
 * releases the base state before the runtime. Script calls check that the runtime is alive first,
 * so calls made after destroy do nothing. getJavaApiInfo builds a GZLWrapperV8JSBridgeJavaApi and
 * asks the bridge service for its registration, which registerJavaMethod turns into a global V8
 * object of Java methods. The helper half packs arguments into V8 arrays and objects, reads
 * properties, and stringifies V8 values through plain Java maps and lists.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8;

import com.alibaba.fastjson.JSON;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Array;
import com.cyrifen.smart.v8.V8Function;
import com.cyrifen.smart.v8.V8Object;
import com.cyrifen.smart.v8.V8Value;
import com.cyrifen.smart.v8.utils.V8ObjectUtils;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The logic layer's engine on the V8 binding (in no file; written from GZLServiceEnvironment, its
 * creator): one runtime, the registered Java objects as its global objects, scripts run by name,
 * and the value helper its bridges use.
 */
public class WrapperV8Engine extends BaseJSEngine<V8, V8Object> implements JSHelper<V8, V8Object> {
    private static final String TAG = "WrapperV8Engine";
    /**
     * Null before createJSRuntime and after destroyJSRuntime.
     */
    private V8 v8;

    public WrapperV8Engine() {
        super(V8Object.class);
    }

    @Override
    public JSEngineType getEngineType() {
        return JSEngineType.WrapperV8;
    }

    @Override
    public V8 runtime() {
        return v8;
    }

    @Override
    public boolean isEngineRunning() {
        return v8 != null && !v8.isReleased();
    }

    @Override
    public void createJSRuntime() {
        // Calling this twice keeps the existing runtime, while a runtime that was released is
        // replaced by a new one.
        if (!isEngineRunning()) {
            v8 = V8.createV8Runtime();
        }
    }

    @Override
    public void destroyJSRuntime() {
        // Base cleanup runs first, so the bridge releases its timers' and handlers' V8 handles
        // while the runtime they belong to still exists.
        super.destroyJSRuntime();
        if (v8 != null) {
            v8.release();
            // Cleared so that isEngineRunning reports false and a later createJSRuntime makes a
            // fresh runtime.
            v8 = null;
        }
    }

    @Override
    public void registerJavaMethod(RegisterJavaInfo info) {
        // Nothing is registered while the runtime is down, so registration has to follow
        // createJSRuntime.
        if (!isEngineRunning() || info == null || info.javaObject == null) {
            return;
        }
        // Every listed method is bound on one new object under its script name, and the Java
        // method runs on info.javaObject.
        V8Object object = new V8Object(v8);
        for (RegisterJavaInfo.RegisterMethodInfo method : info.methods) {
            object.registerJavaMethod(info.javaObject, method.methodName, method.jsName, method.methodParams);
        }
        // The object becomes a global under javaObjectName. Adding the same name again replaces
        // the earlier global.
        v8.add(info.javaObjectName, object);
    }

    @Override
    public RegisterJavaInfo getJavaApiInfo(MiniApp miniApp) {
        // Only this variant records the mini app on the engine. The environment variant leaves
        // miniApp as it was.
        this.miniApp = miniApp;
        jsBridge = new GZLWrapperV8JSBridgeJavaApi(miniApp, this);
        return javaApiInfo();
    }

    @Override
    public RegisterJavaInfo getJavaApiInfo(IServiceJSEnvironment<V8, V8Object> environment) {
        // The new bridge replaces any earlier one. The earlier bridge is not released here.
        jsBridge = new GZLWrapperV8JSBridgeJavaApi(environment, this);
        return javaApiInfo();
    }

    private RegisterJavaInfo javaApiInfo() {
        try {
            // Gives null when the bridge service throws ClassNotFoundException, so the caller then
            // has nothing to register.
            return getJSBridgeService().getJavaApiInfo(jsBridge);
        } catch (ClassNotFoundException e) {
            GZLLog.e(TAG, "bridge registration failed: " + e);
            return null;
        }
    }

    @Override
    public void executeVoidScript(String script, String fileName) {
        if (isEngineRunning()) {
            // Line offset 0. The file name labels the script in V8's errors and stack traces.
            v8.executeVoidScript(script, fileName, 0);
        }
    }

    @Override
    protected void callScriptFunction(V8Object function, Object... args) {
        callFunction(v8, function, args);
    }

    @Override
    protected void callGlobalFunction(String name, Object... args) {
        // Only a global that is a function is called, so serviceHandler does nothing until the
        // scripts define it.
        if (isEngineRunning() && v8.getType(name) == V8Value.V8_FUNCTION) {
            callFunction(v8, v8.get(name), args);
        }
    }

    // ---- JSHelper ----

    @Override
    public V8Object twin(Object value) {
        // A twin is a second handle to the same script object. It must be released on its own, and
        // it stays usable after the original is released.
        return value instanceof V8Object ? ((V8Object) value).twin() : null;
    }

    @Override
    public void releaseObject(Object value) {
        if (value instanceof V8Value) {
            ((V8Value) value).release();
        }
    }

    @Override
    public boolean isReleased(Object value) {
        // Anything that is not a V8 value counts as released, so a plain Java value is never
        // treated as a live handle.
        return !(value instanceof V8Value) || ((V8Value) value).isReleased();
    }

    @Override
    public boolean isEngineRunning(V8 runtime) {
        return runtime != null && !runtime.isReleased();
    }

    @Override
    public boolean isJSFunction(Object value) {
        return value instanceof V8Function;
    }

    @Override
    public boolean isJSArray(Object value) {
        return value instanceof V8Array;
    }

    @Override
    public int getJSArraySize(Object array) {
        return array instanceof V8Array ? ((V8Array) array).length() : 0;
    }

    @Override
    public Object getFromArrayWithIndex(Object array, int index) {
        // An index at or past the length gives null without reaching V8. For example, index 3 of a
        // three-element array gives null.
        return array instanceof V8Array && index < ((V8Array) array).length() ? ((V8Array) array).get(index) : null;
    }

    @Override
    public Object getFromArrayWithIndex(Object object, String key) {
        return getValue(object, key);
    }

    @Override
    public Object getValue(Object object, String key) {
        // Null for a non-object or an absent key, which keeps V8's undefined out of the callers.
        if (!(object instanceof V8Object) || !((V8Object) object).contains(key)) {
            return null;
        }
        return ((V8Object) object).get(key);
    }

    @Override
    public List<String> getObjectProperties(V8Object object) {
        // Returns a new modifiable list, so callers may change it.
        return object == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(object.getKeys()));
    }

    @Override
    public Object callFunction(Object runtime, Object function, Object... args) {
        if (!(function instanceof V8Function) || !(runtime instanceof V8)) {
            return null;
        }
        // The arguments are packed into a new V8 array on each call, and V8's return value is
        // passed back as is.
        return ((V8Function) function).call((V8) runtime, toJSArray(runtime, args));
    }

    @Override
    public Object toJSObject(Object runtime, Map<String, Object> map) {
        // A null map becomes an empty script object.
        return V8ObjectUtils.getV8Result((V8) runtime, map == null ? new java.util.HashMap<>() : map);
    }

    @Override
    public V8Array toJSArray(Object runtime, Object[] values) {
        // A null argument array becomes an empty script array.
        return (V8Array) V8ObjectUtils.getV8Result((V8) runtime, values == null ? new ArrayList<>() : Arrays.asList(values));
    }

    /** A script value as plain Java maps, lists and values. */
    private static Object toJava(Object value) {
        // Converts recursively: arrays become lists, and objects become maps in key order. For
        // example, the script value {a:[1,2]} becomes a map from a to [1, 2], which stringify
        // writes as {"a":[1,2]}.
        if (value instanceof V8Array) {
            V8Array array = (V8Array) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // Functions are returned as they are rather than copied into a map.
        if (value instanceof V8Object && !(value instanceof V8Function)) {
            V8Object object = (V8Object) value;
            Map<String, Object> map = new java.util.LinkedHashMap<>();
            for (String key : object.getKeys()) {
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        return value;
    }

    @Override
    public String stringify(Object value) {
        // Null stays null rather than becoming the text null.
        if (value == null) {
            return null;
        }
        // Non-V8 values go straight to fastjson.
        if (value instanceof V8Value) {
            return JSON.toJSONString(toJava(value));
        }
        return JSON.toJSONString(value);
    }

    @Override
    public void executeVoidScript(V8 runtime, String script, String scriptName) {
        if (isEngineRunning(runtime)) {
            runtime.executeVoidScript(script, scriptName, 0);
        }
    }
}
