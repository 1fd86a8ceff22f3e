/*
 * Wraps the platform companion device manager to pair with Wi-Fi devices, list existing pairings,
 * test whether an address is paired and remove pairings. A request object is turned into a Wi-Fi
 * filter and an association request, then sent down a path chosen by SDK level. Android 13 and
 * above use executor-based callbacks and numeric association IDs, while older releases use the
 * address-string APIs. Every public entry point first checks permissions through the helper and,
 * when they are missing, returns false, -1 or an empty list, or sends a failure callback. Results
 * reach the caller's callback by posting to a shared main-thread handler, and addresses are
 * compared in upper case.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.annotation.SuppressLint;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.companion.WifiDeviceFilter;
import android.content.Context;
import android.content.IntentSender;
import android.net.MacAddress;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiDevice;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiAssociationRequest;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * WiFi设备CDM关联管理器
 *
 * 负责WiFi设备的关联请求、解除关联等操作
 */
@RequiresApi
public class CdmWifiAssociator {

    private static final String TAG = "CdmWifiAssociator";

    /**
     * Application context, so the associator does not hold on to the component passed in; it is
     * used only for the permission and Wi-Fi checks.
     */
    private final Context context;
    private final CompanionDeviceManager companionDeviceManager;
    /**
     * Main-looper handler shared by every callback path, so ICdmAssociationCallback methods always
     * run on the main thread.
     */
    final Handler mainHandler;

    public CdmWifiAssociator(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.companionDeviceManager = (CompanionDeviceManager) context
                .getSystemService(Context.COMPANION_DEVICE_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 构建WiFi设备过滤器
     */
    @SuppressLint("NewApi")
    private WifiDeviceFilter buildWifiFilter(@NonNull CdmWifiAssociationRequest request) {
        // Each condition is added only when the request supplies it, so a request with neither
        // pattern nor BSSID adds no name or BSSID condition to the filter.
        WifiDeviceFilter.Builder builder = new WifiDeviceFilter.Builder();

        // 添加SSID名称过滤
        Pattern ssidPattern = request.getSsidPattern();
        if (ssidPattern != null) {
            builder.setNamePattern(ssidPattern);
        }

        // 添加BSSID过滤（仅Android 11+）
        String bssid = request.getBssid();
        if (bssid != null && !bssid.isEmpty()) {
            // Below API 30 the BSSID is dropped with a warning and the filter relies on the SSID
            // pattern alone; on API 30 and above a malformed address stops the whole request
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    MacAddress macAddress = MacAddress.fromString(bssid);
                    builder.setBssid(macAddress);
                } catch (IllegalArgumentException e) {
                    L.w(TAG, "Invalid BSSID format: " + bssid, e);
                    // Rethrown with the address in the message so that requestAssociation reports
                    // it as INVALID_PARAMETER; the original exception is only logged.
                    throw new IllegalArgumentException("Invalid BSSID format: " + bssid);
                }
            } else {
                L.w(TAG, "BSSID filter requires Android 11 (API 30) or higher");
            }
        }

        return builder.build();
    }

    /**
     * 通知失败回调
     */
    private void notifyFailure(@NonNull ICdmAssociationCallback callback,
                               @NonNull CdmWifiError error,
                               @NonNull String message) {
        // Posted rather than called directly, so even failures found synchronously inside
        // requestAssociation reach the callback on the main thread in a later message-loop turn,
        // not inside requestAssociation's own stack.
        mainHandler.post(() -> callback.onFailure(error, message));
    }

    /**
     * 解除与设备的关联
     *
     * @param deviceAddress 设备MAC地址
     * @return 是否成功解除关联
     */
    @SuppressLint("MissingPermission")
    public boolean disassociate(@NonNull String deviceAddress) {
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return false;
        }

