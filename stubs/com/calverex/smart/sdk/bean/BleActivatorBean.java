/*
 * Stand-in for the device SDK's BLE-only pairing settings of one scanned device.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class BleActivatorBean {
    public long homeId;
    public String address;
    public int deviceType;
    public String uuid;
    public String productId;
    public boolean isShare;
    public long timeout = 120;

    public BleActivatorBean(ScanDeviceBean scanDevice) {
        uuid = scanDevice.getUuid();
    }
}
