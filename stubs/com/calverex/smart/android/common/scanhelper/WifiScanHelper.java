/*
 * Stand-in for the device SDK's Wi-Fi scan helper: a scan answers with the networks the phone's
 * WifiManager last found (name, whether it needs a password, signal level 0-4), or an error when
 * Wi-Fi is off. The scan type is not told apart.
 */
package com.calverex.smart.android.common.scanhelper;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

public class WifiScanHelper {
    private static final WifiScanHelper INSTANCE = new WifiScanHelper();

    public static WifiScanHelper getInstance() {
        return INSTANCE;
    }

    public void startScanWithType(Context context, int type, IThingDataCallback<List<WifiScanBean>> callback) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            callback.onError("WIFI_DISABLED", "Wi-Fi is off");
            return;
        }
        List<WifiScanBean> list = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        for (ScanResult result : results == null ? new ArrayList<ScanResult>() : results) {
            WifiScanBean bean = new WifiScanBean();
            bean.ssid = result.SSID;
            bean.isNeedPwd = result.capabilities != null && (result.capabilities.contains("WPA") || result.capabilities.contains("WEP"));
            bean.signalStrengthLevel = WifiManager.calculateSignalLevel(result.level, 5);
            list.add(bean);
        }
        callback.onSuccess(list);
    }

    public void stopScan() {
    }
}
