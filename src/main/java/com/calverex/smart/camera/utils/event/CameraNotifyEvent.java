/*
 * A subscriber of the camera's events (CameraNotifyModel), on the main thread.
 */
package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel model);
}
