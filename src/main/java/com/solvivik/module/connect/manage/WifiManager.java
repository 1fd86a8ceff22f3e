/*
 * Scans for nearby Wi-Fi access points and joins a chosen one through the platform Wi-Fi service,
 * reporting progress to listener callbacks. Each public search or connect call starts a worker
 * thread that registers the inner broadcast receiver for a single action, starts the platform
 * operation, then waits up to 20 seconds on a lock condition. The receiver runs on the broadcast
 * thread, passes results to the listener, sets a completion flag and signals the condition, so the
 * worker can tell a real result from a timeout. Searches and connects share one receiver, and only
 * one registration of it is live at a time.
 */
package com.solvivik.module.connect.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.solvivik.module.connect.bean.WifiInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WifiManager {
    public Context context;
    public android.net.wifi.WifiManager wifiManager;

    /**
     * Cipher families used to build a configuration; parseCipherType picks one from a scan entry's
     * capability flags.
     */
    public enum Data {
        WIFI_CIPHER_NOPASS(0),
        WIFI_CIPHER_WEP(1),
        WIFI_CIPHER_WPA(2),
        WIFI_CIPHER_WPA2(3);

        private final int value;
        Data(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Locks and conditions are created here, before any search or connect can wait on them. The
     * receiver is given a back reference so its handlers can reach the current listeners.
     */
    public WifiManager(Context context) {
        this.context = context;
        this.wifiManager = ((android.net.wifi.WifiManager)context.getSystemService(Context.WIFI_SERVICE));
        this.searchLock = new ReentrantLock();
        this.searchCondition = searchLock.newCondition();
        this.connectLock = new ReentrantLock();
        this.connectCondition = connectLock.newCondition();
        this.receiver = new WifiReceiver();
        this.receiver.manager = this;
    }


    /**
     * Finds a method of the platform service by name whose first parameter is the primitive int
     * and invokes it with the network id. On API 17 and up it looks for "connect" and passes a
     * null second argument; on 14 and 15 it looks for "connectNetwork" with the id alone. API 16
     * and anything below 14 return null at once. The result is null when no method matches or the
     * invoke throws, and the found method otherwise, which tells connectWifi whether to fall back
     * to enableNetwork.
     */
    public final Method connectByReflection(int networkId) {
        Method connectMethod = null;
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // 通过反射连接指定networkId的wifi
        if (currentAPIVersion >= 17) {
            // 4.2 以上
            Log.d("WifiFragment", "1111");
            Method[] methods = wifiManager.getClass().getDeclaredMethods();
            // If several overloads match, the last one seen wins.
            for (Method method : methods) {
                if ("connect".equalsIgnoreCase(method.getName())) {
                    Class<?>[] types = method.getParameterTypes();
                    if (types != null && types.length > 0) {
                        // The primitive int class reports its name as "int", so a boxed Integer
                        // parameter does not match.
                        if ("int".equalsIgnoreCase(types[0].getName())) {
                            connectMethod = method;
                        }
                    }
                }
            }
            if (connectMethod != null) {
                // 连接网络
                try {
                    Log.d("WifiFragment", "2222");
                    connectMethod.invoke(wifiManager, networkId, null);
                } catch (Exception e) {
                    Log.d("WifiFragment", "3333" + Log.getStackTraceString(e));
                    e.printStackTrace();
                    return null;
                }
            }
        } else if (currentAPIVersion == 16) {
            // 4.1.x
            return null;
        } else if (currentAPIVersion >= 14 && currentAPIVersion < 16) {
            // 4.0,4.0.3,4.0.4
            Method[] methods = wifiManager.getClass().getDeclaredMethods();
            for (Method method : methods) {
                if ("connectNetwork".equalsIgnoreCase(method.getName())) {
                    Class<?>[] types = method.getParameterTypes();
                    if (types != null && types.length > 0) {
                        if ("int".equalsIgnoreCase(types[0].getName())) {
                            connectMethod = method;
                        }
                    }
                }
            }

            if (connectMethod != null) {
                // 连接网络
                try {
                    connectMethod.invoke(wifiManager, networkId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } else {
            return null;
        }

        return connectMethod;
    }

    /**
     * Returns false when removing the old configuration or adding the new one fails. It returns
     * true once the reflective connect has been issued, and otherwise returns enableNetwork's
     * result. True means only that the request was sent; whether the device actually joined is
     * reported later by the receiver.
     */
    public boolean connectWifi(String ssid, String psw, Data type) {
        int networkId = -1;
        boolean res = true;

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            configuredNetworks = Collections.emptyList();
        }
        // Only the first saved configuration with this SSID is found and removed.
        for (WifiConfiguration existingConfig : configuredNetworks) {
            // Saved SSIDs carry surrounding double quotes, so a stored "Home" in quotes compares
            // equal to the plain ssid Home.
            String existSSID = existingConfig.SSID.replaceAll("\"", "");
            if (existSSID.equals(ssid)) {
                networkId = existingConfig.networkId;
                break;
            }
        }

        // 如果配置已存在，需要先删除网络配置
        // 否则在连接一个已曾配置过的网络，有可能会连接失败，需要删除已有网络配置
        if (networkId != -1) {
            // 删除已配置的网络
            res = wifiManager.removeNetwork(networkId);
            Log.d("WifiFragment", "Wifi had Configuration, remove first. " + networkId + "; res:" + res);
            if (!res) {
                return false;
            }
        }

        // 设置WIFI配置信息
        WifiConfiguration configuration = createConfiguration(ssid, psw, type);
        // 添加网络配置
        networkId = wifiManager.addNetwork(configuration);
        // addNetwork returns -1 when the platform rejects the configuration.
        if (networkId == -1) {
            Log.d("WifiFragment", "Add configuration failed...");
            return false;
        }

        // 连接指定网络
        Method method = connectByReflection(networkId);
        // A null result covers every path without a reflective connect. Passing true to
        // enableNetwork asks the platform to try this network now.
        if (method == null) {
            Log.d("WifiFragment", "connectWifiByReflectMethod failed...");
            return wifiManager.enableNetwork(networkId, true);
        }

        return true;
    }

    /**
     * Builds a fresh configuration and clears every allowed-bit set first, so only the bits chosen
     * for the given type remain. The SSID and keys are wrapped in double quotes, which the
     * platform reads as text rather than hex. WEP puts the key in slot 0, and wepTxKeyIndex 0
     * selects that slot. WPA allows TKIP only, while WPA2 adds CCMP to the same settings. A null
     * type leaves just the quoted SSID.
     */
    public final WifiConfiguration createConfiguration(String ssid, String psw, Data type) {
        Log.d("WifiFragment", "SSID = " + ssid + "type = " + type);

        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();

        configuration.SSID = "\"" + ssid + "\"";
        if (type == Data.WIFI_CIPHER_NOPASS) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        } else if (type == Data.WIFI_CIPHER_WEP) {
            configuration.hiddenSSID = true;
            configuration.wepKeys[0] = "\"" + psw + "\"";
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;

        } else if (type == Data.WIFI_CIPHER_WPA) {
            configuration.preSharedKey = "\"" + psw + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.status = WifiConfiguration.Status.ENABLED;

        } else if (type == Data.WIFI_CIPHER_WPA2) {
            configuration.preSharedKey = "\"" + psw + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;

        }
        return configuration;
    }

    /**
     * Removes at most one leading and one trailing double quote. For example, a quoted Lab becomes
     * Lab, and a lone quote character becomes an empty string. Null or empty input is returned
     * unchanged.
     */
    public final String stripQuotes(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }

        return str;
    }

    public enum ErrorType {
        SEARCH_WIFI_TIMEOUT,
        NO_WIFI_FOUND,
    }

    public interface SearchWifiListener {
        // Wifi扫描开始
        void onScanStart();
        // Wifi扫描结束（成功）
        void onSearchSuccess(List<WifiInfo> wifiInfoList);
        // Wifi扫描失败
        void onSearchError(ErrorType errorType);
    }

    /**
     * Returns null when the info or its flags are missing or empty. WPA2 must be tested before WPA
     * because "WPA2" contains "WPA". For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" yields
     * WIFI_CIPHER_WPA2. Flags set by convertScanResults are already upper case, so those matches
     * ignore the original case.
     */
    public final Data parseCipherType(WifiInfo wifiInfo) {
        if (wifiInfo == null || wifiInfo.getFlags() == null || wifiInfo.getFlags().isEmpty()) return null;

        Data type = Data.WIFI_CIPHER_NOPASS;
        String cap = wifiInfo.getFlags();
        if (cap.contains("WPA2")) {
            type = Data.WIFI_CIPHER_WPA2;
        } else if (cap.contains("WPA")) {
            type = Data.WIFI_CIPHER_WPA;
        } else if (cap.contains("WEP")) {
            type = Data.WIFI_CIPHER_WEP;
        } else {
            type = Data.WIFI_CIPHER_NOPASS;
        }

        return type;
    }

    /**
     * Returns the SSID of the current connection without its quotes. convertScanResults uses it to
     * mark the connected entry, and the receiver uses it to require a non-empty SSID before
     * reporting success.
     */
    public String getCurrentSsid() {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return stripQuotes(wifiInfo.getSSID());
    }

    /**
     * Reads the per-type network state for TYPE_WIFI through the connectivity service.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ********************************************** Wifi Broadcast ***********************************************
     */
    // Wifi广播接收器
    public class WifiReceiver extends BroadcastReceiver {
        /**
         * Set by the outer constructor; the handlers read the current listeners through it.
         */
        public WifiManager manager;
        /**
         * Set by connectWifi(WifiInfo, ...) before its worker starts. A connected event counts
         * only when its BSSID matches this entry.
         */
        public WifiInfo targetInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each registration uses a filter with a single action, so normally only the case for
            // the operation in progress is reached.
            switch (action) {
                // 监听Wifi扫描结果
                case android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    handleScanResults(intent);
                    break;
                // 监听Wifi连接状态
                case android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    handleNetworkStateChanged(intent);
                    break;
                // 监听Wifi开关状态
                case android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiStateChanged(intent);
                    break;
                default:
                    break;
            }
        }

        /**
         * The intent is not read; results come straight from the service. A raw list that is not
         * empty can still yield an empty filtered list, and that empty list is passed to
         * onSearchSuccess. The listener is called before the flag is set, so the worker's timeout
         * check comes after the callback.
         */
        public final void handleScanResults(Intent intent) {
            List<String> scanResults = new ArrayList<>();
            List<ScanResult> results = wifiManager.getScanResults();
            for (ScanResult result : results) {
                scanResults.add(result.SSID);
            }
            // 获取扫描结果
            if (scanResults.isEmpty()) {
                if (manager.searchListener != null) {
                    manager.searchListener.onSearchError(ErrorType.NO_WIFI_FOUND);
                }

            } else {
                if (manager.searchListener != null) {
                    manager.searchListener.onSearchSuccess(manager.convertScanResults(results));
                }
            }

            // The worker holds searchLock while it waits, and await releases it, so this block can
            // run. Setting the flag under the lock makes the worker see it after waking and skip
            // the timeout error.
            searchLock.lock();
            scanCompleted = true;
            searchCondition.signalAll();
            searchLock.unlock();
        }

        /**
         * Only a connected event whose BSSID equals the target and whose current SSID is non-empty
         * completes the connect. Any other event is ignored, and the worker keeps waiting until it
         * times out.
         */
        public final void handleNetworkStateChanged(Intent intent) {
            Log.d("WifiFragment", "handleNetworkStateChanged...");
            NetworkInfo info = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected()) {
                android.net.wifi.WifiInfo wifiInfo = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_WIFI_INFO);
                if (wifiInfo != null && targetInfo != null && wifiInfo.getBSSID().equals(targetInfo.getBssid()) && !TextUtils.isEmpty(manager.getCurrentSsid())) {
                    if (connectListener != null) {
                        connectListener.onConnected(targetInfo, wifiInfo.getIpAddress());
                    }

                    // wifi已连接上
                    connectLock.lock();
                    connectCompleted = true;
                    connectCondition.signalAll();
                    connectLock.unlock();
                }
            }
        }

        /**
         * Reached only if a filter includes WIFI_STATE_CHANGED_ACTION. No filter built in this
         * class does.
         */
        public final void handleWifiStateChanged(Intent intent) {
            // wifi开启或关闭，状态值未使用
            intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, 0);
        }
    }

    /**
     * **********************************************  Wifi Search ***********************************************
     */
    // Wifi搜索监听器
    public SearchWifiListener searchListener;

    // Wifi扫描完成
    public boolean scanCompleted;
    /**
     * Guards scanCompleted between the search worker and the receiver.
     */
    public Lock searchLock;
    public Condition searchCondition;

    public WifiReceiver receiver;
    /**
     * Tracks registration because the platform throws IllegalArgumentException when asked to
     * unregister a receiver that is not registered.
     */
    public boolean receiverRegistered;
    private IntentFilter registeredFilter;

    /**
     * Registering again first drops the earlier registration. A connect started during a search
     * therefore replaces the scan filter, and the search then ends by timeout.
     */
    public final synchronized void registerReceiver(IntentFilter filter) {
        if (receiverRegistered) {
            unregisterReceiver();
        }
        receiverRegistered = true;
        registeredFilter = filter;
        context.registerReceiver(receiver, filter);
    }

    private synchronized void unregisterReceiver(IntentFilter filter) {
        if (registeredFilter == filter) {
            unregisterReceiver();
        }
    }

    /**
     * Does nothing if the receiver is not registered, so both workers and the connect failure path
     * can call it without checking first.
     */
    public final synchronized void unregisterReceiver() {
        if (!receiverRegistered) {
            return;
        }
        receiverRegistered = false;
        context.unregisterReceiver(receiver);
    }

    /**
     * Skips entries with an empty SSID or an ad-hoc "[IBSS]" capability, and keeps only SSIDs
     * whose trimmed text starts with a fixed prefix. The current SSID is read once before the
     * loop; it is "" when Wi-Fi is down, and since empty SSIDs are skipped, no entry is then
     * marked connected. Level and frequency are stored as decimal strings, and the list is sorted
     * by WifiInfo's own ordering.
     */
    public final List<WifiInfo> convertScanResults(List<ScanResult> allResults) {
        List<WifiInfo> result = new ArrayList<>();
        if (allResults != null) {
            String ssid = isWifiConnected() ? getCurrentSsid() : "";
            for (ScanResult scanResult : allResults) {
                if (scanResult.SSID == null || scanResult.SSID.length() == 0 || scanResult.capabilities.contains("[IBSS]"))
                    continue;

                String filterSSID = scanResult.SSID;
                if (filterSSID.trim().startsWith("Rockchip-SoftAp")) {
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setConnecting(false);
                    wifiInfo.setConnected(scanResult.SSID.equals(ssid));
                    wifiInfo.setFlags(scanResult.capabilities.toUpperCase());
                    wifiInfo.setSignalLevel("" + scanResult.level);
                    wifiInfo.setSsid(scanResult.SSID);
                    wifiInfo.setFrequency("" + scanResult.frequency);
                    wifiInfo.setBssid("" + scanResult.BSSID);
                    result.add(wifiInfo);
                }
            }
            Collections.sort(result);
        }
        return result;
    }

    // 搜索wifi
    public void searchWifi(SearchWifiListener listener) {
        this.searchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("WifiFragment", "search registerReceiver");
                // Registration comes before startScan, so a result broadcast sent right after the
                // scan starts is not missed.
                searchLock.lock();
                scanCompleted = false;
                searchLock.unlock();
                IntentFilter scanFilter = new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                registerReceiver(scanFilter);
                if (searchListener != null) {
                    searchListener.onScanStart();
                }
                wifiManager.startScan();
                // 监听扫描结果回调
                searchLock.lock();
                try {
                    // Cleared before registration, so an early result is kept. await returns on a
                    // signal or after 20 seconds.
                    if (!scanCompleted) {
                        searchCondition.await(20, TimeUnit.SECONDS);
                    }
                    // 扫描超时回调
                    if (!scanCompleted && searchListener != null) {
                        searchListener.onSearchError(ErrorType.SEARCH_WIFI_TIMEOUT);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                searchLock.unlock();
                Log.d("WifiFragment", "search unregisterReceiver");
                // Called after every search, whether it ended by result or by timeout, so the
                // receiver does not stay registered.
                unregisterReceiver(scanFilter);
            }
        }).start();
    }

    /**
     * **********************************************  Wifi Connect ***********************************************
     */
    public WifiConnectListener connectListener;

    // Wifi连接完成
    public boolean connectCompleted;
    public Lock connectLock;
    public Condition connectCondition;

    public interface WifiConnectListener {
        // Wifi开始连接
        void onConnecting(WifiInfo wifiInfo);
        // Wifi连接成功
        void onConnected(WifiInfo wifiInfo, int ip);
        // Wifi连接失败
        void onConnectFailed(WifiInfo wifiInfo, int errorCode);
    }

    // 连接Wifi
    public void connectWifi(WifiInfo info, String password, WifiConnectListener listener) {
        // The target is stored before the receiver is registered, so the first network event can
        // already be matched against it.
        this.connectListener = listener;
        this.receiver.targetInfo = info;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnecting(info);
                }

                // wifi已连接
                Log.d("WifiFragment", "BSSID:" + wifiManager.getConnectionInfo().getBSSID() + "; Bssid:" + info.getBssid());
                // If the device is already on this exact BSSID, it reports success with the
                // current IP and returns without registering the receiver.
                if (isWifiConnected() && wifiManager.getConnectionInfo().getBSSID().equals(info.getBssid())) {
                    if (connectListener != null) {
                        connectListener.onConnected(info, wifiManager.getConnectionInfo().getIpAddress());
                    }

                    return;
                }

                Log.d("WifiFragment", "connect registerReceiver " + receiver.isOrderedBroadcast());
                // Registered before connectWifi is called, so the connected broadcast for this
                // attempt is caught.
                connectLock.lock();
                connectCompleted = false;
                connectLock.unlock();
                IntentFilter connectFilter = new IntentFilter(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
                registerReceiver(connectFilter);

                // 开始连接所需要的wifi
                if (!connectWifi(info.getSsid(), password, parseCipherType(info))) {
                    // 连接失败
                    unregisterReceiver(connectFilter);
                    // Error -1 means the connect request could not be issued, because removing the
                    // old configuration, adding the new one or enabling it failed. The receiver is
                    // unregistered first since no event will be waited for.
                    if (connectListener != null) {
                        connectListener.onConnectFailed(info, -1);
                    }

                    return;
                }

                // 监听绑定结果回调
                connectLock.lock();
                try {
                    // Same wait pattern as the search. A connected event signals the condition;
                    // otherwise error -2 is reported after 20 seconds.
                    if (!connectCompleted) {
                        connectCondition.await(20, TimeUnit.SECONDS);
                    }
                    // 连接超时回调
                    if (!connectCompleted && connectListener != null) {
                        connectListener.onConnectFailed(info, -2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connectLock.unlock();
                Log.d("WifiFragment", "connect unregisterReceiver");
                // Called after success or timeout alike, freeing the receiver for the next search
                // or connect.
                unregisterReceiver(connectFilter);
            }
        }).start();
    }
}
