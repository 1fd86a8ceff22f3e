/*
 * Base of the cloud storage panels' models: one device (mDevId, its bean and SDK provider), its cloud camera (the camera business service's,
 * else the camera SDK's cloud feature's), the panel's handler for the results (the MVP model), whether the page is in
 * front (isFont), and the cloud player's stream callbacks, which a subclass takes where it needs them.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

public abstract class BaseCloudModel extends BaseModel implements OnP2PCameraListener {
    protected final String mDevId;
    protected DeviceBean mDeviceBean;
    protected int sdkProvider;
    protected ThingCloudCamera mCloudCamera;
    protected boolean isFont;

    public BaseCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        IThingCloudCamera camera = service != null ? service.createCloudCameraInside(devId) : null;
        if (camera == null) {
            IThingIPCCloud cloud = ThingIPCSdk.getCloud();
            camera = cloud == null ? null : cloud.createCloudCamera();
        }
        mCloudCamera = camera instanceof ThingCloudCamera ? (ThingCloudCamera) camera : null;
    }

    public String getDevId() {
        return mDevId;
    }

    /** The device's uuid, the cloud storage page's instance id ("" when the device is not known). */
    protected String getUUID() {
        return mDeviceBean == null || mDeviceBean.getUuid() == null ? "" : mDeviceBean.getUuid();
    }

    /** The device the cloud storage page is of. */
    protected String getDevIdForCloudUrl() {
        return mDevId;
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer frameData, ByteBuffer frameInfo, ByteBuffer height, int frameType,
                                      int timeStamp, int videoFPS, int videoBPS, long onlineNum, long tag, long muted, Object camera) {
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object camera) {
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int sampleRate, int channelMask, long timestamp, long progress, long duration) {
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }
}
