/*
 * The camera float window service (AbsCameraFloatWindowService), in no file: a camera's preview in a
 * window over the apps (FloatLayout holding the camera_float_layout frame), which the live panel and
 * the mini apps' camera manager open and the camera pages close as they start. The app must be
 * allowed to draw over other apps: without it the system page that allows it opens and the window is
 * refused. The window connects the camera and previews it in the frame's monitor (a failure is told
 * on the frame); its close button closes it, which stops the preview.
 */
package com.calverex.smart.ipc.camera.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.floatwindow.databinding.CameraFloatLayoutBinding;
import com.calverex.smart.camera.floatwindow.view.FloatLayout;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;

public class CameraFloatWindowService extends AbsCameraFloatWindowService {
    private static final String TAG = "CameraFloatWindowService";
    /** The picture's width to height where the page knows none. */
    private static final double DEFAULT_ASPECT_RATIO = 16.0 / 9.0;

    private FloatLayout mFloatLayout;
    private IThingSmartCameraP2P mCamera;
    private String mDevId;

    @Override
    public boolean isSupportFloatWindow() {
        return true;
    }

    @Override
    public boolean isPlayInFloatWindow(String devId) {
        return devId != null && devId.equals(mDevId);
    }

    @Override
    public void openFloatWindow(Activity activity, String devId, Callback callback) {
        openFloatWindow(activity, devId, DEFAULT_ASPECT_RATIO, callback);
    }

    @Override
    public void openFloatWindow(Activity activity, String devId, double aspectRatio, Callback callback) {
        if (!Settings.canDrawOverlays(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            callback.onResult(false);
            return;
        }
        closeFloatWindow();
        Context context = activity.getApplicationContext();
        FloatLayout layout = new FloatLayout(context, (float) (aspectRatio > 0 ? aspectRatio : DEFAULT_ASPECT_RATIO));
        CameraFloatLayoutBinding binding = CameraFloatLayoutBinding.inflate(LayoutInflater.from(context), layout, true);
        binding.viewFloatClose.setOnClickListener(v -> closeFloatWindow());
        if (!layout.addToWindow()) {
            callback.onResult(false);
            return;
        }
        mFloatLayout = layout;
        mDevId = devId;
        preview(devId, binding);
        callback.onResult(true);
    }

    private void preview(String devId, CameraFloatLayoutBinding binding) {
        IThingSmartCameraP2P camera = ThingIPCSdk.getCameraInstance() == null ? null : ThingIPCSdk.getCameraInstance().createCameraP2P(devId);
        if (camera == null) {
            showError(binding);
            return;
        }
        mCamera = camera;
        camera.generateCameraView(binding.tcvFloatCamera.getMonitor());
        camera.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (mCamera != camera) {
                    return;
                }
                camera.startPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        L.i(TAG, "preview in the float window, devId=" + devId);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        showError(binding);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                showError(binding);
            }
        });
    }

    private void showError(CameraFloatLayoutBinding binding) {
        binding.getRoot().post(() -> {
            binding.tvFloatLoadingError.setText(R.string.ipc_errmsg_stream_connectfail);
            binding.tvFloatLoadingError.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void closeFloatWindow() {
        if (mFloatLayout == null) {
            return;
        }
        if (mCamera != null) {
            mCamera.stopPreview(null);
            mCamera = null;
        }
        mFloatLayout.removeFromWindow();
        mFloatLayout = null;
        mDevId = null;
    }
}
