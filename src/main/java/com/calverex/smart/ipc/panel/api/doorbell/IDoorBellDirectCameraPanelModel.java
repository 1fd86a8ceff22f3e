/*
 * The doorbell call's model as its presenter calls it: the camera's connection, picture, sound and
 * talk, the quick replies and voice changer, and the locks it may open. Answers that come later
 * reach the success or failure function.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface IDoorBellDirectCameraPanelModel extends IBaseModel {
    int getSdkProvider();

    int getCallMode();

    boolean inOnline();

    boolean isConnect();

    void connect(Function0<Unit> success, Function0<Unit> fail);

    void disconnect();

    void generateMonitor(Object renderView);

    boolean isPlaying();

    void startPlay(Function0<Unit> success, Function0<Unit> fail);

    void stopPlay(Function0<Unit> success, Function0<Unit> fail);

    boolean isMuting();

    void setMute(int type);

    void startPlaySound(Function0<Unit> success, Function0<Unit> fail);

    void stopPlaySound(Function0<Unit> success, Function0<Unit> fail);

    boolean isTalking();

    boolean isOnlySingleTalk();

    void startTalk(Function0<Unit> success, Function0<Unit> fail);

    void stopTalk(Function0<Unit> success, Function0<Unit> fail);

    boolean isSupportReply();

    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> success);

    void replyVoice(String voiceId, Function0<Unit> success, Function0<Unit> fail);

    boolean isSupportHideVoiceChange();

    int selectLastChangeVoiceMode();

    void changeVoice(VoiceTypeBean voiceType);

    void getBizCodeByPid(Function1<String, Unit> success);

    void getBindList(Function1<String, Unit> success, Function0<Unit> fail);

    List<CameraLockBean> getLockModel();

    void accessLockSupport(Function0<Unit> success);

    void changeLockStatus(String dpCode, boolean on, Function0<Unit> success, Function0<Unit> fail);

    boolean isSupportRemoteUnlockBluetooth();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    void openDoorRequest(String pinCode, Function1<Boolean, Unit> success, Function0<Unit> fail);

    void sendRemoteUnlockCloseRequest();
}
