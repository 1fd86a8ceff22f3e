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
    public int flag;
    public String ip;
    public String gateway;
    public String subnetMask;
    public String dns;
    public boolean bleActive;
    public com.calverex.smart.sdk.enums.MultiModeNetType netLinkType;
    public String devId;
    public java.util.Map<String, Object> extendsData;

    public MultiModeActivatorBean() {
    }

    public void setExtendsData(java.util.Map<String, Object> extendsData) {
        this.extendsData = extendsData;
    }

    public MultiModeActivatorBean(ScanDeviceBean scanDevice) {
        uuid = scanDevice.getUuid();
    }
}
