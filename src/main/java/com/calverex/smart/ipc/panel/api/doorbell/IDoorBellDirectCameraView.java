/* The doorbell call page as its presenter drives it: the call's states, the picture, talking, replies and remote unlock. */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;

import java.util.List;

public interface IDoorBellDirectCameraView {
    void showLoading();

    void hideLoading();

    void showToast(int resId);

    void finishDoorBellCall();

    void showAcceptOpenView();

    void showCameraInfoConnect(String info);

    void showCameraInfoFailed();

    void showCameraPlayView(boolean isAutoAccept);

    void showSpeakerOpera(boolean show);

    void showSpeakView(boolean isSpeaking);

    void showSingleTalk();

    void showSingleTalkBtn(boolean isEnable);

    void showReplySuccess();

    void showDoorLock();

    void showSupportLocks(List<CameraLockBean> locks);

    void updateSupportLock(int index);

    void showSlideUnlockView();

    void showResetSlideUnlockView();

    void showUnlockResult(boolean result);

    void showRemoteUnlockFailed();

    void showRemoteUnlockNotSupport();

    void handleBluetoothUnlockResult(int result);
}
