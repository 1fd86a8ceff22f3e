/*
 * The black live panel's presenter (CameraPanelActivity), written from the page's calls and its
 * view's callbacks: the device's P2P camera (made by the device's SDK provider) connects and previews
 * on the page's render view while the page is in front, and mute, clarity, snapshot, local recording
 * and one-way or two-way talk go to it; the camera's data points (through the MQTT device manager)
 * give its Wi-Fi signal, battery, sleep (basic_private), alert siren (siren_switch), PTZ moves
 * (ptz_control, ptz_stop) and abilities; a waiting firmware found by the OTA manager is told to the page.
 * Every answer reaches the page on the main thread.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Plays three roles: it is the page's panel contract, it receives notify events on the event bus,
 * and it is the device-change listener given to the MQTT manager. Each asynchronous camera or
 * data-point answer goes through post, so the view and the state flags below are only touched on
 * the main thread.
 */
public class CameraPanelPresenter implements ICameraPanelPresenter, CameraNotifyEvent, OnDeviceChangedListener {
    /**
     * Clarity codes are passed straight to the camera's startPreview and setVideoClarity.
     * switchClarity toggles between just these two, so 4 becomes 2 and 2 becomes 4.
     */
    private static final int CLARITY_SD = 2;
    private static final int CLARITY_HD = 4;

