/*
 * Stand-in for the camera SDK's player module: its builder keeps the app's logger, library loader and statistics;
 * the native player is not here, so nothing is loaded or started.
 */
package com.calverex.smart.camera;

import com.calverex.smart.p2p.toolkit.api.ILibLoader;
import com.calverex.smart.p2p.toolkit.api.ILog;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;

public final class ThingCameraSDKManager {
    private static volatile ILog log;
    private static volatile IStatEvent statEvent;

    private ThingCameraSDKManager() {
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static IStatEvent getStatEvent() {
        return statEvent;
    }

    public static final class Builder {
        private ILog builderLog;
        private IStatEvent builderStat;

        public Builder setILog(ILog log) {
            builderLog = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader loader) {
            return this;
        }

        public Builder setIStatEvent(IStatEvent statEvent) {
            builderStat = statEvent;
            return this;
        }

        public void buildWithoutInit() {
            log = builderLog;
            statEvent = builderStat;
        }
    }
}
