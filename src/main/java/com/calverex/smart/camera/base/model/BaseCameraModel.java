/*
 * Base of the older, Handler-based camera models (the doorbell's playback, the device album): one
 * device from the home data, its P2P camera made through UICameraFactory by the device's SDK
 * provider, its data points through the MQTT device manager, the camera's events from the SDK's
 * event bus, and the results to the page's handler (the MVP model). A model that shares the
 * camera page's camera keeps the camera's tag; any other tags the camera as its own.
 * onDestroy lets the device manager and the event bus go; the camera's session stays for the
 * page that opened it.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class BaseCameraModel extends BaseModel implements CameraNotifyEvent {
    private final String mDevId;
    protected DeviceBean mDeviceBean;
    protected int mSdkProvider;
    protected IThingSmartCameraP2P<Object> mThingSmartCamera;
    protected MqttIPCCameraDeviceManager mMQTTCamera;

    @SuppressWarnings("unchecked")
    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        mSdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        mThingSmartCamera = UICameraFactory.createCameraP2P(mSdkProvider, devId);
        if (mThingSmartCamera != null && !useSameCameraTag()) {
            mThingSmartCamera.setCameraTag(hashCode());
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0);
        ThingSmartSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return mDevId;
    }

    public int getSdkProvider() {
        return mSdkProvider;
    }

    /** Whether the model plays on the camera page's camera as it is (its tag kept). */
    protected boolean useSameCameraTag() {
        return false;
    }

    public boolean inOnline() {
        DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        return device != null && device.isCloudOnline();
    }

    /** Whether the camera's session stands (or is being made). */
    public boolean isConnect() {
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }

    @Override
    public void resultSuccess(int what, Object obj) {
        super.resultSuccess(what, obj);
    }

    @Override
    public void resultError(int what, String errorCode, String error) {
        super.resultError(what, errorCode, error);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.onDestroy();
        }
    }
}
