/*
 * Stand-in for the audio/video SDKs' logger set-up; their lines go to the device SDK's logger, or to the
 * logger the app hands the builder.
 */
package com.calverex.smart.avlogger;

import com.calverex.smart.p2p.toolkit.api.ILibLoader;
import com.calverex.smart.p2p.toolkit.api.ILog;

public final class ThingAvLoggerManager {
    private static volatile ThingAvLoggerManager instance;
    private final ILog log;
    private volatile boolean debug;

    private ThingAvLoggerManager(ILog log) {
        this.log = log;
    }

    public static void init() {
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** The logger built, null before. */
    public static ThingAvLoggerManager getInstance() {
        return instance;
    }

    public void enableDebug(boolean enable) {
        debug = enable;
    }

    public boolean isDebug() {
        return debug;
    }

    public ILog getLog() {
        return log;
    }

    public static final class Builder {
        private ILog log;

        public Builder setILog(ILog log) {
            this.log = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader loader) {
            return this;
        }

        public ThingAvLoggerManager build() {
            instance = new ThingAvLoggerManager(log);
            return instance;
        }
    }
}
