/*
 * Stand-in for the camera SDK's audio engine module: its builder keeps the app's logger and library loader; the native
 * audio engine is not here, so nothing is loaded or started.
 */
package com.calverex.smart.audioengine;

import com.calverex.smart.p2p.toolkit.api.ILibLoader;
import com.calverex.smart.p2p.toolkit.api.ILog;

public final class ThingAudioEngineManager {
    private static volatile ILog log;
    private static volatile ILibLoader libLoader;

    private ThingAudioEngineManager() {
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static ILog getLog() {
        return log;
    }

    public static final class Builder {
        private ILog builderLog;
        private ILibLoader builderLoader;

        public Builder setILog(ILog log) {
            builderLog = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader loader) {
            builderLoader = loader;
            return this;
        }

        public void buildWithoutInit() {
            log = builderLog;
            libLoader = builderLoader;
        }
    }
}
