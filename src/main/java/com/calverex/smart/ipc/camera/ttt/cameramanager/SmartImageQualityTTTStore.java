/*
 * Keeps per-device smart image quality data in the global MMKV store under keys of the form
 * "siq_ttt_<devId>_<suffix>": the AI frame-feature JSON, the trial seconds left, the purchase flag
 * and the switch state saved before purchase. Writes to the feature cache notify
 * SmartImageQualityTTTCacheNotifier and can push the feature JSON to the P2P camera built in
 * getP2PCamera. A static block registers a preview-state listener. On preview start or stop, that
 * listener re-sends the preview feature config and runs one process-wide trial countdown based on
 * elapsedRealtime. getSmartImageQualityState(listener) fetches the purchase flag from the cloud,
 * reconciles the cache with it and reports button state, trial seconds and whether settings can
 * open.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.bean.CameraStatus;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.uiview.utils.SmartImageQualityTTTCacheNotifier;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 智能画质 TTT 本地缓存存储，基于 MMKV 实现。
 * <p>
 * 缓存 key 以 devId 为粒度，不同设备互不影响。
 * 支持缓存的数据类型：
 * <ul>
 *     <li>AI 取帧特征缓存：{@link AIFrameFeatureCacheModel}</li>
 *     <li>试用剩余秒数</li>
 *     <li>购买状态</li>
 *     <li>购买前画质开关状态</li>
 * </ul>
 */
public class SmartImageQualityTTTStore {

    private static final String TAG = "SmartImageQualityTTTStore";

    /** 未试用时的默认倒计时秒数 */
    public static final int TRIAL_NOT_TRIED = 300;

    /** MMKV key 前缀 */
    private static final String SP_PREFIX = "siq_ttt_";
    /**
     * Each suffix goes after the per-device prefix in key(); for devId "abc" the purchase flag is
     * stored under "siq_ttt_abc_is_purchase".
     */
    private static final String KEY_AI_FRAME_FEATURE_JSON = "ai_frame_feature_json";
    private static final String KEY_TRIAL_REMAINING_SEC = "trial_remaining_sec";
    private static final String KEY_IS_PURCHASE = "is_purchase";
    private static final String BEFORE_PURCHASE_STATE = "before_purchase_state";

    /**
     * This is the shared global manager, so every instance for the same devId reads and writes the
     * same entries; the static code relies on this when it builds a fresh store per event.
     */
    private final MMKVManager mmkv;
    private final String devId;
    private final String keyPrefix;
    /**
     * Decides which scope flag counts as "on" in isFeatureEnabledForScene and computeButtonState.
     */
    private final SmartImageQualityScene scene;

    // ---------------------------------------------------------------
    // AI 取帧特征缓存：setAIFrameFeatureCache / getAIFrameFeatureCache
    // ---------------------------------------------------------------

    /**
     * 缓存传入的 AI 取帧特征，并下发到 P2P 相机。
     */
    public void setAIFrameFeatureCache(@NonNull AIFrameFeatureCacheModel featureCacheModel) {
        // Pushes to the camera without forcing, so a camera that is offline gets the config once
        // it connects.
        setAIFrameFeatureCache(featureCacheModel, true);
    }

