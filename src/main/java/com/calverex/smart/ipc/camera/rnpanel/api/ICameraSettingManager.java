/*
 * The mini-app's camera settings calls: whether a device may change its talkback mode, and a
 * native settings page opened from its address.
 */
package com.calverex.smart.ipc.camera.rnpanel.api;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

public interface ICameraSettingManager {
    void couldChangeTalkbackMode(String devId, ITUNIChannelCallback<ThingPluginResult<Object>> success,
                                 ITUNIChannelCallback<ThingPluginResult<Object>> fail);

    @Deprecated
    void gotoCameraSettingsRouter(String url, ITUNIChannelCallback<ThingPluginResult<?>> success,
                                  ITUNIChannelCallback<ThingPluginResult<?>> fail);
}
