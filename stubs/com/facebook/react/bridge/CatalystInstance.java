/*
 * Stand-in for React Native's CatalystInstance, the bridge. No JavaScript runs: callFromJs plays
 * the JavaScript side, calling a registered module's @ReactMethod by its name (JavaScript numbers
 * arrive as Double, objects as ReadableNativeMap, and each Promise or Callback parameter is a
 * JavaScript function); what reaches JavaScript (settled promises, callbacks, emitted events) is
 * kept in order in sentToJs, e.g. "TuyaModule.getHomeId resolve 12".
 */
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalystInstance {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, com.facebook.react.uimanager.ViewManager> viewManagers = new LinkedHashMap<>();
    public final List<String> sentToJs = new CopyOnWriteArrayList<>();
    private final List<android.view.View> views = new CopyOnWriteArrayList<>();
    private com.facebook.react.uimanager.UIManagerModule uiManager;

    /** A view a view manager made on this bridge (NativeViewHierarchyManager finds it by its tag). */
    public void addView(android.view.View view) {
        views.add(view);
    }

    public List<android.view.View> views() {
        return views;
    }

    /** The bridge's view module (React Native's UIManagerModule). */
    public synchronized com.facebook.react.uimanager.UIManagerModule getUIManager() {
        if (uiManager == null) uiManager = new com.facebook.react.uimanager.UIManagerModule(this);
        return uiManager;
    }

    public void registerModule(NativeModule module) {
        if (modules.containsKey(module.getName())) {
            throw new IllegalStateException("Native module " + module.getName() + " tried to override "
                    + modules.get(module.getName()).getClass().getName());
        }
        modules.put(module.getName(), module);
    }

    /** A package's view manager, by its name (JavaScript's native component). */
    public void registerViewManager(com.facebook.react.uimanager.ViewManager manager) {
        if (viewManagers.putIfAbsent(manager.getName(), manager) != null) {
            throw new IllegalStateException("View manager " + manager.getName() + " is registered twice");
        }
    }

    public com.facebook.react.uimanager.ViewManager getViewManager(String name) {
        return viewManagers.get(name);
    }

    public boolean hasNativeModule(String name) {
        return modules.containsKey(name);
    }

    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    /** The view module (UIManagerModule), or the registered module of that class. */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        if (moduleInterface == com.facebook.react.uimanager.UIManagerModule.class) return moduleInterface.cast(getUIManager());
        for (NativeModule module : modules.values()) {
            if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
        }
        return null;
    }

    /** JavaScript's NativeModules.module.method(args...): the method's return value (a synchronous method's). */
    @SuppressWarnings("unchecked")
    public Object callFromJs(String module, String method, Object... args) {
        NativeModule nativeModule = modules.get(module);
        if (nativeModule == null) {
            throw new IllegalArgumentException("No native module " + module);
        }
        for (Method candidate : nativeModule.getClass().getMethods()) {
            if (!candidate.getName().equals(method) || !candidate.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = candidate.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                String call = module + "." + method;
                if (types[i] == Promise.class) {
                    values[i] = new PromiseImpl(result -> sentToJs.add(call + " resolve " + result[0]),
                            error -> sentToJs.add(call + " reject " + error[0] + " " + error[1]));
                } else if (types[i] == Callback.class) {
                    int index = i;
                    values[i] = (Callback) result -> sentToJs.add(call + " callback" + index + " " + java.util.Arrays.toString(result));
                } else {
                    Object arg = next < args.length ? args[next++] : null;
                    if (arg instanceof Map) {
                        arg = Arguments.makeNativeMap((Map<String, Object>) arg);
                    } else if (arg instanceof Number) {
                        arg = types[i] == int.class || types[i] == Integer.class ? (Object) ((Number) arg).intValue() : (Object) ((Number) arg).doubleValue();
                    }
                    values[i] = arg;
                }
            }
            try {
                return candidate.invoke(nativeModule, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            }
        }
        throw new IllegalArgumentException("No method " + method + " on native module " + module);
    }
}
