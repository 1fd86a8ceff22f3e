/*
 * Drives the TOCO camera page: the camera named by the intent (extra_camera_uuid) is connected
 * and previewed on the page's surface while the page is in front, with the loading text of each
 * step and an error text when a step fails, and its preview stops when the page goes; its Wi-Fi
 * signal is asked once connected and its renaming retitles the page. Leaving the page closes the
 * connection and lets the camera go.
 */
package com.calverex.smart.ipc.camera.tocopanel.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.tocopanel.view.ICameraPanelView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Besides its page calls, it hears the camera manager twice over: as CameraNotifyEvent for request
 * results, and as OnDeviceChangedListener for the device's data points, info and removal.
 */
public class CameraPanelPresenter implements CameraNotifyEvent, OnDeviceChangedListener {

    /**
     * Camera and device callbacks are posted here, so the flags and the view are touched on the
     * main thread; onDestroy drops whatever is still queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ICameraPanelView mView;
    private final String mDevId;
    private final IThingSmartCameraP2P mCameraP2P;
    private final MqttIPCCameraDeviceManager mMQTTCamera;
    /**
     * Set once the connect succeeds and never cleared, so each later onResume goes straight to
     * startPreview.
     */
    private boolean connected;
    /**
     * True from a preview's confirmed start until onPause; it keeps startPreview from starting a
     * running preview again.
     */
    private boolean previewing;
    /**
     * Set by onDestroy; after it, onResume and startPreview do nothing.
     */
    private boolean destroyed;

    public CameraPanelPresenter(Context context, Intent intent, ICameraPanelView view) {
        mView = view;
        // A null intent or a missing extra leaves mDevId and mCameraP2P null, and onResume then
        // returns at once.
        mDevId = intent == null ? null : intent.getStringExtra("extra_camera_uuid");
        mCameraP2P = mDevId == null ? null : UICameraFactory.createCameraP2P(mDevId);
        // Built even when the id is null; this presenter is passed in as both of its listener
        // arguments.
        mMQTTCamera = new MqttIPCCameraDeviceManager(mDevId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
    }

    public String getDeviceName() {
        DeviceBean deviceBean = mDevId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Empty when there is no id, no device bean or no name.
        return deviceBean == null || deviceBean.getName() == null ? "" : deviceBean.getName();
    }

    public void onResume() {
        if (mCameraP2P == null || destroyed) {
            return;
        }
        if (connected) {
            // Already connected, so only the preview restarts, on the kept session.
            startPreview();
            return;
        }
        mView.startVideoLoading(R.string.ipc_errmsg_stream_connect);
        mCameraP2P.connect(mDevId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    connected = true;
                    // The answer comes back through onEventMainThread.
                    mMQTTCamera.requestWifiSignal();
                    // If the page went to the back while connecting, the preview waits for the
                    // next onResume, which finds connected true.
                    if (mView.isFront()) {
                        startPreview();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // connected stays false, so the next onResume tries to connect again.
                mainHandler.post(() -> mView.startErrorVideoLoading(R.string.ipc_errmsg_stream_connectfail));
            }
        });
    }

    private void startPreview() {
        if (previewing || destroyed) {
            return;
        }
        mView.startVideoLoading(R.string.ipc_status_stream);
        // The view is bound to the page's surface before the stream starts.
        mCameraP2P.generateCameraView(mView.getSurface());
        mCameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    // The page left while the start was under way; onPause saw previewing false
                    // and stopped nothing, so the stream is stopped here.
                    if (!mView.isFront()) {
                        mCameraP2P.stopPreview(null);
                        return;
                    }
                    previewing = true;
                    mView.stopVideoLoading();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // previewing stays false, so the next onResume tries again.
                mainHandler.post(() -> mView.startErrorVideoLoading(R.string.ipc_status_stream_failed));
            }
        });
    }

    public void onPause() {
        // Cleared before stopping, so the next onResume starts a new preview.
        if (mCameraP2P != null && previewing) {
            previewing = false;
            mCameraP2P.stopPreview(null);
        }
    }

    public void onRestart() {
        // The page comes back: onResume, which follows, previews again on the kept connection.
    }

    public void onDestroy() {
        // A second call does nothing.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Queued callbacks are dropped, so none of them reaches the view after the page goes.
        mainHandler.removeCallbacksAndMessages(null);
        mMQTTCamera.onDestroy();
        if (mCameraP2P != null) {
            // The session is closed before the P2P object is released.
            mCameraP2P.disconnect(null);
            mCameraP2P.destroyP2P();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Only a successful Wi-Fi signal answer is shown, with its object turned into text.
        if (model.getAction() == CameraNotifyModel.ACTION.WIFI_SIGNAL && model.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
            mView.updateWifiSignal(String.valueOf(model.getObj()));
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // A change of the wifi_signal data point asks for the signal again rather than reading it
        // here.
        if ("wifi_signal".equals(dpCode)) {
            mainHandler.post(mMQTTCamera::requestWifiSignal);
        }
    }

    @Override
    public void onDeviceInfoUpdate() {
        mainHandler.post(mView::updateTitle);
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
    }

    @Override
    public void onDeviceRemoved() {
        // The device was removed, so the page closes.
        mainHandler.post(mView::exit);
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
    }
}
