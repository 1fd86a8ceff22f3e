/*
 * The calls of the TUNI log plug-in (module TUNILogManager): named loggers, their lines, the log
 * upload and its dialog.
 */
package com.calverex.smart.plugin.tunilogmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

public interface ITUNILogManagerSpec {
    /**
     * Sets up a logger from the ManagerContext's id and tag; the line calls below name their
     * logger by the same managerId in ManagerReqContext.
     */
    void getLogManager(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * debug, error, log and feedback each take one ManagerReqContext line and answer only with
     * success or error. In this interface they differ by name alone.
     */
    void debug(ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void error(ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void feedback(ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void log(ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no params; like the line calls, it answers only through the success or the error
     * callback, with an untyped ThingPluginResult.
     */
    void showLogUploadDialog(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
