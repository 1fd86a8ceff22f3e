/*
 * Stand-in for the device SDK's settings of a batch BLE + Wi-Fi pairing.
 */
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class MultiModeActivatorConfig {
    public String ssid;
    public String pwd;
    public long timeout;
    public long gid;
    public String token;
    public Map<String, Object> extendsData;

    public static class Builder {
        private final MultiModeActivatorConfig built = new MultiModeActivatorConfig();

        public Builder setSsid(String ssid) { built.ssid = ssid; return this; }
        public Builder setPwd(String pwd) { built.pwd = pwd; return this; }
        public Builder setTimeout(long timeout) { built.timeout = timeout; return this; }
        public Builder setGid(long gid) { built.gid = gid; return this; }
        public Builder setToken(String token) { built.token = token; return this; }
        public Builder setExtendsData(Map<String, Object> data) { built.extendsData = data; return this; }
        public MultiModeActivatorConfig build() { return built; }
    }
}
