/*
 * The smart frame page's display switch: the outlined objects' frames shown in the picture
 * (ipc_object_outline_display, a code written from the row's name), offered while the camera has the point and
 * its product does not hide it (setAbilityHide); under it the frame's width, colour, refresh and style rows.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;

public class FuncObjectOutlineDisplay extends OutlineSwitchFunc {
    private boolean abilityHide;

    public FuncObjectOutlineDisplay(int msgSuccess, int msgFail, IThingMqttCameraDeviceManager camera, String devId) {
        super(msgSuccess, msgFail, camera, "ipc_object_outline_display");
    }

    /** Not "FuncObjectOutline..."; the page hands a row's tap to the first row whose id the tapped id contains. */
    @Override
    public String getId() {
        return "FuncOutlineDisplay";
    }

    public void setAbilityHide(boolean hide) {
        abilityHide = hide;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_object_outline_display;
    }

    @Override
    public boolean isSupport() {
        return !abilityHide && super.isSupport();
    }
}
