/* The control board's talk button: a click asks the panel to start or stop talking to the camera. */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.ui.R;

public class TalkFunc extends BasePanelFunc {
    public TalkFunc() {
        super("talk", R.string.ipc_panel_button_speak, R.drawable.camera_panel_func,
                ControlBoardModel.MSG_TALK_CLICK);
    }
}
