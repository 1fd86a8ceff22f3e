/*
 * Combines three parts into one API: Android's Companion Device Manager (CDM) association through
 * the associator (API 26+), WiFi connection through the connector (API 29+), and a local device
 * store keyed by BSSID. Association and connect requests reach those components through wrapper
 * callbacks. The wrappers write the device into storage before passing each result on to the
 * caller. All instances share one isReleased flag and one read/write lock, and release() takes the
 * write lock so it cannot finish while a request is being handed off. After release, every method
 * returns a fixed default (null, empty, false, -1, 0 or OPEN) or reports RELEASED through the
 * callback. getAssociatedDevices joins the system's association list with stored details by
 * upper-cased BSSID.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.net.Network;
import android.os.Build;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmAssociationCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectionListener;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiDevice;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiPermissionResult;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiAssociationRequest;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiConnectRequest;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * CDM WiFi 管理器 High-level API for CDM WiFi module
 * 
 * This class provides two main functionalities:
 * <ul>
 *   <li>Device Selection - Use Android CDM to let user select WiFi devices</li>
 *   <li>WiFi Connection - Connect to WiFi network</li>
 * </ul>
 * 
 * Features:
 * - Device info storage
 * - Resource management with release() method
 * - Thread-safe operations with ReadWriteLock
 */
public class CdmWifiManager {

    /**
     * Used only by the log line written when release() first runs.
     */
    private static final String TAG = "CdmWifiManager";

    /**
     * 模块版本号
     */
    public static final String VERSION_2 = "1.1.0";

    // ==================== Components ====================

    private final Context context;
    /**
     * Null below API 26; every use checks for null first and then returns false, an empty list or
     * an UNSUPPORTED_VERSION failure.
     */
    private final CdmWifiAssociator associator;
    /**
     * Null below API 29. Callers also repeat the SDK_INT check before using it, so a non-null
     * connector is only touched on API 29+.
     */
    private final CdmWifiConnector connector;
    /**
     * Filled by the wrapped association and connect callbacks and by saveDeviceInfo. release()
     * flushes it but does not clear it; after release the manager simply stops reading from it.
     */
    private final CdmWifiDeviceStorage storage;
    /**
     * Set exactly once by release() through compareAndSet and never reset, so a released instance
     * cannot be revived and a new manager must be created.
     */
    private final AtomicBoolean isReleased = new AtomicBoolean(false);
    /**
     * Only connectToWifi and requestAssociationInternal take the read lock, covering their flag
     * check and hand-off. release() takes the write lock. All other methods read isReleased
     * without locking.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    // ==================== Constructor ====================

    /**
     * Constructor
     * 
     * @param context Android Context
     */
    public CdmWifiManager(Context context) {
        // This stored context is what getContext() returns. It stays valid after the caller's
        // Activity is destroyed.
        this.context = context.getApplicationContext();
        this.storage = new CdmWifiDeviceStorage();

        // CDM Associator - available on Android 8.0+ (API 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.associator = new CdmWifiAssociator(context);
        } else {
            this.associator = null;
        }

