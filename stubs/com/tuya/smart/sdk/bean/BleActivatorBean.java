/* Part of the device SDK stand-in (com.tuya, not served): what a BLE-only pairing run needs. */
package com.tuya.smart.sdk.bean;

public class BleActivatorBean {
    public long homeId;
    public String address;
    public int deviceType;
    public String uuid;
    public String productId;
    public long timeout;
    public boolean isShare;
}
