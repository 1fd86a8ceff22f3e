/*
 * The calls of the TUNI memory warning plug-in (module TUNIMemoryWarningManager): start and stop
 * hearing the system's memory warnings, and the warning event sent to the container.
 */
package com.calverex.smart.plugin.tunimemorywarningmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel;

public interface ITUNIMemoryWarningManagerSpec {
    void memoryWarning(MemoryWarningLevel memoryWarningLevel);

    void offMemoryWarning(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onMemoryWarning(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
