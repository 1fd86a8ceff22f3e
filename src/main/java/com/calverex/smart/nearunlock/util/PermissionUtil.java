/*
 * Static checks used before location-based features. They cover runtime permission state, location
 * permission by API level, the home role, two build-time resource switches and whether the Google
 * Maps app is installed. hasPermission picks the checking API from the app's target SDK.
 */
package com.calverex.smart.nearunlock.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.nearunlock.R;
import com.calverex.smart.sdk.ThingSdk;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class PermissionUtil {
    /**
     * 检测 后台定位权限
     */
    public static boolean checkBackgroundLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Below Android 10 (Q), fine location is enough. From Q on, background location must be
     * granted.
     */
    public static boolean checkLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return checkBackgroundLocationPermission(context);
        }
    }

    /**
     * 判断权限
     *
     * @param context    context
     * @param permission 权限
     * @return true 有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        // Stays 0 if the package lookup fails, which sends the check down the PermissionChecker
        // branch.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Apps targeting Android 6.0 or later use the plain runtime check. Older targets go
        // through PermissionChecker, which also reports app-op denial.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission));
        } else {
            result = (PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(context, permission));
        }

        return result;
    }

    public static boolean checkIsAdministrator(HomeBean currentHomeBean) {
        // Any role value of 1 or more counts. currentHomeBean must not be null.
        return currentHomeBean.getRole() >= 1;
    }


    public static boolean checkGeofenceSupportNgSwitch() {
        // The value comes from a boolean resource, so it can differ per build or resource
        // configuration.
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_geofence_support);
    }


    public static boolean isHwPkg() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
    }

    public static boolean checkPermissionRequire(){
        // Both a foreign account and the Google Maps app are required.
        return ThingSdk.isForeignAccount() && isGoogleMapsInstalled();
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // maps to false.
            ThingSdk.getApplication().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
