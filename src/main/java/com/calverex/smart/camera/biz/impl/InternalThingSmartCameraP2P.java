/*
 * Wraps the parent camera P2P session so that every connect first attaches a client trace id and
 * then wakes the device. Waking uses one of two routes: an asynchronous low-power awake request,
 * which can carry a wake schedule read from the cached device config, or a wireless_awake DP or a
 * published wake message. The constructor registers a foreground listener that drops the
 * connection when the app goes to the background, and prefetches wake configuration for low-power
 * devices. Disconnect calls are skipped while the UI service asks to keep the connection alive.
 * Preview, snapshot and MP4 recording calls are wrapped to report preview state, encrypt snapshots
 * and pass recordings through the media scanner.
 */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2PSync;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Camera P2P wrapper that handles device wake-up, keep-alive and preview state tracking.
 */
public class InternalThingSmartCameraP2P extends ThingSmartCameraP2P {

    private static final String TAG = "InternalThingSmartCameraP2P";

    /**
     * Size of the second, larger snapshot, which snapshotSilence takes only when
     * getVideoResolution is above its threshold.
     */
    private static final int WIDTH_1080 = 1920;
    private static final int HEIGHT_1080 = 1080;

    /**
     * Size of the first snapshot, which snapshotSilence always attempts.
     */
    private static final int WIDTH_720 = 1280;
    private static final int HEIGHT_720 = 720;


    /**
     * Set through setIgnoreAwaking. When true, wakeupDevice skips publishing the wireless_awake DP
     * for provider 3 devices; the low-power path and the provider 2 message are unaffected.
     */
    private boolean ignoreAwaking = false;

    private AtomicBoolean isFirst = new AtomicBoolean(true);

    /**
     * Extra connect parameters kept from setConnectExtConfig. wakeupDevice merges them into both
     * event maps, overwriting any same-named keys it set before the merge.
     */
    private Map<String, Object> mConnectExtConfig = null;

    /**
     * Strong reference to the foreground listener, which the UI service holds only weakly.
     */
    private IPCEventCallback<Object> mForeGroundCallback;

    /**
     * Instantiates a new Thing smart camera p2p.
     *
     * @param sdkProvider the sdk provider
     * @param devId       the dev id
     * @param activity    the activity (unused)
     */
    public InternalThingSmartCameraP2P(int sdkProvider, String devId, Activity activity) {
        // The parent is built first, so devId and isConnecting() are ready before the foreground
        // listener below can fire.
        super(sdkProvider, devId);
        // 后台退出相机界面时, 断开连接
        AbsCameraUiService service = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        // The listener is registered only when the UI service is present; without that service,
        // going to the background never disconnects this session.
        if (service != null) {
            service.addWeakCallback(new WeakReference<IPCEventCallback<Object>>(mForeGroundCallback = object -> {
                // 断开连接
                if (object instanceof ForeGroundStatusModel) {
                    // Only a switch to background while a connection is in progress leads to a
                    // disconnect; foreground events are ignored.
                    if (!((ForeGroundStatusModel) object).isForeground()) {
                        if (isConnecting()) {
                            //最小化独立窗口不主动断开连接
                            AbsCameraFloatWindowService service1 = (AbsCameraFloatWindowService)
                                    MicroContext.findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                            // super.disconnect is called directly and bypasses this class's
                            // keep-alive check, so the session drops on background even when
                            // keep-alive is requested. The one exception is a device currently
                            // playing in the float window.
                            if (service1 == null || !service1.isPlayInFloatWindow(devId)) {
                                super.disconnect(null);
                            }
                        }
                    }
                }
            }));
        }

        // The prefetch runs only for low-power wake devices, and any exception is logged so that
        // construction still succeeds.
        try {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            if (isLowPowerWakeDevice(deviceBean)) {
                prefetchConfigForWake(devId);
                queryPidScheduleAbility(devId);
            }
        } catch (Exception e) {
            L.e(TAG, "LOWPOWER_WAKE prefetch config error: " + e.getMessage());
        }
    }

    /**
     * True when the bean reports low-power wake-up support or its product config metas contain the
     * remote_wakeup key. A null bean or a missing product ref gives false. wakeupDevice repeats
     * this test inline because it needs to know which of the two matched.
     */
    private boolean isLowPowerWakeDevice(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        if (deviceBean.isSupportLowPowerWakeUp()) {
            return true;
        }
        Map<String, Object> configMetas = null;
        if (deviceBean.getProductRefBean() != null) {
            configMetas = deviceBean.getProductRefBean().getConfigMetas();
        }
        return configMetas != null && configMetas.containsKey("remote_wakeup");
    }

