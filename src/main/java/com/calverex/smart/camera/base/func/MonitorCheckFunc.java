/* The control board's motion detection button (where the camera has it): a click opens the motion detection settings. */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.ui.R;

public class MonitorCheckFunc extends BasePanelFunc {
    public MonitorCheckFunc() {
        super("monitor", R.string.ipc_panel_button_motion, R.drawable.camera_panel_func,
                ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY);
    }
}
