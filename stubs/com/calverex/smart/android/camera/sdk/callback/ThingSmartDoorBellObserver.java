/* Stand-in for the camera SDK's doorbell call observer: a call received from a device, answered elsewhere, cancelled (or timed out), hung up. */
package com.calverex.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class ThingSmartDoorBellObserver {
    public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel model, DeviceBean deviceBean) {
    }

    public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel model) {
    }

    public void doorBellCallDidCanceled(ThingDoorBellCallModel model, boolean isTimeout) {
    }

    public void doorBellCallDidHangUp(ThingDoorBellCallModel model) {
    }
}
