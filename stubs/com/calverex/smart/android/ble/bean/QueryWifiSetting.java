/*
 * Stand-in for the device SDK's request of a paused device's Wi-Fi list.
 */
package com.calverex.smart.android.ble.bean;

public class QueryWifiSetting {
    public int size;
    public long timeout;
    public String uuid;

    public static class Builder {
        private final QueryWifiSetting built = new QueryWifiSetting();

        public Builder setSize(int size) { built.size = size; return this; }
        public Builder setTimeout(long timeout) { built.timeout = timeout; return this; }
        public Builder setUuid(String uuid) { built.uuid = uuid; return this; }
        public QueryWifiSetting build() { return built; }
    }
}
