/* Stand-in for the P2P SDK's session builder: the logger, library loader, thread pool and statistics handed to the native P2P module (none here: nothing is built). */
package com.calverex.smart.p2p.toolkit.api;

import java.util.concurrent.Executor;

public interface IBuilder {
    default IBuilder setILog(ILog log) {
        return this;
    }

    default IBuilder setILibLoader(ILibLoader loader) {
        return this;
    }

    default IBuilder setThreadPool(Executor threadPool) {
        return this;
    }

    default IBuilder setIStatEvent(IStatEvent statEvent) {
        return this;
    }

    default void buildWithoutInit() {
    }
}
