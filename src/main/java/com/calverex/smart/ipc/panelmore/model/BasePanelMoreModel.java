/*
 * The base of the camera settings pages' models: the page's device (mDevId, mDeviceBean from the
 * home data) and its data points (mMQTTCamera, the camera's MQTT device manager, which answers
 * nothing for a device the home does not hold; mMQTTGWCamera its gateway's, for a camera under a
 * gateway). Results reach the presenter's handler
 * (resultSuccess/resultError, or a message of its own); the camera's events (onEventMainThread) reach the model.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class BasePanelMoreModel extends BaseModel implements CameraNotifyEvent {
    protected String mDevId;
    protected DeviceBean mDeviceBean;
    protected MqttIPCCameraDeviceManager mMQTTCamera;
    protected MqttIPCCameraDeviceManager mMQTTGWCamera;

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0);
        mMQTTCamera.registorThingDeviceListener();
        if (mDeviceBean != null) {
            if (!TextUtils.isEmpty(mDeviceBean.getParentDevId())) {
                mMQTTGWCamera = new MqttIPCCameraDeviceManager(mDeviceBean.getParentDevId(), this, 1);
                mMQTTGWCamera.registorThingDeviceListener();
            }
        }
    }

    public String getDevId() {
        return mDevId;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** A data point of the camera changed. */
    public void onDeviceDpUpdate(String dpCode) {
    }

    /** An event of the camera (an answer of its SD card, ...). */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
    }

    @Override
    public void onDestroy() {
        if (mMQTTCamera != null) mMQTTCamera.unRegistorThingDeviceListener();
        if (mMQTTGWCamera != null) mMQTTGWCamera.unRegistorThingDeviceListener();
    }
}