    /**
     * 缓存传入的 AI 取帧特征，并决定是否应用到 P2P 相机。
     *
     * @param featureCacheModel 特征对象
     * @param applyToP2PCamera  true 时缓存后立即下发到 P2P 相机，false 时仅更新本地缓存
     */
    public void setAIFrameFeatureCache(@NonNull AIFrameFeatureCacheModel featureCacheModel, boolean applyToP2PCamera) {
        // A non-null fast value always replaces whatever deviceSrEnabled the caller put in the
        // model.
        final Boolean cachedDeviceSrEnabled = CameraAdvancedAbilityUtils.resolveDeviceSrEnabledFast(devId);
        if (cachedDeviceSrEnabled != null) {
            featureCacheModel.setDeviceSrEnabled(cachedDeviceSrEnabled);
        } else if (!featureCacheModel.isDeviceSrEnabled()) {
            // 缓存未就绪时，沿用本地已存的 deviceSrEnabled，避免覆盖已有值
            AIFrameFeatureCacheModel existing = getAIFrameFeatureCache();
            // The fast value is unknown here, so a stored true is carried over; otherwise the
            // caller's default false would wipe it out on the write below.
            if (existing != null && existing.isDeviceSrEnabled()) {
                featureCacheModel.setDeviceSrEnabled(true);
            }
            // The async value later patches the stored JSON, but only if a cache exists and its
            // flag differs. If it arrives after the synchronous write below, it corrects the value
            // just saved and pushes again when the original call asked for a push.
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(devId, this, srEnabled -> {
                AIFrameFeatureCacheModel existingModel = getAIFrameFeatureCache();
                if (existingModel == null || existingModel.isDeviceSrEnabled() == srEnabled) {
                    return;
                }
                existingModel.setDeviceSrEnabled(srEnabled);
                existingModel.setDevid_id(devId);
                mmkv.putString(key(KEY_AI_FRAME_FEATURE_JSON), JSON.toJSONString(existingModel));
                SmartImageQualityTTTCacheNotifier.notifyChanged(devId);
                if (applyToP2PCamera) {
                    setAIFrameFeature(AIFrameFeatureCacheModel.toJson(existingModel), false);
                }
            });
        }
        // Serializes the whole model with fastjson; getAIFrameFeatureCache parses this same JSON
        // back.
        String cacheJson = JSON.toJSONString(featureCacheModel);
        L.i(TAG, "setAIFrameFeatureCache, devId=" + devId + ", scene=" + scene +
                ", applyToP2P=" + applyToP2PCamera + ", json=" + cacheJson);
        mmkv.putString(key(KEY_AI_FRAME_FEATURE_JSON), cacheJson);
        SmartImageQualityTTTCacheNotifier.notifyChanged(devId);
        // The new cache can change the button state. So when this devId and scene own the running
        // countdown, the timer is started or settled again as if preview were still active.
        evaluateCountdown(devId, scene);
        if (applyToP2PCamera) {
            // devid_id is filled in only on the push path and after the local write, so the stored
            // JSON keeps whatever devid_id the caller supplied.
            featureCacheModel.setDevid_id(devId);
            setAIFrameFeature(AIFrameFeatureCacheModel.toJson(featureCacheModel), false);
        }
    }

