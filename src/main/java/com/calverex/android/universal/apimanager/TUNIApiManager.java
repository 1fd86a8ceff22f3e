/*
 * Static entry points through which the container calls native plugin methods and passes them
 * lifecycle, activity-result and permission events, mostly by forwarding to TUNIMethodCallProxy.
 * call wraps both callbacks with the call's details before forwarding, while callSync returns the
 * result string directly. newProxyInstance builds a typed Java proxy over plugin modules, mapping
 * ThingLiveData-returning methods to ThingLiveBus channels and all other methods to module
 * instances found by reflection. newProxyInstance initialises TUNINativeEventManager for a
 * context, and unRegister releases it after the proxy layer unregisters the context.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.android.universal.apimanager.util.TUNIChannelCallbackWrapper;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.anno.MethodInfo;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Brdige core class extensions for native apis
 */
public class TUNIApiManager {
    /**
     * call the method by module and method name
     *
     * @param tuniContext @NonNull current tuniContext which includes the activity and some others
     * @param moduleName  module name used to call, corresponding the module field in javascript
     * @param methodName  method to call
     * @param params      params passed
     * @param success     callback in successful results
     * @param error       callback in an error
     */
    public static void call(TUNIContext tuniContext, String moduleName, String methodName, String params, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        // Each callback is wrapped with the same context, module, method and params, so the
        // wrapper receives the full call details along with the result.
        TUNIMethodCallProxy.call(tuniContext, moduleName, methodName, params,
                new TUNIChannelCallbackWrapper(tuniContext, moduleName, methodName, params, success),
                new TUNIChannelCallbackWrapper(tuniContext, moduleName, methodName, params, error));
    }

    /**
     * call methods synchronizely
     *
     * @param tuniContext
     * @param moduleName
     * @param methodName
     * @param params
     * @return the result, or null if module or method name is empty
     */
    public static String callSync(TUNIContext tuniContext, String moduleName, String methodName, String params) {
        return TUNIMethodCallProxy.call(tuniContext, moduleName, methodName, params);
    }

    /**
     * Collects only methods declared on the interfaces cls implements directly; interfaces of its
     * superclasses and methods declared only on cls itself are left out.
     */
    private static List<Method> getAllMethods(final Class<?> cls) {
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> clas : cls.getInterfaces()) {
            methods.addAll(Arrays.asList(clas.getDeclaredMethods()));
        }

