/*
 * Stand-in for CIotJDK, the facade over the "ciot" native library (the partner cloud's BLE
 * provisioning protocol, com.evteria.Ciot's JNI classes), which is not in this build. No radio and
 * no library: a discovery finds no device and ends after its timeout (onLeScanStop), and a clink
 * request for a device reports the clink timeout (clinkEventUpdated with Clink_status_timeout's
 * ordinal) after the set timeout. The BLE link calls are accepted and do nothing.
 */
package com.evteria.Ciot;

import android.os.Handler;
import android.os.Looper;

import com.solvivik.smart.manager.CiotBleManager;

public class CIotJDK {
    private static CIotJDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CiotBleManager bleManager;
    private CiotJdkAdapterCallback adapterCallback;
    private int timeout = 60_000;
    private String ssid;
    private String password;

    public static synchronized CIotJDK getInstance() {
        if (instance == null) {
            instance = new CIotJDK();
        }
        return instance;
    }

    public void setBleManager(CiotBleManager bleManager) {
        this.bleManager = bleManager;
    }

    public void setAdapterCallback(CiotJdkAdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int startDiscover(int tmOut) {
        handler.removeCallbacksAndMessages(null);
        CiotJdkAdapterCallback callback = adapterCallback;
        handler.postDelayed(() -> {
            if (callback != null) {
                callback.onLeScanStop();
            }
        }, tmOut);
        return CiotRes.CiotOK.ordinal();
    }

    public void stopDiscover() {
        handler.removeCallbacksAndMessages(null);
        if (bleManager != null) {
            bleManager.stopScan();
        }
    }

    public int clinkRequest(String thing, String extra) {
        CiotJdkAdapterCallback callback = adapterCallback;
        handler.postDelayed(() -> {
            if (callback != null) {
                callback.clinkEventUpdated(String.valueOf(CiotClinkStatus.Clink_status_timeout.ordinal()),
                        "no device answered (" + ssid + ")", thing);
            }
        }, timeout);
        return password == null ? CiotRes.CiotErr.ordinal() : CiotRes.CiotOK.ordinal();
    }

    public int BLEConnected(String bleAddr, String bleName) {
        return CiotRes.CiotOK.ordinal();
    }

    public int BLEReadWriteReady() {
        return CiotRes.CiotOK.ordinal();
    }

    public int BLEMessageReceived(byte[] bytes, int length) {
        return CiotRes.CiotOK.ordinal();
    }

    /** What the library reports to the app: the BLE link and the provisioning's progress. */
    public interface CiotJdkAdapterCallback {
        void afterNotify();

        void onBleConnected(String device, int status, boolean connected);

        void onCharacteristicChanged(byte[] bufferPtr, int bufferLength);

        void onDeviceDiscovered(String uuid, String macAddress, String productId, boolean rssi, int status);

        void onLeScanStop();

        void clinkEventUpdated(String eventId, String eventInfo, String uuid);
    }
}