    /**
     * Reads the top-level wakeScheduleMs array first, then p2pConfig.wakeScheduleMs. Null and
     * negative entries are dropped, e.g. [500, -1, 3000] gives [500, 3000]. The result is null for
     * empty input, a missing or empty array, any parse exception, or when no entry survives, so
     * callers only ever see null or a non-empty list.
     */
    private List<Long> resolveWakeTimeoutIntervals(String configInFoByDevice) {
        if (TextUtils.isEmpty(configInFoByDevice)) {
            return null;
        }
        try {
            JSONObject configJson = JSON.parseObject(configInFoByDevice);
            JSONArray wakeScheduleArr = configJson.getJSONArray("wakeScheduleMs");
            if (wakeScheduleArr == null) {
                JSONObject p2pConfigJson = configJson.getJSONObject("p2pConfig");
                if (p2pConfigJson != null) {
                    wakeScheduleArr = p2pConfigJson.getJSONArray("wakeScheduleMs");
                }
            }
            if (wakeScheduleArr == null || wakeScheduleArr.isEmpty()) {
                return null;
            }
            ArrayList<Long> timeouts = new ArrayList<>(wakeScheduleArr.size());
            for (int i = 0; i < wakeScheduleArr.size(); i++) {
                Long timeout = wakeScheduleArr.getLong(i);
                if (timeout != null && timeout >= 0) {
                    timeouts.add(timeout);
                }
            }
            return timeouts.isEmpty() ? null : timeouts;
        } catch (Exception e) {
            L.e(TAG, "resolveWakeTimeoutIntervals parse error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Overridden to do nothing, so the parent's reference count is never cleared through this
     * instance.
     */
    @Override
    public void clearReferenceCount() {
    }

    @Override
    public void connect(String s, OperationDelegateCallBack operationDelegateCallBack) {
        // The trace id and wake-up must come before the parent connects, because wakeupDevice puts
        // mClientTid into the low-power awake request. Note that wakeupDevice uses the devId
        // field, not s.
        setClientTraceId(s);
        wakeupDevice();
        super.connect(s, operationDelegateCallBack);

    }

    @Override
    public void connectWithDevId(String devId, OperationDelegateCallBack operationDelegateCallBack) {
        // Same order as connect: trace id, then wake-up, then the parent connection.
        setClientTraceId(devId);
        wakeupDevice();
        super.connectWithDevId(devId, operationDelegateCallBack);
    }


    /**
     * Parses the cached config for the given id as CameraInfoBean and seeds generateClientTraceId
     * with its session tid. When parsing throws or yields no bean, generateClientTraceId is not
     * called.
     */
    private void setClientTraceId(String devId) {
        String configInFoByDevice = getSpUtil().getConfigInFoByDevice(devId);
        CameraInfoBean cameraInfoBean = null;
        try {
            cameraInfoBean = JSON.parseObject(configInFoByDevice, CameraInfoBean.class);
        } catch (Exception e) {
            L.e(TAG, "config cache cameraInfoBean parse error: " + cameraInfoBean);
        }
        if (null != cameraInfoBean) {
            generateClientTraceId(cameraInfoBean.getSessionTid());
        }
    }

    /**
     * 设置p2p水印
     *
     * @param iCameraP2P the camera p2p to apply the watermark to
     */
    private void smartQualityWaterMark(ICameraP2P iCameraP2P) {
        // Applies only when the watermark image already exists in the app files directory;
        // otherwise the camera receives no watermark info.
        File file = new File(MicroContext.getApplication().getFilesDir(), "ipc_smart_quality_watermark.png");
        if (file.exists()) {
            String path = file.getParent();
            String fileName = file.getName();

            JSONObject wmObject = new JSONObject();
            // The path holds the directory, and each watermarkinfo entry names the file inside it.
            // posx, posy and wtratio are fixed values passed through unchanged.
            wmObject.put("path", path);

            JSONArray watermarkinfoArray = new JSONArray();
            JSONObject object1 = new JSONObject();
            object1.put("posx", 0.91);
            object1.put("posy", 0.84);
            object1.put("file", fileName);
            object1.put("wtratio", 0.053);

            watermarkinfoArray.add(object1);
            wmObject.put("watermarkinfo", watermarkinfoArray);

            if (iCameraP2P != null) {
                iCameraP2P.setWaterMarkInfo(wmObject.toJSONString());
            }
        }
    }

    @Override
    public Object createCameraP2P(int sdkProvider, String devId) {
        L.i(TAG, "createCameraP2P, provider: " + sdkProvider + ", devId: " + devId);
        // The instance comes from CameraP2pManager, keyed by provider and device id. A null result
        // is still returned, and smartQualityWaterMark then skips the set call.
        ICameraP2P iCameraP2P = CameraP2pManager.getInstance().get(sdkProvider, devId);
        if (iCameraP2P != null) {
            iCameraP2P.openOTAClearConfigInfoCache(true);
        }
        L.i(TAG, "createCameraP2P, iCameraP2P: " +iCameraP2P );

        smartQualityWaterMark(iCameraP2P);
        return iCameraP2P;
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        // 是否要保持长连接
        AbsCameraUiService service = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        if (service != null) {
            // When the UI service asks to keep the connection alive, the method returns without
            // disconnecting and the callback is never invoked.
            if (service.isNeedKeepConnectAlive(devId)) {
                L.i(TAG, "supportRealConnect, ignore disconnect");
                return;
            }
        }
        super.disconnect(operationDelegateCallBack);
    }


    /**
     * Builds connect metadata for the session and then wakes the device. A device with low-power
     * or remote wake-up ability gets an asynchronous awake request and the method returns. Only
     * devices with neither ability reach the wireless_awake path at the end. When the device bean
     * is missing, no metadata is built and nothing is woken.
     */
    private void wakeupDevice() {
        DeviceBean deviceBean =
                ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            HashMap<String, Object> eventDataMap = new HashMap<>();
            eventDataMap.put("devId", devId);
            eventDataMap.put("uiType", deviceBean.getUiType());
            String configInFoByDevice =
                    getSpUtil().getConfigInFoByDevice(devId);
            if (!TextUtils.isEmpty(configInFoByDevice)) {
                JSONObject configJson = JSON.parseObject(configInFoByDevice);

                String uiID = configJson.getString("uiId");
                String uiVersion = configJson.getString("uiVersion");
                // uiId and uiVersion are added only when the cached config has them non-empty.
                if (!TextUtils.isEmpty(uiID))
                    eventDataMap.put("uiId", uiID);
                if (!TextUtils.isEmpty(uiVersion))
                    eventDataMap.put("uiVersion", uiVersion);
            }
            eventDataMap.put("isLANOnline", deviceBean.getIsLocalOnline());
            eventDataMap.put("networkType", NetworkUtil.getNetConnType(ThingSdk.getApplication()));
            eventDataMap.put("p2pSDKVersion", ThingP2PSdk.getP2P().getVersion());
            // 低功耗唤醒能力判断
            boolean isSupportLowPowerWakeUp = deviceBean.isSupportLowPowerWakeUp();
            boolean isSupportRemoteWakeup;
            Map<String, Object> configMetas = null;
            if (deviceBean.getProductRefBean() != null) {
                configMetas = deviceBean.getProductRefBean().getConfigMetas();
            }

            if (configMetas != null && configMetas.containsKey("remote_wakeup")) {
                isSupportRemoteWakeup = true;
            } else {
                isSupportRemoteWakeup = false;
            }
            // Same test as isLowPowerWakeDevice, kept as two flags so that abilityType can tell
            // them apart.
            eventDataMap.put("is_low_power_device", isSupportLowPowerWakeUp || isSupportRemoteWakeup);
            // When skills is null, p2pVersion is the empty string.
            eventDataMap.put("p2pVersion", deviceBean.getSkills() == null ? "" : deviceBean.getSkills().get("p2pType"));
            //连接外部参数
            if (mConnectExtConfig != null) {
                eventDataMap.putAll(mConnectExtConfig);
            }
            // The metadata only reaches the session if mCameraP2P already exists at this point.
            if (mCameraP2P != null) {
                mCameraP2P.setConnectExtConfig(eventDataMap);
            }
            if (isSupportLowPowerWakeUp || isSupportRemoteWakeup) {
                HashMap<String, Object> eventDataMap2 = new HashMap<>();
                eventDataMap2.put("low_power_trace_id", mClientTid);
                eventDataMap2.put("devId", devId);
                eventDataMap2.put("productId", deviceBean.getProductId());
                if (mConnectExtConfig != null) {
                    eventDataMap2.putAll(mConnectExtConfig);
                }
                if (isSupportLowPowerWakeUp) {
                    // abilityType is 1 whenever low-power wake-up is reported, even if
                    // remote_wakeup is also present, and 2 for remote_wakeup alone. It is put
                    // after the merge, so extra config cannot override it.
                    eventDataMap2.put("abilityType", 1);
                } else {
                    eventDataMap2.put("abilityType", 2);
                }
                awaitPidScheduleAbilityReady(devId);
                // A parsed schedule is passed on only when isPidScheduleEnabled is true for the
                // device; otherwise null goes to lowPowerDeviceAwake. For example, a config with
                // wakeScheduleMs [500, 3000] still sends null while the gate is closed.
                List<Long> timeoutIntervals = resolveWakeTimeoutIntervals(configInFoByDevice);
                // 仅当 PID 支持唤醒调度时才透传 timeoutIntervals，否则走默认总超时
                if (!ThingSmartCameraP2PSync.isPidScheduleEnabled(devId)) {
                    L.i(TAG, "LOWPOWER_WAKE gate blocked: PID has no ability or unknown"
                            + " devId=" + devId + ", wake use default schedule");
                    timeoutIntervals = null;
                }
                if (timeoutIntervals == null || timeoutIntervals.isEmpty()) {
                    L.i(TAG, "LOWPOWER_WAKE timeoutIntervals miss (not delivered or all invalid), use default total timeout devId=" + devId);
                } else {
                    // The logged total timeout is the last schedule entry, e.g. 3000 for [500,
                    // 3000]. The list is non-empty in this branch, so get cannot fail.
                    L.i(TAG, "LOWPOWER_WAKE timeoutIntervals(ms)=" + timeoutIntervals + " timeout(ms)=" + timeoutIntervals.get(timeoutIntervals.size() - 1) + " devId=" + devId);
                }
                L.i(TAG, "LowPowerOptimizeTime, IPC low power device wake up,"+ devId +",isSupportLowPowerWakeUp=" + isSupportLowPowerWakeUp + ",isSupportRemoteWakeup=" + isSupportRemoteWakeup + "eventDataMap:" + eventDataMap2.toString());
                // The request is asynchronous and both outcomes are only logged; connect goes on
                // to the parent connection without waiting for the device to answer.
                ThingOSDevice.getDeviceOperator().lowPowerDeviceAwake(devId, timeoutIntervals, eventDataMap2, new IThingResultCallback<LowPowerAwakeRsp>() {
                    @Override
                    public void onError(String code, String error) {
                        L.i(TAG, "LowPowerOptimizeTime, IPC low power device wake up error," + devId + ",err=" + code + error);
                    }

                    @Override
                    public void onSuccess(LowPowerAwakeRsp result) {
                        L.i(TAG, "LowPowerOptimizeTime, IPC low power device wake up success,"+ devId +",responseType:"+result.getResponseType());
                    }
                });
                // Returning here skips the wireless_awake path, so a low-power device is woken by
                // only one mechanism.
                return;
            }
        }

        // Reached only for devices with neither wake ability, and only when the DP helper reports
        // support for the wireless_awake code.
        if (deviceBean != null && getDpHelper() != null && getDpHelper().querySupportByDPCode("wireless_awake")) {
            int provider = CameraConstant.getSdkProvider(deviceBean);
            L.i(TAG, "IPC wireless_awake sdkProvider =" + provider);
            // Provider 3 sets the wireless_awake DP unless ignoreAwaking is set. Provider 2
            // publishes a wake message. Any other provider gets nothing.
            if (provider == 3) {
                if (!ignoreAwaking) {
                    getDpHelper().publishDps("wireless_awake", true, null);
                }
            } else if (2 == provider) {
                // The payload is the CRC32 checksum of the local key, converted to bytes and
                // published on topic m/w/ followed by devId. Without a local key, nothing is
                // published.
                if (deviceBean.getLocalKey() != null) {
                    int key = CRC32.getChecksum(deviceBean.getLocalKey().getBytes());
                    String topic = "m/w/" + devId;
                    byte[] data = IntToButeArray.intToByteArray(key);
                    ThingIPCSdk.getHomeProxy().getCameraInstance().publishWirelessWake(topic, data);
                }

            }
        }
    }

    @Override
    public void setConnectExtConfig(Map<String, Object> connectExtConfig) {
        // The parent receives the config too. The local copy feeds wakeupDevice's event maps on
        // the next connect.
        super.setConnectExtConfig(connectExtConfig);
        Log.i(TAG, "setConnectExtConfig, config: " + connectExtConfig);
        mConnectExtConfig = connectExtConfig;
    }

    @Override
    public void setIgnoreAwaking(boolean ignore) {
        this.ignoreAwaking = ignore;
    }

    @Override
    public void snapshotSilence(String s, String s1) {
        if (mCameraP2P == null) {
            return;
        }
        // The 720p snapshot goes to s + s1. On a non-negative result, the file is encrypted with
        // the device key and its path is evicted from the image cache, so the cached old image for
        // that path is dropped.
        int ret = mCameraP2P.snapshotSilenceWithWH(s, s1, WIDTH_720, HEIGHT_720);
        L.i(TAG, "snapshotSilenceV2 videoResolution: 720p");
        if (ret >= 0) {
            String originalImagePath = s + s1;
            ImageEncryptionUtil.encryptImage(AppUtils.getContext(), ImageEncryptionUtil.getK(devId), originalImagePath);
            GlideCacheUtils.evictFromCache(originalImagePath);
        }

        if (mCameraP2P != null) {
            int videoResolution = mCameraP2P.getVideoResolution();
            L.i(TAG, "snapshotSilenceV2 videoResolution:" + videoResolution);
            // Only a reported resolution above 2400000 adds the 1920x1080 snapshot, written to s +
            // "200W_" + s1. A failed first snapshot does not prevent this second one.
            if (videoResolution > 2400000) {
                String targetFile = "200W_" + s1;
                if (mCameraP2P == null) {
                    L.e(TAG, "snapshotSilenceV2 mCameraP2P is null");
                    return;
                }
                int res2 = mCameraP2P.snapshotSilenceWithWH(s, targetFile, WIDTH_1080, HEIGHT_1080);
                if (res2 >= 0) {
                    String originalImagePath = s + targetFile;
                    ImageEncryptionUtil.encryptImage(AppUtils.getContext(), ImageEncryptionUtil.getK(devId), originalImagePath);
                    GlideCacheUtils.evictFromCache(originalImagePath);
                }
            } else {
                return;
            }
        } else {
            L.e(TAG, "snapshotSilenceV2 videoResolution mCameraP2P is null");
        }

    }

    @Override
    public void startPreview(int i, OperationDelegateCallBack callBack) {
        // Preview state is reported as inPreview true only on success, before the caller is told.
        // A tracker exception is logged so it cannot stop the caller's callback.
        super.startPreview(i, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                try {
                    SmartImageQualityPreviewStateTracker.onPreviewStateChanged(devId, "inPreview", true);
                } catch (Exception e) {
                    L.e(TAG, "onPreviewStateChanged start error: " + e.getMessage());
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        // Reports inPreview false only after a successful stop. On failure the tracker is not
        // called, so the recorded state stays in preview.
        super.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                try {
                    SmartImageQualityPreviewStateTracker.onPreviewStateChanged(devId, "inPreview", false);
                } catch (Exception e) {
                    L.e(TAG, "onPreviewStateChanged stop error: " + e.getMessage());
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        super.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // On success, the caller receives the path returned by notifyAlbum instead of the
                // recording path given in data.
                String newPath = new MediaScannerUtils(ThingSdk.getApplication())
                        .notifyAlbum(data, "video/mp4");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, newPath);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        // Same wrapping as the overload that takes a preview argument: inPreview true on success,
        // with tracker errors logged.
        super.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                try {
                    SmartImageQualityPreviewStateTracker.onPreviewStateChanged(devId, "inPreview", true);
                } catch (Exception e) {
                    L.e(TAG, "onPreviewStateChanged start error: " + e.getMessage());
                }
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }

    @Override
    public void disconnect(boolean isKeepMqtt, OperationDelegateCallBack operationDelegateCallBack) {
        // The keep-alive check applies only when isKeepMqtt is false; with isKeepMqtt true, the
        // parent disconnects regardless.
        if (!isKeepMqtt) {
            // 是否要保持长连接
            AbsCameraUiService service = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
            if (service != null) {
                if (service.isNeedKeepConnectAlive(devId)) {
                    L.i(TAG, "supportRealConnect, ignore disconnect");
                    return;
                }
            }
        }
        super.disconnect(isKeepMqtt, operationDelegateCallBack);
    }

    @Override
    public void disconnect(boolean isKeepMqtt, boolean isTranslate, OperationDelegateCallBack operationDelegateCallBack) {
        // With isTranslate set, the pre-connection for this device is closed first, even if the
        // keep-alive check below then blocks the disconnect.
        if (isTranslate) {
            IThingP2P thingP2P = ThingP2PSdk.getP2P();
            if (thingP2P != null) {
                int ret = thingP2P.closePreConnect(devId, 0);
                L.i(TAG, "closePreConnect, devId:" + devId + ",ret=" + ret);
            }
        }
        // Calls this class's two-argument disconnect, so the keep-alive rule still applies here.
        disconnect(isKeepMqtt, operationDelegateCallBack);
    }
}
