/*
 * Keeps low-power cameras of the current home pre-woken and pre-connected so their panels open
 * faster, driven by app lifecycle and home-change events. Foreground and home-ready events rebuild
 * a filtered list of eligible devices and start a connect for each; background, logout and home
 * switches tear everything down. Each connect posts two timers on the main-thread handler: a retry
 * check at 10 s that re-sends one wakeup if the SDK never answered, and, after success, a hold
 * timer that closes the link unless preview or playback is using it. Per-device session ids make
 * late callbacks from an earlier connect ignore themselves.
 */
package com.calverex.smart.camera.optimize.lowpower;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.SktCameraManager;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements the optimize-time callbacks; all per-device bookkeeping is keyed by devId across the
 * task maps, the retried set and the session-id map, and closeAll is the single place that resets
 * them together.
 */
public class LowPowerOptimizeTime implements IOptimizeTimeCallback {

    /**
     * Zero means no home is active; background and logout reset it so the next foreground or
     * home-ready event sees a change and rebuilds the device list.
     */
    private long currentHomeId;
    private boolean isTurnOnOptimize = false;
    /**
     * How long a successful pre-connect is held before checkConnectTimeout may close it; the
     * constructor overwrites it with the configured seconds times 1000.
     */
    private long connectDurationMs = 10000L;
    /**
     * Cap on how many devices may be pre-connected; 0 means no cap, as both connectAll and
     * onHomeDevicesReady test for 0 before comparing.
     */
    private int connectDeviceMaxCount = 0;
    /**
     * Devices whose reported max_p2p_sessions is below this value are left out, so a busy camera
     * does not spend a session on pre-connect.
     */
    private int minP2PSession = 3;

    private LowPowerOptimizeAction action;
    private ISktCameraManager sktCameraManager = new SktCameraManager();
    private static final String TAG = "LowPowerOptimizeTime";
    /**
     * Hold-timeout runnables per devId; an entry is stored as soon as a connect starts, even
     * though its runnable is only posted after a successful onFinish.
     */
    private final Map<String, Runnable> mConnectTasks = new ConcurrentHashMap<>();
    private final Map<String, Runnable> mWakeupRetryTasks = new ConcurrentHashMap<>(); // 唤醒重试延迟任务
    private final Set<String> mWakeRetriedDevIds = ConcurrentHashMap.newKeySet(); // 已重试过的 devId 集合
    /**
     * Latest connect session id per devId; callbacks and retry checks compare their captured id
     * against this entry and return when it is missing or different.
     */
    private final Map<String, Long> mConnectSessionIds = new ConcurrentHashMap<>(); // 连接会话 ID
    private static final String RETRY_REASON_NO_CALLBACK = "no_callback";
    /**
     * Eligible devices of the current home, rebuilt by filterIPCDeviceBeanListOfHome on a home
     * change and only appended to when the same home reports ready again.
     */
    private List<DeviceBean> mLowPowerDeviceBeanList = new ArrayList<>();
    private static final int DEFAULT_MAX_P2P_SESSIONS = 3;
    // 低功耗唤醒场景
    private static final int LOW_POWER_AWAKE_SCENE = 0;
    private static final String KEY_DEV_ID = "devId";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_ABILITY_TYPE = "abilityType";
    private static final String KEY_IS_PRE_WAKE = "isPreWake";
    private static final String KEY_IS_PRE_CONNECT = "isPreConnect";
    private static final String KEY_LOW_POWER_TRACE_ID = "low_power_trace_id";

    private static final int ABILITY_TYPE_LOW_POWER = 1;
    private static final int ABILITY_TYPE_REMOTE_WAKEUP = 2;

    private static final long WAKEUP_RETRY_DELAY_MS = 10000L;

    /**
     * Connect and preview status values are compared with equals on the Object the SDK returns, so
     * they match only a boxed Integer of 1 or 2.
     */
    private static final int CONNECT_STATUS_DOING = 1;


    /**
     * Bound to the main looper, so every delayed check and the posted foreground/background
     * handlers run on the main thread.
     */
    private Handler connectHandler = new Handler(Looper.getMainLooper());

    private static final int CONNECT_STATUS_CONNECTED = 2; // 已连接

