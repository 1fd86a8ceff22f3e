/*
 * The recording settings' timer row: offered for a camera with SD card recording (record_switch) while the
 * cloud keeps its timers (setSupport, once the cloud has answered); a tap asks the page (its message).
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;

public class FuncRecordAlarmTimer extends DevFunc {
    private final IThingMqttCameraDeviceManager mCamera;
    private boolean isSupport;

    public FuncRecordAlarmTimer(int msgClick, IThingMqttCameraDeviceManager camera, boolean isSupport) {
        super(msgClick);
        this.mCamera = camera;
        this.isSupport = isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_timer_settings;
    }

    @Override
    public boolean isSupport() {
        return isSupport && mCamera != null && mCamera.querySupportByDPCode("record_switch");
    }
}
