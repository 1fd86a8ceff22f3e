/* Stand-in for the camera SDK's base module: the logger the app hands it. */
package com.calverex.smart.camera.base;

import com.calverex.smart.p2p.toolkit.api.ILog;

public final class ThingIPCBase {
    private static final Builder BUILDER = new Builder();

    private ThingIPCBase() {
    }

    public static Builder getBuilderInstance() {
        return BUILDER;
    }

    public static final class Builder {
        private volatile ILog log;

        public Builder setLog(ILog log) {
            this.log = log;
            return this;
        }

        public ILog getLog() {
            return log;
        }
    }
}