    /**
     * 取出缓存的 AI 取帧特征对象。
     *
     * @return 解析后的 {@link AIFrameFeatureCacheModel}，若无缓存则返回 null
     */
    @Nullable
    public AIFrameFeatureCacheModel getAIFrameFeatureCache() {
        // A null default keeps "never stored" apart from any real value.
        String json = mmkv.getString(key(KEY_AI_FRAME_FEATURE_JSON), null);
        L.i(TAG, "getAIFrameFeatureCache, devId=" + devId + ", scene=" + scene + ", json=" + json);
        if (json == null) {
            return null;
        }
        // A parse failure is reported as no cache instead of being thrown to the caller.
        try {
            return JSON.parseObject(json, AIFrameFeatureCacheModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否存在有效的 AI 取帧特征缓存。
     */
    public boolean hasAIFrameFeatureCache() {
        // Checks only that the key exists, so unparseable JSON still counts as present here even
        // though getAIFrameFeatureCache returns null for it.
        return mmkv.getString(key(KEY_AI_FRAME_FEATURE_JSON), null) != null;
    }

    /**
     * 基于已分发的 AI 取帧特征缓存做场景判断。
     * <p>
     * 判定规则：缓存中的 scope 对当前 scene 对应的字段值为 true，即当前场景会走智能画质。
     * 例如：当前 scene 为 {@link SmartImageQualityScene#IN_PREVIEW} 时，需要 scope.inPreview = true。
     *
     * @return true - 当前 scene 下智能画质开启；false - 关闭或无缓存、scope 缺失
     */
    public boolean isFeatureEnabledForScene() {
        AIFrameFeatureCacheModel cacheModel = getAIFrameFeatureCache();
        // The model-level enabled flag is checked first; scope flags only matter when it is true.
        if (cacheModel == null || !cacheModel.isEnabled()) {
            return false;
        }
        AIFrameFeatureConfigModel config = cacheModel.getAiFrameFeature();
        if (config == null || config.getScope() == null) {
            return false;
        }
        return isSceneEnabledInScope(config.getScope());
    }

    /**
     * 下发 AI 取帧特征配置到 P2P 相机。
     * 非强制下发且 P2P 未连接时，会挂状态监听，连接后再下发。
     *
     * @param json 特征配置 JSON 字符串（应包含 devid_id，由 setAIFrameFeatureCache 自动填充）
     */
    public void setAIFrameFeature(@NonNull String json, boolean force) {
        // A camera object is obtained on every call through getP2PCamera, not kept in a field.
        IThingSmartCameraP2P camera = getP2PCamera();
        if (camera == null) {
            L.e(TAG, "setAIFrameFeature camera is null, devId=" + devId);
            return;
        }
        // With force true the status check is skipped and the JSON is sent at once, whatever the
        // connection state.
        if (!force) {
            // 未强制连接时：已在连接中或已连上直接下发；其他状态（离线/未知/初始化等）挂监听，连上再静默重发
            CameraStatus status = camera.getCameraStatus();
            // A null status counts as not connected; connected and previewing both count as ready.
            boolean alreadyConnected = status != null && (status.isConnected() || status.isPreview());
            if (!alreadyConnected && !camera.isConnecting()) {
                // The callback captures this json, so a later cache change does not alter what
                // this listener sends. It sends only on a status that is connected or previewing.
                camera.setCameraStatusUpdateCallback(status1 -> {
                    applyAIFrameFeatureOnConnect(camera, json, status1);
                });
                L.i(TAG, "setAIFrameFeature waiting for connect, devId=" + devId
                        + ", camera.getCameraStatus()=" + camera.getCameraStatus());
                return;
            }
        }
        // Reached when force is true, or when the camera is ready or already connecting.
        camera.setAIFrameFeature(json);
        L.i(TAG, "setAIFrameFeature applied immediately, devId=" + devId + ", featureJson=" + json);
    }

    /**
     * Runs for every status update after registration; updates that are neither connected nor
     * previewing are ignored and nothing is sent.
     */
    private void applyAIFrameFeatureOnConnect(@NonNull IThingSmartCameraP2P camera,
                                              @NonNull String json,
                                              CameraStatus status) {
        if (status.isConnected() || status.isPreview()) {
            camera.setAIFrameFeature(json);
            L.i(TAG, "setAIFrameFeature applied on connect, devId=" + devId +
                    ", status=" + status + ", featureJson=" + json);
        }
    }

    /**
     * AI 取帧回调封装：调用 P2P SDK 对图片做画质恢复处理。
     *
     * @param imgData    图片数据
     * @param cacheModel 当前场景生效的特征缓存对象
     * @return P2P 处理结果；相机为空时返回 -1
     */
    public int handleImageWithAIModel(@NonNull String imgData, @NonNull AIFrameFeatureCacheModel cacheModel) {
        // The model is serialized before the camera lookup, so the JSON is built even when no
        // camera is found.
        String json = AIFrameFeatureCacheModel.toJson(cacheModel);
        IThingSmartCameraP2P camera = getP2PCamera();
        if (camera == null) {
            L.e(TAG, "handleImageWithAIModel camera is null, devId=" + devId);
            // -1 means no camera; any other value is passed on unchanged from the P2P SDK.
            return -1;
        }
        return camera.handleImageWithAIModel(imgData, json);
    }

    /**
     * 获取 IThingSmartCameraP2P 实例。
     */
    private IThingSmartCameraP2P getP2PCamera() {
        L.i(TAG, "getP2PCamera " + devId);
        // The service may be null; in that case the core SDK path below is used.
        AbsCameraBizService cameraService = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        DeviceBean deviceBean = null;
        // Home data is tried first. An exception there is only logged and treated as "no bean", so
        // the ThingOSDevice fallback still runs.
        try {
            if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getDataInstance() != null) {
                deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            }
        } catch (Exception e) {
            L.w(TAG, "getP2PCamera getDeviceBean error: " + e.getMessage());
        }
        if (deviceBean == null) {
            try {
                deviceBean = ThingOSDevice.getDeviceBean(devId);
            } catch (Exception e) {
                L.w(TAG, "getP2PCamera getDeviceBean from ThingOSDevice error: " + e.getMessage());
            }
        }
        IThingSmartCameraP2P camera = null;
        // Both the service and a device bean are needed to pick the SDK provider; if either is
        // missing, the generic createCameraP2P(devId) is used.
        if (cameraService != null && deviceBean != null) {
            // 核心创建路径：通过 SDK Provider 创建 P2P 相机对象
            camera = cameraService.createCameraP2PInside(CameraConstant.getSdkProvider(deviceBean), devId, null);
        } else {
            IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
            if (ipcCore != null) {
                camera = ipcCore.createCameraP2P(devId);
            }
        }
        if (camera != null) {
            // 将相机标签置空
            camera.setCameraTag(null);
        } else {
            L.e(TAG, "getP2PCamera failed, devId=" + devId);
        }
        // May be null; every caller checks for null before use.
        return camera;
    }

    /**
     * 设置智能画质试用剩余时间。
     *
     * @param sec 剩余秒数
     */
    public void setTrialRemainingSec(int sec) {
        L.i(TAG, "setTrialRemainingSec, devId=" + devId + ", scene=" + scene + ", sec=" + sec);
        // Writing any value, including 0, makes hasTrialRemainingSec true from then on; listeners
        // are notified after the write.
        mmkv.putInt(key(KEY_TRIAL_REMAINING_SEC), sec);
        SmartImageQualityTTTCacheNotifier.notifyChanged(devId);
    }

    /**
     * 判断是否已缓存过试用剩余秒数（用于区分 TRIAL_NOT_TRIED 默认值与真实缓存）。
     */
    public boolean hasTrialRemainingSec() {
        // Integer.MIN_VALUE serves as the absence marker, so a stored value equal to it would read
        // as "not cached"; settled values are clamped at 0 and never reach it.
        return mmkv.getInt(key(KEY_TRIAL_REMAINING_SEC), Integer.MIN_VALUE) != Integer.MIN_VALUE;
    }

    /**
     * Written only from the cloud success path, so getPurchaseCache reflects the last successful
     * query.
     */
    private void setPurchaseCache(boolean isPurchase) {
        L.i(TAG, "setPurchaseCache, devId=" + devId + ", scene=" + scene + ", isPurchase=" + isPurchase);
        mmkv.putBoolean(key(KEY_IS_PURCHASE), isPurchase);
    }

    public boolean getPurchaseCache() {
        // Defaults to false before any successful cloud query.
        return mmkv.getBoolean(key(KEY_IS_PURCHASE), false);
    }

    /**
     * 获取智能画质试用剩余秒数。
     * 若未缓存返回 {@link #TRIAL_NOT_TRIED}，表示用户还未开始计数。
     *
     * @return 剩余秒数
     */
    public int getTrialRemainingSec() {
        // For example, a new device reads 300; after 120 metered seconds of preview the settled
        // value is 180.
        return mmkv.getInt(key(KEY_TRIAL_REMAINING_SEC), TRIAL_NOT_TRIED);
    }

    /**
     * Holds the text form of the enabled flag as it was when the trial ran out, "true" or "false";
     * the success path clears it with null after restoring.
     */
    public void setBeforePurchase(String state) {
        mmkv.putString(key(BEFORE_PURCHASE_STATE), state);
    }

    @Nullable
    public String getBeforPurchase() {
        return mmkv.getString(key(BEFORE_PURCHASE_STATE), null);
    }

    // ---------------------------------------------------------------
    // 内部工具
    // ---------------------------------------------------------------

    /**
     * 判断 scope 中当前 scene 对应的字段是否为 true。
     */
    private boolean isSceneEnabledInScope(@NonNull AIFrameFeatureConfigModel.Scope scope) {
        // NONE or any other scene gives false, so the feature is off outside the four known
        // scenes.
        switch (scene) {
            case IN_PREVIEW:
                return scope.isInPreview();
            case IN_MESSAGE:
                return scope.isInMessage();
            case IN_PLAYBACK:
                return scope.isInPlayback();
            case IN_CLOUD_DATA:
                return scope.isInCloudData();
            default:
                return false;
        }
    }

    private String key(String suffix) {
        return keyPrefix + suffix;
    }

    /**
     * isPurchase goes only into the returned state; computeButtonState reads the cached purchase
     * flag instead, and both callers write or read that cache first so the two agree.
     */
    public SmartImageQualityState getSmartImageQualityState(boolean isPurchase) {
        AIFrameFeatureCacheModel cacheModel = getAIFrameFeatureCache();

        SmartImageQualityState state = new SmartImageQualityState();
        state.isPurchase = isPurchase;
        state.buttonState = computeButtonState(cacheModel);

        // On first use, purchased devices start at 0 and others at TRIAL_NOT_TRIED (300), and the
        // value is saved so later calls take the else branch.
        if (!hasTrialRemainingSec()) {
            int initialSec = isPurchase ? 0 : TRIAL_NOT_TRIED;
            state.trialRemainingSec = initialSec;
            setTrialRemainingSec(initialSec);
        } else {
            state.trialRemainingSec = getTrialRemainingSec();
        }

        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // 虚拟设备无法打开智能画质设置页面
        state.canOpenSettings = deviceBean != null && !deviceBean.isVirtual();

        L.i(TAG, "getSmartImageQualityState, devId=" + devId + ", scene=" + scene +
                ", isPurchase=" + state.isPurchase + ", buttonState=" + state.buttonState +
                ", trialRemainingSec=" + state.trialRemainingSec + ", canOpenSettings=" + state.canOpenSettings +
                ", hasCache=" + (cacheModel != null));

        return state;
    }

    /**
     * The order of checks matters. No cache gives TRY_IT. Unpurchased with 0 seconds left gives
     * OFF even when the scope flag is true. Missing scope or a disabled model gives OFF. An
     * unknown scene gives NO_SCENE. Otherwise the scene's scope flag picks ON or OFF.
     */
    private int computeButtonState(@Nullable AIFrameFeatureCacheModel cacheModel) {
        if (cacheModel == null) {
            return BUTTON_STATE_TRY_IT;
        }
        AIFrameFeatureConfigModel config = cacheModel.getAiFrameFeature();
        boolean isPurchase = getPurchaseCache();
        int trialRemainingSec = getTrialRemainingSec();
        if (!isPurchase && trialRemainingSec == 0) {
            return BUTTON_STATE_OFF;
        }
        if (config == null || config.getScope() == null) {
            return BUTTON_STATE_OFF;
        }
        if (!cacheModel.isEnabled()) {
            return BUTTON_STATE_OFF;
        }
        AIFrameFeatureConfigModel.Scope scope = config.getScope();
        boolean buttonOn;
        switch (scene) {
            case IN_PREVIEW:
                buttonOn = scope.isInPreview();
                break;
            case IN_MESSAGE:
                buttonOn = scope.isInMessage();
                break;
            case IN_PLAYBACK:
                buttonOn = scope.isInPlayback();
                break;
            case IN_CLOUD_DATA:
                buttonOn = scope.isInCloudData();
                break;
            default:
                return BUTTON_STATE_NO_SCENE;
        }
        return buttonOn ? BUTTON_STATE_ON : BUTTON_STATE_OFF;
    }

    // ---------------------------------------------------------------
    // Models
    // ---------------------------------------------------------------

    public static final int BUTTON_STATE_NO_SCENE = -1;
    /**
     * evaluateCountdown compares the button state to the literal 1, which is BUTTON_STATE_ON.
     */
    public static final int BUTTON_STATE_TRY_IT = 0;
    public static final int BUTTON_STATE_ON = 1;
    public static final int BUTTON_STATE_OFF  = 2;


    /**
     * getSmartImageQualityState(listener) calls only onSuccess; a failed cloud query still yields
     * a state built from the cached purchase flag.
     */
    public interface SmartImageQualityStateListener {
        void onSuccess(SmartImageQualityState smartImageQualityState);
        void onFailure(BusinessResponse error, Boolean result, String apiName);
    }

    public static class SmartImageQualityState {
        public boolean isPurchase;
        public int buttonState;        // BUTTON_STATE_*
        public int trialRemainingSec;      // 未试用时为 TRIAL_NOT_TRIED
        public boolean canOpenSettings;    // 虚拟设备不支持跳转智能画质设置页
    }

    /**
     * The cloud query's result is read as the purchase flag. On success it is saved and the trial
     * and enabled state are reconciled with it before the state is built.
     */
    public void getSmartImageQualityState(SmartImageQualityStateListener listener) {
        new CloudBusiness().querySmartImageQualitySupport(devId,new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorCode) {
                boolean cachedPurchase = getPurchaseCache();
                L.w(TAG, "querySmartImageQualitySupport failed, devId=" + devId
                        + ", scene=" + scene
                        + ", apiName=" + errorCode
                        + ", cachedPurchase=" + cachedPurchase
                        + ", errorCode=" + (businessResponse != null ? businessResponse.errorCode : "null")
                        + ", errorMsg=" + (businessResponse != null ? businessResponse.errorMsg : "null"));
                listener.onSuccess(getSmartImageQualityState(cachedPurchase));
            }
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String errorCode) {
                // A null result counts as not purchased.
                boolean isPurchase = result != null && result;
                L.i(TAG, "querySmartImageQualitySupport success, devId=" + devId
                        + ", scene=" + scene
                        + ", apiName=" + errorCode
                        + ", result=" + result
                        + ", isPurchase=" + isPurchase);
                setPurchaseCache(isPurchase);

                AIFrameFeatureCacheModel cacheModel = getAIFrameFeatureCache();
                if (isPurchase) {
                    // Purchased devices get 0 trial seconds; computeButtonState ignores the trial
                    // count once the cached purchase flag is true.
                    setTrialRemainingSec(0);
                    // Restores the enabled state saved when the trial ran out: "true" re-enables,
                    // anything else disables. The cache is saved without a camera push, and the
                    // saved state is cleared so this runs only once.
                    if (getBeforPurchase()!=null && cacheModel != null) {
                        //交易
                        cacheModel.setEnabled(getBeforPurchase().equals("true"));
                        setAIFrameFeatureCache(cacheModel, false);
                        setBeforePurchase(null);
                    }
                } else {
                    // An unpurchased device whose trial has run out but is still enabled: "true"
                    // is remembered for a later purchase, and the model is disabled locally
                    // without a camera push.
                    if (!isPurchase && getTrialRemainingSec() == 0 && cacheModel != null && cacheModel.isEnabled()) {
                        setBeforePurchase(String.valueOf(cacheModel.isEnabled()));
                        cacheModel.setEnabled(false);
                        setAIFrameFeatureCache(cacheModel, false);
                    }
                }
                // The state is built after the cache updates above, so its button state reflects
                // them.
                listener.onSuccess(getSmartImageQualityState(isPurchase));
            }
        });
    }

    /**
     * 创建 {@code SmartImageQualityTTTStore}。
     *
     * @param devId 设备 ID，不可为空
     * @param scene 当前智能画质场景，用于判定取帧 scope 中对应的字段
     */
    public SmartImageQualityTTTStore(@NonNull String devId, @NonNull SmartImageQualityScene scene) {
        this.devId = devId;
        this.scene = scene;
        this.mmkv = GlobalMMKVManager.getMMKVManager();
        // The prefix ends with "_" so that key() joins devId and suffix with a separator.
        this.keyPrefix = SP_PREFIX + devId + "_";
    }

    // ---------------------------------------------------------------
    // 倒计时相关静态状态与监听
    // ---------------------------------------------------------------

    /** 当前计时归属的设备 ID */
    @Nullable
    private static String countdownDevId;
    /** 当前计时归属的场景 */
    @Nullable
    private static SmartImageQualityScene countdownScene;
    /** 计时起点的 elapsedRealtime（ms），0 表示未启动 */
    private static long timerStartElapsed;

    /**
     * 空方法，调用时会触发类的静态初始化，从而注册预览态监听。
     */
    public static void ensureRegistered() {
    }

    /**
     * 预览态监听：将事件委托给 {@link #evaluateCountdown(String, SmartImageQualityScene, boolean)}，
     * 统一处理 开始/结算/idle 三态分发。
     */
    private static final SmartImageQualityPreviewStateTracker.Listener sPreviewListener =
            (devId, scene, isStart) -> {
                // Runs once per preview event for any device. The scene arrives as a key string
                // and is mapped with fromKey. Start records the countdown owner; stop leaves the
                // owner fields as they are.
                L.i(TAG, "onPreviewStateChanged, devId=" + devId + ", scene=" + scene + ", isStart=" + isStart);
                SmartImageQualityScene smScene = SmartImageQualityScene.fromKey(scene);
                if (isStart) {
                    countdownDevId = devId;
                    countdownScene = smScene;
                    applyAIFrameFeatureOnStart(devId, smScene, true);
                } else {
                    applyAIFrameFeatureOnStart(devId, smScene, false);
                }
                // The three-argument form is called with this event's device, so a stop settles
                // the running timer into that device's stored trial seconds.
                evaluateCountdown(devId, smScene, isStart);
            };



    static {
        // Runs once when the class loads; ensureRegistered exists only to trigger this load before
        // preview events arrive.
        SmartImageQualityPreviewStateTracker.register(sPreviewListener);
    }

    /**
     * 预览开始/结束时同步 AI 取帧配置到 P2P 相机
     */
    private static void applyAIFrameFeatureOnStart(String devId, SmartImageQualityScene scene, boolean status) {

        // Only the preview scene syncs frame-feature config here; other scenes return with no
        // camera traffic.
        if (!scene.equals(SmartImageQualityScene.IN_PREVIEW)) {
            return;
        }

        // A fresh store per event; it shares the MMKV entries of any other instance for this
        // devId.
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(devId, scene);

        // On start, the cached model, or a new one, is force-sent with the resolved
        // deviceSrEnabled once the async lookup answers.
        if (status ) {
            //开启全局取帧
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(devId,store,srEnabled ->{
                //应用缓存计划
                applyAIFrameFeatureCache(store, devId, srEnabled);
            });

        } else {

            // On stop, an in-memory copy with inPreview set to false is force-sent; the stored
            // JSON itself is left unchanged because the copy is never saved.
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(devId,store,srEnabled->{
                //同步全局取帧数据
                AIFrameFeatureCacheModel model = store.getAIFrameFeatureCache();

                if (model != null && model.getAiFrameFeature()!=null && model.getAiFrameFeature().getScope() !=null){
                    try {
                        model.getAiFrameFeature().getScope().setInPreview(false);
                    }catch (Exception e)
                    {e.printStackTrace();}
                    model.setDeviceSrEnabled(srEnabled);
                    model.setDevid_id(devId);
                    // status == false is always true in this branch, so this send is forced.
                    store.setAIFrameFeature(AIFrameFeatureCacheModel.toJson(model), status == false);
                }
            });
        }
    }

    /**
     * 应用缓存数据
     */
     private static void applyAIFrameFeatureCache( SmartImageQualityTTTStore store,String devId,boolean srEnabled){
         // 同步全局取帧数据
         AIFrameFeatureCacheModel model = store.getAIFrameFeatureCache();
         // With no cache and SR off, nothing is sent. With no cache and SR on, a default model is
         // sent. With a cache, it is sent whatever the SR value; none of these paths write to
         // MMKV.
         if (model == null) {
             //创建新配置
             if (!srEnabled) return;
             model = new AIFrameFeatureCacheModel();
         }
         model.setDeviceSrEnabled(srEnabled);
         model.setDevid_id(devId);
         store.setAIFrameFeature(AIFrameFeatureCacheModel.toJson(model), true);
     }

    /**
     * 缓存变化后，若设备和场景与当前计时一致，则按预览中重算是否应计时。
     */
    private static void evaluateCountdown(@NonNull String devId,
                                          @NonNull SmartImageQualityScene scene) {
        // Acts only when this devId and scene own the countdown. It then re-evaluates as though
        // preview were still active, which starts the timer if the button is now ON or settles it
        // if not.
        if (!TextUtils.equals(countdownDevId, devId) || scene != countdownScene) {
            L.i(TAG, "evaluateCountdown, devId=" + devId + ", countdownDevId=" + countdownDevId
                    + ", scene=" + scene + ", countdownScene=" + countdownScene);
            return;
        }
        evaluateCountdown(countdownDevId, countdownScene, true);
    }

    /**
     * 预览开关变化后重算是否应计时，由 {@link #sPreviewListener}
     * 以及 {@link #setAIFrameFeatureCache} 驱动。
     */
    private static void evaluateCountdown(@NonNull String devId,
                                          @NonNull SmartImageQualityScene scene,
                                          boolean isStart) {
        // Empty devId, null or NONE scene cannot own a trial, so no timer work is done.
        if (TextUtils.isEmpty(devId) || scene == null || scene == SmartImageQualityScene.NONE) {
            return;
        }
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(devId, scene);
        AIFrameFeatureCacheModel cacheModel = store.getAIFrameFeatureCache();
        int state = store.computeButtonState(cacheModel);
        // Time is metered only while preview is active and the button state is ON.
        boolean streaming = isStart && state == 1;
        L.i(TAG, "evaluateCountdown, devId=" + devId
                + ", streaming=" + isStart + ", featureOn=" + (state == 1)
                + ", timerStartElapsed=" + timerStartElapsed);
        // Starts the timer only if none is running; a second start while running keeps the first
        // start point.
        if (streaming && timerStartElapsed == 0L) {
            timerStartElapsed = SystemClock.elapsedRealtime();
            return;
        }

        // Settles time only if a timer is running; a stop with no timer, or a start while the
        // timer runs, does nothing.
        if (!streaming && timerStartElapsed != 0L) {
            long now = SystemClock.elapsedRealtime();
            // Worked example: start at 10000 ms and stop at 75500 ms give 65 seconds, because
            // integer division drops the 0.5 s; 300 stored then becomes 235, and 40 stored becomes
            // 0 through the max below.
            int elapsedSec = (int) ((now - timerStartElapsed) / 1000L);
            timerStartElapsed = 0L;
            int remaining = Math.max(0, store.getTrialRemainingSec() - elapsedSec);
            L.i(TAG, "settleElapsed, devId=" + devId + ", elapsedSec=" + elapsedSec
                    + ", remaining=" + remaining);
            store.setTrialRemainingSec(remaining);
        }
    }
}
