/*
 * Holds one camera's P2P session, its MQTT device managers and its status, and drives connect,
 * preview, stop and release as DealRunnable steps queued on a MultiCameraRequest.
 * setMultiCameraBean has to come first: it builds the request queue and reads the SDK provider,
 * and for supported devices it creates the MQTT managers and the P2P object. Each connect attempt
 * gets a fresh CounterP2p, which every callback captures, so a late result from an older attempt
 * can be recognised and dropped. A delayed release stops preview, parks this helper in
 * CameraCacheManager and schedules a full disconnect 30 seconds later; calling connect inside that
 * window resumes preview on the existing connection. Session errors reported by the P2P listener
 * reset the status and clear the parked entry.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsConnectCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

/**
 * 一个helper持有一个摄像机的所有相关对象
 *
 * 负责处理摄像机长链接、短链接、释放差异
 */
public class MultiCameraHelper {
    private static final String TAG = "MultiCameraHelper";

    /**
     * Created once in register through UICameraFactory; unsupported devices never get one, which
     * is why every P2P call here first checks for null.
     */
    protected IThingSmartCameraP2P mCameraP2P;
    private OnMultiP2PListener mMultiP2PListener;
    private MultiCameraBean mMultiCameraBean;

    private Handler handler;

    /**
     * Per-bean operation queue built in setMultiCameraBean; its executor is also passed to the P2P
     * object through setSync, and the delayed disconnect hops onto it.
     */
    private MultiCameraRequest mMultiCameraRequest;

    /**
     * Counter of the latest connect attempt; a new connect replaces it, while callbacks of older
     * attempts keep the instance they captured.
     */
    private CounterP2p mCounterP2p;

    private MqttIPCCameraDeviceManager mMQTTCamera;
    /**
     * Set only for sub-devices and keyed by the parent device id; stays null otherwise.
     */
    private MqttIPCCameraDeviceManager mMQTTGWCamera;

    private CameraStatus mCameraStatus;

    /**
     * Cached from the MQTT manager in initMqttCamera; it gates both the wireless wake call in
     * connect and the lifecycle check in isDeviceWakeup.
     */
    private boolean isSupportWirelessAwake;

    /**
     * Value from CameraConstant.getSdkProvider; connect branches on 3 and on 2.
     */
    private int cameraSdkProvider;

    /**
     * Both are read from the P2P object's shared preferences in the init step, with defaults -1
     * and 4; startPreview uses videoClarity only when videoNum is 1 and passes 2 otherwise.
     */
    private int videoNum;
    private int videoClarity;

    private String devId;

    /**
     * Last recorded frame width, height and codec; -1 means not recorded.
     */
    private int curWidth = -1;
    private int curHeight = -1;
    private int codecId = -1;

