/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): an element class's script-callable methods
 * ({@link com.zenlafen.tasm.behavior.LynxUIMethod}), by name, found once per class.
 */
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.tasm.behavior.LynxUIMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LynxUIMethodsCache {
    private static final Map<Class<?>, Map<String, Method>> CACHE = new ConcurrentHashMap<>();

    private LynxUIMethodsCache() {
    }

    public static Map<String, Method> getNativeMethodsForLynxUIClass(Class<?> uiClass) {
        return CACHE.computeIfAbsent(uiClass, type -> {
            Map<String, Method> methods = new HashMap<>();
            for (Method method : type.getMethods()) {
                if (method.getAnnotation(LynxUIMethod.class) != null) {
                    methods.put(method.getName(), method);
                }
            }
            return methods;
        });
    }
}
