/*
 * Stand-in for the device SDK's BLE scanner (found through IThingBlePlugin): it hands on to
 * ThingHomeSdk's scanner, which reports the cloud stand-in's nearby device rows, each once a scan
 * (the setting's scan types, repeat filter, beacon and bound-result flags are not told apart). A
 * ThingBleScanResponse also hears the start, and the stop when the setting's time runs out.
 */
package com.calverex.smart.android.ble;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ThingBleScanResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public interface IThingBleOperator {
    IThingBleOperator CLOUD_SCAN = new IThingBleOperator() {
        private final Handler main = new Handler(Looper.getMainLooper());
        private Runnable timeOut;

        @Override
        public void startLeScan(LeScanSetting setting, BleScanResponse response) {
            stopLeScan();
            ThingHomeSdk.getBleOperator().startLeScan(setting.getTimeout(), response);
            if (response instanceof ThingBleScanResponse) {
                ThingBleScanResponse scan = (ThingBleScanResponse) response;
                scan.onScanStart();
                timeOut = () -> {
                    timeOut = null;
                    scan.onScanStop("scan timeout");
                };
                main.postDelayed(timeOut, setting.getTimeout());
            }
        }

        @Override
        public void stopLeScan() {
            ThingHomeSdk.getBleOperator().stopLeScan();
            if (timeOut != null) main.removeCallbacks(timeOut);
            timeOut = null;
        }
    };

    void startLeScan(LeScanSetting setting, BleScanResponse response);

    void stopLeScan();
}
