/*
 * Whether the app carries a map key (the manifest's meta-data of the Google or Huawei map SDK),
 * without which no map page can show.
 */
package com.calverex.smart.map.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;

public final class ThingMapUtils {
    private ThingMapUtils() {
    }

    public static boolean checkIfHasMap() {
        try {
            ApplicationInfo info = MicroContext.getApplication().getPackageManager().getApplicationInfo(
                    MicroContext.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null && (meta.getString("com.google.android.geo.API_KEY") != null
                    || meta.get("com.huawei.hms.client.appid") != null);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
