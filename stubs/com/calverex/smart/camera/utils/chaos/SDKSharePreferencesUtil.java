/*
 * Stand-in for the camera SDK's per-device preferences: the app's own per-device store
 * (SharedPreferencesUtil: keys scoped by the device id, and the camera configuration kept per
 * device).
 */
package com.calverex.smart.camera.utils.chaos;

import android.content.Context;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;

public class SDKSharePreferencesUtil extends SharedPreferencesUtil {
    public SDKSharePreferencesUtil(Context context, String devId) {
        super(context, devId);
    }
}
