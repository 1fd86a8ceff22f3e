/* Stand-in for the vendor speech SDK's web helpers: the SDK's version text and the host app's version name. */
package com.tencent.ai.tvs.web.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WebUtil {
    private WebUtil() {
    }

    public static String getDmVersionInfo() {
        return "dmsdk";
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