    /**
     * Reads the remote switch and config once; later calls never re-read them, so a config change
     * takes effect only for a new instance.
     */
    public LowPowerOptimizeTime() {
        isTurnOnOptimize = ThingConfigUtils.isNeedLowPowerPreConnectByNG();
        String config = ThingConfigUtils.lowPowerPreConnectConfigByNG();
        try {
            // If parsing throws, the field defaults stay in effect: 10000 ms hold, no device cap
            // and a minimum of 3 sessions.
            LowPowerPreConnectConfig lowPowerPreConnectConfig = JSON.parseObject(config, LowPowerPreConnectConfig.class);
            // The config duration is in seconds; for example a value of 15 gives 15 * 1000 = 15000
            // ms.
            this.connectDurationMs = lowPowerPreConnectConfig.getConnectDuration() * 1000L;
            this.connectDeviceMaxCount = lowPowerPreConnectConfig.getConnectMaxCount();
            this.minP2PSession = lowPowerPreConnectConfig.getSessionMinCount();
        } catch (Exception e) {
            L.e(TAG, "lowPowerPreConnectConfigByNG parse error" + e.getMessage());

        }
        L.i(TAG,"lowPower config="+config+", isTurnOnOptimize=" + isTurnOnOptimize + ", connectDurationMs=" + connectDurationMs + ", connectDeviceMaxCount=" + connectDeviceMaxCount + ", minP2PSession=" + minP2PSession);
        // The action shares the same camera manager that checkConnectTimeout and
        // isConnectInProgress query, so status reads see the cameras this action connects.
        action = new LowPowerOptimizeAction(sktCameraManager);
    }

    /**
     * Removing from the map before removeCallbacks means a second call for the same devId is a
     * no-op.
     */
    private void cancelWakeupRetryTask(String devId) {
        Runnable task = mWakeupRetryTasks.remove(devId);
        if (task != null) {
            connectHandler.removeCallbacks(task);
        }
    }

    /**
     * Cancels every pending timer, drops session ids so in-flight callbacks become stale, closes
     * connections of listed devices and clears the retry marks so a later connect may retry wakeup
     * again.
     */
    private void closeAll() {
        L.i(TAG, Thread.currentThread().getId() + ",closeAll");
        removeAndClearTasks(mConnectTasks);
        removeAndClearTasks(mWakeupRetryTasks);

        // 清理连接会话ID
        mConnectSessionIds.clear();

        // A device still playing in the floating window is skipped, so only its connection is
        // left open.
        if (!mLowPowerDeviceBeanList.isEmpty()) {
            for (DeviceBean deviceBean : mLowPowerDeviceBeanList) {
                if (deviceBean == null) {
                    break;
                }
                AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                if (cameraFloatWindowService != null && cameraFloatWindowService.isPlayInFloatWindow(deviceBean.getDevId())) {
                    L.i(TAG, "closeAll, isPlayInFloatWindow devId=" + deviceBean.getDevId());
                    continue;
                }

                action.closeConnect(deviceBean.getDevId());
            }
        }
        // The list is cleared whether or not the loop stopped early, so the next connectAll starts
        // from a fresh filter.
        mLowPowerDeviceBeanList.clear();
        mWakeRetriedDevIds.clear();

        L.i(TAG, "closeAll leave");
    }

    /**
     * Starts a pre-connect for every listed device, but only when the switch is on, the list is
     * non-empty and the cap is not exceeded.
     */
    private void connectAll() {

        if (!isOptimizerEffect()) {

            L.i(TAG, Thread.currentThread().getId() + ",connectAll leave, not support optimize");
            return;
        }

        int deviceBeanSize = mLowPowerDeviceBeanList.size();
        L.i(TAG, Thread.currentThread().getId() + ",connectAll enter, getDeviceNumOfHome, size=" + deviceBeanSize
                + ", isTurnOnOptimize=" + isTurnOnOptimize);
        // The cap is all-or-nothing here: with a cap of 5 and 6 eligible devices, no device is
        // pre-connected at all.
        if (!isOptimizerEffect() || mLowPowerDeviceBeanList.isEmpty() || (connectDeviceMaxCount != 0 && deviceBeanSize > connectDeviceMaxCount)) {

            L.i(TAG, Thread.currentThread().getId() + ",connectAll leave, not support optimize");
            return;
        }

        for (DeviceBean deviceBean : mLowPowerDeviceBeanList) {
            connectInner(deviceBean);
        }
        L.i(TAG, "connectAll leave");
    }

