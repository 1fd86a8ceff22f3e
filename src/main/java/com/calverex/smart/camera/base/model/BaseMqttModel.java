/*
 * Base of the camera settings' models that read and send the device's data points: the device and its data points
 * through the MQTT device manager (its changes to the hooks below), the results to the page's handler (the MVP
 * model); onDestroy lets the device manager go.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;

public class BaseMqttModel extends BaseModel implements OnDeviceChangedListener {
    protected final String mDevId;
    protected IThingMqttCameraDeviceManager mMQTTCamera;

    public BaseMqttModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
    }

    public String getDevId() {
        return mDevId;
    }

    /** Whether the model's camera stream is connected and its camera made: a data point model holds none. */
    public boolean isConnect() {
        return false;
    }

    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
    }

    @Override
    public void onDeviceInfoUpdate() {
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
    }
}
