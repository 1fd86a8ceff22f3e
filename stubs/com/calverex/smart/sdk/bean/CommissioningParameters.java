/*
 * Stand-in for the device SDK's Matter commissioning settings.
 */
package com.calverex.smart.sdk.bean;

public class CommissioningParameters {
    public long spaceId;
    public ConnectResult connectResult;
    public String setupPayload;
    public String token;
    public long timeOut;
    public String ssid;
    public String password;
    public String gwId;

    public static class Builder {
        private final CommissioningParameters built = new CommissioningParameters();

        public Builder spaceId(long spaceId) { built.spaceId = spaceId; return this; }
        public Builder connectDeviceResult(ConnectResult result) { built.connectResult = result; return this; }
        public Builder setupPayload(String payload) { built.setupPayload = payload; return this; }
        public Builder token(String token) { built.token = token; return this; }
        public Builder timeOut(long timeOut) { built.timeOut = timeOut; return this; }
        public Builder ssid(String ssid) { built.ssid = ssid; return this; }
        public Builder password(String password) { built.password = password; return this; }
        public Builder gwId(String gwId) { built.gwId = gwId; return this; }
        public CommissioningParameters build() { return built; }
    }
}
