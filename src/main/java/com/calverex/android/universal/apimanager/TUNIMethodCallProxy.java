/*
 * Checks names and forwards calls and container events to the TUNIModuleInvokeProxy singleton.
 * Asynchronous calls report an empty module or method name through the error callback, whereas the
 * synchronous form returns null. Pause, resume and destroy events are each reported through
 * TUNIReportUtils before they are forwarded. Only permission results are shielded from exceptions.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

class TUNIMethodCallProxy {
    public TUNIMethodCallProxy() {
    }

    /**
     * call the method by module and method name
     *
     * @param tuniContext current tuniContext which includes the activity and some others
     * @param moduleName  module name used to call, corresponding the module field in javascript
     * @param methodName  method to call
     * @param params      params passed
     * @param success     callback in successful results
     * @param error       callback in an error
     */
    public static void call(TUNIContext tuniContext, String moduleName, String methodName, String params, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        // The module is checked first, so when both names are empty the error is UNDEFINED_MODULE;
        // the module proxy is reached only when both names are present.
        if (TextUtils.isEmpty(moduleName)) {
            TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, params, error, TUNIPluginError.UNDEFINED_MODULE);
        } else if (TextUtils.isEmpty(methodName)) {
            TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, params, error, TUNIPluginError.UNDEFINED_METHOD);
        } else {
            TUNIModuleInvokeProxy.getInstance().call(tuniContext, moduleName, methodName, params, success, error);
        }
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
    public static String call(TUNIContext tuniContext, String moduleName, String methodName, String params) {
        // With no error callback here, an empty name yields null and the module proxy is never
        // called.
        if (TextUtils.isEmpty(methodName) || TextUtils.isEmpty(moduleName)) {
            return null;
        }

        return TUNIModuleInvokeProxy.getInstance().call(tuniContext, moduleName, methodName, params);
    }

    /**
     * Get the constants predefined in the plugin
     *
     * @param tuniContext current tuniContext which includes the activity and some others
     * @param success     callback in successful results
     * @param error       callback in an error
     */
    public static void getPluginConstants(TUNIContext tuniContext, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        // Constants are requested under the fixed method name getConstants, using the same success
        // and error pair as a regular call.
        TUNIModuleInvokeProxy.getInstance().getPluginConstants(tuniContext, "getConstants", success, error);
    }

    /**
     * @param tuniContext
     */
    @Deprecated
    public static void register(TUNIContext tuniContext) {

    }

    /**
     * Unregisters a tuniContext.
     *
     * @param tuniContext
     */
    public static void unRegister(TUNIContext tuniContext) {
        // TUNIApiManager.unRegister calls this before releasing its native event state for the
        // same context.
        TUNIModuleInvokeProxy.getInstance().dispose(tuniContext);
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
        TUNIModuleInvokeProxy.getInstance().onActivityResult(tuniContext, requestCode, resultCode, data);
    }


    /**
     * onContainerDestroy
     *
     * @param tuniContext
     */
    public static void onContainerDestroy(TUNIContext tuniContext) {
        // The report is sent before forwarding, so it is made even if a module later throws while
        // handling the event.
        TUNIReportUtils.reportTTTLifecycle(tuniContext, "onContainerDestroy");
        TUNIModuleInvokeProxy.getInstance().onContainerDestroy(tuniContext);
    }

    /**
     * onContainerPause
     *
     * @param tuniContext
     */
    public static void onContainerPause(TUNIContext tuniContext) {
        TUNIReportUtils.reportTTTLifecycle(tuniContext, "onContainerPause");
        TUNIModuleInvokeProxy.getInstance().onContainerPause(tuniContext);
    }

    /**
     * onContainerResume
     *
     * @param tuniContext
     */
    public static void onContainerResume(TUNIContext tuniContext) {
        TUNIReportUtils.reportTTTLifecycle(tuniContext, "onContainerResume");
        TUNIModuleInvokeProxy.getInstance().onContainerResume(tuniContext);
    }

    /**
     * Forwards a permission request result to the plugins of the container.
     *
     * @param tuniContext
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(TUNIContext tuniContext, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any Throwable from the plugins, errors included, is caught and logged by its toString,
        // so a failing permission handler never reaches the caller; the other forwards here have
        // no such guard.
        try {
            TUNIModuleInvokeProxy.getInstance().onRequestPermissionsResult(tuniContext, requestCode, permissions, grantResults);
        } catch (Throwable t) {
            ThingLogUtil.e("TUNIMethodCallProxy", t.toString());
        }
    }
}
