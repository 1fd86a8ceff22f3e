/* The doorbell call's presenter as the call pages call it. */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface IDoorBellDirectCameraPresenter extends IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> {
    int getSdkProvider();

    void setMessageId(String messageId);

    void generateMonitor(Object monitor);

    boolean isAccept();

    void initMedia();

    void stopMedia();

    void doRetry();

    void cancel();

    void hangOff();

    void finishDoorBellCall();

    void turnOnSound();

    void turnOffSound();

    void startTalk();

    void stopTalk();

    boolean isOnlySingleTalk();

    boolean startSingeSpeaking();

    void stopSingleSpeaking();

    boolean isSupportReply();

    void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback);

    void reply(AudioBean audioBean);

    boolean isSupportHideVoiceChange();

    int selectLastChangeVoiceMode();

    void changeVoice(VoiceTypeBean voiceTypeBean);

    boolean hasBindLock();

    void changeLockStatus(String devId, boolean isLock);

    void openDoor();

    void openDoorRequest();

    void closeUnlock();
}
