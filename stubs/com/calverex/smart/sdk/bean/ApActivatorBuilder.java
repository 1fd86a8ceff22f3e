/*
 * Stand-in for the device SDK's access-point pairing settings: the network handed to the device,
 * the pairing token, the time allowed (milliseconds) and the listener.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ApActivatorBuilder {
    public String ssid;
    public String pwd;
    public long timeout;
    public String token;
    public String securityConfig;
    public IThingSmartActivatorListener listener;

    public static class Builder {
        private final ApActivatorBuilder built = new ApActivatorBuilder();

        public Builder setSsid(String ssid) {
            built.ssid = ssid;
            return this;
        }

        public Builder setPwd(String pwd) {
            built.pwd = pwd;
            return this;
        }

        public Builder setTimeout(long timeout) {
            built.timeout = timeout;
            return this;
        }

        public Builder setToken(String token) {
            built.token = token;
            return this;
        }

        public Builder setSecurityConfig(String securityConfig) {
            built.securityConfig = securityConfig;
            return this;
        }

        public Builder setListener(IThingSmartActivatorListener listener) {
            built.listener = listener;
            return this;
        }

        public ApActivatorBuilder build() {
            return built;
        }
    }
}