        return methods;
    }

    /**
     * Get the constants predefined in the plugin
     *
     * @param tuniContext @NonNull current tuniContext which includes the activity and some others
     * @param success     callback in successful results
     * @param error       callback in an error
     */
    public static void getPluginConstantsWithContext(@NonNull TUNIContext tuniContext, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        TUNIMethodCallProxy.getPluginConstants(tuniContext, success, error);
    }


    /**
     * Forwards to TUNIMethodCallProxy.register, whose body is empty.
     */
    public static void register(TUNIContext tuniContext) {
        TUNIMethodCallProxy.register(tuniContext);
    }

    /**
     * Unregisters a tuniContext.
     *
     * @param tuniContext
     */
    public static void unRegister(TUNIContext tuniContext) {
        TUNIMethodCallProxy.unRegister(tuniContext);
        // Runs after the proxy layer's unregistering, releasing the native event state that
        // newProxyInstance set up for this context.
        TUNINativeEventManager.getInstance().release(tuniContext);
    }

    /**
     * Forwards an activity result to the plugins of the container.
     *
     * @param tuniContext Manager Tuni(Activity or Fragment hosted in Activity)
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(TUNIContext tuniContext, int requestCode, int resultCode, Intent data) {
        TUNIMethodCallProxy.onActivityResult(tuniContext, requestCode, resultCode, data);
    }

    /**
     * onContainerDestroy
     *
     * @param tuniContext
     */
    public static void onContainerDestroy(TUNIContext tuniContext) {
        TUNIMethodCallProxy.onContainerDestroy(tuniContext);
        // the temp dir is deleted once it grows beyond 2GB
        if (null != tuniContext && null != tuniContext.getExtraEnv() && null != tuniContext.getExtraEnv().getTempDir()) {
            final File tempDir = new File(tuniContext.getExtraEnv().getTempDir());
            try {
                // 2 * 1024 * 1024 is computed as the int 2097152, and the trailing 1024L widens
                // the product to the long 2147483648, avoiding int overflow; the folder is deleted
                // only above that size, and any failure while measuring or deleting is logged, not
                // thrown.
                if (ThingPathUtils.getFolderSize(tempDir) > 2 * 1024 * 1024 * 1024L) {
                    ThingFileUtils.delete(tempDir);
                }
            } catch (Exception e) {
                ThingLogUtil.e("TUNIApiManager", "onContainerDestroy remove temp failed!!!");
            }
        }
    }

    /**
     * onContainerPause
     *
     * @param tuniContext
     */
    public static void onContainerPause(TUNIContext tuniContext) {
        TUNIMethodCallProxy.onContainerPause(tuniContext);
    }

    /**
     * onContainerResume
     *
     * @param tuniContext
     */
    public static void onContainerResume(TUNIContext tuniContext) {
        TUNIMethodCallProxy.onContainerResume(tuniContext);
    }

    /**
     * Forwards a permission request result to the plugins of the container.
     *
     * @param tuniContext
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(TUNIContext tuniContext, int requestCode, String[] permissions, int[] grantResults) {
        TUNIMethodCallProxy.onRequestPermissionsResult(tuniContext, requestCode, permissions, grantResults);
    }

    /** The V1 (JSON) answer of a call that found no module or method to run it. */
    public static String defaultErrorV1ByModuleMethod() {
        com.calverex.android.universal.base.ThingPluginResult<Object> result = new com.calverex.android.universal.base.ThingPluginResult<>();
        result.errorCode = com.calverex.smart.plugin.tunicode.bean.TUNIPluginError.UNDEFINED_METHOD.getCode();
        result.errorMsg = com.calverex.smart.plugin.tunicode.bean.TUNIPluginError.UNDEFINED_METHOD.getMsg();
        return com.alibaba.fastjson.JSON.toJSONString(result);
    }

    public static <T> T newProxyInstance(TUNIContext tuniContext, Class<T> target, List<String> moduleNameList) {
        TUNINativeEventManager.getInstance().initial(tuniContext);
        return (T) Proxy.newProxyInstance(target.getClassLoader(), new Class[]{target}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Module names are tried in list order and the first match returns; with an empty
                // list every call gets the no-match answer below.
                for (String ainfo : moduleNameList) {
                    // This check does not depend on the module, so a ThingLiveData method returns
                    // on the first loop pass.
                    if (method.getReturnType() == ThingLiveData.class) {
                        String className = method.getAnnotation(MethodInfo.class).className();
                        Type t = method.getGenericReturnType();
                        Type resolveType = ((ParameterizedType) t).getActualTypeArguments()[0];
                        Class<?> resolveClass = resolveType instanceof Class ? (Class<?>) resolveType
                                : resolveType instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) resolveType).getRawType() : Object.class;
                        String argString = null;
                        if (args != null && 1 == args.length) {
                            argString = String.valueOf(args[0]);
                        }
                        // The channel key joins the context hash, the MethodInfo className, the
                        // method name and the single argument's string form. For example, hash 42,
                        // class Foo, method onEvent and argument 7 give 42_Foo.onEvent7, so each
                        // context and argument gets its own channel.
                        final ThingLiveData event = ThingLiveBus.with(tuniContext.hashCode() + "_" + className + "." + method.getName() + (argString == null ? "" : argString), resolveClass);
                        return event;
                    }
                    // The implementation class is found by convention: module name X becomes
                    // com.calverex.smart.plugin.x.X, with only the package part lower-cased
                    // under Locale.CHINA.
                    String c = "com.calverex.smart.plugin." + ainfo.toLowerCase(Locale.CHINA) + "." + ainfo;
                    Class<?> cls = Class.forName(c);
                    List<Method> methods = getAllMethods(cls);
                    for (Method m : methods) {
                        // Method.equals compares declaring class, name, parameter and return
                        // types, so a match requires the proxied interface to be one that the
                        // module class implements directly.
                        if (m.equals(method)) {
                            // The call goes to the module instance that TUNIModuleManager supplies
                            // for this context, module name and class.
                            return method.invoke(TUNIModuleManager.getInstance().getModuleInstance(tuniContext, ainfo, cls), args);
                        }
                    }
                }
                // A method that no module matches answers the message below where its return
                // type can hold a String, and null otherwise.
                return method.getReturnType().isAssignableFrom(String.class) ? "can not find match method in any plugin" : null;
            }
        });
    }
}
