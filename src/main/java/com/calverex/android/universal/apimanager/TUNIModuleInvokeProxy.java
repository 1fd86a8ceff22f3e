/*
 * The TUNI module registrar: a module is the plug-in class that its name gives under
 * com.calverex.smart.plugin (module "TUNILogManager" is com.calverex.smart.plugin.tunilogmanager
 * .TUNILogManager, the rule TUNIApiManager's proxies use), made once a TUNI context with that
 * context. A call runs the module's public method of that name (of several, the one with the most
 * parameters): an asynchronous one ends with the success and error callbacks, a synchronous one has
 * none and returns its result. Its other parameters take the call's params (JSON) by their names (the
 * build keeps them), a value not given is empty (null, 0, false); a lone parameter the params don't
 * name takes them whole as its type (a bean). An unknown module or method, or a method that throws,
 * answers an error. The container's events (activity results, permission results, pause, resume,
 * destroy) go to each module of the context that has a public method of the event's name; the
 * constants are the modules' getConstants() answers by module name.
 */
package com.calverex.android.universal.apimanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import android.content.Intent;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class TUNIModuleInvokeProxy {
    private static final String TAG = "TUNIModuleInvokeProxy";
    private static final TUNIModuleInvokeProxy INSTANCE = new TUNIModuleInvokeProxy();

    private final Map<TUNIContext, Map<String, ThingBaseUniPlugin>> modules = new WeakHashMap<>();

    public static TUNIModuleInvokeProxy getInstance() {
        return INSTANCE;
    }

    public void call(TUNIContext tuniContext, String moduleName, String methodName, String params, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        ThingBaseUniPlugin module = module(tuniContext, moduleName);
        if (module == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        Method method = method(module, methodName, true);
        if (method == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }
        Object[] args = args(method, params, method.getParameterCount() - 2);
        args[args.length - 2] = success;
        args[args.length - 1] = error;
        try {
            method.invoke(module, args);
        } catch (InvocationTargetException | IllegalAccessException | RuntimeException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            ThingLogUtil.e(TAG, moduleName + "." + methodName + " failed: " + cause);
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, String.valueOf(cause));
        }
    }

    /** A synchronous call's result as JSON, or null when the module or method is unknown or fails. */
    public String call(TUNIContext tuniContext, String moduleName, String methodName, String params) {
        ThingBaseUniPlugin module = module(tuniContext, moduleName);
        Method method = module == null ? null : method(module, methodName, false);
        if (method == null) return null;
        try {
            Object answer = method.invoke(module, args(method, params, method.getParameterCount()));
            if (answer instanceof ThingPluginResult) return JSON.toJSONString(answer);
            ThingPluginResult<Object> result = new ThingPluginResult<>();
            result.data = answer;
            return JSON.toJSONString(result);
        } catch (InvocationTargetException | IllegalAccessException | RuntimeException e) {
            ThingLogUtil.e(TAG, moduleName + "." + methodName + " failed: " + e);
            return null;
        }
    }

    /** Drops the modules of a context that is gone. */
    public void dispose(TUNIContext tuniContext) {
        synchronized (modules) {
            modules.remove(tuniContext);
        }
    }

    /** The module of this name for the context, made now if it wasn't; null when there is none. */
    public ThingBaseUniPlugin moduleOf(TUNIContext tuniContext, String moduleName) {
        return module(tuniContext, moduleName);
    }

    /** The constants of the context's modules (their getConstants() answers) by module name. */
    public void getPluginConstants(TUNIContext tuniContext, String methodName, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        Map<String, Object> constants = new HashMap<>();
        for (Map.Entry<String, ThingBaseUniPlugin> entry : modulesOf(tuniContext).entrySet()) {
            try {
                Method method = entry.getValue().getClass().getMethod(methodName);
                constants.put(entry.getKey(), method.invoke(entry.getValue()));
            } catch (NoSuchMethodException e) {
                // a module with no constants
            } catch (ReflectiveOperationException | RuntimeException e) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, entry.getKey() + ": " + e);
                return;
            }
        }
        TUNIResultUtil.success(success, constants);
    }

    public void onActivityResult(TUNIContext tuniContext, int requestCode, int resultCode, Intent data) {
        dispatch(tuniContext, "onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(TUNIContext tuniContext, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(tuniContext, "onRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class}, requestCode, permissions, grantResults);
    }

    public void onContainerPause(TUNIContext tuniContext) {
        dispatch(tuniContext, "onContainerPause", new Class<?>[0]);
    }

    public void onContainerResume(TUNIContext tuniContext) {
        dispatch(tuniContext, "onContainerResume", new Class<?>[0]);
    }

    public void onContainerDestroy(TUNIContext tuniContext) {
        dispatch(tuniContext, "onContainerDestroy", new Class<?>[0]);
    }

    private Map<String, ThingBaseUniPlugin> modulesOf(TUNIContext tuniContext) {
        synchronized (modules) {
            Map<String, ThingBaseUniPlugin> made = modules.get(tuniContext);
            return made == null ? new HashMap<>() : new HashMap<>(made);
        }
    }

    private void dispatch(TUNIContext tuniContext, String event, Class<?>[] types, Object... args) {
        List<ThingBaseUniPlugin> targets = new ArrayList<>(modulesOf(tuniContext).values());
        for (ThingBaseUniPlugin module : targets) {
            Method method;
            try {
                method = module.getClass().getMethod(event, types);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                method.invoke(module, args);
            } catch (InvocationTargetException | IllegalAccessException e) {
                ThingLogUtil.e(TAG, module.getClass().getSimpleName() + "." + event + " failed: " + e);
            }
        }
    }

    private ThingBaseUniPlugin module(TUNIContext tuniContext, String moduleName) {
        synchronized (modules) {
            Map<String, ThingBaseUniPlugin> made = modules.get(tuniContext);
            if (made == null) modules.put(tuniContext, made = new HashMap<>());
            ThingBaseUniPlugin module = made.get(moduleName);
            if (module != null) return module;
            try {
                Class<?> type = Class.forName("com.calverex.smart.plugin." + moduleName.toLowerCase(Locale.CHINA) + "." + moduleName);
                module = (ThingBaseUniPlugin) type.getConstructor(TUNIContext.class).newInstance(tuniContext);
            } catch (ReflectiveOperationException | RuntimeException e) {
                ThingLogUtil.e(TAG, "no module " + moduleName + ": " + e);
                return null;
            }
            made.put(moduleName, module);
            return module;
        }
    }

    private static Method method(ThingBaseUniPlugin module, String methodName, boolean async) {
        Method found = null;
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName)) continue;
            Class<?>[] types = method.getParameterTypes();
            boolean callbacks = types.length >= 2 && types[types.length - 1] == ITUNIChannelCallback.class
                    && types[types.length - 2] == ITUNIChannelCallback.class;
            if (async == callbacks && (found == null || types.length > found.getParameterCount())) found = method;
        }
        return found;
    }

    /** The method's arguments, its first `values` parameters taken from the params, the rest left for the callbacks. */
    private static Object[] args(Method method, String params, int values) {
        String text = params == null || params.isEmpty() ? "{}" : params;
        Object parsed = JSON.parse(text);
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < values; i++) {
            Parameter parameter = parameters[i];
            if (parsed instanceof JSONObject && parameter.isNamePresent() && ((JSONObject) parsed).containsKey(parameter.getName())) {
                args[i] = ((JSONObject) parsed).getObject(parameter.getName(), parameter.getParameterizedType());
            } else if (values == 1) {
                args[i] = JSON.parseObject(text, parameter.getParameterizedType());
            }
            if (args[i] == null && parameter.getType().isPrimitive()) {
                args[i] = Array.get(Array.newInstance(parameter.getType(), 1), 0);
            }
        }
        return args;
    }
}
