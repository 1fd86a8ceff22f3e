/*
 * Checks whether the running device and app can use the companion-device Bluetooth features, and
 * lists the runtime permissions to request. checkPermissions is the full gate. It tests the API
 * level, then that a Bluetooth adapter exists and is on, then calls getMissingPermissions. It
 * stops at the first failure and records the outcome in a CdmBlePermissionResult.
 * getMissingPermissions and getRequiredPermissions choose the same permission set for the API
 * level; the first keeps only ungranted entries, using hasPermission, and the second returns them
 * all. No method keeps state between calls.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBlePermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * CDM 蓝牙权限检查工具
 * <p>
 * 基于 Android 26 (Android 8.0) 以上系统的 CDM 框架。
 * <p>
 * 提供统一的权限检查和请求入口，简化业务层调用每个功能前的权限校验逻辑。
 * <p>
 * 覆盖的权限体系：
 * <ul>
 *   <li>Android 12+ (API 31+): BLUETOOTH_SCAN, BLUETOOTH_CONNECT</li>
 *   <li>Android 10-11 (API 29-30): BLUETOOTH, BLUETOOTH_ADMIN, ACCESS_FINE_LOCATION</li>
 *   <li>Android 8-9 (API 26-28): BLUETOOTH, BLUETOOTH_ADMIN, ACCESS_COARSE_LOCATION</li>
 * </ul>
 */
public class CdmBlePermissionHelper {

    private static final String TAG = "CdmBlePermissionHelper";

    /**
     * CDM 要求的最低系统版本：Android 8.0
     */
    public static final int MIN_API_LEVEL_CDM = Build.VERSION_CODES.O;

    /**
     * CDM Presence 要求的最低系统版本：Android 12
     */
    public static final int MIN_API_LEVEL_PRESENCE = Build.VERSION_CODES.S;

    // ==================== 系统与蓝牙状态检查 ====================

    /**
     * 检查系统是否支持 CDM Presence 功能（蓝牙设备状态监听）
     *
     * @return 是否支持
     */
    public static boolean isPresenceListenerSupported() {
        // Depends only on the API level (31 or higher). checkPermissions never consults it, since
        // that method only requires API 26.
        return Build.VERSION.SDK_INT >= MIN_API_LEVEL_PRESENCE;
    }

    /**
     * 检查蓝牙是否可用（设备支持）
     *
     * @param context Context
     * @return 蓝牙是否可用
     */
    public static boolean isBluetoothAvailable(Context context) {
        BluetoothManager manager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing system service and a missing adapter both count as no Bluetooth, so the result
        // is false rather than an exception.
        if (manager == null) return false;
        BluetoothAdapter adapter = manager.getAdapter();
        return adapter != null;
    }