    /**
     * connectInner let sktCamera connect
     */
    private void connectInner(DeviceBean deviceBean) {

        // 取消该设备的唤醒重试
        cancelWakeupRetryTask(deviceBean.getDevId());

        // 生成连接会话 ID
        long sessionId = System.nanoTime();
        // nanoTime gives each attempt a distinct id; a newer connect for the same devId overwrites
        // this entry, turning callbacks and retry checks of the older attempt into no-ops.
        mConnectSessionIds.put(deviceBean.getDevId(), sessionId);

        // Created now but only posted after a successful onFinish, so the hold period counts from
        // the moment the link is up.
        Runnable connectTask = () -> checkConnectTimeout(deviceBean);
        // The same params map is passed to the connect and later reused by a retry wakeup, so both
        // carry the pre-wake and pre-connect flags and any trace id.
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_IS_PRE_WAKE, true);  // 预唤醒标志
        params.put(KEY_IS_PRE_CONNECT, true); // 预连接
        // The trace id is the cached sessionTid plus the current time in milliseconds; missing
        // config, parse failure or an empty sessionTid just leaves the key out.
        String configInFo = SharedPreferencesUtil.getConfigInFoByDevice(deviceBean.getDevId());
        if (!TextUtils.isEmpty(configInFo)) {
            try {
                CameraInfoBean cameraInfoBean = JSON.parseObject(configInFo, CameraInfoBean.class);
                if(cameraInfoBean != null && !TextUtils.isEmpty(cameraInfoBean.getSessionTid())) {
                    params.put(KEY_LOW_POWER_TRACE_ID, cameraInfoBean.getSessionTid() + "_" + System.currentTimeMillis());
                }
            } catch (Exception e) {
                L.e(TAG, "parse low_power_trace_id error, devId=" + deviceBean.getDevId());
            }
        }

        // 使用 AtomicBoolean 跟踪连接状态，避免竞态
        AtomicBoolean connectSucceeded = new AtomicBoolean(false);
        // Both flags are captured by the retry runnable; connectFinished records that any onFinish
        // arrived, connectSucceeded only that it arrived with code 0.
        AtomicBoolean connectFinished = new AtomicBoolean(false);  // 标记本次连接是否已完成

        // Runs once at WAKEUP_RETRY_DELAY_MS after the connect starts and decides whether a single
        // wakeup retry is needed.
        Runnable wakeupRetryTask = () -> {
            checkWakeupRetry(deviceBean, sessionId, connectSucceeded, connectFinished, params);
        };
        // 设置连接回调
        action.connect(deviceBean.getDevId(), params, new ThingCameraTaskCallback() {
            // Ignores any callback whose captured session id no longer matches, for example one
            // arriving after closeAll or after a newer connect for the same device.
            @Override
            public void onFinish(int code, Object o) {

                // 验证会话 ID，避免过时的回调影响新连接
                Long currentSessionId = mConnectSessionIds.get(deviceBean.getDevId());
                if (currentSessionId == null || currentSessionId != sessionId) {
                    return;  // 这是过时的回调，忽略
                }

                // Marked before the code check so the pending retry check returns early even on
                // failure.
                connectFinished.set(true);
                L.i(TAG, Thread.currentThread().getId() + "," + "connectTask" + "," + "devId=" + deviceBean.getDevId() + ",onFinish,code=" + code);
                // Code 0 counts as success; success schedules the hold timer, while failure only
                // cancels the retry and leaves the connection to the action.
                if (code == 0) {
                    // 连接成功
                    connectSucceeded.set(true);
                    cancelWakeupRetryTask(deviceBean.getDevId());
                    connectHandler.postDelayed(connectTask, connectDurationMs);
                } else {
                    cancelWakeupRetryTask(deviceBean.getDevId());
                }
            }
        });

        // 在 10s 时检查状态
        connectHandler.postDelayed(wakeupRetryTask, WAKEUP_RETRY_DELAY_MS);
        // Stored after posting so cancelWakeupRetryTask can find it; a later connect for the same
        // devId cancels this one first.
        mWakeupRetryTasks.put(deviceBean.getDevId(), wakeupRetryTask);