        // On Android 13+ the address is first resolved to a numeric ID. getAssociationId returns
        // -1 when permissions are missing, nothing matches or the lookup throws, and any of those
        // cases falls through to the address-based call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用associationId解除关联
            int associationId = getAssociationId(deviceAddress);
            if (associationId >= 0) {
                return disassociateById(associationId);
            }
            L.w(TAG, "Failed to get association ID, fallback to legacy method");
        }

        // 使用旧API解除关联
        return disassociateLegacy(deviceAddress);
    }

    /**
     * 解除所有关联
     *
     * @return 成功解除的数量
     */
    @SuppressLint("MissingPermission")
    public int disassociateAll() {
        // Each device goes through disassociate, which re-checks permissions and, on Android 13+,
        // re-queries the association list to find its ID. A device that cannot be removed counts
        // as a failure but does not stop the loop, and with no permissions the list is empty, so
        // the result is 0.
        List<CdmWifiDevice> devices = getAssociatedDevices();
        int success = 0;
        for (CdmWifiDevice device : devices) {
            if (disassociate(device.getBssid())) {
                success++;
            }
        }
        L.i(TAG, "Disassociated all: " + success + "/" + devices.size());
        // For example, three associations of which one fails to be removed returns 2 and logs
        // "2/3".
        return success;
    }

    /**
     * 通过associationId解除关联（Android 13+）
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    public boolean disassociateById(int associationId) {
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return false;
        }

        try {
            // Any exception from the platform call is logged and turned into false, so callers
            // only see the boolean.
            companionDeviceManager.disassociate(associationId);
            L.i(TAG, "Device disassociated: ID=" + associationId);
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to disassociate: ID=" + associationId, e);
            return false;
        }
    }

    /**
     * 获取已关联的WiFi设备列表
     *
     * @return 已关联设备列表
     */
    @SuppressLint("MissingPermission")
    @NonNull
    public List<CdmWifiDevice> getAssociatedDevices() {
        // Both failure paths give a fresh empty list, never null, so callers cannot tell a missing
        // permission from having no associations.
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return new ArrayList<>();
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ 使用新API
                return getAssociatedDevicesApi33();
            } else {
                // Android 12 及以下：使用旧API
                return getAssociatedDevicesLegacy();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated devices", e);
            return new ArrayList<>();
        }
    }

    /**
     * 获取设备的associationId（Android 13+）
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    public int getAssociationId(@NonNull String bssid) {
        // -1 is the not-found value; disassociate treats only IDs of 0 or more as valid.
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return -1;
        }

        try {
            // 规范化MAC地址
            String normalizedAddress = bssid.trim().toUpperCase();

            // Each stored MacAddress is rendered by toString and upper-cased, so the input "
            // aa:bb:cc:dd:ee:ff " and a stored aa:bb:cc:dd:ee:ff both become AA:BB:CC:DD:EE:FF and
            // match. The first matching association wins, and entries without a MAC address are
            // skipped.
            for (AssociationInfo info : companionDeviceManager.getMyAssociations()) {
                MacAddress deviceMacAddress = info.getDeviceMacAddress();
                if (deviceMacAddress != null) {
                    String address = deviceMacAddress.toString().toUpperCase();
                    if (address.equals(normalizedAddress)) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while iterating is logged and treated the same as no match.
            L.e(TAG, "Failed to get association ID", e);
        }
        return -1;
    }

    /**
     * 检查设备是否已关联
     */
    @SuppressLint("MissingPermission")
    public boolean isDeviceAssociated(@NonNull String deviceAddress) {
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            return false;
        }

        try {
            // 规范化MAC地址
            String normalizedAddress = deviceAddress.trim().toUpperCase();

            // On Android 13+ this uses the same matching rule as getAssociationId and returns on
            // the first hit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+
                for (AssociationInfo info : companionDeviceManager.getMyAssociations()) {
                    MacAddress deviceMacAddress = info.getDeviceMacAddress();
                    if (deviceMacAddress != null &&
                        deviceMacAddress.toString().toUpperCase().equals(normalizedAddress)) {
                        return true;
                    }
                }
            } else {
                // Android 12 及以下
                for (String address : companionDeviceManager.getAssociations()) {
                    // On older releases the stored strings are upper-cased but not trimmed, while
                    // the input is both trimmed and upper-cased; null entries are skipped.
                    String normalized = address != null ? address.toUpperCase() : null;
                    if (normalized != null && normalized.equals(normalizedAddress)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to check association status", e);
        }
        return false;
    }

    /**
     * 执行CDM关联请求（分版本处理）
     */
    @SuppressLint("MissingPermission")
    private void executeAssociation(@NonNull AssociationRequest request,
                                    @NonNull ICdmAssociationCallback callback) {
        // The SDK level decides both the platform overload and which callback methods can fire.
        // The Android 13+ path reports pending, created and failure events, while the legacy path
        // reports only pending and failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            executeAssociationApi33(request, callback);
        } else {
            executeAssociationLegacy(request, callback);
        }
    }

    /**
     * 执行CDM关联请求（Android 13+）
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    private void executeAssociationApi33(@NonNull AssociationRequest request,
                                         @NonNull ICdmAssociationCallback callback) {
        // mainHandler::post serves as the Executor, so the framework callbacks below already run
        // on the main thread, and each then posts once more to reach the caller.
        companionDeviceManager.associate(request, mainHandler::post, new CompanionDeviceManager.Callback() {
            @Override
            public void onAssociationPending(@NonNull IntentSender chooserLauncher) {
                L.i(TAG, "Device found, showing system dialog");
                mainHandler.post(() -> callback.onAssociationPending(chooserLauncher));
            }

            @Override
            public void onAssociationCreated(@NonNull AssociationInfo associationInfo) {
                // 提取设备信息
                MacAddress deviceMacAddress = associationInfo.getDeviceMacAddress();
                // A missing MAC address yields an empty string rather than null, while a missing
                // display name stays null; the display name is passed on as the SSID.
                String address = deviceMacAddress != null ? deviceMacAddress.toString().toUpperCase() : "";
                CharSequence displayNameChars = associationInfo.getDisplayName();
                String displayName = displayNameChars != null ? displayNameChars.toString() : null;

                L.i(TAG, "Association success: BSSID=" + address + ", SSID=" + displayName);

                // 回调给上层
                mainHandler.post(() -> callback.onAssociationCreated(address, displayName));
            }

            @Override
            public void onFailure(@Nullable CharSequence error) {
                String errorMsg = error != null ? error.toString() : "Unknown error";
                L.e(TAG, "Association failed: " + errorMsg);
                // The text is mapped to an error code by CdmWifiError.fromMessage; a null error is
                // first replaced by "Unknown error" before mapping.
                CdmWifiError cdmError = CdmWifiError.fromMessage(errorMsg);
                mainHandler.post(() -> callback.onFailure(cdmError, errorMsg));
            }
        });
    }

    /**
     * 执行CDM关联请求（Android 12 及以下）
     */
    @SuppressLint("MissingPermission")
    private void executeAssociationLegacy(@NonNull AssociationRequest request,
                                          @NonNull ICdmAssociationCallback callback) {
        CompanionDeviceManager.Callback legacyCallback = new CompanionDeviceManager.Callback() {
            @Override
            public void onDeviceFound(@NonNull IntentSender chooserLauncher) {
                L.i(TAG, "Device found, showing system dialog");
                mainHandler.post(() -> callback.onAssociationPending(chooserLauncher));
            }

            @Override
            public void onFailure(@Nullable CharSequence error) {
                String errorMsg = error != null ? error.toString() : "Unknown error";
                L.e(TAG, "Association failed: " + errorMsg);
                CdmWifiError cdmError = CdmWifiError.fromMessage(errorMsg);
                mainHandler.post(() -> callback.onFailure(cdmError, errorMsg));
            }
        };

        // The handler argument is null here, but each callback method posts to mainHandler itself,
        // so the caller's callback still runs on the main thread.
        companionDeviceManager.associate(request, legacyCallback, null);
    }

    /**
     * 获取已关联设备列表（Android 13+）
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    @NonNull
    private List<CdmWifiDevice> getAssociatedDevicesApi33() {
        // Entries without a MAC address are skipped, so the list can be shorter than the
        // association count; a failure part-way returns the devices gathered so far.
        List<CdmWifiDevice> devices = new ArrayList<>();
        try {
            for (AssociationInfo info : companionDeviceManager.getMyAssociations()) {
                MacAddress deviceMacAddress = info.getDeviceMacAddress();
                if (deviceMacAddress != null) {
                    String address = deviceMacAddress.toString().toUpperCase();
                    CharSequence displayNameChars = info.getDisplayName();
                    String displayName = displayNameChars != null ? displayNameChars.toString() : null;
                    int associationId = info.getId();

                    CdmWifiDevice device = new CdmWifiDevice.Builder()
                            .setBssid(address)
                            .setSsid(displayName)
                            .setAssociationId(associationId)
                            .build();
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated devices (API 33+)", e);
        }
        return devices;
    }

    /**
     * 获取已关联设备列表（Android 12 及以下）
     */
    @SuppressLint("MissingPermission")
    @NonNull
    private List<CdmWifiDevice> getAssociatedDevicesLegacy() {
        // Legacy associations carry only an address string, so these devices have no SSID or
        // association ID; null and empty entries are skipped.
        List<CdmWifiDevice> devices = new ArrayList<>();
        try {
            for (String address : companionDeviceManager.getAssociations()) {
                if (address != null && !address.isEmpty()) {
                    CdmWifiDevice device = new CdmWifiDevice.Builder()
                            .setBssid(address.toUpperCase())
                            .build();
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated devices (Legacy)", e);
        }
        return devices;
    }

    /**
     * 解除关联（旧API）
     */
    @SuppressLint("MissingPermission")
    private boolean disassociateLegacy(@NonNull String deviceAddress) {
        try {
            // The address is passed as given, without trimming or a change of case.
            companionDeviceManager.disassociate(deviceAddress);
            L.i(TAG, "Device disassociated (legacy): " + deviceAddress);
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to disassociate: " + deviceAddress, e);
            return false;
        }
    }

    /**
     * 请求设备WiFi关联
     *
     * @param request  关联请求配置
     * @param callback 关联回调
     */
    @SuppressLint("MissingPermission")
    public void requestAssociation(@NonNull CdmWifiAssociationRequest request,
                                   @NonNull ICdmAssociationCallback callback) {
        // 权限检查
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            // Checks run in order, permissions first and Wi-Fi state second; each failure is
            // delivered through notifyFailure and stops the request before any filter is built.
            notifyFailure(callback, CdmWifiError.PERMISSION_DENIED, "Permission denied");
            return;
        }

        // 检查WiFi是否已启用
        if (!CdmWifiPermissionHelper.isWifiEnabled(context)) {
            notifyFailure(callback, CdmWifiError.WIFI_DISABLED, "Please enable WiFi");
            return;
        }

        // Filter construction and the platform call share one try block, so a bad pattern, a bad
        // BSSID or a synchronous platform exception each become a failure callback instead of
        // escaping to the caller.
        try {
            // 构建WiFi过滤器
            WifiDeviceFilter wifiFilter = buildWifiFilter(request);

            // 构建关联请求
            AssociationRequest associationRequest = new AssociationRequest.Builder()
                    .addDeviceFilter(wifiFilter)
                    .setSingleDevice(request.isSingleDevice())
                    .build();

            L.i(TAG, "Requesting WiFi CDM association: " + request);

            // 执行关联请求
            executeAssociation(associationRequest, callback);

        } catch (PatternSyntaxException e) {
            // PatternSyntaxException is a subclass of IllegalArgumentException, so this handler
            // must stay before the next one; both map to INVALID_PARAMETER, but with different
            // message prefixes.
            L.e(TAG, "Invalid SSID prefix format", e);
            notifyFailure(callback, CdmWifiError.INVALID_PARAMETER, "Invalid SSID prefix: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            L.e(TAG, "Invalid parameter", e);
            // Reached, among other cases, by the rethrown BSSID error from buildWifiFilter, which
            // gives a message such as "Invalid parameter: Invalid BSSID format: 12:34".
            notifyFailure(callback, CdmWifiError.INVALID_PARAMETER, "Invalid parameter: " + e.getMessage());
        } catch (Exception e) {
            L.e(TAG, "Association request failed", e);
            // Any other exception becomes ASSOCIATION_FAILED; for a request that gets past this
            // point without an exception, the outcome arrives later through the platform
            // callbacks.
            notifyFailure(callback, CdmWifiError.ASSOCIATION_FAILED,
                    "Association failed: " + e.getMessage());
        }
    }
}
