/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): calls a script's method on an element:
 * through the invoker registered for its class, else its script-callable method of that name;
 * with neither, the callback gets {@link LynxBaseUI#METHOD_NOT_FOUND}.
 */
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LynxUIMethodsExecutor {
    private static final Map<Class<?>, LynxUIMethodInvoker<?>> INVOKERS = new ConcurrentHashMap<>();

    private LynxUIMethodsExecutor() {
    }

    public static void registerMethodInvoker(Class<?> uiClass, LynxUIMethodInvoker<?> invoker) {
        INVOKERS.put(uiClass, invoker);
    }

    @SuppressWarnings("unchecked")
    public static void invokeMethod(LynxBaseUI ui, String method, ReadableMap params, Callback callback) {
        LynxUIMethodInvoker<LynxBaseUI> invoker = (LynxUIMethodInvoker<LynxBaseUI>) INVOKERS.get(ui.getClass());
        if (invoker != null) {
            invoker.invoke(ui, method, params, callback);
            return;
        }
        Method target = LynxUIMethodsCache.getNativeMethodsForLynxUIClass(ui.getClass()).get(method);
        if (target == null) {
            if (callback != null) {
                callback.invoke(LynxBaseUI.METHOD_NOT_FOUND);
            }
            return;
        }
        try {
            target.invoke(ui, params, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("method " + method + " of " + ui.getClass().getName(), e);
        }
    }
}
