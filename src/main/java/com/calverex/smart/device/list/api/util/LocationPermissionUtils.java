/*
 * Builds the list of runtime permissions a screen needs for location, Bluetooth and nearby Wi-Fi
 * access, shows a permission dialog for them, and offers matching checks for whether each group is
 * already granted. The public request methods pass three flags to requestPermissions. Its private
 * append helpers turn those flags into a duplicate-free permission list, based on the running
 * platform level and, for nearby Wi-Fi, the app's target level. An empty list ends the request
 * early. Otherwise requestPermissionsUI builds and shows the dialog and keeps only a weak
 * reference to it, while SimplePermissionUIListener, the default listener, hands the raw grant
 * result back to the activity.
 */
package com.calverex.smart.device.list.api.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.utils.BLEUtil;
import com.calverex.stencil.utils.PermissionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocationPermissionUtils {

    /**
     * Holds the last dialog shown by requestPermissionsUI and is replaced on every request; being
     * weak, it does not keep the dialog alive, so readers must allow get() to return null.
     */
    public static WeakReference<ThingPermissionUI> sThingPermissionUI;

    /**
     * A linear contains check keeps each permission in the list at most once, even if a helper
     * runs twice on the same list.
     */
    private static void addPermissionIfAbsent(List<String> permissions, String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    private static void appendLocationPermissions(List<String> permissions, boolean needLocationPermission) {
        if (!needLocationPermission) {
            return;
        }
        // Fine location is always added when the flag is set, but coarse is added only above R. On
        // R and below the list therefore holds just ACCESS_FINE_LOCATION.
        addPermissionIfAbsent(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            addPermissionIfAbsent(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private static void appendBlePermissions(List<String> permissions, boolean needBleScanPermission) {
        if (!needBleScanPermission) {
            return;
        }
        // The three Bluetooth permissions are added only above R, so on R and below this flag adds
        // nothing, matching hasBlePermission returning true there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            addPermissionIfAbsent(permissions, "android.permission.BLUETOOTH_SCAN");
            addPermissionIfAbsent(permissions, "android.permission.BLUETOOTH_ADVERTISE");
            addPermissionIfAbsent(permissions, "android.permission.BLUETOOTH_CONNECT");
        }
    }

    private static void appendNearbyDevicePermissions(Activity activity, List<String> permissions,
                                                      boolean needNearbyDevicePermission) {
        // A null activity is skipped because its target level is read below; the location and
        // Bluetooth helpers do not need the activity.
        if (!needNearbyDevicePermission || activity == null) {
            return;
        }
        // Both the device level and the app's targetSdkVersion must be 36 or higher. For example,
        // a level-36 device running an app that targets 35 adds nothing.
        if (!(Build.VERSION.SDK_INT >= 36
                && activity.getApplicationInfo().targetSdkVersion >= 36)) {
            return;
        }
        addPermissionIfAbsent(permissions, "android.permission.NEARBY_WIFI_DEVICES");
    }

    public static boolean isBLEOpen(Activity activity) {
        // The && skips BLEUtil's enabled check on devices where ConfigUtil reports no BLE support.
        return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity);
    }

    public static boolean hasBlePermission(Activity activity) {
        // Above R all three Bluetooth permissions must be granted; on R and below the method
        // returns true without checking anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return PermissionUtil.hasPermission(activity, "android.permission.BLUETOOTH_SCAN")
                    && PermissionUtil.hasPermission(activity, "android.permission.BLUETOOTH_ADVERTISE")
                    && PermissionUtil.hasPermission(activity, "android.permission.BLUETOOTH_CONNECT");
        }
        return true;
    }

    public static boolean hasLocationPermission(Activity activity) {
        // Exactly one permission decides the result: fine above R, coarse on R and below.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                ? PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                : PermissionUtil.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasNearbyDevicePermission(Activity activity) {
        // Uses the same level-36 rule for device and target as appendNearbyDevicePermissions and
        // requires NEARBY_WIFI_DEVICES plus all three Bluetooth permissions; otherwise it returns
        // true. The activity is dereferenced here, so it must not be null.
        if (Build.VERSION.SDK_INT >= 36
                && activity.getApplicationInfo().targetSdkVersion >= 36) {
            return PermissionUtil.hasPermission(activity, "android.permission.NEARBY_WIFI_DEVICES")
                    && PermissionUtil.hasPermission(activity, "android.permission.BLUETOOTH_SCAN")
                    && PermissionUtil.hasPermission(activity, "android.permission.BLUETOOTH_ADVERTISE")
                    && PermissionUtil.hasPermission(activity, "android.permission.BLUETOOTH_CONNECT");
        }

        return true;
    }

    public static boolean hasNearbyWifiPermission(Activity activity) {
        // Uses the same level-36 rule but checks only NEARBY_WIFI_DEVICES, so it can be true while
        // hasNearbyDevicePermission is false.
        if (Build.VERSION.SDK_INT >= 36
                && activity.getApplicationInfo().targetSdkVersion >= 36) {
            return PermissionUtil.hasPermission(activity, "android.permission.NEARBY_WIFI_DEVICES");
        }
        return true;
    }

    public static void requestPermissions(
            Activity activity,
            String checkLimit,
            boolean defaultSwitch,
            int requestCode,
            PermissionUIDismissListener dismissListener,
            LimitTimeCallBack limitTimeCallBack,
            PermissionUIListener listener,
            boolean needLocationPermission,
            boolean needBleScanPermission,
            boolean needNearbyDevicePermission) {
        // The order of the append calls sets the order handed to the dialog: location, then
        // Bluetooth, then nearby Wi-Fi.
        List<String> permissions = new ArrayList<>();
        appendLocationPermissions(permissions, needLocationPermission);
        appendBlePermissions(permissions, needBleScanPermission);
        appendNearbyDevicePermissions(activity, permissions, needNearbyDevicePermission);

        // An empty list returns with no dialog and no listener call. This happens, for example,
        // when all flags are false, or when only Bluetooth and nearby are asked for on R and
        // below.
        if (permissions.isEmpty()) {
            return;
        }

        requestPermissionsUI(
                permissions.toArray(new String[0]),
                activity,
                checkLimit,
                defaultSwitch,
                requestCode,
                dismissListener,
                limitTimeCallBack,
                listener);
    }

    private static void requestPermissionsUI(
            String[] permissions,
            final Activity activity,
            String checkLimit,
            boolean defaultSwitch,
            int requestCode,
            PermissionUIDismissListener dismissListener,
            final LimitTimeCallBack limitTimeCallBack,
            PermissionUIListener listener) {

        // A null activity also ends the request silently, with no listener told.
        if (null == activity) {
            return;
        }
        ThingPermissionUI.Builder builder = new ThingPermissionUI.Builder(activity)
                .addPermissions(permissions)
                .setListener(listener)
                .setDismissListener(dismissListener);
        // The limit scene and its time callback are attached only for a non-empty checkLimit; with
        // null or empty, defaultSwitch and limitTimeCallBack go unused.
        if(!TextUtils.isEmpty(checkLimit)){
            builder.addLimitForScene(checkLimit, defaultSwitch);
            builder.setLimitTimeCallBack(limitTimeCallBack);
        }
        ThingPermissionUI ui = builder.create();
        sThingPermissionUI = new WeakReference<>(ui);
        ui.showPermissionUI();

    }

    /**
     * Passes the permission result on to the activity's own result callback.
     */
    private static void setResult2Activity(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // callback to activity
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Wraps the call with a SimplePermissionUIListener, so the result reaches the activity's
     * onRequestPermissionsResult under the same requestCode.
     */
    public static void requestLocationAndBlePermission(
            Activity activity,
            String checkLimit,
            boolean defaultSwitch,
            int requestCode,
            PermissionUIDismissListener dismissListener,
            LimitTimeCallBack limitTimeCallBack) {
        requestLocationAndBlePermission(activity, checkLimit, defaultSwitch, requestCode, dismissListener, limitTimeCallBack,
                new SimplePermissionUIListener(activity, requestCode));
    }

    public static void requestNearbyDevicePermission(
            Activity activity,
            String checkLimit,
            boolean defaultSwitch,
            int requestCode,
            PermissionUIDismissListener dismissListener,
            LimitTimeCallBack limitTimeCallBack) {
        requestNearbyDevicePermission(activity, checkLimit, defaultSwitch, requestCode, dismissListener, limitTimeCallBack,
                new SimplePermissionUIListener(activity, requestCode));
    }

    /**
     * Asks for all three groups. With a level-36 device and a level-36 target this is fine and
     * coarse location, the three Bluetooth permissions and NEARBY_WIFI_DEVICES, six in all.
     */
    public static void requestLocationAndBlePermission(
            Activity activity,
            String checkLimit,
            boolean defaultSwitch,
            int requestCode,
            PermissionUIDismissListener dismissListener,
            LimitTimeCallBack limitTimeCallBack,
            PermissionUIListener listener) {
        requestPermissions(activity, checkLimit, defaultSwitch, requestCode, dismissListener,
                limitTimeCallBack, listener, true, true, true);
    }

    /**
     * Leaves location out and asks for Bluetooth and nearby Wi-Fi; on R and below both are
     * skipped, so no dialog appears.
     */
    public static void requestNearbyDevicePermission(
            Activity activity,
            String checkLimit,
            boolean defaultSwitch,
            int requestCode,
            PermissionUIDismissListener dismissListener,
            LimitTimeCallBack limitTimeCallBack,
            PermissionUIListener listener) {
        requestPermissions(activity, checkLimit, defaultSwitch, requestCode, dismissListener,
                limitTimeCallBack, listener, false, true, true);
    }

    /**
     * Forwards only onPermissionOriginResult to the stored activity; onDenied and onGranted do
     * nothing, so callers that need those events must pass their own listener.
     */
    public static class SimplePermissionUIListener implements PermissionUIListener {
        private final Activity mActivity;
        private final int requestCode;

        public SimplePermissionUIListener(Activity activity, int requestCode) {
            this.mActivity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
            setResult2Activity(mActivity, requestCode, permissions, grantResults);
        }

        @Override
        public void onDenied(List<String> deniedList) {

        }

        @Override
        public void onGranted(List<String> permission, boolean isAllGranted) {

        }
    }
}
