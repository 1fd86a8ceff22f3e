/*
 * The black SD card playback page as its presenter (CameraPlaybackPanelPresenter) drives it: the
 * loading, error, offline, busy and no-card states, the controls' enabled states, the day and its
 * recordings on the ruler, the play, mute, speed, record and snapshot marks, the download's
 * progress, the sheet of toasts and the orientation's layout.
 */
package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public interface ICameraPlaybackView {
    void allControllerBtnEnableState(boolean enable);

    void clearTimeViewPieceData();

    void controlTimeBar(boolean notTouch);

    void dismissProgress();

    void dissmissPhoto();

    void errorByNoSdcardCameraPlaybackUI();

    void errorBySdcardCameraPlaybackUI(int resId);

    void errorCameraInBusy();

    void errorCameraPlaybackUI(int resId);

    void errorCameraPlaybackUI(int resId, int actionResId);

    void errorCameraPlaybackUI(String error);

    boolean isActivityFinishing();

    boolean isScreenOperatorVisible();

    void muteView(int mute);

    void noDeviceOnline();

    void otherControllerBtnEableLiveState(boolean enable);

    void playbackOverUI();

    void screenToolBarShow(boolean show);

    void screenViewConfigurationChanged(boolean portrait);

    void setCurrentTimeInMillisecond(long time);

    void setDeleteAndDownloadEnabled(boolean enable);

    void setMaxScaleFactor(float factor);

    void showCameraPlaybackUI();

    void showPlaybackSupport(boolean download, boolean delete, boolean speed);

    void showDownloadProgress(int percent);

    void showDownloadStart();

    void showFormatSDCardDialog();

    void showPhoto(String path, String thumbPath);

    void showProgress(String text);

    void showTimeBarSelectView(boolean show);

    void showTimeBarSelectView(boolean show, boolean resume);

    void showToast(int resId, int kind);

    void showVideoLoading(int state, int resId);

    void showVideoOsd(String osd);

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void updateDayText(String day);

    void updatePlayBackSpeed(String speed);

    void updatePlayUIStatus(boolean playing);

    void updateTimerRuler(List<TimePieceBean> pieces, long time);
}
