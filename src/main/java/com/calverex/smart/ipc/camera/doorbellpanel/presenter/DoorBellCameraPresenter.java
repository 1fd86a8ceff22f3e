/*
 * Drives the doorbell camera page (in no file; written from the page's calls and its view contract): the doorbell is
 * connected and previewed on the page's surface while the page is in front (the loading text of each step, the error
 * with a retry when one fails, the offline text for a doorbell that is not online) and its preview stops when the page
 * goes, unless the page keeps the connection for a page it opens. A low-power doorbell that sleeps (its wireless_awake
 * off) is woken first and connected once it is awake (the wake failure with a retry when it stays asleep); once
 * connected, the firmware check runs and a firmware waiting for the doorbell is offered. It switches the sound and the talk, the clarity
 * between HD and SD, and the full screen with the orientation; it shows the battery (wireless_electricity) and the
 * Wi-Fi signal the camera answers. It tells the control board of the connection and the preview, and the board's record,
 * snapshot and talk requests (camera events) are done on the camera and answered with their results, as the board's
 * model reads them.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;


/**
 * Keeps the page's connection in a few flags (connecting, connected, waking, previewing,
 * destroyed) that every entry point checks. Camera and device callbacks change those flags and the
 * view only inside posts to mainHandler. onResume and doRetry both go through connect, which
 * checks that the device is online, then that it is awake, then connects. A successful connect
 * runs the firmware check, the Wi-Fi request and startPreview. A sleeping doorbell is woken
 * through mMQTTCamera: a wireless_awake update reaching awoken ends the wait, and otherwise
 * wakeFailed fires after WAKE_TIMEOUT. Board requests arrive as CameraNotifyModel events in
 * onEventMainThread, and results go back through CameraEventSender tagged with this presenter's
 * hashCode. onDestroy sets destroyed, which turns connect, startPreview and the event handler into
 * no-ops.
 */
public class DoorBellCameraPresenter implements CameraNotifyEvent, OnDeviceChangedListener {
    /**
     * Clarity codes passed to startPreview and setVideoClarity; the hd flag picks which one is
     * sent.
     */
    private static final int CLARITY_SD = 2;
    private static final int CLARITY_HD = 4;
    /**
     * Mute values as mCameraP2P's getMute and setMute use them; the view gets its own codes
     * instead: 1 for unmuted and 2 for muted.
     */
    private static final int MUTE = 1;
    private static final int UNMUTE = 0;
    /**
     * Milliseconds wakeFailed waits after the wake request before the doorbell is taken to have
     * stayed asleep, so 10000 is ten seconds.
     */
    private static final long WAKE_TIMEOUT = 10000L;

    /**
     * Every callback result and device update is posted here so that view calls run on the main
     * looper; onDestroy removes whatever is still queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final IDoorBellCameraView mView;
    private final String mDevId;
    private final IThingSmartCameraP2P mCameraP2P;
    private final MqttIPCCameraDeviceManager mMQTTCamera;
    private final IIPCOTAManager mOTAManager;
    /**
     * Posted by connect when a wake starts and removed by awoken when wireless_awake turns true,
     * so it runs only if the doorbell stays asleep for WAKE_TIMEOUT. Clearing waking lets the next
     * connect send a fresh wake request.
     */
    private final Runnable wakeFailed = new Runnable() {
        @Override
        public void run() {
            waking = false;
            mView.showWirelessWake();
        }
    };
    /**
     * Surface handed to generateCameraView at each startPreview; it stays null until the view
     * supplies one.
     */
    private Object mMonitor;
    /**
     * Set on connect success and not cleared in this class, so later connects skip straight to
     * startPreview.
     */
    private boolean connected;
    /**
     * True only while a connect is in flight; it stops a second connect from starting, and both
     * callbacks clear it.
     */
    private boolean connecting;
    /**
     * True from the wake request until awoken or wakeFailed; it keeps connect from sending a
     * second wake request.
     */
    private boolean waking;
    /**
     * Set on preview success and cleared by onPause; it blocks a second startPreview and also
     * decides whether clarity may be switched.
     */
    private boolean previewing;
    /**
     * When true, onPause leaves both recording and preview running.
     */
    private boolean keepConnect;
    /**
     * Follows the orientation given to onConfigurationChanged: landscape means full screen.
     */
    private boolean allScreen;
    /**
     * Current clarity, HD by default; it changes only after setVideoClarity succeeds.
     */
    private boolean hd = true;
    /**
     * Set once by onDestroy and never cleared.
     */
    private boolean destroyed;