        // Replaces any earlier hold task for the devId in the map without removing it from the
        // handler.
        mConnectTasks.put(deviceBean.getDevId(), connectTask);
    }

    /**
     * Starts a pre-connect for one device just before its panel opens, skipping it when the switch
     * is off, it lacks wakeup ability, the basic_private value is true or bit 47 is set; it does
     * not add the device to the home list or apply the cap.
     */
    @Override
    public void preConnectBeforePanel(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        if (!isOptimizerEffect()) {
            L.i(TAG, "preConnectBeforePanel leave, not support optimize, devId=" + devId);
            return;
        }

        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(devId);
        if (deviceBean == null || !hasLowPowerAbility(deviceBean)) {
            L.i(TAG, "preConnectBeforePanel leave, not a low power device, devId=" + devId);
            return;
        }

        Object isSleepObj = DpStaticHelper.getCurrentValue(devId, "basic_private", Boolean.class);
        boolean isSleep = Boolean.TRUE.equals(isSleepObj);
        if (isSleep) {
            L.i(TAG, "preConnectBeforePanel " + devId + " isSleep true");
            return;
        }

        if (isClosetLowPowerOptimize(deviceBean)) {
            L.i(TAG, "preConnectBeforePanel leave, pid close LowPowerOptimize, devId=" + devId);
            return;
        }

        L.i(TAG, "preConnectBeforePanel, devId=" + devId);
        connectInner(deviceBean);
    }

    /**
     * 低功耗设备是否会走预连接流程
     */
    public boolean willHandlePreConnect(String devId) {
        // Checks only the switch and wakeup ability, not the sleep value or bit 47 that
        // preConnectBeforePanel also tests.
        if (TextUtils.isEmpty(devId) || !isOptimizerEffect()) {
            return false;
        }

        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(devId);
        if (deviceBean == null || !hasLowPowerAbility(deviceBean)) {
            return false;
        }

        return true;
    }

    /**
     * 检查连接超时
     */
    private void checkConnectTimeout(DeviceBean deviceBean) {
        // Runs after the hold period; a missing camera means nothing to close, so only the task
        // entry is dropped.
        ISktCamera sktCamera = sktCameraManager.get(deviceBean.getDevId());
        if (sktCamera == null) {
            L.i(TAG, "connectTask, sktCamera is null, devId=" + deviceBean.getDevId());
            mConnectTasks.remove(deviceBean.getDevId());
            return;
        }

        Object status = sktCamera.getCameraStatus(ThingCameraStatus.PREVIEW);
        // Falls back to DefaultIPlayBackPanelMicroServiceImpl when no playback panel service is
        // registered, so the playback check always has a service to ask.
        IPlayBackPanelMicroService playBackPanelMicroService = MicroServiceHelper.create(AbsPlayBackPanelMicroService.class).setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class).getService(IPlayBackPanelMicroService.class);
        boolean isInPlayback = (Boolean) playBackPanelMicroService.isInPlayback(deviceBean.getDevId()).getResult();
        // By operator precedence the link is kept when preview is connecting or connected, or when
        // the device is in playback regardless of preview status.
        if (status != null &&
                (status.equals(CONNECT_STATUS_DOING) || status.equals(CONNECT_STATUS_CONNECTED)) || isInPlayback) {
            L.i(TAG, Thread.currentThread().getId() + "," + "connectTask" + "," +
                    "devId=" + deviceBean.getDevId() + "," +
                    "preview status:" +
                    (status == null ? "null" : status.toString()) +
                    " isInPlayback=" + isInPlayback +
                    ",not close");

            return;
        }

        L.i(TAG, Thread.currentThread().getId() + "," + "connectTask" + "," + "devId=" + deviceBean.getDevId() + "," + "timeout close connect");
        // Only this path closes a pre-connected device on its own; the task entry is removed so
        // closeAll will not try to cancel it again.
        action.closeConnect(deviceBean.getDevId());
        mConnectTasks.remove(deviceBean.getDevId());
    }

    /**
     * 检查是否需要重试唤醒（第一次失败且在 10s 窗口内）
     */
    private void checkWakeupRetry(DeviceBean deviceBean, long sessionId,
                                   AtomicBoolean connectSucceeded,
                                   AtomicBoolean connectFinished, Map<String, Object> params) {
        // Removes its own map entry first, since it has already run and must not be cancelled
        // later.
        mWakeupRetryTasks.remove(deviceBean.getDevId());

        // 验证会话 ID
        Long currentSessionId = mConnectSessionIds.get(deviceBean.getDevId());
        // A null id means closeAll ran; a different id means a newer connect owns the device.
        if (currentSessionId == null || currentSessionId != sessionId) {
            return;  // 会话已切换，忽略
        }

        // 如果已连接成功，直接返回
        if (connectSucceeded.get()) {
            return;
        }

        // 如果本次连接已完成但失败，不做判断
        if (connectFinished.get()) {
            return;
        }

        // 检查连接状态
        boolean isConnecting = isConnectInProgress(deviceBean.getDevId());

        // Retries only when no onFinish arrived within 10 s and the SDK connect status is neither
        // connecting nor connected.
        if (!isConnecting) {
            tryRetryWakeup(deviceBean, params, connectSucceeded, RETRY_REASON_NO_CALLBACK);
        }
    }

    /**
     * Reads the CONNECT status, unlike checkConnectTimeout which reads PREVIEW; a missing camera
     * counts as not in progress.
     */
    private boolean isConnectInProgress(String devId) {
        ISktCamera sktCamera = sktCameraManager.get(devId);
        if (sktCamera == null) {
            return false;
        }

        Object status = sktCamera.getCameraStatus(ThingCameraStatus.CONNECT);
        if (status != null &&
                (status.equals(CONNECT_STATUS_DOING) || status.equals(CONNECT_STATUS_CONNECTED))) {
            return true;
        }
        return false;
    }

    /**
     * Reflects only the switch read in the constructor.
     */
    private boolean isOptimizerEffect() {
        return isTurnOnOptimize;
    }

    /**
     * Posted to the main handler so teardown runs on the same thread as the delayed checks.
     */
    @Override
    public void onBackground() {

        connectHandler.post(() -> handleBackground());
    }

    /**
     * Resetting the home id after closeAll makes the next foreground rebuild even when the home is
     * unchanged, e.g. 123 to 0 and back to 123.
     */
    private void handleBackground() {
        L.i(TAG, Thread.currentThread().getId() + "," + "onBackground" + ", " + "homeId=" + currentHomeId);
        closeAll();
        currentHomeId = 0L;
    }

    @Override
    public void onForeground() {
        connectHandler.post(() -> handleForeground());
    }

    /**
     * Does nothing when the home id is unchanged, so repeated foreground events without a
     * background in between start no new connects.
     */
    private void handleForeground() {
        long newHomeId = FamilyManagerUtils.getCurrentHomeId();
        if (currentHomeId != newHomeId) {
            L.i(TAG, Thread.currentThread().getId() + "," + "onForeground" + ", " + "old=" + currentHomeId + ",new=" + newHomeId);
            currentHomeId = newHomeId;

            closeAll();
            // closeAll runs first because it clears the list; the fresh list is then assigned
            // before connectAll reads it.
            mLowPowerDeviceBeanList = filterIPCDeviceBeanListOfHome(currentHomeId);
            connectAll();
        }

    }

    @Override
    public void onOpenPanel(String devId) {

    }

    @Override
    public void onClosePanel(String devId, boolean didHide) {

    }

    /**
     * Runs on the calling thread, not through the handler. A changed home rebuilds everything; the
     * same home only connects devices not yet listed and never removes any.
     */
    @Override
    public void onHomeDevicesReady() {

        long newHomeId = FamilyManagerUtils.getCurrentHomeId();
        L.i(TAG,
                Thread.currentThread().getName() + Thread.currentThread().getId() + "," + "onHomeDevicesReadyBefore"
                        + ", " + "old=" + currentHomeId + ",new=" + newHomeId);
        if (currentHomeId != newHomeId) {
            L.i(TAG,
                    Thread.currentThread().getName() + "," + "onHomeDevicesReady" + ", " + "old=" + currentHomeId
                            + ",new=" + newHomeId);
            currentHomeId = newHomeId;

            closeAll();
            mLowPowerDeviceBeanList = filterIPCDeviceBeanListOfHome(currentHomeId);
            connectAll();
        } else {
            // 记录新旧设备对比
            List<DeviceBean> newDeviceBeans = filterIPCDeviceBeanListOfHome(currentHomeId);

            L.i(TAG, Thread.currentThread().getId() + "," + "onHomeDevicesReady" + ", " +
                    "update devices");

            // Devices are matched by devId; existing entries keep their connection and timers
            // untouched.
            for (DeviceBean newDevice : newDeviceBeans) {
                boolean isDeviceExists = false;
                for (DeviceBean existingDevice : mLowPowerDeviceBeanList) {
                    if (TextUtils.equals(newDevice.devId, existingDevice.devId)) {
                        isDeviceExists = true;
                        break;
                    }
                }

                if (!isDeviceExists) {
                    int deviceBeanSize = mLowPowerDeviceBeanList.size();
                    // The cap is checked before each addition: with a cap of 2 and 2 listed
                    // devices, the first new device stops the loop and later ones are skipped too.
                    if (isOptimizerEffect() && (connectDeviceMaxCount == 0 || deviceBeanSize < connectDeviceMaxCount)) {
                        L.i(TAG, Thread.currentThread().getId() + "," + "onHomeDevicesReady" + ", " + "add device" + "," + "devId=" + newDevice.devId);
                        mLowPowerDeviceBeanList.add(newDevice);
                        connectInner(newDevice);
                    } else {
                        L.i(TAG, Thread.currentThread().getId() + "," + "onHomeDevicesReady" + ", " +
                                "not support optimize");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Closes the connection only; timers, session id and list entry for the device remain until
     * closeAll.
     */
    @Override
    public void onDeviceRemoved(String devId) {
        action.closeConnect(devId);
    }


    /**
     * closeAll is skipped when the switch is off, but the home id is reset either way.
     */
    @Override
    public void onLogout() {
        L.i(TAG, Thread.currentThread().getId() + "," + "onLogout");
        if (isTurnOnOptimize) {
            closeAll();
        }
        currentHomeId = 0L;
    }

    /**
     * Treats a device as an IPC sub-device when its product category is "sp" and it has a
     * non-empty parent id.
     */
    private static boolean isIPCSubDevice(DeviceBean deviceBean) {
        return TextUtils.equals(deviceBean.getProductBean().getCategory(), "sp")
                && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    /**
     * Applies the eligibility checks in order and returns at the first one that fails, logging
     * only the ability, sleep, product-bit and session-count rejections.
     */
    private boolean isSupportOptimizeForLowPowerDevice(DeviceBean deviceBean) {

        // The per-device preference is read with a default of true, so only a stored false
        // excludes the device.
        boolean isClose = new SharedPreferencesUtil(AppUtils.getContext(), deviceBean.devId).getBooleanValue(deviceBean.devId, true);
        if (!isClose) {
            return false;
        }

        if (deviceFilter(deviceBean)) {
            return false;
        }

        if (!deviceBean.getIsOnline()) {
            return false;
        }

        if (!ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.devId)) {
            return false;
        }

        if (deviceBean.isVirtual()) {
            return false;
        }
        if (!hasLowPowerAbility(deviceBean)) {
            L.i(TAG, "OptimizeForLowPowerDevice,has no LowPowerAbility,devId=" + deviceBean.getDevId());
            return false;
        }

        Object sleepObj = DpStaticHelper.getCurrentValue(deviceBean.getDevId(), "basic_private", Boolean.class);
        boolean isSleep = Boolean.TRUE.equals(sleepObj);

        if (isSleep) {
            L.i(TAG, "OptimizeForLowPowerDevice,device sleep,devId=" + deviceBean.getDevId());
            return false;
        }
        //产测关闭了该功能
        if (isClosetLowPowerOptimize(deviceBean)) {
            L.i(TAG, "OptimizeForLowPowerDevice, device, product close LowPowerOptimize,devId=" + deviceBean.getDevId());
            return false;
        }

        // 设备最大 p2p session 数小于配置的最小值时不支持

        int maxP2pSessionCount = getMaxP2pSessionCount(deviceBean);
        // With the default minimum of 3, a camera with no config instance (0) is excluded, while a
        // parse failure or missing cache (3) passes.
        if (maxP2pSessionCount < minP2PSession) {
            L.i(TAG, "OptimizeForLowPowerDevice, max p2p session < minP2PSession,devId=" + deviceBean.getDevId());
            return false;
        }
        L.i(TAG, "OptimizeForLowPowerDevice,support,devId=" + deviceBean.getDevId());
        return true;
    }

    /**
     * True only when the home exists and its device list is non-null and empty; a missing manager,
     * home or list yields false.
     */
    private boolean deviceBeanListOfHomeIsEmpty(long homeId) {
        IThingHomeDataManager homeManagerInstance = HomeDataManagerUtil.getDataInstance();
        if (homeManagerInstance != null) {
            HomeBean homeBean = homeManagerInstance.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceBeans = homeBean.getDeviceList();
                return deviceBeans != null && deviceBeans.isEmpty();
            }
        }
        return false;
    }

    /**
     * Returns a new list each time, empty when the manager, home or device list is missing; order
     * follows the home's device list.
     */
    private List<DeviceBean> filterIPCDeviceBeanListOfHome(long homeId) {

        List<DeviceBean> deviceBeans = new ArrayList<>();
        IThingHomeDataManager homeManagerInstance = HomeDataManagerUtil.getDataInstance();
        if (homeManagerInstance != null) {
            HomeBean homeBean = homeManagerInstance.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> tempBeans = homeBean.getDeviceList();
                if (tempBeans != null) {
                    for (DeviceBean deviceBean : tempBeans) {
                        if (!isSupportOptimizeForLowPowerDevice(deviceBean)) {
                            continue;
                        }

                        deviceBeans.add(deviceBean);
                    }
                }
            }
        }
        return deviceBeans;
    }

    /**
     * Reads the flag straight from the device attribute; for example an attribute of 1L << 47
     * returns true, while 0 returns false.
     */
    public boolean isClosetLowPowerOptimize(DeviceBean deviceBean) {
        long attribute = deviceBean.getAttribute();
        //Bit47位标识：是否关闭低功耗优化
        return (attribute & (1L << 47)) != 0;
    }

    /**
     * Reads max_p2p_sessions from the skill JSON in the cached camera config; a missing key or bad
     * JSON falls back to 3, and a missing SDK instance or config gives 0.
     */
    private int getMaxP2pSessionCount(DeviceBean deviceBean) {
        IThingIPCCore camerainstance = ThingIPCSdk.getCameraInstance();
        if (camerainstance != null) {
            ICameraConfigInfo cameraConfig = camerainstance.getCameraConfig(deviceBean.devId);
            if (cameraConfig != null) {
                String rawDataJsonStr = cameraConfig.getRawDataJsonStr();
                if (!TextUtils.isEmpty(rawDataJsonStr)) {
                    try {
                        CameraInfoBean bean = JSON.parseObject(rawDataJsonStr, CameraInfoBean.class);

                        JSONObject jsonObject = new JSONObject(bean.getSkill());
                        int maxP2pSessionCount = jsonObject.getInt("max_p2p_sessions");
                        L.i(TAG, "devId=" + deviceBean.devId + ",max_p2p_sessions=" + maxP2pSessionCount);
                        return maxP2pSessionCount;
                    } catch (Exception e) {
                        L.e(TAG, "processCameraInfoBean error,devId=" + deviceBean.devId + ",err msg=" + e.toString());
                        return 3;
                    }

                } else {
                    // With no cache, a config query is started and its result ignored here; this
                    // call still returns 3, so a later call may see the cached value.
                    cameraConfig.queryCameraConfig(deviceBean.devId, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {

                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {

                        }
                    });
                    L.i(TAG, "devId=" + deviceBean.devId + ",has not config cache");
                    return 3;
                }

            }

        }
        return 0;
    }

    /**
     * 判断设备是否支持低功耗唤醒
     */
    private boolean hasLowPowerAbility(DeviceBean deviceBean) {
        // Either flag is enough; for remote wakeup only the presence of the remote_wakeup key in
        // the product config metas counts, not its value.
        boolean isSupportLowPowerWakeUp = deviceBean.isSupportLowPowerWakeUp();
        Map<String, Object> configMetas = deviceBean.getProductRefBean() != null
                ? deviceBean.getProductRefBean().getConfigMetas()
                : null;
        boolean isSupportRemoteWakeup = configMetas != null
                && configMetas.containsKey("remote_wakeup");

        L.i(TAG, "hasLowPowerAbility,isSupportLowPowerWakeUp=" + isSupportLowPowerWakeUp
                + ",isSupportRemoteWakeup=" + isSupportRemoteWakeup);

        return isSupportLowPowerWakeUp || isSupportRemoteWakeup;
    }

    /**
     * 唤醒低功耗设备
     *
     * @param extraParams 透传给 SDK 的附加参数（除设备基本信息外的其他项）
     */
    private void wakeupLowPowerDevice(DeviceBean deviceBean, Map<String, Object> extraParams) {
        // Quietly returns for a null device or one without wakeup ability, so tryRetryWakeup needs
        // no check of its own.
        if (deviceBean == null) {
            return;
        }

        if (!hasLowPowerAbility(deviceBean)) {
            return;
        }

        Map<String, Object> eventDataMap = new HashMap<>();
        eventDataMap.put(KEY_DEV_ID, deviceBean.getDevId());
        eventDataMap.put(KEY_PRODUCT_ID, deviceBean.getProductId());
        // 合并调用方透传的参数（如 KEY_IS_PRE_WAKE、KEY_IS_PRE_CONNECT）
        if (extraParams != null) {
            // Caller params are merged after devId and productId and could overwrite them;
            // abilityType is set afterwards, so the caller cannot override it.
            eventDataMap.putAll(extraParams);
        }
        // Devices with the low-power wakeup flag get type 1; devices that qualify only through
        // remote_wakeup get type 2.
        if (deviceBean.isSupportLowPowerWakeUp()) {
            eventDataMap.put(KEY_ABILITY_TYPE, ABILITY_TYPE_LOW_POWER);
        } else {
            eventDataMap.put(KEY_ABILITY_TYPE, ABILITY_TYPE_REMOTE_WAKEUP);
        }
        L.i(TAG, "wakeupLowPowerDevice, devId=" + deviceBean.getDevId() + ",eventDataMap=" + eventDataMap);

        // The result is only logged; success or failure does not touch the connect state, the
        // session id or the retry mark.
        ThingOSDevice.getDeviceOperator().lowPowerDeviceAwake(
                deviceBean.getDevId(),
                LOW_POWER_AWAKE_SCENE,
                eventDataMap,
                new IThingResultCallback<LowPowerAwakeRsp>() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "wakeupLowPowerDevice error, devId="
                                + deviceBean.getDevId() + ",err=" + code + error);
                    }

                    @Override
                    public void onSuccess(LowPowerAwakeRsp res) {
                        L.i(TAG, "wakeupLowPowerDevice success, devId="
                                + deviceBean.getDevId() + ",responseType=" + res.getResponseType());
                    }
                });
    }

    /**
     * 尝试进行唤醒重试（10s 窗口内唯一一次）。
     *
     * @param deviceBean    设备信息
     * @param params        唤醒参数
     * @param connectSucceeded 连接成功标记（true 表示已成功，不重试）
     * @param failReason    失败原因（用于日志）
     */
    private void tryRetryWakeup(DeviceBean deviceBean, Map<String, Object> params,
                                AtomicBoolean connectSucceeded, String failReason) {
        // Re-checks success because the flag may flip between the status check and this call.
        if (deviceBean == null || connectSucceeded.get()) {
            return;
        }

        String devId = deviceBean.getDevId();

        // 标记已重试，防止 10s 内重复触发
        if (!mWakeRetriedDevIds.add(devId)) {
            return;
        }

        // Cancels any pending retry check for the device so the retry cannot fire twice from a
        // queued runnable.
        cancelWakeupRetryTask(devId);
        L.i(TAG, "retry wakeup within 10s window, reason=" + failReason + ", devId=" + devId);
        wakeupLowPowerDevice(deviceBean, params);
    }

    /**
     * Removes every runnable from the handler before clearing, so no timer outlives its map entry;
     * entries never posted are simply dropped.
     */
    private void removeAndClearTasks(Map<String, Runnable> tasks) {
        for (Runnable task : tasks.values()) {
            connectHandler.removeCallbacks(task);
        }
        tasks.clear();
    }

    /**
     * Returns true to exclude: infrared sub-devices not meant to be shown in the list, and any
     * device whose devId differs from its communication id.
     */
    private static boolean deviceFilter(DeviceBean deviceBean) {
        return (deviceBean.isInfraredSubDev() && !isSubDevAttrSupportShow(deviceBean)) || !deviceBean.getDevId().equals(deviceBean.getCommunicationId());
    }

    /**
     * Looks up the parent by parent dev id and returns its product's infrared display flag;
     * non-sub-devices or a missing parent or product give false.
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        if (CameraConstant.isSubDevice(deviceBean)) {
            DeviceBean logicDeviceBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (logicDeviceBean != null) {
                ProductBean productBean = logicDeviceBean.getProductBean();
                if (productBean != null) {
                    return productBean.isInfraredSubDevDisplayInList();
                }
            }
        }
        return false;
    }
}
