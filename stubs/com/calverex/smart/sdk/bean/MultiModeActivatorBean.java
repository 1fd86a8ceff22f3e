/*
 * Stand-in for the device SDK's multi-mode (BLE, then Wi-Fi) pairing settings of one scanned device.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class MultiModeActivatorBean {
    public Long homeId;
    public String uuid;
    public String address;
    public int deviceType;
    public String mac;
    public String productId;
    public String ssid;
    public String pwd;
    public String token;
    public long timeout;
    public long phase1Timeout = 60000;

    public MultiModeActivatorBean(ScanDeviceBean scanDevice) {
        uuid = scanDevice.getUuid();
    }
}
