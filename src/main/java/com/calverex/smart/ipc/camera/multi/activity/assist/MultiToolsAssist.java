/*
 * Performs camera actions for whichever MultiCameraView is currently selected: recording,
 * snapshots, muting, two-way talk and opening the local photo album. The owner must call
 * setMultiCameraView whenever the selection changes. Until then every camera action does nothing,
 * isRecordMp4 and startSingeSpeaking return false, and getDevId returns null. Storage-writing
 * actions first pass a permission check. checkRecordingAction lets callers run a step only after
 * an ongoing recording has been stopped with the user's confirmation.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.DialogUtil;

public class MultiToolsAssist {

    private final CameraMultiActivity mMultiActivity;
    private IMultiPresenter mPresenter;
    /**
     * This is the current target of all actions; null means no camera is selected.
     */
    private MultiCameraView mMultiCameraView;
    private PhotoLayout mPhotoLayout;

    public MultiToolsAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter) {
        mMultiActivity = multiActivity;
        mPresenter = presenter;
        findView();
    }

    private void findView() {
        mPhotoLayout = mMultiActivity.findViewById(R.id.camera_nvr_flv_snapshot);
    }

    /**
     * Null when no camera view is set or the view has no bean.
     */
    private String getDevId() {
        if (mMultiCameraView != null) {
            MultiCameraBean cameraBean = mMultiCameraView.getCameraBean();
            if (cameraBean != null) {
                return cameraBean.getDeviceBean().getDevId();
            }
        }
        return null;
    }

    public void checkRecordingAction(final RecordDialogConfirmCallback dialogConfirmCallback) {
        // While recording, the user must confirm in a dialog. Confirming stops the recording first
        // and then runs the callback; cancelling runs nothing.
        if (isRecordMp4()) {
            DialogUtil.customDialog(mMultiActivity,
                    mMultiActivity.getString(com.calverex.smart.base.R.string.point_out),
                    mMultiActivity.getString(com.calverex.smart.base.R.string.pps_video_shift_tip),
                    mMultiActivity.getString(R.string.Confirm), mMultiActivity.getString(R.string.cancel),
                    "", (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            stopRecordLocalMp4();
                            if (dialogConfirmCallback != null) {
                                dialogConfirmCallback.onConfirm();
                            }
                        }
                    }).show();
        } else {
            // When not recording, the callback runs at once with no dialog.
            if (dialogConfirmCallback != null) {
                dialogConfirmCallback.onConfirm();
            }
        }
    }

    public boolean isRecordMp4() {
        if (mMultiCameraView != null) {
            return mMultiCameraView.isRecording();
        } else {
            return false;
        }
    }

    public void prepareTalking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.prepareTalking();
        }
    }

    public void recordMp4Click(Activity activity) {
        // Proceeds only when requestPermission returns true for storage write access, with request
        // code 10; otherwise this call does nothing.
        if (PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mMultiCameraView != null) {
                // The same button toggles: it stops an ongoing recording or starts a new one.
                if (mMultiCameraView.isRecording()) {
                    mMultiCameraView.stopRecordLocalMp4();
                } else {
                    mMultiCameraView.startRecordLocalMp4(activity);
                }
            }
        }
    }

    public void setMultiCameraView(MultiCameraView multiCameraView) {
        mMultiCameraView = multiCameraView;
    }

    public void setMute() {
        if (mMultiCameraView != null) {
            // Forces mute value 1 in live mode, whatever the current state is.
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, 1);
        }
    }

    public void setMuteClick() {
        if (mMultiCameraView != null) {
            int mute = mMultiCameraView.getMute();
            // Flips 1 to 0 and any other value to 1; for example, 0 becomes 1, which the tab bar
            // shows as muted.
            if (mute == 1) {
                mute = 0;
            } else {
                mute = 1;
            }
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, mute);
        }
    }


    public void showSnapShotView(String pngFilePath, String rotatePngFilePath) {
        // The device id is captured now, so the photo button keeps opening this camera's album
        // even after the selection changes.
        String devId = getDevId();
        mPhotoLayout.loadImage(pngFilePath, rotatePngFilePath);
        // Each call registers a new click handler on the photo button for the snapshot just
        // loaded.
        RXClickUtils.clickView(mPhotoLayout.getPhotoBtn(), v -> openLocalPhotoView(devId, v));
    }

    private void openLocalPhotoView(String devId, View view) {
        // The clicked view is not used; only the device id and the current theme id are passed on.
        UrlRouterUtils.gotoLocalVideoPhoto(mMultiActivity, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public void snapshotClick(Activity activity) {
        if (PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mMultiCameraView != null) {
                mMultiCameraView.snapshot(activity);
            }
        }
    }

    public boolean startSingeSpeaking(Activity activity) {
        if (mMultiCameraView != null) {
            // The result comes from the camera view; it is also false when no camera is selected.
            return mMultiCameraView.startTalk(activity);
        }
        return false;
    }

    public void stopRecordLocalMp4() {
        if (mMultiCameraView != null) {
            // Stops only while recording, so calling it when idle does nothing.
            if (mMultiCameraView.isRecording()) {
                mMultiCameraView.stopRecordLocalMp4();
            }
        }
    }

    public void stopSingleSpeaking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.stopTalking();
        }
    }

}
