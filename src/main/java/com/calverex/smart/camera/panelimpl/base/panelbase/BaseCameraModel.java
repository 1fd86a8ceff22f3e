/*
 * Base of the camera panels' models (the doorbell's direct camera, the playback panel): one
 * device, its P2P camera made through UICameraFactory by the device's SDK provider (and the size
 * of the video it last sent), its data points through the MQTT device manager (and its gateway's,
 * for a sub-device), its firmware upgrade (IPCOTAManager, the one of the device until the panel
 * lets it go), and the camera's events from the SDK's event bus. A subclass hears the session
 * changes, data point updates and camera events through the hooks below, and releases what it
 * holds in onDestroy.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

public abstract class BaseCameraModel extends BaseModel implements OnDeviceChangedListener, CameraNotifyEvent {
    private static final String TAG = "BaseCameraModel";

    private final String devId;
    protected DeviceBean mDeviceBean;
    protected int sdkProvider;
    protected IThingSmartCameraP2P mThingSmartCamera;
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /** The gateway's data points, for a camera under a gateway or base station; else null. */
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    protected IIPCOTAManager mIPCOTAManager;
    private volatile int videoWidth;
    private volatile int videoHeight;

    private final AbsP2pCameraListener sessionListener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
            BaseCameraModel.this.onSessionStatusChanged(camera, sessionId, sessionStatus);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                          int frameRate, int isKeyFrame, long timestamp, long progress, long duration,
                                          Object camera) {
            videoWidth = width;
            videoHeight = height;
        }
    };

    public BaseCameraModel(String devId) {
        this.devId = devId;
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        mThingSmartCamera = UICameraFactory.createCameraP2P(sdkProvider, devId);
        if (mThingSmartCamera != null) {
            mThingSmartCamera.registerP2PCameraListener(sessionListener);
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
        if (mDeviceBean != null && !TextUtils.isEmpty(mDeviceBean.getParentDevId())) {
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(mDeviceBean.getParentDevId(), this, 1);
            mMQTTGWCamera.registorThingDeviceListener();
        }
        mIPCOTAManager = IPCOTAManager.getInstance(devId);
        ThingSmartSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return devId;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    /** The width of the camera's last video frame, 0 before the first. */
    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** A camera event of the SDK's event bus. */
    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        L.d(TAG, "onEventMainThread " + notifyModel.getAction());
    }

    /** The P2P session of the camera changed (status below 0: broken). */
    public void onSessionStatusChanged(Object camera, int sessionId, int status) {
        L.i(TAG, "onSessionStatusChanged " + sessionId + " status " + status);
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        L.d(TAG, "onDeviceDpUpdate " + dpCode);
    }

    @Override
    public void onDeviceInfoUpdate() {
        reloadDeviceBean();
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
        L.d(TAG, "onDeviceNetworkStatusChanged " + online);
    }

    @Override
    public void onDeviceRemoved() {
        L.i(TAG, "onDeviceRemoved " + devId);
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        reloadDeviceBean();
    }

    private void reloadDeviceBean() {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            mDeviceBean = bean;
        }
    }

    @Override
    public void onDestroy() {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.removeOnP2PCameraListener(sessionListener);
        }
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
    }
}
