/*
 * Base of a base station's models (a station, NVR, DVR or video gateway): its device from the home
 * data (name, online, shared), the station's data points through the MQTT device manager
 * (mMQTTGWCamera, whose answers, such as the siren's, come back to onEventMainThread), the device
 * SDK's events on its bus (the model is registered there until onDestroy), and the results to the
 * page's handler (the MVP model); onDestroy lets the device manager go.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import deviceapi.DeviceApiHelper;

public class BaseStationModel extends BaseModel implements CameraNotifyEvent {
    private final String mDevId;
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;

    public BaseStationModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mMQTTGWCamera = new MqttIPCCameraDeviceManager(devId, this, 1);
        ThingSmartSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return mDevId;
    }

    private DeviceBean device() {
        return mDevId == null ? null : DeviceApiHelper.getDeviceBean(mDevId);
    }

    public String getDeviceName() {
        DeviceBean device = device();
        return device == null ? "" : device.getName();
    }

    public boolean inOnline() {
        DeviceBean device = device();
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    public boolean isShare() {
        DeviceBean device = device();
        return device != null && device.getIsShare();
    }

    /** Whether the model's camera is made: a station's model makes none. */
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.onDestroy();
        }
    }
}