    /**
     * Main-thread handler behind post. onDestroy empties its queue, so answers already queued
     * never reach the view after destroy.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String devId;
    private final ICameraPanelView view;
    /**
     * Not final because checkDeviceOnline, onDeviceInfoUpdate and onDeviceStatusChanged refresh
     * it. The name, online and share checks therefore read the latest bean.
     */
    private DeviceBean deviceBean;
    private final int sdkProvider;
    private final IThingSmartCameraP2P camera;
    private final MqttIPCCameraDeviceManager mqttCamera;
    private final IIPCOTAManager otaManager;
    /**
     * Render target kept from bindMonitor, so startPreview can attach it to the camera again
     * before each preview.
     */
    private Object monitor;
    /**
     * Set only when connect succeeds, and cleared by disconnect or by the device going offline.
     * While it is true, connect goes straight to startPreview.
     */
    private boolean connected;
    /**
     * Set only when startPreview succeeds, and cleared by stopPlay, disconnect or going offline.
     * Snapshot, record, talk and the clarity switch all require it.
     */
    private boolean playing;
    /**
     * Raised when the device comes back online while not playing, and lowered by the next connect
     * answer, whether it succeeds or fails.
     */
    private boolean reconnect;
    /**
     * Set by the page. While true, onPause and onDestroy leave the P2P session open; onResume
     * clears it.
     */
    private boolean keepConnect;
    private boolean portrait = true;
    /**
     * Starts in HD and changes only after the camera confirms a switch, so a failed switch still
     * reports the old value.
     */
    private int clarity = CLARITY_HD;
    /**
     * Starts true, so the first successful preview sends mute 1 to the camera unless the user has
     * switched it since.
     */
    private boolean muting = true;
    /**
     * Set by setPauseMute and cleared by onPauseMute. While it is set, a preview start sends mute
     * 1 whatever muting says.
     */
    private boolean pauseMuted;
    private boolean recording;
    private boolean talking;
    private boolean doubleTalking;
    /**
     * Once set, connect and startPreview return at once, post drops answers, and a second
     * onDestroy returns early.
     */
    private boolean destroyed;

    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        // With a null devId neither bean nor camera is made, so checkCameraInit reports false.
        deviceBean = devId == null ? null : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        sdkProvider = CameraConstant.getSdkProvider(deviceBean);
        camera = devId == null ? null : UICameraFactory.createCameraP2P(sdkProvider, devId);
        // This presenter is handed in as both listener arguments, so the device's data-point, info
        // and status changes come back through the callbacks at the end of this class.
        mqttCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        // Paired with unRegistorThingDeviceListener in onDestroy.
        mqttCamera.registorThingDeviceListener();
        otaManager = devId == null ? null : IPCOTAManager.getInstance(devId);
        // Lets onEventMainThread receive the Wi-Fi signal and firmware events; onDestroy
        // unregisters it.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public boolean checkCameraInit() {
        // Both parts are needed: both are null when devId is null, and the bean can also be
        // missing from the home data.
        return camera != null && deviceBean != null;
    }

    @Override
    public void bindMonitor(Object monitor) {
        this.monitor = monitor;
        // Attaches at once if a camera exists; startPreview attaches again before each preview.
        if (camera != null && monitor != null) camera.generateCameraView(monitor);
    }

    @Override
    public void checkDeviceOnline() {
        // The bean is refreshed first so the online check sees current data. Offline wins over
        // sleep, and only an online, awake camera goes on to connect.
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (!isDeviceOnline()) {
            view.onDeviceOffline();
        } else if (isDeviceSleep()) {
            view.onDeviceSleep();
        } else {
            connect();
        }
    }

    private void connect() {
        // After destroy nothing connects, even when a late status change still calls
        // checkDeviceOnline.
        if (camera == null || destroyed) return;
        // An open session skips straight to preview, for example after a pause with keepConnect
        // set.
        if (connected) {
            startPreview();
            return;
        }
        view.onConnecting();
        camera.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    connected = true;
                    reconnect = false;
                    // The Wi-Fi signal is asked for once connected. The answer comes back as a
                    // WIFI_SIGNAL event in onEventMainThread.
                    mqttCamera.requestWifiSignal();
                    startPreview();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> {
                    // reconnect is cleared on failure too, so isReconnect only reports an attempt
                    // still in progress.
                    reconnect = false;
                    view.onConnectFail();
                });
            }
        });
    }

    private void startPreview() {
        // Stops a second stream from starting when a resume or status change arrives while a
        // preview is already running.
        if (playing || destroyed) return;
        view.onPreviewing();
        // Reattaches the render view, since the session may have been reopened after bindMonitor.
        if (monitor != null) camera.generateCameraView(monitor);
        camera.startPreview(clarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    playing = true;
                    view.onPreviewCallback(true);
                    // Restores the sound state. A set pauseMuted or muting sends 1, otherwise 0; a
                    // fresh presenter, with muting true and pauseMuted false, sends 1.
                    setMute(pauseMuted ? 1 : (muting ? 1 : 0));
                    // The call mode is read from preferences, and the talk state is reset to not
                    // talking in that mode.
                    view.onCallModeChanged(getCallMode());
                    view.onTalkStatusChanged(false, getCallMode());
                    // The firmware check runs after each successful preview; a waiting update
                    // comes back as a FIRMWARE_UPGRADE event.
                    if (otaManager != null) otaManager.checkFirmwareVersionUpdate();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> view.onPreviewCallback(false));
            }
        });
    }

    @Override
    public void disconnect() {
        // Only a connected session is closed, but both flags are cleared either way, so the next
        // connect starts fresh.
        if (camera != null && connected) camera.disconnect(null);
        connected = false;
        playing = false;
    }

    @Override
    public void keepConnect(boolean keep) {
        keepConnect = keep;
    }

    @Override
    public void stopPlay() {
        // Only a running preview is stopped; playing is cleared either way.
        if (camera != null && playing) camera.stopPreview(null);
        playing = false;
    }

    @Override
    public void enableDeviceSleep(boolean sleep) {
        // basic_private true puts the camera to sleep. On success, sleeping shows the sleep state,
        // while waking reruns the online check, which connects.
        mqttCamera.publishDP("basic_private", sleep, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                post(() -> {
                    if (sleep) {
                        view.onDeviceSleep();
                    } else {
                        checkDeviceOnline();
                    }
                });
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // A failed publish is shown as a connect failure for both sleep and wake.
                post(() -> view.onConnectFail());
            }
        });
    }

    @Override
    public String getDeviceName() {
        // Returns an empty string, never null, when the bean or its name is missing.
        return deviceBean == null || deviceBean.getName() == null ? "" : deviceBean.getName();
    }

    @Override
    public boolean isDeviceOnline() {
        return deviceBean != null && deviceBean.getIsOnline();
    }

    @Override
    public boolean isDeviceSleep() {
        // The sleep state comes from the MQTT manager's data points, not from the device bean.
        return mqttCamera.isSleepOpen();
    }

    @Override
    public boolean isNotShare() {
        return deviceBean != null && !deviceBean.getIsShare();
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public int getElectricValue() {
        // Returns -1 when no wireless_electricity value is reported, so the page can tell
        // "unknown" from a real 0.
        Integer electric = mqttCamera.queryValueByDPCode("wireless_electricity", Integer.class);
        return electric == null ? -1 : electric;
    }

    @Override
    public int getCurrentVideoClarity() {
        return clarity;
    }

    @Override
    public float getMaxScaleFactor() {
        ICameraConfigInfo info = DeviceExtendsKt.cameraConfigInfo(deviceBean);
        // Returns 0 when the device has no camera config info.
        return info == null ? 0f : (float) info.getMaxScaleFactor();
    }

    @Override
    public double getVideoAspectRadio() {
        return 16.0 / 9.0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isReconnect() {
        return reconnect;
    }

    @Override
    public boolean isPortrait() {
        return portrait;
    }

    @Override
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    @Override
    public boolean isEnableClarity() {
        // The clarity switch is allowed only while the stream plays and no local recording runs.
        return playing && !recording;
    }

    @Override
    public void switchClarity() {
        // The toggled code goes to the camera, but the field changes only in onSuccess.
        int next = clarity == CLARITY_HD ? CLARITY_SD : CLARITY_HD;
        camera.setVideoClarity(next, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    clarity = next;
                    view.setClarityCallback(true, next);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // On failure the view is given the unchanged clarity.
                post(() -> view.setClarityCallback(false, clarity));
            }
        });
    }

    @Override
    public boolean isMuting() {
        return muting;
    }

    @Override
    public void switchMute() {
        // Inverts the state: muting true sends 0 (sound on), false sends 1.
        setMute(muting ? 0 : 1);
    }

    private void setMute(int mute) {
        camera.setMute(mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    // muting follows the confirmed value, so 1 gives true and 0 gives false.
                    muting = mute == 1;
                    view.onMuteChanged(mute);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(view::setMuteFail);
            }
        });
    }

    @Override
    public void setPauseMute() {
        // The flag is set even when not playing, so the next preview start mutes.
        pauseMuted = true;
        if (camera != null && playing) setMute(1);
    }

    @Override
    public void onPauseMute() {
        // Only local state changes here; the camera is not told. The next preview start will send
        // mute 1 because muting is now true.
        muting = true;
        pauseMuted = false;
    }

    @Override
    public boolean snapshot() {
        // Returns false without a stream. True only means a capture was requested; the result
        // arrives through snapshotCallBack.
        if (!playing) return false;
        camera.snapshot(IPCCameraUtils.recordSnapshotPath(devId), context, ICameraP2P.PLAYMODE.LIVE, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> view.snapshotCallBack(true, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> view.snapshotCallBack(false, null));
            }
        });
        return true;
    }

    @Override
    public void addSnapshotPoint() {
        if (!playing) return;
        // Same capture and path as snapshot, but the answer goes to snapshotPointCallback and
        // nothing is returned.
        camera.snapshot(IPCCameraUtils.recordSnapshotPath(devId), context, ICameraP2P.PLAYMODE.LIVE, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> view.snapshotPointCallback(true, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> view.snapshotPointCallback(false, null));
            }
        });
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void startRecord() {
        // Works as a toggle: calling it while recording stops the recording instead.
        if (recording) {
            stopVideoRecord();
            return;
        }
        if (!playing) return;
        // Set before the camera answers so the page shows recording at once. onFailure rolls it
        // back; onSuccess does nothing, and the file is reported later by stopVideoRecord.
        recording = true;
        view.onRecordBegin();
        camera.startRecordLocalMp4(IPCCameraUtils.recordPath(devId), context, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> {
                    recording = false;
                    view.onRecordFail(0);
                });
            }
        });
    }

    @Override
    public void stopVideoRecord() {
        if (!recording) return;
        // Cleared before the camera call, so a repeated stop never reaches the camera twice.
        recording = false;
        camera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> view.videoRecordCallBack(true, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> view.videoRecordCallBack(false, null));
            }
        });
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public boolean isDoubleTalking() {
        return doubleTalking;
    }

    /** The call mode kept for the device (2 two-way, else one-way push-to-talk). */
    private int getCallMode() {
        // Falls back to 1, one-way talk, when nothing is stored for the device.
        return new SharedPreferencesUtil(context, devId).getIntValue("callmode", 1);
    }

    @Override
    public boolean startSingeSpeaking() {
        if (!playing) return false;
        // In two-way mode, a press while already talking ends the talk and returns false.
        if (getCallMode() == 2 && doubleTalking) {
            stopTalk();
            return false;
        }
        camera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    talking = true;
                    // doubleTalking follows the call mode read at success time. Only two-way mode
                    // reports a talk start to the view here.
                    doubleTalking = getCallMode() == 2;
                    if (doubleTalking) view.onTalkStatusChanged(true, 2);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> {
                    talking = false;
                    view.stopSingleSpeakingWithOutMute();
                    view.startTalkFail();
                });
            }
        });
        // True only means the request was sent; a failure comes back through startTalkFail.
        return true;
    }

    @Override
    public void stopSingleSpeaking() {
        stopTalk();
    }

    @Override
    public void stopTalk() {
        if (camera == null) return;
        camera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    // The old value is read before clearing, so only the end of a two-way talk is
                    // reported to the view.
                    boolean wasDouble = doubleTalking;
                    talking = false;
                    doubleTalking = false;
                    if (wasDouble) view.onTalkStatusChanged(false, 2);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // On failure only talking is cleared; doubleTalking keeps its value.
                post(() -> talking = false);
            }
        });
    }

    @Override
    public boolean isSupportPTZ() {
        return mqttCamera.querySupportByDPCode("ptz_control");
    }

    @Override
    public void setPointDirection(PTZDirection direction) {
        // The direction's data-point value is published with no callback, so nothing is reported
        // back to the page.
        if (isSupportPTZ()) mqttCamera.publishDP("ptz_control", direction.getDpValue(), null);
    }

    @Override
    public void stopPTZ() {
        // ptz_stop support is checked on its own, separately from ptz_control.
        if (mqttCamera.querySupportByDPCode("ptz_stop")) mqttCamera.publishDP("ptz_stop", true, null);
    }

    @Override
    public boolean isSupportScaleButton() {
        return mqttCamera.querySupportByDPCode("ipc_magnification");
    }

    @Override
    public boolean isSupportSleep() {
        return mqttCamera.querySupportByDPCode("basic_private");
    }

    @Override
    public boolean isSupportAlertSiren() {
        return mqttCamera.querySupportByDPCode("siren_switch");
    }

    @Override
    public boolean isOpenAlertSiren() {
        // Boolean.TRUE.equals treats a missing value as off.
        return Boolean.TRUE.equals(mqttCamera.queryValueByDPCode("siren_switch", Boolean.class));
    }

    @Override
    public void requestAlertSiren(boolean open) {
        mqttCamera.publishDP("siren_switch", open, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                post(() -> view.updateAlertSirenState(open));
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // On failure the view is reset to the value the device currently reports.
                post(() -> view.updateAlertSirenState(isOpenAlertSiren()));
            }
        });
    }

    @Override
    public void onResume() {
        // Resuming clears keepConnect, so a later pause disconnects unless the page asks again.
        keepConnect = false;
        // While this device plays in the floating window, the page does not start its own
        // connection.
        if (view.isPlayInFloatWindow(devId)) return;
        checkDeviceOnline();
    }

    @Override
    public void onPause() {
        // Order matters: recording and talk stop before the stream stops, and the session closes
        // last unless it is to be kept.
        if (recording) stopVideoRecord();
        if (talking) stopTalk();
        stopPlay();
        if (!keepConnect) disconnect();
    }

    @Override
    public void onDestroy() {
        // Makes onDestroy safe to call more than once.
        if (destroyed) return;
        destroyed = true;
        // Queued answers are dropped, and post refuses new ones because destroyed is already set.
        mainHandler.removeCallbacksAndMessages(null);
        ThingSmartSdk.getEventBus().unregister(this);
        mqttCamera.unRegistorThingDeviceListener();
        mqttCamera.onDestroy();
        // With keepConnect the P2P session and object are left alive; otherwise the session is
        // closed before the P2P object is destroyed.
        if (camera != null && !keepConnect) {
            camera.disconnect(null);
            camera.destroyP2P();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The signal is shown only on a successful answer for this device.
        if (model.getAction() == CameraNotifyModel.ACTION.WIFI_SIGNAL && model.getStatus() == CameraNotifyModel.STATUS_SUCCESS
                && devId != null && devId.equals(model.getDevId())) {
            view.onWifiSignalUpdate(String.valueOf(model.getObj()));
        } else if (model.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE && devId.equals(model.getDevId())
                && model.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_STATUS && model.getObj() instanceof UpgradeInfoBean) {
            // a firmware waiting for the camera (upgrade status 1), found by the version check
            UpgradeInfoBean info = (UpgradeInfoBean) model.getObj();
            if (info.getUpgradeStatus() == 1 && !destroyed) view.versionCheckSuccessCallback(info.getCurrentVersion(), info);
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Posted so the flags and view are touched on the main thread, and skipped after destroy.
        post(() -> {
            if ("wifi_signal".equals(dpCode)) {
                // A wifi_signal change triggers a fresh request; the value comes back as the
                // WIFI_SIGNAL event.
                mqttCamera.requestWifiSignal();
            } else if ("siren_switch".equals(dpCode)) {
                view.updateAlertSirenState(isOpenAlertSiren());
            } else if ("basic_private".equals(dpCode) && isDeviceSleep()) {
                disconnect();
                view.onDeviceSleep();
            }
        });
    }

    @Override
    public void onDeviceInfoUpdate() {
        post(() -> {
            DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            // Keeps the old bean when the home data has none.
            if (bean != null) deviceBean = bean;
            view.onDeviceUpdate();
        });
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        post(() -> {
            DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            if (bean != null) deviceBean = bean;
            // Going offline only clears the flags and shows offline; the camera is not asked to
            // disconnect.
            if (!online) {
                connected = false;
                playing = false;
                view.onDeviceOffline();
            } else if (!playing) {
                reconnect = true;
                checkDeviceOnline();
            }
        });
    }

    private void post(Runnable runnable) {
        // After destroy, answers are dropped instead of queued.
        if (!destroyed) mainHandler.post(runnable);
    }
}
