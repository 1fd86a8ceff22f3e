/*
 * Builds and caches the descriptions of two Java objects exposed to JS: a "console" object and a
 * "gzlServiceNativeBridge" object. Each getter builds its method table on the first call; later
 * calls return the same cached RegisterJavaInfo and only replace its javaObject. clz is the
 * parameter type used for engine-side values in the bridge signatures, so the table fits whichever
 * value class the caller supplies.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;

import java.util.ArrayList;
import java.util.List;

public class GZLJSBridgeService {

    /**
     * Cached after the first getConsoleInfo call and returned again on every later call.
     */
    private RegisterJavaInfo consoleInfo;
    /**
     * Cached after the first successful getJavaApiInfo call; later calls overwrite only its
     * javaObject, so every caller holds the same instance.
     */
    private RegisterJavaInfo javaApiInfo;
    /**
     * Stands in the bridge signatures wherever a callback, listener or engine value is passed.
     */
    private final Class<?> clz;

    public GZLJSBridgeService(Class<?> clz) {
        this.clz = clz;
    }

    /**
     * In every entry built here the JS name and the Java method name are the same string.
     */
    private RegisterJavaInfo.RegisterMethodInfo createInfo(String jsName, String methodName, Class<?>[] methodParams) {
        return new RegisterJavaInfo.RegisterMethodInfo(jsName, methodName, methodParams);
    }

    /**
     * Each call, cached or not, attaches a new GZLJSBridgeServiceConsoleImpl to the shared info
     * object.
     */
    public RegisterJavaInfo getConsoleInfo() {
        if (consoleInfo != null) {
            consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
            return consoleInfo;
        } else {
            List<RegisterJavaInfo.RegisterMethodInfo> methods = new ArrayList<>(8);
            // The log-level methods take an Object[] of arguments, group takes one String and
            // groupEnd takes none.
            methods.add(createInfo("log", "log", new Class[]{Object[].class}));
            methods.add(createInfo("debug", "debug", new Class[]{Object[].class}));
            methods.add(createInfo("info", "info", new Class[]{Object[].class}));
            methods.add(createInfo("warn", "warn", new Class[]{Object[].class}));
            methods.add(createInfo("error", "error", new Class[]{Object[].class}));
            methods.add(createInfo("group", "group", new Class[]{String.class}));
            methods.add(createInfo("groupEnd", "groupEnd", new Class[]{}));
            consoleInfo = new RegisterJavaInfo();
            consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
            consoleInfo.javaObjectName = "console";
            consoleInfo.methods = methods;
            return consoleInfo;
        }
    }
    
    /**
     * A javaObject passed later replaces the one seen by anyone already holding the returned info,
     * since the instance is shared.
     */
    public RegisterJavaInfo getJavaApiInfo(BaseGZLJSBridgeJavaApiImpl<?, ?> javaObject) throws ClassNotFoundException {
        if (javaApiInfo != null) {
            javaApiInfo.javaObject = javaObject;
            return javaApiInfo;
        } else {
            List<RegisterJavaInfo.RegisterMethodInfo> methods = new ArrayList<>(8);
            // Runs before anything is cached, so if the class cannot be found the exception
            // propagates, javaApiInfo stays null and the next call builds the table again.
            Class.forName(clz.getName());
            methods.add(createInfo("serviceInvoke", "serviceInvoke", new Class[]{String.class, String.class, clz}));
            methods.add(createInfo("callNativeSync", "callNativeSync", new Class[]{String.class, String.class, Object.class}));
            methods.add(createInfo("callNativeAsync", "callNativeAsync", new Class[]{String.class, String.class, Object.class, clz}));
            methods.add(createInfo("callRNApi", "callRNApi", new Class[]{clz, clz, clz}));
            methods.add(createInfo("addRNListener", "addRNListener", new Class[]{clz, clz}));
            methods.add(createInfo("removeRNListener", "removeRNListener", new Class[]{clz}));
            methods.add(createInfo("setGlobalGZLEventHandler", "setGlobalGZLEventHandler", new Class[]{clz}));
            methods.add(createInfo("setEventChannel", "setEventChannel", new Class[]{clz}));
            // setTimeout and setInterval take the callback as clz, the delay as a primitive int
            // and the extra arguments as Object[].
            methods.add(createInfo("setTimeout", "setTimeout", new Class[]{clz, Integer.TYPE, new Object[0].getClass()}));
            methods.add(createInfo("clearTimeout", "clearTimeout", new Class[]{Integer.TYPE}));
            methods.add(createInfo("setInterval", "setInterval", new Class[]{clz, Integer.TYPE, new Object[0].getClass()}));
            methods.add(createInfo("clearInterval", "clearInterval", new Class[]{Integer.TYPE}));
            methods.add(createInfo("serviceHandlerMethodCallback", "serviceHandlerMethodCallback", new Class[]{String.class, Integer.TYPE, Object.class}));
            methods.add(createInfo("reportError", "reportError", new Class[]{String.class, String.class, String.class}));
            methods.add(createInfo("onServiceLoaded", "onServiceLoaded", new Class[]{}));
            methods.add(createInfo("serviceInvokeNative", "serviceInvokeNative", new Class[]{String.class, String.class, String.class}));
            methods.add(createInfo("postMessage", "postMessage", new Class[]{String.class, String.class}));
            methods.add(createInfo("onMessage", "onMessage", new Class[]{clz}));
            methods.add(createInfo("evalExtraScript", "evalExtraScript", new Class[]{String.class, clz}));
            methods.add(createInfo("postEventToIde", "postEventToIde", new Class[]{String.class}));
            javaApiInfo = new RegisterJavaInfo();
            javaApiInfo.javaObject = javaObject;
            javaApiInfo.javaObjectName = "gzlServiceNativeBridge";
            javaApiInfo.methods = methods;
            return javaApiInfo;
        }
    }

}