    /**
     * A null devId leaves mCameraP2P and mOTAManager null, which checkCameraInit reports, but
     * mMQTTCamera is still built with this presenter passed twice as its listener. Registering on
     * the event bus is what delivers board requests to onEventMainThread; onDestroy unregisters.
     */
    public DoorBellCameraPresenter(Context context, String devId, boolean wakeup, IDoorBellCameraView view) {
        mContext = context;
        mView = view;
        mDevId = devId;
        mCameraP2P = devId == null ? null : UICameraFactory.createCameraP2P(devId);
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
        mOTAManager = devId == null ? null : IPCOTAManager.getInstance(devId);
        ThingSdk.getEventBus().register(this);
    }

    public boolean checkCameraInit() {
        return mCameraP2P != null;
    }

    public String getDeviceId() {
        return mDevId;
    }

    /**
     * Returns -1 when the home data holds no bean for this device.
     */
    public int getSdkProvider() {
        DeviceBean deviceBean = getDeviceBean();
        return deviceBean == null ? -1 : com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant.getSdkProvider(deviceBean);
    }

    public String getDeviceName() {
        DeviceBean deviceBean = getDeviceBean();
        return deviceBean == null || deviceBean.getName() == null ? "" : deviceBean.getName();
    }

    private DeviceBean getDeviceBean() {
        return mDevId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    public void generateMonitor(Object monitor) {
        mMonitor = monitor;
    }

    /**
     * Unlike generateMonitor, a null monitor keeps the surface that is already stored.
     */
    public void generateCameraView(Object monitor) {
        if (monitor != null) {
            mMonitor = monitor;
        }
    }

    /**
     * onPause reads this flag; it stays as set until it is set again.
     */
    public void setKeepConnect(boolean keepConnect) {
        this.keepConnect = keepConnect;
    }

    public void onResume() {
        connect();
    }

    public void doRetry() {
        connect();
    }

    public void connect() {
        // With no camera, after destroy, or while a connect is pending, the call does nothing, so
        // repeated resumes or retry taps don't stack connections.
        if (mCameraP2P == null || destroyed || connecting) {
            return;
        }
        DeviceBean deviceBean = getDeviceBean();
        // An unknown or offline device shows the offline state and stops before any wake or
        // connect attempt.
        if (deviceBean == null || !deviceBean.getIsOnline()) {
            mView.noDeviceOnline();
            return;
        }
        // Already connected: only the preview is started again, for example on resume after
        // onPause stopped it.
        if (connected) {
            startPreview();
            return;
        }
        // A sleeping doorbell gets a single wake request and any calls made while it is waking
        // just return. The connection itself waits for a later connect once isAwake holds.
        if (!isAwake()) {
            if (!waking) {
                waking = true;
                mView.startVideoLoading(0, mContext.getString(R.string.ipc_status_awake));
                mMQTTCamera.enableWirelessWake();
                mainHandler.postDelayed(wakeFailed, WAKE_TIMEOUT);
            }
            return;
        }
        // Set before the asynchronous call; both callbacks clear it, so a failure leaves connect
        // callable again.
        connecting = true;
        mView.startVideoLoading(0, mContext.getString(R.string.ipc_errmsg_stream_connect));
        mCameraP2P.connect(mDevId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // displayWifi only asks for the signal when connected is true, so it has to run
                // after the flag is set here.
                mainHandler.post(() -> {
                    connecting = false;
                    connected = true;
                    CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.NONE, hashCode());
                    if (mOTAManager != null) mOTAManager.checkFirmwareVersionUpdate();
                    displayWifi();
                    startPreview();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> {
                    connecting = false;
                    // connected stays false, so the retry button's next connect attempts the whole
                    // connection again.
                    mView.showNoPreviewUI(mContext.getString(R.string.ipc_errmsg_stream_connectfail));
                });
            }
        });
    }

    /** Whether the doorbell is awake: one that can't sleep (no wireless_awake) always is. */
    private boolean isAwake() {
        return !mMQTTCamera.isSupportWirelessAwake() || Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode("wireless_awake", Boolean.class));
    }

    /**
     * Runs on every wireless_awake update but acts only during a wake that the new value confirms:
     * it cancels the pending wakeFailed and clears the wake layout. It does not start the
     * connection itself.
     */
    private void awoken() {
        if (waking && isAwake()) {
            waking = false;
            mainHandler.removeCallbacks(wakeFailed);
            mView.removeWakeUpLayout();
            mView.enableWirlessAwakeSucc();
        }
    }

    /**
     * Attaches mMonitor to the player, then starts the stream at the clarity hd selects. Success
     * redraws the preview, quality and mute buttons and tells the board PREVIEW START. Failure
     * leaves previewing false, so a later connect tries the preview again.
     */
    private void startPreview() {
        if (previewing || destroyed) {
            return;
        }
        mView.startVideoLoading(0, mContext.getString(R.string.ipc_status_stream));
        mCameraP2P.generateCameraView(mMonitor);
        mCameraP2P.startPreview(hd ? CLARITY_HD : CLARITY_SD, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    previewing = true;
                    mView.showPreviewUI();
                    mView.updateMonitorQualityBt(hd);
                    // The player's UNMUTE (0) maps to view code 1, and any other value maps to 2.
                    mView.setBtMuteStatus(mCameraP2P.getMute() == UNMUTE ? 1 : 2);
                    CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, hashCode());
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> mView.showNoPreviewUI(mContext.getString(R.string.ipc_status_stream_failed)));
            }
        });
    }

    /**
     * Any local recording stops first, then the preview; the connection stays open, so the next
     * connect only restarts the preview.
     */
    public void onPause() {
        if (keepConnect) {
            return;
        }
        stopVideoRecord();
        if (mCameraP2P != null && previewing) {
            previewing = false;
            mCameraP2P.stopPreview(null);
        }
    }

    /**
     * Clarity can be switched only while a preview is running.
     */
    public boolean isClickClarity() {
        return previewing;
    }

    /**
     * Asks for the opposite clarity but flips hd only on success. For example, from HD it asks for
     * SD (2); if that fails, the button is redrawn from the unchanged hd and still shows HD.
     */
    public void monitorQualityShift() {
        final boolean toHd = !hd;
        mCameraP2P.setVideoClarity(toHd ? CLARITY_HD : CLARITY_SD, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    hd = toHd;
                    mView.updateMonitorQualityBt(hd);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> mView.updateMonitorQualityBt(hd));
            }
        });
    }

    /**
     * Toggles against the player's current mute. On failure the button is redrawn from getMute
     * again, not from the value that was requested.
     */
    public void muteClick() {
        final int mute = mCameraP2P.getMute() == UNMUTE ? MUTE : UNMUTE;
        mCameraP2P.setMute(mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> mView.setBtMuteStatus(mute == MUTE ? 2 : 1));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> mView.setBtMuteStatus(mCameraP2P.getMute() == UNMUTE ? 1 : 2));
            }
        });
    }

    /**
     * Chooses STOP while the player is talking and START otherwise, then takes the same path as a
     * board TALK_OPERATION.
     */
    public void talkBackClick() {
        CameraNotifyModel.SUB_ACTION subAction = mCameraP2P.isTalking() ? CameraNotifyModel.SUB_ACTION.STOP : CameraNotifyModel.SUB_ACTION.START;
        talk(subAction);
    }

    /**
     * One callback serves both start and stop. Success sets the talk button to 2 after a start or
     * 1 after a stop, and reports TALK_RESULT with the same sub-action. Failure only reports, so
     * the button keeps its state.
     */
    private void talk(final CameraNotifyModel.SUB_ACTION subAction) {
        OperationDelegateCallBack callBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    mView.setBtTalkbackStatus(subAction == CameraNotifyModel.SUB_ACTION.START ? 2 : 1);
                    CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.TALK_RESULT, subAction, hashCode());
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> CameraEventSender.sendFailEvent(mDevId, CameraNotifyModel.ACTION.TALK_RESULT, subAction,
                        String.valueOf(errCode), null, hashCode()));
            }
        };
        if (subAction == CameraNotifyModel.SUB_ACTION.START) {
            mCameraP2P.startAudioTalk(callBack);
        } else {
            mCameraP2P.stopAudioTalk(callBack);
        }
    }

    /**
     * False when there is no camera.
     */
    public boolean isRecording() {
        return mCameraP2P != null && mCameraP2P.isRecording();
    }

    /**
     * Reached only through a board RECORD_OPERATION START; it records to the device's record path
     * and sends RECORD_RESULT START back.
     */
    private void startVideoRecord() {
        mCameraP2P.startRecordLocalMp4(IPCCameraUtils.recordPath(mDevId), mContext, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    mView.startRecordRefresh();
                    CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, hashCode());
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> CameraEventSender.sendFailEvent(mDevId, CameraNotifyModel.ACTION.RECORD_RESULT,
                        CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), null, hashCode()));
            }
        });
    }

    /**
     * Does nothing unless a recording is running. Both outcomes stop the view's recording timer,
     * and the success event passes the callback's data on to the board.
     */
    public void stopVideoRecord() {
        if (!isRecording()) {
            return;
        }
        mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> {
                    mView.stopRecordRefresh();
                    CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, data, hashCode());
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> {
                    mView.stopRecordRefresh();
                    CameraEventSender.sendFailEvent(mDevId, CameraNotifyModel.ACTION.RECORD_RESULT,
                            CameraNotifyModel.SUB_ACTION.STOP, String.valueOf(errCode), null, hashCode());
                });
            }
        });
    }

    /**
     * The folder comes from the event's object: null means the device's default snapshot path, and
     * anything else is converted to a string and used as the path. The outcome is shown only as a
     * toast; no event goes back to the board.
     */
    private void snapshot(Object folder) {
        mCameraP2P.snapshot(folder == null ? IPCCameraUtils.recordSnapshotPath(mDevId) : String.valueOf(folder), mContext, ICameraP2P.PLAYMODE.LIVE, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mainHandler.post(() -> com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil.shortToast(mContext, R.string.ipc_screenshot_saved_tips_android));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mainHandler.post(() -> com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil.shortToast(mContext, R.string.fail));
            }
        });
    }

    /**
     * In portrait the tap does nothing; in full screen it toggles the tool bars.
     */
    public void videoViewClick() {
        if (allScreen) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public boolean isAllScreenStatus() {
        return allScreen;
    }

    /**
     * Only landscape counts as full screen; every other orientation is treated as portrait.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        allScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (allScreen) {
            mView.fullScreen();
        } else {
            mView.portraitScreen();
        }
    }

    /**
     * The battery shows only when the device supports wireless_electricity and has a value for it.
     * The value is clamped to 0..100 and picks an icon by quarters: 60 gives 60/25 = 2, so
     * camera_electric_2, while 100 gives 4, which is capped to 3.
     */
    public void displayElectricView() {
        Integer electricity = mMQTTCamera.querySupportByDPCode("wireless_electricity")
                ? mMQTTCamera.queryValueByDPCode("wireless_electricity", Integer.class) : null;
        if (electricity == null) {
            mView.hideElectricView();
            return;
        }
        int[] icons = {R.drawable.camera_electric_0, R.drawable.camera_electric_1, R.drawable.camera_electric_2, R.drawable.camera_electric_3};
        int level = Math.max(0, Math.min(electricity, 100));
        mView.showElectricView(R.string.ipc_electric_quantity, level + "%", icons[Math.min(3, level / 25)]);
    }

    /**
     * Only asks mMQTTCamera for the signal, and only once connected; the view is updated from a
     * WIFI_SIGNAL event in onEventMainThread.
     */
    public void displayWifi() {
        if (connected) {
            mMQTTCamera.requestWifiSignal();
        }
    }

    /**
     * Runs only once. Queued posts, including a pending wakeFailed, are dropped first, then the
     * bus, device listener, OTA manager and P2P session are released.
     */
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        ThingSdk.getEventBus().unregister(this);
        mMQTTCamera.onDestroy();
        if (mOTAManager != null) {
            mOTAManager.onDestroy();
        }
        if (mCameraP2P != null) {
            mCameraP2P.disconnect(null);
            mCameraP2P.destroyP2P();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Events for another device are ignored, and an event with no device id is treated as
        // belonging to this one.
        if (destroyed || mCameraP2P == null || (model.getDevId() != null && !model.getDevId().equals(mDevId))) {
            return;
        }
        switch (model.getAction()) {
            case WIFI_SIGNAL:
                // Only a successful signal result reaches the view.
                if (model.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    mView.updateWifiSignal(String.valueOf(model.getObj()));
                }
                break;
            case RECORD_OPERATION:
                // Any sub-action other than START stops the recording.
                if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    startVideoRecord();
                } else {
                    stopVideoRecord();
                }
                break;
            case SNAP_OPERATION:
                snapshot(model.getObj());
                break;
            case TALK_OPERATION:
                talk(model.getSubAction());
                break;
            case FIRMWARE_UPGRADE:
                // An upgrade is offered only for a REQUEST_STATUS answer that carries an
                // UpgradeInfoBean whose upgrade status is 1.
                if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_STATUS && model.getObj() instanceof UpgradeInfoBean
                        && ((UpgradeInfoBean) model.getObj()).getUpgradeStatus() == 1) {
                    mView.versionCheckSuccCallback((UpgradeInfoBean) model.getObj());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each update is posted to the main looper before it touches the view; wifi_signal starts a
     * fresh request rather than reading the pushed value.
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {
        if ("wifi_signal".equals(dpCode)) {
            mainHandler.post(this::displayWifi);
        } else if ("wireless_electricity".equals(dpCode)) {
            mainHandler.post(this::displayElectricView);
        } else if ("wireless_awake".equals(dpCode)) {
            mainHandler.post(this::awoken);
        }
    }

    @Override
    public void onDeviceInfoUpdate() {
        mainHandler.post(() -> mView.updateTitle(getDeviceName()));
    }

    /**
     * Network changes are not acted on; going offline is handled by onDeviceStatusChanged.
     */
    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
    }

    @Override
    public void onDeviceRemoved() {
        mainHandler.post(mView::exit);
    }

    /**
     * Only going offline is shown; coming back online waits for the page's next connect.
     */
    @Override
    public void onDeviceStatusChanged(boolean online) {
        if (!online) {
            mainHandler.post(mView::noDeviceOnline);
        }
    }
}
