/*
 * The preset point preview: the camera's live video (connected, then previewed, into the page's
 * video view; an offline camera or a failure shows its state, and a retry starts again), its
 * pan-tilt and zoom (ptz_control and zoom_control while held, ptz_stop and zoom_stop on release),
 * a turn to a preset point (memory_point_rotate) and the current position kept as one
 * (memory_point_set).
 */
package com.calverex.smart.ipc.presetpoint.present;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Two channels are used: mMQTTCamera publishes data points for movement and presets, and mCamera
 * carries the video. mCamera is null when the IPC SDK core is not available.
 */
public class CameraPresetPointPreviewPresenter {
    public static final String DP_PRESET_ROTATE = "memory_point_rotate";

    private final String mDevId;
    private final CameraPresetPointPreviewContract.ICameraPresetPointPreviewView mView;
    private final MqttIPCCameraDeviceManager mMQTTCamera;
    private final IThingSmartCameraP2P mCamera;
    /**
     * Runs view updates from SDK callbacks on the main thread. onDestroy empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CameraPresetPointPreviewPresenter(Context context, String devId, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        mDevId = devId;
        mView = view;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0);
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        // A null core leaves mCamera null. The video methods check for this, and onResume then
        // shows a connect failure.
        mCamera = core == null ? null : core.createCameraP2P(devId);
    }

    public int getSdkProvider() {
        // Looks up the device bean on every call.
        return CameraConstant.getSdkProvider(ThingHomeSdk.getDataInstance().getDeviceBean(mDevId));
    }

    public void generateMonitor(Object view) {
        // Attaches the page's video view to the camera; does nothing when either the camera or the
        // view is missing.
        if (mCamera != null && view != null) mCamera.generateCameraView(view);
    }

    public boolean isSupportPTZ() {
        return mMQTTCamera.querySupportByDPCode("ptz_control");
    }

    public boolean isSupportFocus() {
        return mMQTTCamera.querySupportByDPCode("zoom_control");
    }

    /** 1 when the pan-tilt cannot go up and down, 2 when not left and right, -1 neither, else 0 (its schema's range). */
    public int supportDirection() {
        // Example: a range holding only the left and right values gives upDown false and leftRight
        // true, so the method returns 1. A missing schema or an empty range returns 0, the same as
        // full support.
        EnumSchemaExBean schema = mMQTTCamera.querySchemaPropertyByDPCode("ptz_control", EnumSchemaExBean.class);
        List<String> range = schema == null ? null : schema.getRange();
        if (range == null || range.isEmpty()) return 0;
        boolean upDown = range.contains(PTZDirection.UP.getDpValue()) || range.contains(PTZDirection.DOWN.getDpValue());
        boolean leftRight = range.contains(PTZDirection.LEFT.getDpValue()) || range.contains(PTZDirection.RIGHT.getDpValue());
        if (!upDown && !leftRight) return -1;
        // When both axes are present, the method falls through to 0.
        return !upDown ? 1 : !leftRight ? 2 : 0;
    }

    public void setPointDirection(PTZDirection direction) {
        // Publishes the direction's data-point value. The callback is null, so a failed publish is
        // not reported back to the page.
        mMQTTCamera.publishDP("ptz_control", direction.getDpValue(), null);
    }

    public void stopPTZ() {
        // Sends true on ptz_stop, fire-and-forget like the other commands.
        mMQTTCamera.publishDP("ptz_stop", true, null);
    }

    public void setFocus(CameraFocus focus) {
        mMQTTCamera.publishDP("zoom_control", focus.getDpValue(), null);
    }

    public void stopFocus() {
        mMQTTCamera.publishDP("zoom_stop", true, null);
    }

    public void rotatePoint(String point) {
        // The preset point name itself is the published value.
        mMQTTCamera.publishDP(DP_PRESET_ROTATE, point, null);
    }

    public void setPresetSet(String point) {
        // Reuses the list presenter's data-point code, so the list and the preview share one code.
        mMQTTCamera.publishDP(CameraPresetPointPresenter.DP_PRESET_SET, point, null);
    }

    public void onResume() {
        // The online check runs on every resume. An unknown or offline device shows the offline
        // state and is not connected.
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
            mView.noDeviceOnline();
            return;
        }
        if (mCamera == null) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
            return;
        }
        // Loading is shown before connect starts so the page has a state while the call is
        // pending.
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        // Preview starts only after connect succeeds. A connect failure and a stream failure each
        // post a different error to the main thread.
        mCamera.connect(mDevId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCamera.startPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mHandler.post(mView::showCameraLiveUI);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.post(() -> mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry));
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.post(() -> mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry));
            }
        });
    }

    public void doRetry() {
        // A retry repeats the whole resume path: the online check, then connect, then preview.
        onResume();
    }

    public void onPause() {
        // Stops only the preview; disconnecting is left to onDestroy.
        if (mCamera != null) mCamera.stopPreview(null);
    }

    public void onDestroy() {
        // Pending posts are dropped first so no callback reaches the view after destruction. Only
        // then is the camera disconnected and the MQTT manager released.
        mHandler.removeCallbacksAndMessages(null);
        if (mCamera != null) mCamera.disconnect(null);
        mMQTTCamera.onDestroy();
    }
}
