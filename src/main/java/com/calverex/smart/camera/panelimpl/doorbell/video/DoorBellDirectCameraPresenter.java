/*
 * Presenter for a doorbell call panel that links the panel model (mIModel), the view (mIView) and
 * the ThingIPCSdk doorbell manager. Lifecycle callbacks drive the flow: onCreate loads the bound
 * lock, voice types and lock support; onResume connects, starts playback and, once this client has
 * answered, starts talking; onPause and onDestroy stop it all again. The messageId set by
 * setMessageId identifies the call for every answer, refuse, hang-up and "answered by self" check.
 * Observed data-point changes are routed to unlock and privacy handlers, and two flags make sure
 * each unlock attempt shows its slide view and its result only once.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DoorBellDirectCameraPresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> implements IDoorBellDirectCameraPresenter {
    private static final String TAG = "DoorBellDirectPresenter";

    /**
     * Created lazily by getModel and cached, so later calls return the same model instance.
     */
    private IDoorBellDirectCameraPanelModel mModel;
    /**
     * Cleared each time the slide-unlock view is shown and set once a result is displayed, so if
     * several result data points arrive for one attempt, only the first one is shown.
     */
    private boolean isShowedUnlockResult=false;
    /**
     * True while a slide-unlock view opened by a positive unlock-request data point is showing;
     * repeated positive values are ignored until it is reset.
     */
    private boolean isOpening=false;
    private final Context mContext;
    /**
     * Null until setMessageId is called. isAccept, cancel, hangOff and handleSpeak all pass it to
     * the doorbell manager.
     */
    private String messageId;
    /**
     * Filled asynchronously by queryBoundDoorLock; while it is null or empty, hasBindLock is false
     * and all lock actions return early.
     */
    private String bindLockId;

    public DoorBellDirectCameraPresenter(Context context, String devId) {
        super(devId);
        mContext=context;
    }

    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        if (mModel == null) {
            mModel = new DoorBellDirectCameraPanelModel(mContext, devId);
        }
        return mModel;
    }

    @Override
    public void onResume() {
        // The model resumes first, then doRetry reconnects and restarts the stream, which pause
        // had stopped.
        mIModel.onResume();
        doRetry();
    }

    @Override
    public void onCreate() {
        // The bound-lock query is asynchronous, so showDoorLockView runs again from its callback
        // once bindLockId is known.
        queryBoundDoorLock();
        getSupportVoiceType();
        accessLockSupport();
        //check privacy mode when entering the doorbell-direct panel.
        checkPrivacyModeOnEnter();
    }

    private void checkPrivacyModeOnEnter() {
        // Only the concrete DoorBellDirectCameraPanelModel offers the privacy check; any other
        // model type skips it.
        if (mIModel instanceof DoorBellDirectCameraPanelModel) {
            ((DoorBellDirectCameraPanelModel) mIModel).checkPrivacyModeOnEnter();
        }
    }

    @Override
    public void onDestroy() {
        // The ringtone is stopped before the model and base class are torn down.
        stopMedia();
        mIModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Talk, sound and playback are stopped before the model pauses; onResume restarts them
        // through doRetry.
        stopTalk();
        turnOffSound();
        stopPlay();
        mIModel.onPause();
    }

    @Override
    public void onObserver() {
        super.onObserver();
        // Each key is registered with the type its value is cast to in onObserverChanged, so a
        // key's registered type and its cast must stay the same.
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
        observer("4120", Boolean.class);
        // PrivacyMode
        observer("4130", Boolean.class);
    }

    @Override
    public void onObserverChanged(String dp, Object value, LiveDataObserver liveDataObserver) {
        switch (dp) {
            case "4110":
                // Integer and Boolean values are unboxed by the casts, so a null value for these
                // keys would throw here.
                handleUnlockRequest((int) value);
                break;
            case "4111":
                handleUnlockResult((boolean) value);
                break;
            case "4112":
                handleUnlockMonitor((int) value);
                break;
            case "4113":
                handleBluetoothUnlockResult((int) value);
                break;
            case "4115":
                if (mIView != null) {
                    mIView.updateSupportLock((int) value);
                }
                break;
            case "4130":
                handlePrivacyModeEnabled((Boolean) value);
                break;
            default:
                break;
        }
    }

    @Override
    public void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback) {
        // The callback is wrapped so that a null callback simply drops the model's result.
        mIModel.getReplyData((code, data) -> {
            if (callback != null) {
                callback.invoke(code, data);
            }
            return null;
        });
    }

    public void getSupportVoiceType() {
        // Builds voice types with indices 0 to 4 and hands them straight to the view.
        ArrayList<VoiceTypeBean> beans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            beans.add(new VoiceTypeBean(i));
        }
        ((IDoorBellDirectCameraView) mIView).updateTheIntercomSoundEffects(beans);
    }


    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
        mIModel.changeVoice(voiceTypeBean);
    }

    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();
    }

    @Override
    public boolean isOnlySingleTalk() {
        return mIModel.isOnlySingleTalk();
    }

    @Override
    public void generateMonitor(Object monitor) {
        mIModel.generateMonitor(monitor);
    }

    @Override
    public boolean isSupportReply() {
        return mIModel.isSupportReply();
    }

    @Override
    public int selectLastChangeVoiceMode() {
        return mIModel.selectLastChangeVoiceMode();
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mIModel.isSupportHideVoiceChange();
    }

    private void connect(Function1<Boolean, Unit> onResult) {
        L.i(TAG, "connect");
        // If already connected, the result is reported at once without touching the view.
        // Otherwise a "connecting" message is shown and onResult is invoked exactly once: true
        // only when the model reports connected after its success callback, and false both for a
        // failure callback and for a success that leaves it unconnected.
        if (mIModel.isConnect()) {
            onResult.invoke(true);
            return;
        }
        L.i(TAG, "connect requestCameraInfo --------------");
        mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));
        mIModel.connect(() -> {
            if (mIModel.isConnect()) {
                L.d(TAG, "connect p2p requestCameraInfo success");
                onResult.invoke(true);
            } else {
                L.d(TAG, "connect p2p requestCameraInfo failure");
                if (mIView != null) {
                    mIView.showCameraInfoFailed();
                }
                onResult.invoke(false);
            }
            return null;
        }, () -> {
            L.d(TAG, "connect p2p requestCameraInfo failure");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            onResult.invoke(false);
            return null;
        });
    }

    @Override
    public void doRetry() {
        // An offline device only shows the failure view; no connection is attempted.
        if (!mIModel.inOnline()) {
            L.i(TAG, "device is offline");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            return;
        }
        connect(result -> {
            if (result && mIView != null) {
                startPlay();
                // Talking restarts automatically only when this client has already answered the
                // call.
                if (isAccept()) {
                    startTalk();
                }
            }
            return null;
        });
    }

    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    @Override
    public boolean isAccept() {
        // False when the doorbell manager is unavailable, when no call model matches messageId, or
        // when the call was answered elsewhere.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingDoorBellCallModel model = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                    .getCallModelByMessageId(messageId);
            return model != null && model.isAnsweredBySelf();
        }
        return false;
    }

    public void cancel(String messageId) {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
        }
    }

    @Override
    public void cancel() {
        cancel(messageId);
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void initMedia() {
        // Any exception from starting the long ring is swallowed, so a playback failure cannot
        // break panel setup.
        try {
            long[] pattern = {
                    2000, 1000
            };
            MediaUtils.playMedia(mContext, true, true, pattern, true, PlayMediaEnum.LONGBELL);
        } catch (Exception ignored) {
        }

    }


    public void showDoorLockView() {
        // The lock view needs both a bound lock and a call answered by this client; either one
        // missing leaves the view unchanged.
        if (!hasBindLock()) {
            return;
        }

        if (!isAccept()) {
            return;
        }

        if (mIView != null) {
            mIView.showDoorLock();
        }
    }

    @Override
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    public void queryBoundDoorLock() {
        // The failure callback is null; on success the received id replaces bindLockId and the
        // lock view check runs again.
        mIModel.getBindList(bindLockId -> {
            this.bindLockId = bindLockId;
            //show door lock on UI.
            showDoorLockView();
            return null;
        }, null);
    }

    public void accessLockSupport() {
        // Once support data is loaded, the view receives the current list from getLockModel.
        mIModel.accessLockSupport(() -> {
            if(mIView!=null) {
                mIView.showSupportLocks(getLockModel());
            }
            return null;
        });
    }

    @Override
    public void openDoor() {
        // Without a bound lock this returns silently. A lock missing from the home data or offline
        // only produces a toast, and the slide-unlock view is reached only after every check
        // passes.
        if (!hasBindLock()) {
            return;
        }

        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(bindLockId);
        if (deviceBean == null) {
            mIView.showToast(R.string.no_device_found);
            return;
        }
        if (!deviceBean.getIsOnline()) {
            mIView.showToast(R.string.equipment_offline);
            return;
        }

        if (!mIModel.isSupportRemoteUnlockRequest()) {
            mIView.showRemoteUnlockNotSupport();
            return;
        }

        showSlideUnlockView();
    }

    @Override
    public void openDoorRequest() {
        // Loading stays visible after a successful request when any unlock result, monitor or
        // Bluetooth data point is supported, because those handlers call hideLoading; otherwise it
        // is hidden here.
        mIView.showLoading();
        mIModel.openDoorRequest(bindLockId, isSuccess -> {
            // Both callbacks check isAccept again, since the call may have ended or been answered
            // elsewhere while the request was pending.
            if (isAccept() && mIView != null) {
                if(mIModel.isSupportRemoteUnlockResult() || mIModel.isSupportRemoteUnlockMonitor() || mIModel.isSupportRemoteUnlockBluetooth()){
                    L.i("DoorBellDirectCameraPresenter","unlock success, waiting for dp update");
                }else{
                    mIView.hideLoading();
                    L.i("DoorBellDirectCameraPresenter","unlock success, no dp ");
                }

                mIView.showResetSlideUnlockView();
                mIView.showAcceptOpenView();
            }
            return null;
        }, () -> {
            if (isAccept()) {
                if (mIView != null) {
                    mIView.hideLoading();
                    mIView.showResetSlideUnlockView();
                    mIView.showRemoteUnlockFailed();
                }
            }
            return null;
        });

        // Cleared as soon as the request is issued, before any callback runs, so a later positive
        // unlock-request data point can show the slide view again.
        isOpening = false;
    }

    @Override
    public void closeUnlock() {
        // The close request goes to the device only when the model reports remote-unlock-request
        // support; isOpening is reset either way.
        if (mIModel.isSupportRemoteUnlockRequest()) {
            mIModel.sendRemoteUnlockCloseRequest();
        }
        isOpening = false;
    }

    public void onPauseMute() {
        // Sound is only muted for a call this client has answered.
        if (isAccept()) {
            turnOffSound();
        }
    }

    public void onResumeMute() {
        if (isAccept()) {
            // In single-talk mode, resuming never turns the speaker on here.
            if (!mIModel.isOnlySingleTalk()) {
                turnOnSound();
            }
        }
    }

    private void startPlay() {
        if (mIView != null) {
            // The stream-status message stays until the play or failure callback replaces it; the
            // play view is told whether the call is answered.
            mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
        }

        mIModel.startPlay(() -> {
            if (mIView != null) {
                mIView.showCameraPlayView(isAccept());
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            return null;
        });
    }

    public void stopPlay() {
        // Stop is only requested while playing, so repeated pause and finish calls do not issue
        // extra stops.
        if (mIModel.isPlaying()) {
            mIModel.stopPlay(null, null);
        }
    }

    @Override
    public void stopTalk() {
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null, null);
        }
    }

    @Override
    public void startTalk() {
        // A talk already running or a missing view stops here. Single-talk mode skips the model's
        // startTalk and goes straight to handleSpeak(true), which may answer the call.
        if (mIModel.isTalking() || mIView == null) {
            return;
        }
        if (mIModel.isOnlySingleTalk()) {
            mIView.showSingleTalk();
            handleSpeak(true);
            return;
        }
        if (PermissionUtils.hasRecordPermission(mContext)) {
            // handleSpeak receives the outcome: success answers the call if needed and turns on
            // sound, while failure only updates the speak view.
            mIView.showLoading();

            mIModel.startTalk(() -> {
                if (mIView != null) {
                    mIView.hideLoading();
                }
                handleSpeak(true);
                return null;
            }, () -> {
                if (mIView != null) {
                    mIView.hideLoading();
                }
                handleSpeak(false);
                return null;
            });

        } else {
            // Without record permission, the permission is requested and nothing starts; the user
            // has to trigger talking again.
            PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
        }
    }

    @Override
    public boolean startSingeSpeaking() {
        // Any running talk session is stopped before a new one starts, so single speaking always
        // begins fresh.
        boolean isTalking = mIModel.isTalking();
        L.i(TAG, "isTalking " + isTalking);
        if (isTalking) {
            mIModel.stopTalk(null, null);
        }

        if (PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)) {
            mIModel.startTalk(null,null);
            // With call mode 1, the speaker is muted while speaking, and stopSingleSpeaking
            // unmutes it with setMute(0).
            if (mIModel.getCallMode() == 1) {
                boolean isMuting = mIModel.isMuting();
                if (!isMuting) {
                    mIModel.setMute(1);
                }
            }
            return true;
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11);
            return false;
        }

    }

    @Override
    public void stopSingleSpeaking() {
        // Both outcomes re-enable the single-talk button, so the user can always press it again.
        mIModel.stopTalk(() -> {
            if (mIView != null) {
                mIView.showSingleTalkBtn(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSingleTalkBtn(true);
            }
            return null;
        });
        // Unmuting is issued right away, without waiting for the stop callbacks.
        mIModel.setMute(0);
    }

    @Override
    public void reply(AudioBean audioBean) {
        // The payload is built only after the model supplies the business code, as a JSON object
        // with "code" set to that code and "id" set to the chosen audio's id, for example an audio
        // with id 3 gives an "id" of 3.
        mIModel.getBizCodeByPid(code -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("id", audioBean.getId());
            L.d(TAG, "chooseAudioId: replyMsg: " + jsonObject.toJSONString() + " toString: " + jsonObject);
            mIModel.replyVoice(jsonObject.toJSONString(), () -> {
                if (mIView != null) {
                    mIView.hideLoading();
                    mIView.showReplySuccess();
                    // A successful reply ends the call panel through the view.
                    mIView.finishDoorBellCall();
                }
                return null;
            }, () -> {
                if (mIView != null) {
                    mIView.hideLoading();
                    mIView.showToast(R.string.fail);
                }
                return null;
            });
            return null;
        });
    }

    @Override
    public void turnOnSound() {
        // The view gets true when sound starts and false when it fails.
        mIModel.startPlaySound(() -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(true);
            }
            return null;

        }, () -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;
        });
    }

    @Override
    public void turnOffSound() {
        // showSpeakerOpera receives false when this call succeeds, and also false when
        // it fails.
        mIModel.stopPlaySound(() -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;

        }, () -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;

        });
    }

    @Override
    public void finishDoorBellCall() {
        // Local media stops first, and a hang-up is sent only for a call this client answered; an
        // unanswered call is left for the manager.
        stopTalk();
        stopPlay();
        stopMedia();
        if (isAccept()) {
            hangOff();
        }

        String inPreviewDevId = ActivityUtils.getInScreenCameraDeviceId();
        // The connection is kept when this same device is the camera currently shown on screen;
        // any other case disconnects.
        if (!TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId.equals(devId)) {
            L.i(TAG, "inPreviewDevId true");
            return;
        }
        mIModel.disconnect();
    }

    @Override
    public void hangOff() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(messageId);
        }
    }


    /**
     * The smart lock support
     */
    public List<CameraLockBean> getLockModel() {
        // Returns the model's lock list unchanged; accessLockSupport passes it to the view.
        return mIModel.getLockModel();
    }

    @Override
    public void changeLockStatus(String devId, boolean isLock) {
        // The outcome is only shown as a success or failure toast.
        mIModel.changeLockStatus(devId, isLock, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.success);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.fail);
            }
            return null;
        });
    }


    /**
     * Handle the bluetooth unlock
     */
    private void handleBluetoothUnlockResult(int fuc) {
        // Unlike the other unlock handlers, this does not go through showUnlockResult, so the view
        // gets the raw value and the once-per-attempt flag is neither checked nor set.
        if (!isAccept() || mIView == null) {
            return;
        }
        mIView.hideLoading();
        mIView.handleBluetoothUnlockResult(fuc);
    }

    private void handleUnlockRequest(int fuc) {
        if (!isAccept()) {
            return;
        }
        // For example, a value of 1 shows the slide view and sets isOpening; another 1 is ignored;
        // then 0 shows the accept-open view and clears the flag.
        if (fuc > 0) {
            if (isOpening) {
                return;
            }
            showSlideUnlockView();
            isOpening=true;
        } else {
            if (mIView != null) {
                mIView.showAcceptOpenView();
            }
            isOpening=false;
        }
    }

    private void showSlideUnlockView() {
        // Resetting here lets the next unlock attempt display its own result.
        isShowedUnlockResult=false;
        if (mIView != null) {
            mIView.showSlideUnlockView();
        }
    }

    private void handleUnlockResult(boolean fuc) {
        if (!isAccept()) {
            return;
        }
        if (mIView == null) {
            return;
        }
        mIView.hideLoading();
        showUnlockResult(fuc);
    }

    private void handleUnlockMonitor(int i) {
        if (!isAccept()) {
            return;
        }
        if (mIView == null) {
            return;
        }

        mIView.hideLoading();

        // Only 0 counts as success; for example 0 shows success, while 2 shows failure and is
        // logged.
        boolean success = i == 0;
        showUnlockResult(success);
        if (!success) {
            L.e("DoorBellDirectCameraPresenter", "unlock failed:" + i);
        }
    }

    private void showUnlockResult(boolean success) {
        // Requires a non-null mIView, which both callers check before calling this.
        if (isShowedUnlockResult) {
            return;
        }
        mIView.showUnlockResult(success);
        isShowedUnlockResult= true;
    }

    private void handleSpeak(boolean accept) {
        if (accept) {
            // The call is answered only if this client has not already answered it; sound then
            // starts for either case.
            if (!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
            }
            turnOnSound();
        }
        if (mIView != null) {
            mIView.showSpeakView(accept);
        }
    }

    /**
     * Handle Privacy Mode
     */
    private void handlePrivacyModeEnabled(Boolean value) {
        // A null or false value is ignored. True tells the user, closes the panel and refuses the
        // call under the current messageId.
        if (value != null && value) {
            L.i(TAG, "Privacy mode enabled, canceling call");
            if (mIView != null) {
                mIView.showToast(R.string.ipc_doorbell_call_private);
                mIView.finishDoorBellCall();
            }
            cancel();
        }
    }
}
