/* The camera module's build facts: whether the app is a debuggable build. */
package com.calverex.smart.camera.base;

import android.content.pm.ApplicationInfo;

import com.calverex.smart.camera.utils.AppUtils;

public class IPCBaseUtil {
    private IPCBaseUtil() {
    }

    public static boolean isDebug() {
        return AppUtils.getContext() != null
                && (AppUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
