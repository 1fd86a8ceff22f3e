/*
 * Receives P2P callbacks for one device's camera and turns them into device-state changes and
 * React Native events. Incoming frames trigger a one-time silent snapshot and a timing report, and
 * for frames of one type they also send a "video_timestamp" JS event built on the UI thread. A
 * session status change closes the connection and clears the request, play and playback flags in
 * the shared RNConnectConfig. Events sent through CameraEventSender are tagged with the camera
 * object's identity hash.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

import java.nio.ByteBuffer;

public class RNP2PCameraListener extends AbsP2pCameraListener {
    private ReactApplicationContext context;
    private IThingSmartCameraP2P mP2PCamera;
    private String devId;
    private RNConnectConfig config;
    private AbsCameraEventReportService eventReportService;
    /**
     * Computed from the camera object's identity rather than any hashCode override, and attached
     * to every CameraEventSender event this listener sends.
     */
    private int cameraHashCode;

    public RNP2PCameraListener(ReactApplicationContext context, IThingSmartCameraP2P camera, String devId, RNConnectConfig config) {
        this.context = context;
        this.mP2PCamera = camera;
        this.devId = devId;
        this.config = config;
        this.cameraHashCode = System.identityHashCode(camera);
        // Can be null when no service is registered for that interface, and every use checks for
        // null first.
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
    }

    @Override
    public void onReceiveFrameYUVData(int streamId, ByteBuffer frame, ByteBuffer chromaB, ByteBuffer chromaR, int width, int height, int frameRate, int keyFrame, long timestamp, long progress, long duration, Object camera) {

    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {

        // Every status change reaches this path, and the status value itself is reported as the
        // failure code.
        int connectErrorCode = sessionStatus;
        CameraEventSender.sendFailEvent(devId, CameraNotifyModel.ACTION.SESSION,
                CameraNotifyModel.SUB_ACTION.START, String.valueOf(connectErrorCode),
                "connect failure", cameraHashCode);
        if (mP2PCamera != null) {
            // The flags are cleared, the camera disconnected and the play status set to false only
            // when a camera was given; with a null camera only the fail event is sent.
            config.setRequesting(false);
            config.setPlaying(false);
            config.setPlaybacking(false);
            mP2PCamera.disconnect(null);
            ThingCameraObjectManager.getInstance().updatePlayStatus(devId, false);
        }
    }

    @Override
    public void onReceiveFrameYUVData(int streamId,
                                      ByteBuffer frame,
                                      ByteBuffer chromaB,
                                      ByteBuffer chromaR,
                                      ThingVideoFrameInfo videoFrameInfo,
                                      Object camera) {
        if (!config.getCloud()) {
            // The silent snapshot is taken only for non-cloud sessions. isDefaultSnap is cleared
            // after the first matching frame, so one snapshot is taken each time the flag is set,
            // not one per frame.
            if (mP2PCamera != null && devId != null && config.isDefaultSnap()) {
                mP2PCamera.snapshotSilence(IPCCameraUtils.silenceSnapshotPath(devId),
                        "thing_camera.jpg");
                config.setDefaultSnap(false);
            }
        }

        if (eventReportService != null) {
            // The report is sent only while either timing event is tracked, and both names go into
            // the same TrackEventOut.
            if (eventReportService.containsEvent("device RN Preview outflow time") || eventReportService.containsEvent("return device RN Preview outflow time")) {
                eventReportService.trackEventOut(TrackEventOut.create(devId,
                        "device RN Preview outflow time", "return device RN Preview outflow time"));
            }
        }

        // Without a current Activity there is no UI thread to post to, so the frame info is
        // dropped.
        if (null != context && null != context.getCurrentActivity()) {
            // Only frames whose type is -1 produce the CLOUD_VIDEO event and the JS callback.
            if (videoFrameInfo != null && videoFrameInfo.getType() == -1) {
                CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.CLOUD_VIDEO,
                        CameraNotifyModel.SUB_ACTION.VIDEO_INFO, videoFrameInfo.getTimeStamp(), cameraHashCode);
                // The JS map is built and emitted on the UI thread rather than on the thread that
                // delivers frames.
                context.getCurrentActivity().runOnUiThread(() -> dispatchFrameInfo(videoFrameInfo));
            }
        }

    }

    private void dispatchFrameInfo(ThingVideoFrameInfo videoFrameInfo) {
        WritableMap writableMap = Arguments.createMap();
        // WritableMap has no long setter, so the timestamp is sent as a string to keep every
        // digit.
        writableMap.putString("timestamp", "" + videoFrameInfo.getTimeStamp());
        writableMap.putInt("width", videoFrameInfo.getWidth());
        writableMap.putInt("height", videoFrameInfo.getHeight());
        writableMap.putInt("codecId", videoFrameInfo.getCodecId());
        writableMap.putString("devId", devId);
        L.d("RNP2PCameraListener", videoFrameInfo.toString());
        sendEvent(context, "video_timestamp",
                writableMap);
    }


    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        // With no React context the event is logged and dropped, and no exception is thrown.
        if (reactContext == null) {
            L.i("RNMultiCameraImpl", "reactContext==null");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