    /**
     * Shared by every connect of this helper: registered just before each P2P connect and removed
     * on hard release or session error.
     */
    private final AbsP2pCameraListener mPCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object camera) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, videoFrameInfo, camera);
            // Returns early when each stored value equals the new frame's value; otherwise the
            // values are updated, and onFrameChanged fires only when values were already recorded
            // and differ from the frame.
            if (curWidth == videoFrameInfo.nWidth &&
                    curHeight == videoFrameInfo.nHeight &&
                    codecId == videoFrameInfo.codecId) {
                return;
            }
            boolean firstFrame = curWidth == -1 && curHeight == -1 && codecId == -1;
            curWidth = videoFrameInfo.nWidth;
            curHeight = videoFrameInfo.nHeight;
            codecId = videoFrameInfo.codecId;
            if (!firstFrame && mMultiP2PListener != null) {
                mMultiP2PListener.onFrameChanged();
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
            // Online and sleep state are refreshed on every status change, including normal ones.
            super.onSessionStatusChanged(camera, sessionId, sessionStatus);
            L.d(TAG, "onSessionStatusChanged: sessionId: " + sessionId + " sessionStatus: " + sessionStatus);
            checkedDeviceStatus();
            // A non-negative sessionId and status count as normal; if either is negative, e.g.
            // sessionId 5 with status -3, the error path runs and the listener is notified.
            if (sessionId >= 0 && sessionStatus >= 0) {
                return;
            }
            updateExceptStatus();
            if (mMultiP2PListener != null) {
                mMultiP2PListener.onSessionStatusChanged();
            }
        }
    };

    public MultiCameraHelper(CameraStatus.OnCameraStatusListener onCameraStatusListener, OnMultiP2PListener multiP2PListener) {
        this.mMultiP2PListener = multiP2PListener;
        // CameraStatus is built here so status getters work before any bean is set; everything
        // else waits for setMultiCameraBean.
        this.mCameraStatus = new CameraStatus(onCameraStatusListener);
    }

    /**
     * 判断设备状态: 离线、休眠
     */
    private void checkedDeviceStatus() {
        if (mMultiCameraBean != null) {
            DeviceBean deviceBean = mMultiCameraBean.getDeviceBean();
            L.i(TAG, "checkedDeviceStatus: camera instance: " + System.identityHashCode(this) +
                    " getIsOnline: " + deviceBean.getIsOnline());
            // Offline follows the DeviceBean's online flag as read at this moment.
            mCameraStatus.setOffline(!deviceBean.getIsOnline());
        }

        if (mMQTTCamera != null) {
            // Sleep is cleared only when the MQTT sleep switch is off and isDeviceWakeup returns
            // true; a device with the switch off that reports no wakeup is still marked asleep.
            mCameraStatus.setSleep(!mMQTTCamera.isSleepOpen() && isDeviceWakeup() ? false : true);
        }
    }

    /**
     * 刷新摄像机(只要连接即可，无需预览判断)
     */
    public void checkToRefresh() {
        // Status is refreshed before connect so that connect's decision and this log line both see
        // current values.
        checkedDeviceStatus();
        L.d(TAG, "checkToRefresh: status: " + getStatus());
        connect();
    }

    /**
     * 清理数据
     */
    public void clearAll() {
        // 摄像机设备实体
        mMultiCameraBean = null;
        // MultiCameraHelper 请求操作
        if (mMultiCameraRequest != null) {
            // Only the bean is dropped; the P2P object, MQTT managers and counter remain, and
            // until setMultiCameraBean runs again connect will just mark an info error.
            mMultiCameraRequest.clearAll();
        }
    }

    /**
     * 连接摄像机
     */
    public void connect() {
        // Three outcomes: with no bean it marks an info error; a helper parked by a delayed
        // release that is still connected resumes preview; otherwise a new connection is queued if
        // the device is normal and the previous counter allows it.
        L.i(TAG, "connect: 1 camera instance: " + System.identityHashCode(this));
        if (mMultiCameraBean == null) {
            mCameraStatus.setInfoError(true);
            return;
        }
        // These calls use mMQTTCamera, which register creates for supported devices; provider 3
        // asks for the wake value, and provider 2 enables wake only with wireless wake support.
        if (cameraSdkProvider == 3) {
            mMQTTCamera.requestWirelessWakeValue();
        } else if (2 == cameraSdkProvider && isSupportWirelessAwake) {
            mMQTTCamera.enableWirelessWake();
        }
        // Refreshed after the wake request so isDeviceNormal below reflects current online and
        // sleep state.
        checkedDeviceStatus();
        // 取消延时收集任务
        getHandler().removeCallbacks(delayDisconnectRunnable);
        // 是否需要重连：延时收集 - 不需要重连，直接预览
        MultiCameraHelper helper = CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
        L.i(TAG, "connect: 2 camera instance: " + System.identityHashCode(this) + " status");
        // Resuming needs all three: status connected without preview, a cache hit, and an existing
        // counter to restart preview on.
        if (mCameraStatus.isConnectNoPreview() && helper != null && mCounterP2p != null) {
            mCounterP2p.resetToStartPreview();
            L.i(TAG, "connect: startPreview camera instance: " + System.identityHashCode(this));
            startPreview(mCounterP2p);
            return;
        }
        // 是否需要重连： 设备正常并且允许连接
        boolean deviceNormal = mCameraStatus.isDeviceNormal();
        // With no previous counter, as on the first connect, a new connection is always allowed.
        boolean canNewConnect = mCounterP2p == null || mCounterP2p.canNewConnect();
        L.i(TAG, "connect: " + " camera instance: " + System.identityHashCode(this) + " isDeviceNormal: " + deviceNormal + " canNewConnect: " + canNewConnect);
        if (deviceNormal && canNewConnect) {
            mCameraStatus.setDestroyDoing(false);
            L.i(TAG, "connect: 3 camera instance: " + System.identityHashCode(this));
            mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_DOING);
            // 更新一组状态
            CounterP2p counterP2p = CounterP2p.createCurCounterP2p(mMultiCameraBean.getDeviceBean());
            mCounterP2p = counterP2p;
            if (mMultiCameraRequest != null) {
                L.i(TAG, "connect: 4 camera instance: " + System.identityHashCode(this));
                mMultiCameraRequest.connectOperate(new DealRunnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "connect: run camera instance: " + System.identityHashCode(MultiCameraHelper.this));
                        DeviceBean deviceBean = mMultiCameraBean.getDeviceBean();
                        // Checked when the queued step actually runs, because release may have
                        // marked the counter over while the step was waiting.
                        if (mCameraP2P == null || deviceBean == null || !counterP2p.canConnect()) {
                            return;
                        }
                        // Registered before connect so session changes from this connection reach
                        // onSessionStatusChanged.
                        mCameraP2P.registerP2PCameraListener(mPCameraListener);
                        mCameraP2P.connect(deviceBean.getDevId(), new AbsConnectCallBack() {
                            @Override
                            public boolean isIntercept() {
                                // Lets the SDK drop this attempt's result once the counter no
                                // longer allows connecting, for example after release marked it
                                // over.
                                return !counterP2p.canConnect();
                            }

                            @Override
                            public void onFailure(int code, int errorCode, int requestId) {
                                counterP2p.connect(false);
                                // The counter is marked over, so later preview or disconnect
                                // checks on this attempt skip it.
                                counterP2p.setOver(true);
                                L.i(TAG, "connect onFailure: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                                        + " page: " + mMultiCameraBean.getPageIndex());
                                checkedDeviceStatus();
                                mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_FAIL);
                                if (mMultiP2PListener != null) {
                                    mMultiP2PListener.onConnect(counterP2p, false);
                                }
                            }

                            @Override
                            public void onSuccess(int sessionId, int requestId, String payload) {
                                // A successful connect does not start preview here; the listener
                                // receives the counter and can call startPreview with it.
                                counterP2p.connect(true);
                                L.i(TAG, "connect onSuccess: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                                        + " page: " + mMultiCameraBean.getPageIndex());
                                mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_SUCCESS);
                                if (mMultiP2PListener != null) {
                                    mMultiP2PListener.onConnect(counterP2p, true);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // 停止/断开等...
        release(false);
        // 取消延时收集任务
        getHandler().removeCallbacks(delayDisconnectRunnable);
        // 销毁线程调度：取消MQTT的监听并销毁P2P
        if (mMultiCameraRequest != null) {
            // release(false) above has already queued stop and disconnect; this step then
            // unregisters both MQTT listeners and destroys the P2P object unless the bean asks to
            // keep the connection on exit.
            mMultiCameraRequest.destroyOperate(new DealRunnable() {
                @Override
                public void run() {
                    super.run();
                    if (mMQTTCamera != null) {
                        mMQTTCamera.unRegistorThingDeviceListener();
                    }
                    if (mMQTTGWCamera != null) {
                        mMQTTGWCamera.unRegistorThingDeviceListener();
                    }
                    // destroyP2P P2P离开注销时调用
                    if (mCameraP2P != null && !mMultiCameraBean.isExitKeepConnect()) {
                        mCameraP2P.destroyP2P();
                    }
                }
            });
        }
    }

    public void generateView(View view) {
        if (mCameraP2P != null) {
            mCameraP2P.generateCameraView(view);
        }
    }

    public Handler getHandler() {
        // Created lazily on the main looper; the delayed disconnect is posted and cancelled
        // through this one instance.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public MqttIPCCameraDeviceManager getMQTTCamera() {
        return mMQTTCamera;
    }

    public int getMute(ICameraP2P.PLAYMODE mode) {
        if (mCameraP2P != null) {
            return mCameraP2P.getMute(mode);
        }
        return 1;
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        return mCameraStatus.getStatus();
    }

    public void initMqttCamera(DeviceBean deviceBean) {
        // The device's own manager is registered before any gateway manager, and wireless wake
        // support is read from it afterwards.
        mMQTTCamera = new MqttIPCCameraDeviceManager(deviceBean.getDevId(), this);
        mMQTTCamera.registorThingDeviceListener();
        if (CameraConstant.isSubDevice(deviceBean)) {
            // For a sub-device, a second manager watches the parent gateway, created with the
            // extra argument 1.
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(deviceBean.getParentDevId(), this, 1);
            mMQTTGWCamera.registorThingDeviceListener();
        }
        this.isSupportWirelessAwake = mMQTTCamera != null && mMQTTCamera.isSupportWirelessAwake();
    }

    public boolean isDeviceWakeup() {
        // Wakeup matters only when wireless wake is supported and the lifecycle utility reports it
        // is needed; in every other case the device counts as awake.
        if (isSupportWirelessAwake && CameraMultiLifeCycleUtils.getInstance().isNeed()) {
            return CameraMultiLifeCycleUtils.getInstance().isWakeup();
        }
        return true;
    }

    public boolean isOffline() {
        return mCameraStatus.isOffline();
    }

    public boolean isRecording() {
        if (mCameraP2P != null) {
            return mCameraP2P.isRecording();
        }
        return false;
    }

    public boolean isTalking() {
        if (mCameraP2P != null) {
            return mCameraP2P.isTalking();
        }
        return false;
    }

    public boolean isUnSupport() {
        return mCameraStatus.isUnSupport();
    }

    /**
     * 预览中时重新应用超分辨率
     */
    public void reapplySuperResolution() {
        // Runs only with a P2P object, a bean holding a device, and status 12 from CameraStatus;
        // startPreview's success path calls it right after setting PREVIEW_UI.
        if (mCameraP2P != null && mMultiCameraBean != null
                && mMultiCameraBean.getDeviceBean() != null && getStatus() == 12) {
            String devId = mMultiCameraBean.getDeviceBean().getDevId();
            L.i(TAG, "reapplySuperResolution: devId=" + devId);
            CameraAdvancedAbilityUtils.applySuperResolution(mCameraP2P, devId, SmartImageQualityScene.IN_PREVIEW, true);
        }
    }

    /**
     * 释放当前一组对象
     */
    public void release(boolean needDelay) {
        // needDelay with a counter that can stop preview takes the soft path (stop preview now,
        // disconnect after 30 seconds); any other case takes the hard path and stops and
        // disconnects in one queued step.
        L.i(TAG, "release: 1 camera instance: " + System.identityHashCode(this));
        CounterP2p counterP2p = mCounterP2p;
        MultiCameraBean multiCameraBean = mMultiCameraBean;
        // Nothing to release without a request queue, a connect attempt or a bean, or when the
        // bean reports that no release is needed.
        if (mMultiCameraRequest == null || counterP2p == null || multiCameraBean == null
                || multiCameraBean.noNeedRelease()) {
            return;
        }
        // 状态直接做处理，方便完成单个摄像机的release操作
        L.i(TAG, "over: camera instance: " + System.identityHashCode(this));
        // Marked over before anything else, so still-queued connect steps and the connect
        // callback's isIntercept see it and abandon that attempt.
        counterP2p.setOver(true);
        // With keep-connect set, connection and preview are left running; only the counter is
        // marked over.
        if (multiCameraBean.isExitKeepConnect()) {
            // 连接+预览保留
            return;
        }

        L.i(TAG, "release: camera instance: " + System.identityHashCode(this));
        Handler handler = getHandler();
        // Soft path: preview is stopped through the queue, and the connection stays open for a
        // possible quick reconnect.
        if (needDelay && counterP2p.canStopPreview()) {
            // 允许停止预览
            // 退出界面，停止预览
            mMultiCameraRequest.stopPreviewOperate(new DealRunnable() {
                @Override
                public void run() {
                    super.run();
                    realStopPreview(counterP2p);
                }
            });
            // 延时收集，做断开连接处理
            CameraCacheManager.getInstance().addDisconnectCache(mMultiCameraBean, this);
            handler.postDelayed(delayDisconnectRunnable, 30 * 1000);
        } else {
            // Hard path: any pending timer and parked entry are dropped first, so a later connect
            // cannot resume on a connection that is about to close.
            handler.removeCallbacks(delayDisconnectRunnable);
            CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
            L.i(TAG, "release: 2 camera instance: " + System.identityHashCode(this));
            // Stays true until the queued step below finishes; connect clears it when it starts a
            // new attempt.
            mCameraStatus.setDestroyDoing(true);
            // 取消连接操作：等待的停止、断开都不需要做了
            mMultiCameraRequest.stopOperate(new DealRunnable() {
                @Override
                public void run() {
                    L.i(TAG, "release: run camera instance: " + System.identityHashCode(MultiCameraHelper.this));
                    // 停止预览、断开连接
                    if (mCameraP2P == null) {
                        return;
                    }
                    // The listener is removed first, so session changes during teardown no longer
                    // reach onSessionStatusChanged; preview is stopped before the connection is
                    // closed.
                    mCameraP2P.removeOnP2PCameraListener(mPCameraListener);
                    realStopPreview(counterP2p);
                    realDisconnect(counterP2p);
                    mCameraStatus.setDestroyDoing(false);
                }
            });
        }
    }

    public void setMultiCameraBean(MultiCameraBean multiCameraBean) {
        this.mMultiCameraBean = multiCameraBean;
        // Every call builds a new request queue and rereads the provider, so this is the entry
        // point for each new bean.
        this.cameraSdkProvider = CameraConstant.getSdkProvider(mMultiCameraBean.getDeviceBean());
        // 设置摄像机devId
        this.devId = multiCameraBean.getDeviceBean().getDevId();
        this.mMultiCameraRequest = new MultiCameraRequest(mMultiCameraBean);
        // The queue is named with this helper's identity hash, the same value the log lines print.
        this.mMultiCameraRequest.setName(String.valueOf(System.identityHashCode(this)));
        // 设置摄像机状态
        mCameraStatus.setInfoError(false);
        // 设备基础信息实体
        DeviceBean deviceBean = mMultiCameraBean.getDeviceBean();
        // Unsupported devices get no MQTT managers and no P2P object, so every P2P-backed method
        // on this helper does nothing.
        if(isUnSupport(deviceBean)){
            // 需要处理不支持的状态设置
            mCameraStatus.setUnSupport(true);
        } else {
            // 注册mqtt以及RegistorListener
            register(deviceBean);
        }
        // 设置设备状态
        checkedDeviceStatus();
    }

    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.setMute(mode, mute, operationDelegateCallBack);
        }
    }

    public void snapshot(Context context, OperationDelegateCallBack callBack) {
        if (mMultiCameraBean == null || mCameraP2P == null) {
            return;
        }
        // The snapshot path is derived from the device id, and the capture always uses LIVE mode.
        String uri = IPCCameraUtils.recordSnapshotPath(mMultiCameraBean.getDeviceBean().getDevId());
        mCameraP2P.snapshot(uri, context, ICameraP2P.PLAYMODE.LIVE, callBack);
    }

    public void startPreview(CounterP2p counterP2p) {
        L.i(TAG, "startPreview: counterP2p: " + counterP2p);
        // A null counter or one that does not allow preview, for example after a failed connect
        // marked it over, skips preview entirely.
        if (counterP2p == null || !counterP2p.canStartPreview()) {
            return;
        }
        // PREVIEW_DOING is set at once, before the queued step runs, so status readers see the
        // pending preview.
        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_DOING);
        if (mMultiCameraRequest != null) {
            mMultiCameraRequest.startPreviewOperate(new DealRunnable() {
                @Override
                public void run() {
                    super.run();
                    // The counter is flagged as previewing before the SDK call, so a release that
                    // runs meanwhile treats it as stoppable.
                    counterP2p.startPreview(true);
                    OperationDelegateCallBack callBack = new OperationDelegateCallBack() {
                        @Override
                        public void onFailure(int code, int errorCode, int requestId) {
                            counterP2p.startPreview(false);
                            counterP2p.setOver(true);
                            // A failed preview also marks the counter over, so this attempt cannot
                            // be previewed again; a new connect is needed.
                            mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_FAIL);
                            L.i(TAG, "startPreview onFailure: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                                    + " page: " + mMultiCameraBean.getPageIndex());

                            if (mMultiP2PListener != null) {
                                mMultiP2PListener.onPreview(false);
                            }
                        }

                        @Override
                        public void onSuccess(int sessionId, int requestId, String payload) {
                            mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_UI);
                            L.i(TAG, "startPreview onSuccess: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                                    + " page: " + mMultiCameraBean.getPageIndex());
                            String devId = mMultiCameraBean.getDeviceBean().getDevId();
                            // The store is registered before the tracker is told that preview
                            // started, and super resolution is reapplied after the status is
                            // already PREVIEW_UI.
                            SmartImageQualityTTTStore.ensureRegistered();
                            SmartImageQualityPreviewStateTracker.onPreviewStateChanged(devId, "inPreview", true);
                            reapplySuperResolution();
                            if (mMultiP2PListener != null) {
                                mMultiP2PListener.onPreview(true);
                            }
                        }
                    };
                    // 根据需求可以区分清晰度
                    if (videoNum == 1) {
                        mCameraP2P.startPreview(videoClarity, callBack);
                    } else {
                        mCameraP2P.startPreview(2, callBack);
                    }
                }
            });
        }
    }

    public void startRecordLocalMp4(String filePath, Context context, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startRecordLocalMp4(filePath, context, callBack);
        }
    }

    public void startTalk(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startAudioTalk(callBack);
        }
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(callBack);
        }
    }

    public void stopTalking(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopAudioTalk(callBack);
        }
    }

    private void realDisconnect(CounterP2p counterP2p) {
        // The counter's check skips a second disconnect on the same attempt; CONNECT_DESTROY is
        // set right away, and either callback returns the status to CONNECT_NORMAL.
        if (counterP2p.canDisconnect()) {
            counterP2p.disconnect();
            mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_DESTROY);
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onFailure(int code, int errorCode, int requestId) {
                    mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_NORMAL);
                    L.i(TAG, "disconnect onSuccess: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                            + " page: " + mMultiCameraBean.getPageIndex());
                }

                @Override
                public void onSuccess(int sessionId, int requestId, String payload) {
                    mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_NORMAL);
                    L.i(TAG, "disconnect onSuccess: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                            + " page: " + mMultiCameraBean.getPageIndex());
                }
            });
        }
    }

    /**
     * 停止预览
     */
    private void realStopPreview(CounterP2p counterP2p) {
        // The device is read before the asynchronous stop, so the success callback reports this
        // device's id to the tracker.
        DeviceBean deviceBean = mMultiCameraBean.getDeviceBean();
        // Stops only if the counter allows it, so a soft release followed by a hard release does
        // not stop the same preview twice.
        if (counterP2p.canStopPreview()) {
            counterP2p.setStopPreview(true);
            mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_DESTROY);
            mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onFailure(int code, int errorCode, int requestId) {
                    // Failure also returns to PREVIEW_NORMAL, but only success tells the tracker
                    // that preview ended.
                    mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
                    L.i(TAG, "stopPreview onSuccess: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                            + " page: " + mMultiCameraBean.getPageIndex());
                }

                @Override
                public void onSuccess(int sessionId, int requestId, String payload) {
                    mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
                    SmartImageQualityPreviewStateTracker.onPreviewStateChanged(deviceBean.getDevId(), "inPreview", false);
                    L.i(TAG, "stopPreview onSuccess: camera instance: " + System.identityHashCode(MultiCameraHelper.this)
                            + " page: " + mMultiCameraBean.getPageIndex());
                }
            });
        }
    }

    /**
     * P2P的注册操作
     */
    private void register(DeviceBean deviceBean) {
        String devId = deviceBean.getDevId();
        // 注册mqtt以及RegistorListener
        initMqttCamera(deviceBean);
        // The P2P object is created once per helper; if it is already connecting when created, the
        // bean is marked keep-connect, and release and destroy then leave the connection open.
        if (mCameraP2P == null) {
            mCameraP2P = UICameraFactory.createCameraP2P(devId);
            // The request executor is handed to the P2P object here, so its work runs on the queue
            // that orders this helper's steps.
            mCameraP2P.setSync(mMultiCameraRequest.getExecutor());
            if (mCameraP2P.isConnecting()) {
                mMultiCameraBean.setExitKeepConnect(true);
            }
        }
        // Video settings are loaded as a queued step, so they are read before any preview step
        // queued later, assuming the queue runs steps in order.
        mMultiCameraRequest.initOperate(new DealRunnable() {
            @Override
            public void run() {
                // Settings are read only when the object is a ThingSmartCameraP2P; otherwise
                // videoNum stays 0 and preview uses clarity 2.
                if (mCameraP2P instanceof ThingSmartCameraP2P) {
                    SDKSharePreferencesUtil spUtil = ((ThingSmartCameraP2P) mCameraP2P).getSpUtil();
                    videoNum = spUtil.getIntValue("video_num", -1);
                    videoClarity = spUtil.getIntValue("camera_video_clarity", 4);
                }
            }
        });
    }

    /**
     * Posted on the main looper by the soft release, but the work moves to the request executor:
     * the parked entry is removed, then a hard release(false) stops and disconnects.
     */
    private final Runnable delayDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            mMultiCameraRequest.getExecutor().execute(() -> {
                CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
                release(false);
            });
        }
    };

    /**
     * Unsupported means a null DeviceBean, a UI name equal to the literal below, or an SDK
     * provider of 1 or 9.
     */
    private boolean isUnSupport(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return true;
        }
        if ("TOSEECamera".equals(deviceBean.getUiName())) {
            return true;
        }
        int provider = CameraConstant.getSdkProvider(deviceBean);
        if (provider == 1 || provider == 9) {
            return true;
        }
        return false;
    }

    /**
     * Runs when a session error is reported: the counter's registration for this device is
     * removed, any parked entry and pending timer are dropped, and the listener is detached.
     */
    private void updateExceptStatus() {
        if (mCounterP2p != null && mMultiCameraBean != null) {
            mCounterP2p.removeCurCounterP2p(mMultiCameraBean.getDeviceBean().getDevId());
        }
        getHandler().removeCallbacks(delayDisconnectRunnable);
        CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
        if(mCameraP2P != null){
            mCameraP2P.removeOnP2PCameraListener(mPCameraListener);
        }
        // Status is forced to PREVIEW_NORMAL and CONNECT_FAIL, without waiting for any stop or
        // disconnect callback.
        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
        mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_FAIL);
    }
}