        // WiFi Connector - available on Android 10+ (API 29)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.connector = new CdmWifiConnector(context);
        } else {
            this.connector = null;
        }
    }

    // ================= Static Utility Methods =================

    /**
     * Check WiFi permissions and current state.
     * <p>
     * Returns one of four results:
     * <ul>
     * <li>{@code READY}: Permissions granted and WiFi enabled</li>
     * <li>{@code NOT_SUPPORTED}: Android version < 8.0</li>
     * <li>{@code PERMISSION_DENIED}: Missing required permissions</li>
     * <li>{@code WIFI_DISABLED}: WiFi is turned off</li>
     * </ul>
     * <p>
     * Required permissions:
     * <ul>
     * <li>ACCESS_WIFI_STATE - Access WiFi state</li>
     * <li>CHANGE_WIFI_STATE - Change WiFi state</li>
     * <li>NEARBY_WIFI_DEVICES - Access nearby WiFi devices (Android 13+)</li>
     * <li>ACCESS_NETWORK_STATE - Access network state</li>
     * <li>CHANGE_NETWORK_STATE - Change network state</li>
     * </ul>
     *
     * @param context Android Context
     * @return CdmWifiPermissionResult with status and details
     */
    public static CdmWifiPermissionResult checkPermissions(Context context) {
        // Checks run in the order version, permissions, WiFi state, and the first failing check
        // decides the result, so a result of WIFI_DISABLED implies the permissions were granted.
        return CdmWifiPermissionHelper.checkPermissions(context);
    }

    /**
     * Get list of required WiFi permissions based on Android version.
     * <p>
     * Android 13+ (API 33) additionally includes NEARBY_WIFI_DEVICES.
     *
     * @return Array of permission strings
     */
    public static String[] getRequiredPermissions() {
        return CdmWifiPermissionHelper.getRequiredPermissions();
    }

    /**
     * 获取模块版本号
     * 
     * Get the CDM WiFi module version.
     * 
     * @return Version string in format "major.minor.patch"
     */
    public static String getVersion() {
        return VERSION_2;
    }

    /**
     * Check whether WiFi connection is supported on the current device.
     * <p>
     * WiFi connection requires Android 10 (API 29) or higher.
     *
     * @return true if WiFi connection is supported, false otherwise
     * @see #isSupported()
     */
    public static boolean isConnectSupported() {
        // Uses the same threshold as the connector's creation, so true means connectToWifi will
        // not fail with UNSUPPORTED_VERSION on this device.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Check if CDM WiFi is supported on the current device (Android 8.0+ API
     * 26).
     * <p>
     * If this returns false, CDM APIs will return errors.
     * If this returns true, you still need to check runtime permissions
     * using {@link #checkPermissions(Context)}.
     *
     * @return true if device supports CDM WiFi
     */
    public static boolean isSupported() {
        // Uses the same API 26 threshold as the associator's creation, so false means every
        // association call reports UNSUPPORTED_VERSION or returns false.
        return CdmWifiPermissionHelper.isSupported();
    }

    /**
     * Check if WiFi is enabled on the device.
     * <p>
     * CDM WiFi scanning and connection require WiFi to be turned on.
     *
     * @param context Android Context
     * @return true if WiFi is enabled
     */
    public static boolean isWifiEnabled(Context context) {
        return CdmWifiPermissionHelper.isWifiEnabled(context);
    }

    /**
     * 清除所有设备信息
     * 
     * Clear all stored device information.
     */
    public void clearAllDeviceInfo() {
        // After release the call does nothing, and stored entries are left in place.
        if (!isReleased.get()) {
            storage.clearAll();
        }
    }

    // ==================== WiFi Connection APIs ====================

    /**
     * 连接到指定的 WiFi 网络
     * 
     * Connect to a specific WiFi network.
     * On success, the device info is saved to storage.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @param request   Connection request built via factory methods
     * @param callback  Callback with connection result
     */
    public void connectToWifi(CdmWifiConnectRequest request, ICdmWifiConnectCallback callback) {
        // Holding the read lock across the flag check and connector.connect stops release() from
        // running in between. The connection result arrives later through the callback, usually
        // after this lock has been dropped.
        rwLock.readLock().lock();
        try {
            if (isReleased.get()) {
                // Failures here are delivered synchronously on the caller's thread while the read
                // lock is still held, so the callback must not call release() on this instance.
                callback.onConnectFailed(CdmWifiError.RELEASED, "Resources released");
                return;
            }

            if (connector == null) {
                callback.onConnectFailed(CdmWifiError.UNSUPPORTED_VERSION, "WiFi connection requires Android 10 (API 29) or higher");
                return;
            }

            // The wrapper stores the device on success before the caller's onConnectSuccess runs,
            // so the caller already sees it through getDeviceInfo.
            ICdmWifiConnectCallback wrappedCallback = wrapConnectCallback(request, callback);
            connector.connect(request, wrappedCallback);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 移除设备信息并从系统解绑
     * 此操作会同时从本地设备存储和系统 CDM 中移除设备。
     * 如果仅需本地移除，请使用 {@link #removeDeviceInfo}。
     * 
     * 
     * Remove device info and disassociate from system.
     * This operation removes device from both local storage and system
     * CDM.
     * If disassociation fails, local storage is NOT removed.
     * 
     * @param bssid Device BSSID
     * @return true if system disassociation succeeded and local storage removed
     */
    public boolean disassociate(String bssid) {
        // Returns false without touching the system or storage when the manager is released or
        // below API 26.
        if (isReleased.get() || associator == null) {
            return false;
        }

        // Only the system association is tried first; the local entry is removed only after it
        // succeeds, so a failure leaves the stored SSID and security type available.
        boolean success = associator.disassociate(bssid);
        if (success) {
            // 从设备存储中移除
            storage.removeDevice(bssid);
        }
        return success;
    }

    /**
     * 通过 Association ID 移除 CDM 关联
     * Disassociate by Association ID.
     * 
     * @param associationId Association ID
     * @return true if disassociation succeeded
     */
    public boolean disassociateById(int associationId) {
        if (isReleased.get() || associator == null) {
            return false;
        }

        // Local storage is not touched, so any stored entry for this device remains until
        // removeDeviceInfo or clearAllDeviceInfo is called.
        return associator.disassociateById(associationId);
    }

    /**
     * 断开当前 WiFi 连接
     * 
     * Disconnect from current WiFi network.
     * Note: Requires Android 10 (API 29) or higher.
     */
    public void disconnect() {
        // This three-part guard is shared by every connector accessor below. Because the connector
        // is non-null only on API 29+, any failed condition leads to the method's default return
        // value.
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.disconnect();
        }
    }

    /**
     * 获取所有设备信息
     * 
     * Get all device info from storage.
     * 
     * @return List of device info objects
     */
    public List<CdmWifiDevice> getAllDeviceInfo() {
        if (isReleased.get()) {
            return Collections.emptyList();
        }
        // Reads storage only and makes no system query, so entries whose CDM association was
        // removed elsewhere still appear here.
        return storage.getAllDevices();
    }

    /**
     * 获取已关联的设备数量
     * 
     * Get the count of associated devices.
     * 
     * @return Count of associated devices
     */
    public int getAssociatedDeviceCount() {
        // Builds the whole merged list just to count it, which costs one system query plus one
        // connected-BSSID lookup per device. Below API 26 this equals the stored device count.
        return getAssociatedDevices().size();
    }

    /**
     * 获取所有已关联的设备列表
     * 
     * 并提供设备存储 (CdmWifiDeviceStorage) 中的设备信息可用数据。
     * 优先使用设备存储中的设备信息作为基础。
     * 无 CDM 支持时返回设备存储中的所有设备。
     */
    public List<CdmWifiDevice> getAssociatedDevices() {
        // A new list is built on every call, so callers may modify it freely.
        List<CdmWifiDevice> result = new ArrayList<>();

        if (isReleased.get()) {
            return result;
        }

        // In this branch only devices the system reports as associated are returned. Stored
        // devices without a live association are left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && associator != null) {
            // Step 1: Get CDM associated device list (from system)
            List<CdmWifiDevice> associatedDevices = associator.getAssociatedDevices();

            // Step 2: Build a map for quick lookup of device storage info
            java.util.Map<String, CdmWifiDevice> deviceMap = new HashMap<>();
            // Keys are upper-cased so a stored "aa:bb:cc:dd:ee:ff" matches a system
            // "AA:BB:CC:DD:EE:FF". If two stored entries differ only in case, the later one
            // overwrites the earlier in the map.
            for (CdmWifiDevice device : storage.getAllDevices()) {
                deviceMap.put(device.getBssid().toUpperCase(), device);
            }

            // Step 3: Build complete CdmWifiDevice list
            for (CdmWifiDevice associated : associatedDevices) {
                // The returned device always carries the upper-cased BSSID, whatever case the
                // system or storage used. isDeviceConnected compares without regard to case, so
                // the connected flag is unaffected.
                String bssid = associated.getBssid().toUpperCase();

                // Try to get device storage info
                CdmWifiDevice storedDevice = deviceMap.get(bssid);

                // Build complete CdmWifiDevice
                CdmWifiDevice.Builder builder = new CdmWifiDevice.Builder()
                        .setBssid(bssid)
                        .setAssociationId(associated.getAssociationId())
                        .setConnected(isDeviceConnected(bssid));

                // A stored SSID wins, and the association's SSID is used only when the stored SSID
                // is null. Security type and frequency come only from storage, so devices with no
                // stored entry keep the builder's defaults for both.
                if (storedDevice != null) {
                    // 使用设备存储中的 SSID 和安全信息
                    builder.setSsid(storedDevice.getSsid() != null ? storedDevice.getSsid() : associated.getSsid())
                            .setSecurityType(storedDevice.getSecurityType())
                            .setFrequency(storedDevice.getFrequency());
                } else {
                    // Fallback to values from CDM association
                    builder.setSsid(associated.getSsid());
                }

                // A new object is built for each device, so the stored CdmWifiDevice instances are
                // never handed out from this path.
                result.add(builder.build());
            }

            return result;
        }

        // Without CDM support, return all devices from storage
        result.addAll(storage.getAllDevices());
        // Without an associator, stored devices are returned as saved, with no connected flag
        // recomputed and no association ID filled in.
        return result;
    }

    /**
     * 获取当前连接的 BSSID
     * 
     * Get BSSID of currently connected network.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @return BSSID or null if not connected
     */
    public String getConnectedBssid() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getConnectedBssid();
        }
        return null;
    }

    // ==================== Connection Status APIs ====================

    /**
     * 获取当前连接的 Network 对象
     * 
     * Get the connected Network object.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @return Network object or null if not connected
     */
    public Network getConnectedNetwork() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getConnectedNetwork();
        }
        return null;
    }

    /**
     * 获取已连接的 SSID
     * 
     * Get SSID of connected network.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @return SSID or null if not connected
     */
    public String getConnectedSsid() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getConnectedSsid();
        }
        return null;
    }

    /**
     * 获取 Application Context
     */
    public Context getContext() {
        // Returns the application context captured in the constructor, and does so even after
        // release.
        return context;
    }

    /**
     * 获取当前已连接的 WiFi BSSID
     * 
     * Get BSSID of currently connected WiFi network.
     * 
     * @return BSSID or null if not connected
     */
    public String getCurrentBssid() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getCurrentBssid();
        }
        return null;
    }

    /**
     * 获取当前已连接的 WiFi 频率 (MHz)
     * 
     * Get frequency of currently connected WiFi network in MHz.
     * 
     * @return Frequency in MHz or -1 if not connected
     */
    public int getCurrentFrequency() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getCurrentFrequency();
        }
        // -1 marks "not available" because of release, API level or no connection; valid WiFi
        // frequencies are positive MHz values.
        return -1;
    }

    // ==================== Device Data Access APIs ====================

    /**
     * 获取当前已连接的 WiFi 链路速率 (Mbps)
     * 
     * Get link speed of currently connected WiFi network in Mbps.
     * 
     * @return Link speed in Mbps or -1 if not connected
     */
    public int getCurrentLinkSpeed() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getCurrentLinkSpeed();
        }
        // -1 plays the same role as for frequency and cannot be a real link speed.
        return -1;
    }

    /**
     * 获取当前已连接的 WiFi 信号强度 (dBm)
     * Get RSSI of currently connected WiFi network.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @return RSSI in dBm or 0 if not connected
     */
    public int getCurrentRssi() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getCurrentRssi();
        }
        // 0 serves as the default here rather than -1. Real RSSI readings are negative dBm, so 0
        // does not collide with a measured value.
        return 0;
    }

    /**
     * 获取当前已连接的 WiFi SSID
     * Get the SSID of currently connected WiFi network.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @return SSID or null if not connected
     */
    public String getCurrentSsid() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.getCurrentSsid();
        }
        return null;
    }

    /**
     * 获取设备数量
     * Get count of stored devices.
     * 
     * @return Device count
     */
    public int getDeviceCount() {
        if (isReleased.get()) {
            return 0;
        }
        return storage.getDeviceCount();
    }

    /**
     * 获取设备信息
     * Get device info by BSSID from storage.
     * 
     * @param bssid Device BSSID
     * @return Device info or null if not found
     */
    public CdmWifiDevice getDeviceInfo(String bssid) {
        if (isReleased.get()) {
            return null;
        }
        return storage.getDevice(bssid);
    }

    /**
     * 获取设备安全类型
     * 
     * Get security type for a device from storage.
     * 
     * @param bssid Device BSSID
     * @return Security type, or OPEN if the manager has been released
     */
    public CdmWifiSecurityType getDeviceSecurityType(String bssid) {
        if (isReleased.get()) {
            // A released manager reports OPEN for every BSSID, which looks the same as a stored
            // open network, so check isReleased() when the difference matters.
            return CdmWifiSecurityType.OPEN;
        }
        return storage.getSecurityType(bssid);
    }

    /**
     * 获取设备 SSID
     * 
     * Get device SSID from storage.
     * 
     * @param bssid Device BSSID
     * @return SSID or null if not found
     */
    public String getDeviceSsid(String bssid) {
        if (isReleased.get()) {
            return null;
        }
        return storage.getSsid(bssid);
    }

    /**
     * 检查是否已保存设备信息
     * 
     * Check if device info is saved in storage.
     * 
     * @param bssid Device BSSID
     * @return true if saved
     */
    public boolean hasDeviceInfo(String bssid) {
        if (isReleased.get()) {
            return false;
        }
        // Checks local storage only; a device can be stored here and no longer associated in the
        // system, or the reverse.
        return storage.hasDevice(bssid);
    }

    /**
     * 检查 WiFi 是否已连接
     * Check if WiFi is currently connected.
     * Note: Requires Android 10 (API 29) or higher.
     * 
     * @return true if connected
     */
    public boolean isConnected() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connector.isConnected();
        }
        return false;
    }

    /**
     * 检查设备是否已与应用关联（CDM 关联）
     * Check if a device is already associated with the app.
     * 
     * @param bssid Device BSSID
     * @return true if associated
     */
    public boolean isDeviceAssociated(String bssid) {
        if (!isReleased.get() && associator != null) {
            // Asks the associator each time rather than storage, so the answer reflects the
            // system's current associations.
            return associator.isDeviceAssociated(bssid);
        }
        return false;
    }

    /**
     * 检查设备是否已连接
     * Check if a device is currently connected via WiFi.
     * 
     * @param bssid Device BSSID
     * @return true if connected to this device's WiFi
     */
    public boolean isDeviceConnected(String bssid) {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String connectedBssid = connector.getConnectedBssid();
            // A null connected BSSID gives false. The comparison ignores case, so
            // "aa:bb:cc:dd:ee:ff" matches "AA:BB:CC:DD:EE:FF", and a null argument also gives
            // false.
            return connectedBssid != null && connectedBssid.equalsIgnoreCase(bssid);
        }
        return false;
    }

    /**
     * 检查管理器是否已释放
     * Check if this manager has been released.
     * 
     * @return true if released
     */
    public boolean isReleased() {
        // Lock-free read. A concurrent release() may be mid-way, with the flag already true while
        // the connector is still being released.
        return isReleased.get();
    }

    // ==================== Connection Listener APIs ====================

    /**
     * 注册连接监听器
     * Register a connection listener for WiFi state changes.
     * Only applicable on Android 10+.
     * 
     * @param listener Connection listener
     */
    public void registerConnectionListener(ICdmWifiConnectionListener listener) {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Silently ignored when released or below API 29; the listener is never registered and
            // will never fire.
            connector.registerConnectionListener(listener);
        }
    }

    // ==================== Resource Management APIs ====================

    /**
     * 释放资源
     * Release all resources held by this manager.
     * 
     * After release, all device info queries will return
     * null/empty.
     * 
     * This method is idempotent - calling it multiple times is safe.
     */
    public void release() {
        // Waits until every in-flight connectToWifi or requestAssociationInternal hand-off has
        // dropped its read lock.
        rwLock.writeLock().lock();
        try {
            // Only the first caller runs the release steps; later calls find the flag already true
            // and do nothing.
            if (isReleased.compareAndSet(false, true)) {
                L.i(TAG, "Releasing resources");

                // Release connector resources
                if (connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The connector is released before storage is flushed, so any connect callback
                    // saves in progress see isReleased true and are skipped by saveDeviceIfValid.
                    connector.release();
                }

                // Flush storage
                storage.flush();
            }
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 移除设备信息（仅本地存储）
     * Remove device info by BSSID from local storage only.
     * This does NOT unbind the device from the system CDM.
     * For full removal, call {@link #disassociate(String)}.
     * 
     * @param bssid Device BSSID
     * @return true if device was found and removed
     */
    public boolean removeDeviceInfo(String bssid) {
        if (!isReleased.get()) {
            // The system association survives. isDeviceAssociated can still return true, and
            // getAssociatedDevices will still list the device, now without stored SSID, security
            // type or frequency.
            return storage.removeDevice(bssid);
        }
        return false;
    }

    /**
     * Request CDM to discover and associate WiFi device with prefix filter.
     * This is a convenience method that accepts a single prefix string.
     * 
     * @param prefix       Device name prefix to filter
     * @param callback     Association callback
     */
    public void requestAssociation(String prefix, ICdmAssociationCallback callback) {
        // Goes through the overload that passes a null Activity to the associator.
        requestAssociation(CdmWifiAssociationRequest.withPrefix(prefix), callback);
    }

    /**
     * 请求通过 CDM 发现和关联 WiFi 设备
     * Request CDM to discover and associate WiFi devices.
     * Note: Requires Android 8.0 (API 26) or higher.
     * 
     * @param activity      Activity context
     * @param prefix        Device name prefix to filter
     * @param callback      Association callback
     */
    public void requestAssociation(Activity activity, String prefix, ICdmAssociationCallback callback) {
        requestAssociation(activity, CdmWifiAssociationRequest.withPrefix(prefix), callback);
    }

    /**
     * 请求 CDM 发现和关联 WiFi 设备（多前缀过滤）
     * Request CDM to discover and associate WiFi devices with multiple prefixes.
     * This is a convenience method that accepts multiple prefix strings.
     * 
     * @param callback      Association callback
     * @param prefixes      Device name prefixes to filter
     */
    public void requestAssociation(ICdmAssociationCallback callback, String... prefixes) {
        // All prefixes go into one request. With no prefixes, whatever
        // CdmWifiAssociationRequest.withPrefixes builds from an empty array is used.
        requestAssociation(CdmWifiAssociationRequest.withPrefixes(prefixes), callback);
    }

    /**
     * 保存设备信息
     * Save device info manually to storage.
     * 
     * @param bssid         Device BSSID
     * @param ssid          Device SSID
     * @param securityType  Security type
     * @param frequency     Frequency in MHz
     */
    public void saveDeviceInfo(String bssid, String ssid, CdmWifiSecurityType securityType, int frequency) {
        if (!isReleased.get()) {
            // Dropped without notice after release.
            storage.saveDevice(bssid, ssid, securityType, frequency);
        }
    }

    // ==================== Device Access APIs ====================

    /**
     * 保存设备信息
     * Save device info manually to storage.
     * 
     * @param device        Device info object
     */
    public void saveDeviceInfo(CdmWifiDevice device) {
        if (!isReleased.get()) {
            // Dropped without notice after release.
            storage.saveDevice(device);
        }
    }

    /**
     * 注销连接监听器
     * Unregister a specific connection listener.
     * 
     * @param listener      Listener to remove
     */
    public void unregisterConnectionListener(ICdmWifiConnectionListener listener) {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.unregisterConnectionListener(listener);
        }
    }

    /**
     * 注销所有连接监听器
     * Unregister all connection listeners.
     * Note: Use {@link #unregisterConnectionListener} for specific listener.
     * This method may unregister listeners
     * from other components using the same CdmWifiManager instance.
     */
    @Deprecated
    public void unregisterConnectionListener() {
        if (!isReleased.get() && connector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Removes every listener on the connector, including those registered by other
            // components sharing this instance.
            connector.unregisterAllConnectionListeners();
        }
    }

    // ==================== Device Management APIs ====================

    /**
     * 请求通过 CDM 发现和关联 WiFi 设备（多前缀过滤）
     * Request CDM to discover and associate WiFi devices with multiple prefixes.
     * 
     * @param activity      Activity context
     * @param callback      Association callback
     * @param prefixes      Device name prefixes to filter
     */
    public void requestAssociation(Activity activity, ICdmAssociationCallback callback, String... prefixes) {
        requestAssociation(activity, CdmWifiAssociationRequest.withPrefixes(prefixes), callback);
    }

    /**
     * 请求通过 CDM 发现和关联 WiFi 设备（高级 API）
     * Request CDM to discover and associate WiFi devices.
     * Recommended API with full control over request parameters.
     * Note: Convenience methods available for common prefix-based scenarios:
     * {@link #requestAssociation(String, ICdmAssociationCallback)},
     * {@link #requestAssociation(Activity, String,
     * ICdmAssociationCallback)}.
     * 
     * @param request       Association request built via factory methods
     * @param callback      Association callback
     */
    public void requestAssociation(CdmWifiAssociationRequest request, ICdmAssociationCallback callback) {
        // The associator receives a null Activity on this path.
        requestAssociationInternal(null, request, callback);
    }

    // ==================== CDM Association APIs ====================

    /**
     * 请求通过 CDM 发现和关联 WiFi 设备（高级 API）
     * Request CDM to discover and associate WiFi devices.
     * Recommended API with full control over request parameters.
     * Note: Convenience methods available for common prefix-based scenarios:
     * {@link #requestAssociation(String, ICdmAssociationCallback)},
     * {@link #requestAssociation(Activity, String,
     * ICdmAssociationCallback)}.
     * 
     * @param activity      Activity context
     * @param request       Association request built via factory methods
     * @param callback      Association callback
     */
    public void requestAssociation(Activity activity, CdmWifiAssociationRequest request, ICdmAssociationCallback callback) {
        requestAssociationInternal(activity, request, callback);
    }

    /**
     * 连接到指定的 WiFi 网络（简化 API，自动识别安全类型）
     * 
     * 安全类型自动识别规则：
     * <ul>
     *   <li>password 为 null 或空 → Open 网络</li>
     *   <li>password 不为空 → WPA 网络</li>
     * </ul>
     * 
     * Simplified API for connection with automatic security type detection.
     * Security type is automatically determined based on password presence:
     * <ul>
     *   <li>Open network when password is null or empty</li>
     *   <li>WPA when password is not empty</li>
     * </ul>
     * 
     * @param ssid          Network SSID to connect to
     * @param password      WiFi password (null/empty for Open networks)
     * @param callback      Connection callback
     */
    public void connectToWifi(String ssid, String password, ICdmWifiConnectCallback callback) {
        CdmWifiConnectRequest request;
        // Only null or "" selects an open network; a whitespace-only password such as " " is
        // non-empty and produces a WPA request.
        if (password == null || password.isEmpty()) {
            request = CdmWifiConnectRequest.openNetwork(ssid);
        } else {
            request = CdmWifiConnectRequest.wpa(ssid, password);
        }
        connectToWifi(request, callback);
    }

    /**
     * 连接到指定的 WPA WiFi 网络（带 BSSID 约束，防止连接错误的 AP）
     * 
     * 增加了额外的 BSSID 约束，
     * 确保连接到指定的 Access Point（适用于多 AP 环境）。
     * 
     * Connect to a specific WPA WiFi network with BSSID constraint,
     * to ensure connecting to the specified Access Point
     * (useful in multi-AP environments).
     * 
     * @param ssid          Network SSID to connect to
     * @param password      WiFi password
     * @param bssid         Target AP BSSID (e.g., "AA:BB:CC:DD:EE:FF")
     * @param callback      Connection callback
     */
    public void connectToWifi(String ssid, String password, String bssid, ICdmWifiConnectCallback callback) {
        // Always builds a WPA request, even for an empty password, unlike the three-argument
        // overload, which switches to an open network.
        CdmWifiConnectRequest request = CdmWifiConnectRequest.wpa(ssid, password, bssid);
        connectToWifi(request, callback);
    }

    // ==================== Private Helper Methods ====================

    /**
     * Internal method to handle the actual CDM association request.
     * Used by both public requestAssociation methods.
     */
    private void requestAssociationInternal(Activity activity, CdmWifiAssociationRequest request,
            ICdmAssociationCallback callback) {
        // Same locking rule as connectToWifi: release() cannot slip in between the flag check and
        // associator.requestAssociation.
        rwLock.readLock().lock();
        try {
            if (isReleased.get()) {
                callback.onFailure(CdmWifiError.RELEASED, "Resources released");
                return;
            }

            if (associator == null) {
                callback.onFailure(
                        CdmWifiError.UNSUPPORTED_VERSION,
                        "CDM WiFi requires Android 8.0 (API 26) or higher");
                return;
            }

            // Show scanning started callback to user
            callback.onScanStarted();

            // onScanStarted has already fired, synchronously, before the associator is called, so
            // a caller may receive onScanStarted followed immediately by onFailure.
            ICdmAssociationCallback wrappedCallback = wrapAssociationCallback(callback);
            associator.requestAssociation(request, wrappedCallback);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * Internal helper to save connected device info to storage.
     * Validates that the manager has not been released and bssid is not empty before saving.
     */
    private void saveDeviceIfValid(String bssid, String ssid, CdmWifiSecurityType securityType, int frequency) {
        // Re-checks release because wrapped callbacks can arrive asynchronously after release(),
        // when no lock is held. An empty BSSID is never stored.
        if (!bssid.isEmpty() && !isReleased.get()) {
            storage.saveDevice(bssid, ssid, securityType, frequency);
        }
    }

    /**
     * 包装 CDM Association 回调，在回调前将设备存入存储。
     * 
     * @param callback      要包装的原始回调
     * @return 包装后的 ICdmAssociationCallback 实现
     */
    private ICdmAssociationCallback wrapAssociationCallback(ICdmAssociationCallback callback) {
        // Wraps the caller's callback so that storage is written before the caller is notified;
        // only the creation event writes to storage.
        return new ICdmAssociationCallback() {
            @Override
            public void onAssociationCreated(String bssid, String ssid) {
                // Save minimal device info to storage
                saveDeviceIfValid(bssid, ssid, CdmWifiSecurityType.OPEN, 0);
                // Forward to user callback
                callback.onAssociationCreated(bssid, ssid);
            }

            @Override
            public void onAssociationPending(IntentSender intentSender) {
                // Nothing is stored at the pending stage; storage is written only when
                // onAssociationCreated arrives.
                callback.onAssociationPending(intentSender);
            }

            @Override
            public void onFailure(CdmWifiError error, String message) {
                // Failures are passed on unchanged and leave storage untouched.
                callback.onFailure(error, message);
            }
        };
    }

    /**
     * 将连接回调包装以将设备存入存储。
     * On successful connection, saves device info using the request parameters.
     *
     * @param request       连接请求（用于安全类型）
     * @param callback      要包装的原始回调
     * @return 包装后的 ICdmWifiConnectCallback 实现
     */
    private ICdmWifiConnectCallback wrapConnectCallback(
            CdmWifiConnectRequest request,
            ICdmWifiConnectCallback callback) {
        // Captures the request so its security type can be stored on success.
        return new ICdmWifiConnectCallback() {
            @Override
            public void onConnectSuccess(Network network, String ssid, String bssid) {
                // Save device info to storage
                saveDeviceIfValid(bssid, ssid, request.getSecurityType(), 0);
                // Forward to user callback
                callback.onConnectSuccess(network, ssid, bssid);
            }

            @Override
            public void onConnectFailed(CdmWifiError error, String message) {
                // Failures are passed on unchanged and leave storage untouched.
                callback.onConnectFailed(error, message);
            }

            @Override
            public void onConnecting(String ssid) {
                // Progress is passed on unchanged; storage is written only on success.
                callback.onConnecting(ssid);
            }
        };
    }
}
