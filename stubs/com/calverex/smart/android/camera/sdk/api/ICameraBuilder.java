/* Stand-in for the camera SDK's build settings: the name of its settings store, and the statistics and logger the app hands it. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.toolkit.api.ILog;

public interface ICameraBuilder {
    String getSpName();

    ICameraBuilder setStatEvent(ICameraStatEvent statEvent);

    ICameraStatEvent getStatEvent();

    ICameraBuilder setLog(ILog log);
}
