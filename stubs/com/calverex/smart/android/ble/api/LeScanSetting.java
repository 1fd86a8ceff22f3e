/*
 * Stand-in for the device SDK's BLE scan setting, made by Builder: how long the scan runs (the
 * scan types, repeat filter, beacon and bound-result flags are taken and not told apart).
 */
package com.calverex.smart.android.ble.api;

public final class LeScanSetting {
    private final long timeout;

    private LeScanSetting(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public static final class Builder {
        private long timeout;

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRepeatFilter(boolean repeatFilter) {
            return this;
        }

        public Builder setBeaconBroadcastEnabled(boolean enabled) {
            return this;
        }

        public Builder setNeedBoundResult(boolean needBoundResult) {
            return this;
        }

        public Builder addScanType(ScanType scanType) {
            return this;
        }

        public LeScanSetting build() {
            return new LeScanSetting(timeout);
        }
    }
}
