/* The task API cameras the connect optimizer keeps, one per device. */
package com.calverex.smart.camera.optimize.api;

import com.calverex.smart.camera.skt.api.ISktCamera;

public interface ISktCameraManager {
    /** The device's kept camera, made through SktCameraFactory on the first call. */
    ISktCamera get(String devId);

    /** Forgets the device's camera and gives it back (null when none was kept). */
    ISktCamera remove(String devId);

    boolean contains(String devId);
}
