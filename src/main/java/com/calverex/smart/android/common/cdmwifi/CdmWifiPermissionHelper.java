/*
 * Static checks of the prerequisites for CDM WiFi: Android version, runtime permissions and
 * whether WiFi is on. checkPermissions runs them in that order and returns a status for the first
 * check that fails. getRequiredPermissions builds the version-dependent permission list that both
 * checkPermissions and hasAllPermissions use, so the two always test the same set.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiPermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * CDM WiFi 权限和系统状态检查工具类
 * 
 * Helper class for checking CDM WiFi requirements:
 * - Android version support
 * - Runtime permissions
 * - WiFi system state
 * 
 */
public class CdmWifiPermissionHelper {

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private CdmWifiPermissionHelper() {
        // Utility class
    }

    /**
     * 检查 CDM WiFi 所有需求状态
     * 
     * Check all CDM WiFi requirements and return comprehensive result.
     * This method performs checks in order: version -> permissions -> WiFi state
     * 
     * @param context Context
     * @return CdmWifiPermissionResult with status and details
     */
    public static CdmWifiPermissionResult checkPermissions(Context context) {
        // 1. Check Android version
        if (!isSupported()) {
            // Below API 26 the result is NOT_SUPPORTED without any permission or WiFi check.
            return CdmWifiPermissionResult.notSupported();
        }

        // 2. Check runtime permissions
        List<String> deniedPermissions = new ArrayList<>();
        String[] requiredPermissions = getRequiredPermissions();

        // Checks every permission rather than stopping at the first denial, so the result names
        // all missing permissions and the caller can request them together.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        if (!deniedPermissions.isEmpty()) {
            // WiFi state is not checked here, so a device with missing permissions and WiFi off
            // reports only PERMISSION_DENIED.
            return CdmWifiPermissionResult.permissionDenied(
                    deniedPermissions.toArray(new String[0]));
        }

        // 3. Check WiFi enabled
        if (!isWifiEnabled(context)) {
            return CdmWifiPermissionResult.wifiDisabled();
        }

        return CdmWifiPermissionResult.ready();
    }

    /**
     * 获取权限说明
     * 
     * Get permission rationale for UI display.
     * 
     * @param permission Permission string
     * @return Human-readable rationale
     */
    public static String getPermissionRationale(String permission) {
        // Takes one of the strings returned by getRequiredPermissions; any other value gets the
        // generic default text.
        switch (permission) {
            case Manifest.permission.ACCESS_WIFI_STATE:
                return "Access WiFi State permission is required to get WiFi connection info";

            case Manifest.permission.CHANGE_WIFI_STATE:
                return "Change WiFi State permission is required to connect WiFi networks";

            case Manifest.permission.NEARBY_WIFI_DEVICES:
                // On API 32 and below, NEARBY_WIFI_DEVICES is not requested and gets the same
                // generic text as the default case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return "Nearby WiFi Devices permission is required to scan and connect WiFi devices";
                }
                return "This permission is required to use CDM WiFi feature";

            case Manifest.permission.ACCESS_NETWORK_STATE:
                return "Access Network State permission is required to check network connection";

            case Manifest.permission.CHANGE_NETWORK_STATE:
                return "Change Network State permission is required to manage network connections";

            default:
                return "This permission is required to use CDM WiFi feature";
        }
    }

    /**
     * 获取当前设备版本所需的权限
     * 
     * Get required permissions based on Android version.
     * 
     * Android 13+ (API 33): additionally NEARBY_WIFI_DEVICES
     * All versions: WiFi state and network state permissions
     * 
     * @return Array of permission strings
     */
    public static String[] getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();

        // Android 13+ (API 33)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Placed first in the list. On API 33+ the array holds five entries, and on lower
            // versions four.
            permissions.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }

        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.CHANGE_WIFI_STATE);

        // WiFi network access permissions (all versions)
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.CHANGE_NETWORK_STATE);

        return permissions.toArray(new String[0]);
    }

    /**
     * 检查是否已授予所有所需权限
     * 
     * Check if all required permissions are granted.
     * 
     * @param context Context
     * @return true if all permissions granted, false otherwise
     */
    public static boolean hasAllPermissions(Context context) {
        String[] requiredPermissions = getRequiredPermissions();

        // Stops at the first denied permission, and unlike checkPermissions it checks neither the
        // Android version nor WiFi state.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查 CDM WiFi 是否支持
     * 
     * Check if CDM WiFi is supported on current device.
     * Requires Android 8.0 (API 26) or higher.
     * 
     * @return true if supported, false otherwise
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 检查 WiFi 是否已启用
     * 
     * Check if WiFi is enabled.
     * CDM WiFi scanning and connection require WiFi to be enabled.
     * 
     * @param context Context
     * @return true if enabled, false otherwise
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // If the WiFi service is unavailable (null), the result is false, the same as WiFi being
        // off.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * 检查 WPA3 是否支持
     * 
     * Check if WPA3 (SAE) is supported on current device.
     * WPA3 support requires Android 10 (API 29) or higher.
     * 
     * @return true if WPA3 is supported, false otherwise
     */
    public static boolean isWpa3Supported() {
        // Checks the SDK level only; no hardware or driver capability is queried.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
