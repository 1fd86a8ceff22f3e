/* The control board's snapshot button: a click asks the panel for a snapshot into the device's snapshot folder. */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.ui.R;

public class CutFunc extends BasePanelFunc {
    private final String devId;

    public CutFunc(String devId) {
        super("cut", R.string.ipc_panel_button_screenshot, R.drawable.camera_panel_func,
                ControlBoardModel.MSG_SNAP_CLICK);
        this.devId = devId;
    }

    /** The device's folder the snapshot goes to. */
    @Override
    protected Object messageObject() {
        return IPCCameraUtils.recordSnapshotPath(devId);
    }
}
