/* The control board's playback button: a click opens the camera's playback. */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.ui.R;

public class PlayBackFunc extends BasePanelFunc {
    public PlayBackFunc() {
        super("playback", R.string.ipc_panel_button_playback, R.drawable.camera_panel_func,
                ControlBoardModel.MSG_PLAYBACK_CLICK);
    }
}
