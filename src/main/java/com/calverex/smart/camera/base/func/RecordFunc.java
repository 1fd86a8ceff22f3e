/* The control board's record button: a click asks the panel to start or stop recording into the device's folder. */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.ui.R;

public class RecordFunc extends BasePanelFunc {
    private final String devId;

    public RecordFunc(String devId) {
        super("record", R.string.ipc_panel_button_record, R.drawable.camera_panel_func,
                ControlBoardModel.MSG_RECORD_CLICK);
        this.devId = devId;
    }

    /** The device's folder the recording goes to. */
    @Override
    protected Object messageObject() {
        return IPCCameraUtils.recordPath(devId);
    }
}
