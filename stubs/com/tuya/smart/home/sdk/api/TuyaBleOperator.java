/*
 * Part of the device SDK stand-in (com.tuya, not served): the BLE scanner. No radio reaches a
 * device here: the devices advertising nearby are the cloud stand-in's unbound "device" rows with a
 * mac (thing.m.device.nearby). A scan asks for them every second until its timeout or
 * stopLeScan, and reports each device once.
 */
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.BleScanResponse;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class TuyaBleOperator {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int scan;

    public void startLeScan(LeScanSetting setting, BleScanResponse response) {
        int run = ++scan;
        long end = System.currentTimeMillis() + setting.getTimeout();
        Set<String> seen = new HashSet<>();
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                if (run != scan || System.currentTimeMillis() > end) return;
                Runnable next = this;
                TuyaCloud.call("thing.m.device.nearby", new HashMap<>(), TuyaCloud.answer(result -> {
                    if (run != scan) return;
                    for (ScanDeviceBean bean : TuyaCloud.beans(result, ScanDeviceBean.class)) {
                        if (seen.add(bean.getUuid())) response.onResult(bean);
                    }
                    main.postDelayed(next, 1000);
                }, (code, message) -> main.postDelayed(next, 1000)));
            }
        };
        ask.run();
    }

    public void stopLeScan() {
        scan++;
    }
}