    /**
     * 检查蓝牙是否已开启
     *
     * @param context Context
     * @return 蓝牙是否已开启
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) return false;
        BluetoothAdapter adapter = manager.getAdapter();
        // An adapter that is present but switched off returns false, the same as no adapter at
        // all; isBluetoothAvailable tells the two apart.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 检查设备是否支持 BLE
     *
     * @param context Context
     * @return 是否支持
     */
    public static boolean isBleSupported(Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    // ==================== 统一权限检查入口 ====================

    /**
     * 批量检查 CDM 蓝牙功能所需的所有前置条件
     *
     * @param context Context
     * @return 完整的权限检查结果
     */
    @NonNull
    public static CdmBlePermissionResult checkPermissions(Context context) {
        CdmBlePermissionResult.Builder builder = new CdmBlePermissionResult.Builder();

        int apiLevel = Build.VERSION.SDK_INT;
        boolean versionSupported = apiLevel >= MIN_API_LEVEL_CDM;

        builder.setCurrentApiLevel(apiLevel)
                .setMinApiLevel(MIN_API_LEVEL_CDM)
                .setVersionSupported(versionSupported);

        // Below API 26 the method returns at once, so the Bluetooth and permission fields are
        // never set on the builder.
        if (!versionSupported) {
            builder.setReady(false).setErrorMessage("System version not supported (requires API " + MIN_API_LEVEL_CDM + ")");
            return builder.build();
        }

        // 检查蓝牙可用性
        BluetoothManager manager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        boolean btAvailable = adapter != null;
        // The short-circuit means isEnabled is called only when an adapter exists, so btEnabled is
        // always false whenever btAvailable is false.
        boolean btEnabled = btAvailable && adapter.isEnabled();

        builder.setBluetoothAvailable(btAvailable).setBluetoothEnabled(btEnabled);

        // Absence is reported before the disabled state, so a device with no adapter gets
        // "Bluetooth not available", never "Bluetooth is disabled". In both cases permissions are
        // not checked and the missing list stays unset.
        if (!btAvailable) {
            builder.setReady(false).setErrorMessage("Bluetooth not available");
            return builder.build();
        }
        if (!btEnabled) {
            builder.setReady(false).setErrorMessage("Bluetooth is disabled");
            return builder.build();
        }

        // 检查权限
        List<String> missing = getMissingPermissions(context);
        builder.setMissingPermissions(missing);

        // Ready only when nothing is missing. The message holds just the count, for example
        // "Missing permissions: 2"; the names themselves are in the missing list.
        boolean ready = missing.isEmpty();
        builder.setReady(ready);
        if (!ready) {
            builder.setErrorMessage("Missing permissions: " + missing.size());
        }

        return builder.build();
    }

    // ==================== 权限检查 ====================

    /**
     * 获取当前系统下尚未授予的蓝牙相关权限列表
     *
     * @param context Context
     * @return 未授予的蓝牙权限列表（空列表表示全部已授予）
     */
    @NonNull
    public static List<String> getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();

        // On Android 12+ only the two newer Bluetooth permissions are checked; BLUETOOTH,
        // BLUETOOTH_ADMIN and the location permissions are not looked at.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API 31+)：只需 BLUETOOTH_SCAN + BLUETOOTH_CONNECT
            if (!hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)) {
                missing.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (!hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                missing.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        } else {
            // Android 8-11 (API 26-30)：传统蓝牙权限体系
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // API 29-30: 需要 ACCESS_FINE_LOCATION
                if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                // API 26-28: 需要 ACCESS_COARSE_LOCATION
                if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Every level below Q lands here, including levels under 26. checkPermissions
                    // filters those out before calling this method, but direct callers do not.
                    missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
            // Location is checked before the legacy Bluetooth pair. For example, on API 30 with
            // only BLUETOOTH granted, the result is [ACCESS_FINE_LOCATION, BLUETOOTH_ADMIN].
            if (!hasPermission(context, Manifest.permission.BLUETOOTH)) {
                missing.add(Manifest.permission.BLUETOOTH);
            }
            if (!hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)) {
                missing.add(Manifest.permission.BLUETOOTH_ADMIN);
            }
        }

        return missing;
    }

    /**
     * 检查单个权限是否已授予
     *
     * @param context    Context
     * @param permission 权限名称
     * @return 是否已授予
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, a denial included, counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ==================== 获取需要申请的权限列表 ====================

    /**
     * 获取当前系统所需的完整蓝牙权限列表（用于运行时请求）
     *
     * @return 需要申请的权限数组
     */
    @NonNull
    public static String[] getRequiredPermissions() {
        // Returns the full set whatever is already granted, in a different order from
        // getMissingPermissions; on API 29-30 it is BLUETOOTH, BLUETOOTH_ADMIN,
        // ACCESS_FINE_LOCATION. A new array is built on every call.
        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API 31+)
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // Android 8-11 (API 26-30)
            permissions.add(Manifest.permission.BLUETOOTH);
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        return permissions.toArray(new String[0]);
    }

    /**
     * 判断是否已经拥有完整的蓝牙权限
     *
     * @param context Context
     * @return 是否拥有所有必须权限
     */
    public static boolean hasAllPermissions(Context context) {
        // Checks permissions only. Unlike the ready flag of checkPermissions, it ignores the API
        // level and whether Bluetooth exists or is on.
        return getMissingPermissions(context).isEmpty();
    }
}
