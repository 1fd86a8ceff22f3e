/*
 * Serves logging requests from the plugin channel. getLogManager registers a ManagerContext under
 * its managerId, and later debug, log and error calls look that context up by the same id to build
 * their tag before handing the message to L. feedback starts a log upload through
 * LogUploaderService. showLogUploadDialog routes to the upload_log_action target with memory and
 * thread-stack dump flags. The registry map is the only state, written by registration and read by
 * every print call.
 */
package com.calverex.smart.plugin.tunilogmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chip.devicecontroller.MapAndBundleBuilders;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.personal.about.apm.ApmStatusCtl;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

import java.util.HashMap;
import java.util.Map;

public class TUNILogManager extends ThingBaseUniPlugin implements ITUNILogManagerSpec {
    /**
     * Keyed by managerId; registering the same id again replaces the earlier context, and this
     * class never removes entries.
     */
    private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();

    public TUNILogManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void getLogManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        managerContextMap.put(managerContext.managerId, managerContext);
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void debug(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // debug, error and log all report success without any check, even when their managerId was
        // never registered.
        print(LEVEL.DEBUG, managerReqContext);
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void error(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        print(LEVEL.ERROR, managerReqContext);
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void feedback(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        LogUploaderService logUploaderService = (LogUploaderService) MicroContext.findServiceByInterface(LogUploaderService.class.getName());
        if (logUploaderService != null) {
            // Completion is asynchronous: the channel is answered from onSuccess or onFailed, and
            // onStart sends nothing. On failure only errorMsg is forwarded with
            // BASEKIT_UPLOAD_FILE_ERROR; errorCode is not passed on.
            logUploaderService.upload(this.context.getContext(), new UploadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(successCallback);
                }

                @Override
                public void onFailed(@Nullable String errorCode, @Nullable String errorMsg) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, errorMsg);
                }
            });
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    private void print(LEVEL level, ManagerReqContext managerReqContext) {
        // Example: if managerId 3 was registered with tag "home", the tag becomes
        // "TUNILogManager_home"; for an id never registered it stays the bare "TUNILogManager_".
        ManagerContext managerContext = managerContextMap.get(managerReqContext.managerId);
        String tag = "TUNILogManager_";
        String message = managerReqContext.message;
        if (managerContext != null) {
            tag += managerContext.tag;
        }
        // DEBUG goes to L.d, INFO to L.i and ERROR to L.e; every LEVEL constant has a named case.
        switch (level) {
            case DEBUG:
                L.d(tag, message);
                break;
            case INFO:
                L.i(tag, message);
                break;
            case ERROR:
                L.e(tag, message);
                break;
            default:
                break;
        }
    }

    @Override
    public void log(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        print(LEVEL.INFO, managerReqContext);
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void showLogUploadDialog(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SchemeService schemeService = (SchemeService) MicroContext.findServiceByInterface(SchemeService.class.getName());
        // A null class means no module answers to upload_log_action, and that is reported as
        // UNDEFINED_SERVICE_ERROR instead of routing.
        Class<?> clazz = schemeService.getModuleClassByTarget("upload_log_action");
        if (clazz != null) {
            Bundle bundle = MapAndBundleBuilders.bundleOf(
                    "action",
                    "showLogUploadDialog"
            );
            // Both dump flags are read from the ApmStatusCtl singleton on each call, so a changed
            // setting applies to the next dialog request.
            bundle.putBoolean(
                    "dumpMemory",
                    ApmStatusCtl.Companion.getInstance().getDumpMemoryWhenUpload()
            );
            bundle.putBoolean(
                    "dumpThreadStack",
                    ApmStatusCtl.Companion.getInstance().getDumpStackWhenUpload()
            );
            // The route uses the same target name that was checked above; success is reported once
            // the route is executed, not when an upload finishes.
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "upload_log_action", bundle));
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * Levels that print accepts: log uses INFO, debug uses DEBUG and error uses ERROR.
     */
    public enum LEVEL {
        DEBUG,
        INFO,
        ERROR
    }
}
