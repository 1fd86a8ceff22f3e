/* A camera's device (its data points and product schema), as the camera's data point helpers read it. */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraDeviceBean {
    private DeviceBean deviceBean;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }
}
