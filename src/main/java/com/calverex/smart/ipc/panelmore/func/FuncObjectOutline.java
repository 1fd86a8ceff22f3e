/*
 * The smart frame page's outline switch: objects the camera detects outlined in its picture (ipc_object_outline,
 * a code written from the row's name).
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;

public class FuncObjectOutline extends OutlineSwitchFunc {
    public FuncObjectOutline(int msgSuccess, int msgFail, IThingMqttCameraDeviceManager camera, String devId) {
        super(msgSuccess, msgFail, camera, "ipc_object_outline");
    }

    @Override
    public String getId() {
        return "FuncObjectOutline";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_object_outline;
    }
}
