/*
 * Stand-in for the device SDK's BLE scan settings, made by Builder.
 */
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    public long timeout;
    public final List<ScanType> scanTypes = new ArrayList<>();
    public boolean needBoundResult;
    public boolean repeatFilter = true;
    public boolean beaconBroadcastEnabled = true;

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final LeScanSetting built = new LeScanSetting();

        public Builder setTimeout(long timeout) { built.timeout = timeout; return this; }
        public Builder addScanType(ScanType type) { built.scanTypes.add(type); return this; }
        public Builder setNeedBoundResult(boolean need) { built.needBoundResult = need; return this; }
        public Builder setRepeatFilter(boolean filter) { built.repeatFilter = filter; return this; }
        public Builder setBeaconBroadcastEnabled(boolean enabled) { built.beaconBroadcastEnabled = enabled; return this; }
        public LeScanSetting build() { return built; }
    }
}
