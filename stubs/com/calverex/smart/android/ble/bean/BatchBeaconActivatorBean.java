/*
 * Stand-in for the device SDK's settings of a batch beacon pairing.
 */
package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BatchBeaconActivatorBean {
    public long homeId;
    public long timeout;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();

    public static class Builder {
        private final BatchBeaconActivatorBean built = new BatchBeaconActivatorBean();

        public Builder setHomeId(long homeId) { built.homeId = homeId; return this; }
        public Builder setTimeout(long timeout) { built.timeout = timeout; return this; }
        public Builder setScanDeviceList(List<ScanDeviceBean> list) { built.scanDeviceList = list; return this; }
        public BatchBeaconActivatorBean build() { return built; }
    }
}
