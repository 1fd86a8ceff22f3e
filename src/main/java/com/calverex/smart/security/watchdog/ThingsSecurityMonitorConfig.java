/*
 * Holds the two optional callbacks that ThingsSecurityMonitor reads at start. Only the nested
 * Builder fills it, and each build copies the builder's current fields into a new config.
 */
package com.calverex.smart.security.watchdog;

import com.calverex.smart.security.watchdog.api.AppToBackgroundCallback;
import com.calverex.smart.security.watchdog.api.ICheckSignatureCallback;

public class ThingsSecurityMonitorConfig {
    /**
     * When null, startWatchDoor does not start the background monitor.
     */
    private AppToBackgroundCallback mBackgroundCallback;
    /**
     * When null, startWatchDoor registers no resign check.
     */
    private ICheckSignatureCallback mSignatureCheckCallback;

    public AppToBackgroundCallback getBackgroundCallback() {
        return mBackgroundCallback;
    }

    public ICheckSignatureCallback getSignatureCheckCallback() {
        return mSignatureCheckCallback;
    }

    /**
     * Each setter returns the builder so calls can chain. Calling a setter twice keeps only the
     * last value, and null is accepted.
     */
    public static class Builder {
        private AppToBackgroundCallback mBackgroundCallback;
        private ICheckSignatureCallback mSignatureCheckCallback;

        public Builder() {
        }

        /**
         * 添加前后台切换监测回调
         *
         * @param backgroundCallback 前后台切换监测回调
         */
        public Builder addBackgroundRunCallback(AppToBackgroundCallback backgroundCallback) {
            this.mBackgroundCallback = backgroundCallback;
            return this;
        }

        /**
         * 添加重签名监测回调
         */
        public Builder addSignatureCheckCallback(ICheckSignatureCallback checkSignatureCallback) {
            this.mSignatureCheckCallback = checkSignatureCallback;
            return this;
        }


        /**
         * Each call gives a separate config, so later builder changes do not reach configs already
         * built.
         */
        public ThingsSecurityMonitorConfig build() {
            ThingsSecurityMonitorConfig thingsSecurityMonitorConfig = new ThingsSecurityMonitorConfig();
            thingsSecurityMonitorConfig.mBackgroundCallback = mBackgroundCallback;
            thingsSecurityMonitorConfig.mSignatureCheckCallback = mSignatureCheckCallback;
            return thingsSecurityMonitorConfig;
        }
    }
}
