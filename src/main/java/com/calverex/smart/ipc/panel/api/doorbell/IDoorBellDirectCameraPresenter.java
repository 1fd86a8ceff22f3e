/*
 * The doorbell call page's presenter as the page calls it: answer, refuse and hang up the call
 * (by its message id), the stream and talk, the quick replies and voice changer, and the bound
 * locks.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface IDoorBellDirectCameraPresenter extends IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> {
    void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback);

    void changeVoice(VoiceTypeBean voiceTypeBean);

    int getSdkProvider();

    boolean isOnlySingleTalk();

    void generateMonitor(Object monitor);

    boolean isSupportReply();

    int selectLastChangeVoiceMode();

    boolean isSupportHideVoiceChange();

    void doRetry();

    void stopMedia();

    boolean isAccept();

    void cancel();

    void setMessageId(String messageId);

    void initMedia();

    boolean hasBindLock();

    void openDoor();

    void openDoorRequest();

    void closeUnlock();

    void stopTalk();

    void startTalk();

    boolean startSingeSpeaking();

    void stopSingleSpeaking();

    void reply(AudioBean audioBean);

    void turnOnSound();

    void turnOffSound();

    void finishDoorBellCall();

    void hangOff();

    void changeLockStatus(String dpCode, boolean isLock);
}
