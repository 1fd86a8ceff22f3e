/* The camera's settings of one device (getSp) or of the signed-in user (getUidSp), keyed in the camera settings store. */
package com.calverex.smart.camera.panelimpl.base.util;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class SPHelper {
    private static final SPHelper INSTANCE = new SPHelper();

    private SPHelper() {
    }

    public static SPHelper getSpHelper() {
        return INSTANCE;
    }

    public SharedPreferencesUtil getSp(String devId) {
        return devId == null ? null : new SharedPreferencesUtil(AppUtils.getContext(), devId);
    }

    public SharedPreferencesUtil getUidSp() {
        com.calverex.smart.android.user.bean.User user = ThingHomeSdk.getUserInstance().getUser();
        String uid = user == null || user.getUid() == null ? "" : user.getUid();
        return new SharedPreferencesUtil(AppUtils.getContext(), uid);
    }
}
