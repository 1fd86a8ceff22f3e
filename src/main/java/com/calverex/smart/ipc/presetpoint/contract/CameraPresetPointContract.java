/* The preset point list page's view: it shows the camera's preset points. */
package com.calverex.smart.ipc.presetpoint.contract;

import java.util.List;

public interface CameraPresetPointContract {
    interface ICameraPresetPointView {
        void updatePresetPoint(List<String> points);
    }
}
