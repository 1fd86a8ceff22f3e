/*
 * The doorbell call panel's model as its presenter and repository call it: the camera's stream,
 * talk and sound, the quick replies and voice changer, and the locks bound to the doorbell with
 * their remote unlock.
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

/**
 * Results come back through Kotlin function types: Function0<Unit> for a success or failure with
 * no data, Function1 and Function2 where a value comes back. A Java lambda for them must return
 * Unit.INSTANCE.
 */
public interface IDoorBellDirectCameraPanelModel extends IBaseModel {
    void startPlay(Function0<Unit> success, Function0<Unit> fail);

    void stopPlay(Function0<Unit> success, Function0<Unit> fail);

    void startTalk(Function0<Unit> success, Function0<Unit> fail);

    void stopTalk(Function0<Unit> success, Function0<Unit> fail);

    void startPlaySound(Function0<Unit> success, Function0<Unit> fail);

    void stopPlaySound(Function0<Unit> success, Function0<Unit> fail);

    /**
     * Takes only a success callback, so a failure reaches the caller through no callback of this
     * call.
     */
    void getBizCodeByPid(Function1<String, Unit> success);

    /**
     * The Boolean and the AudioBean list come together in one callback; there is no failure
     * callback.
     */
    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> success);

    /**
     * The bind list comes back as a String; getLockModel returns the List<CameraLockBean>
     * directly, with no callback.
     */
    void getBindList(Function1<String, Unit> success, Function0<Unit> fail);

    /**
     * dpCode names the lock's setting and on is its new state; the outcome comes through success
     * or fail.
     */
    void changeLockStatus(String dpCode, boolean on, Function0<Unit> success, Function0<Unit> fail);

    List<CameraLockBean> getLockModel();

    void replyVoice(String voiceId, Function0<Unit> success, Function0<Unit> fail);

    /**
     * Typed Object, so the compiler checks nothing about the view passed in.
     */
    void generateMonitor(Object renderView);

    /**
     * Success only; no callback is declared for a failure.
     */
    void accessLockSupport(Function0<Unit> success);

    void changeVoice(VoiceTypeBean voiceType);

    int selectLastChangeVoiceMode();

    /**
     * The mute is set as an int, while isMuting answers a boolean.
     */
    void setMute(int type);

    boolean isMuting();

    void connect(Function0<Unit> success, Function0<Unit> fail);

    void disconnect();

    boolean inOnline();

    boolean isConnect();

    boolean isShare();

    boolean isInitCamera();

    boolean isOnlySingleTalk();

    boolean isSupportHideVoiceChange();

    boolean isSupportReply();

    boolean isTalking();

    boolean isPlaying();

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockBluetooth();

    void sendRemoteUnlockCloseRequest();

    int getCallMode();

    String getDeviceName();

    String getDevId();

    String getUUID();

    String getProductId();

    int getSdkProvider();

    /**
     * Besides success or failure, the success callback carries a Boolean.
     */
    void openDoorRequest(String pinCode, Function1<Boolean, Unit> success, Function0<Unit> fail);
}
