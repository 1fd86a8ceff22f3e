/*
 * The doorbell call page as its presenter drives it: the stream's state, talk and sound, the
 * quick reply, the voice changer's effects and the bound locks with their unlock steps.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

public interface IDoorBellDirectCameraView extends IBaseView {
    void showToast(int resId);

    void showLoading();

    void hideLoading();

    void showCameraInfoConnect(String text);

    void showCameraInfoFailed();

    void showCameraPlayView(boolean isAutoAccept);

    void showAcceptOpenView();

    void showSpeakView(boolean isSpeaking);

    void showSpeakerOpera(boolean show);

    void showSingleTalk();

    void showSingleTalkBtn(boolean isEnable);

    void showReplySuccess();

    void finishDoorBellCall();

    void showDoorLock();

    void showSupportLocks(List<CameraLockBean> locks);

    void updateSupportLock(int index);

    void showSlideUnlockView();

    void showResetSlideUnlockView();

    void showUnlockResult(boolean result);

    void showRemoteUnlockFailed();

    void showRemoteUnlockNotSupport();

    void handleBluetoothUnlockResult(int result);

    void onSupportVoiceType(List<VoiceTypeBean> supportTypes);

    void updateTheIntercomSoundEffects(List<VoiceTypeBean> list);

    void setCameraViewRotateAngle(int angle);
}
