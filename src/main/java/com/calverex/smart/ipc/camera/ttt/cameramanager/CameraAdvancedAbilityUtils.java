/*
 * Decides whether super resolution (SR) should be on for a camera and pushes that decision to the
 * P2P layer. resolveDeviceSrEnabledAsync and its synchronous twin resolveDeviceSrEnabledFast apply
 * the same ordered gates: multi-preview focus, the SrDebugOverride value, virtual device,
 * multi-camera config, and finally the cloud advanced-ability map, cached per device in MMKV as
 * JSON. applySuperResolution feeds the async result into the AIFrameFeatureCacheModel held by
 * SmartImageQualityTTTStore and sends its JSON through setAIFrameFeature. The shared state is the
 * volatile focused device id and the MMKV cache. The fast path returns null until a request has
 * filled that cache.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * IPC 设备高级能力查询与 SR 决定管理工具类。
 *
 * 核心职责：
 * 1. 查询设备高级能力开关 (advanced_ability)
 * 2. 缓存设备能力到 MMKV，避免重复网络请求
 * 3. 维护多预览模式下的 SR 抑制机制
 * 4. 统一解析设备最终是否应该开启 SR (resolveDeviceSrEnabled)
 * 5. 下发帧特征参数到 P2P 层
 */
public final class CameraAdvancedAbilityUtils {

    /** 超分能力在 advanced_ability JSON 中的能力码 */
    public static final String ABILITY_CODE_SUPER_RESOLUTION = "tyabi5wtmh";

    private static final String TAG = "CameraAdvancedAbility";

    /** MMKV 缓存 key 前缀，后接 devId */
    private static final String MMKV_KEY_PREFIX_ADVANCED_ABILITY = "camera_advanced_ability_";

    /**
     * Static-only utility; the private constructor blocks instances.
     */
    private CameraAdvancedAbilityUtils() {}

    // =========================================================================
    // 多预览模式 SR 抑制机制
    // =========================================================================

    /**
     * 标识当前多预览页中哪个设备是选中焦点。
     *
     * 多预览模式下仅有一个设备可以开启 SR，其余设备的 SR 会被抑制。
     * - null 表示单预览模式，不抑制任何设备
     * - 非 null 表示多预览模式，仅 sMultiPreviewFocusedDevId == devId 的设备被允许开启 SR
     *
     * 通过 {@link #setMultiPreviewFocusedDevId} 设置。
     */
    private static volatile String sMultiPreviewFocusedDevId = null;

    /**
     * 判断某设备是否被多预览模式抑制。
     *
     * @param devId 目标设备 ID
     * @return true 表示该设备被多预览模式抑制，不应开启 SR
     */
    private static boolean isSuppressedByMultiPreview(String devId) {
        // Reads the volatile field once so the null check and the comparison see the same value.
        String focusedDevId = sMultiPreviewFocusedDevId;
        // With focus on device A, device B is suppressed and A is not; with no focus, nothing is
        // suppressed.
        return focusedDevId != null && !focusedDevId.equals(devId);
    }

    /**
     * 设置多预览模式中当前选中的焦点设备。
     *
     * 该方法仅更新内存标志，不直接触发 SR 状态变更。
     *
     * @param devId 选中的设备 ID，null 或空表示单预览模式
     */
    public static void setMultiPreviewFocusedDevId(String devId) {
        L.i(TAG, "setMultiPreviewFocusedDevId, "
                + sMultiPreviewFocusedDevId + " -> " + devId);
        // An empty string is stored as null, so it returns to single-preview mode just like null.
        sMultiPreviewFocusedDevId = (devId != null && !devId.isEmpty()) ? devId : null;
    }

    // =========================================================================
    // 设备信息查询
    // =========================================================================

    /**
     * 安全查询设备逻辑属性 (DeviceBean)。
     * 多级 fallback：先从 ThingIPCSdk 获取，失败后从 ThingOSDevice 获取。
     *
     * @param devId 设备 ID
     * @return DeviceBean，查询失败返回 null
     */
    private static DeviceBean getDeviceBeanSafe(String devId) {
        DeviceBean deviceBean = null;
        try {
            if (ThingIPCSdk.getHomeProxy() != null
                    && ThingIPCSdk.getHomeProxy().getDataInstance() != null) {
                deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            }
        } catch (Exception e) {
            L.w(TAG, "getDeviceBeanSafe from homeProxy error: " + e.getMessage());
        }
        // Reached when the first source threw, was unavailable or had no entry, so a null result
        // means both lookups failed.
        if (deviceBean == null) {
            try {
                deviceBean = ThingOSDevice.getDeviceBean(devId);
            } catch (Exception e) {
                L.w(TAG, "getDeviceBeanSafe from ThingOSDevice error: " + e.getMessage());
            }
        }
        return deviceBean;
    }

    // =========================================================================
    // 设备能力查询（异步优先 + MMKV 缓存）
    // =========================================================================

    /**
     * 设备能力查询异步回调接口。
     */
    public interface DeviceAbilityCallback {
        /**
         * @param supportSuperResolution 是否支持超分（根据 advanced_ability 中 tyabi5wtmh==1 判定）
         */
        void onResult(boolean supportSuperResolution);
    }

    /**
     * 异步查询设备是否支持超分能力。
     *
     * 策略：
     * 1. 若 MMKV 有缓存，先同步 callback，再发起网络请求刷新缓存（不再回调）
     * 2. 若无缓存，等待网络返回后回调
     *
     * callback.onResult() 均只会被回调一次。
     *
     * @param devId    设备 ID
     * @param callback 查询结果回调
     */
    public static void hasSuperResolutionAbilityAsync(
            String devId, final DeviceAbilityCallback callback) {
        // A missing devId answers false synchronously, without touching MMKV or the network.
        if (devId == null || devId.isEmpty()) {
            callback.onResult(false);
            return;
        }

        MMKVManager mmkvManager = GlobalMMKVManager.getMMKVManager();
        // For devId d1 the key is camera_advanced_ability_d1.
        final String mmkvKey = MMKV_KEY_PREFIX_ADVANCED_ABILITY + devId;
        final String cachedJson = mmkvManager.getString(mmkvKey, null);

        if (cachedJson != null) {
            // 有缓存：先同步回调，再静默刷新缓存
            boolean isOpen = isAbilityOpen(cachedJson, ABILITY_CODE_SUPER_RESOLUTION);
            // Delivered on the caller's thread before this method returns; the refreshed value
            // reaches only later calls, through the cache.
            callback.onResult(isOpen);
            queryAndCacheAdvancedAbility(devId, mmkvManager, mmkvKey, null);
        } else {
            // 无缓存：请求返回后再通知
            queryAndCacheAdvancedAbility(devId, mmkvManager, mmkvKey, callback);
        }
    }

    /**
     * 解析 advanced_ability JSON 字符串，判断指定能力码是否开启。
     *
     * @param jsonStr     advanced_ability 的 JSON 字符串
     * @param abilityCode 能力码，如 "tyabi5wtmh"
     * @return 若值等于 1 则为 true，否则 false
     */
    private static boolean isAbilityOpen(String jsonStr, String abilityCode) {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return false;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            // fastjson's getIntValue returns 0 for a missing key, so an absent code counts as off;
            // only the value 1 turns the ability on.
            return jsonObject != null && jsonObject.getIntValue(abilityCode) == 1;
        } catch (Exception e) {
            // Malformed cached text is treated as off rather than thrown.
            L.e(TAG, "isAbilityOpen parse error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 判断指定设备是否为多摄像头设备。
     *
     * @param devId 设备 ID
     * @return true 表示该设备支持视频分段（即多摄像头设备），应跳过 SR 设置
     */
    public static boolean isMultiCamera(String devId) {
        if (devId == null || devId.isEmpty()) {
            return false;
        }
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance == null) {
            return false;
        }
        ICameraConfigInfo config = cameraInstance.getCameraConfig(devId);
        // A null SDK instance or a null config reports false, so this gate does not block SR for
        // lack of information.
        boolean ret = config != null && config.isSupportVideoSegmentation();
        L.i(TAG, "isMultiCamera, devId=" + devId + ", isMultiCamera=" + ret);
        return ret;
    }

    /**
     * 查询设备高级能力，并将结果序列化存入 MMKV 缓存。
     *
     * @param devId    设备 ID
     * @param mmkv     MMKV 管理器
     * @param cacheKey MMKV 缓存 key
     * @param callback 可为 null；非 null 时在成功或失败后回调一次
     */
    private static void queryAndCacheAdvancedAbility(
            final String devId,
            final MMKVManager mmkv,
            final String cacheKey,
            final DeviceAbilityCallback callback) {
        // Each call creates its own PanelBusiness for one request.
        new PanelBusiness().getDeviceAdvancedAbility(devId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO vo, String s) {
                Map<String, Integer> advancedAbilityMap =
                        vo != null ? vo.getAdvancedAbility() : null;
                // A null response or a null map is cached as {}, so the cache then exists and
                // reads as SR off. resolveDeviceSrEnabledFast then returns false instead of null
                // for that device.
                String jsonStr = advancedAbilityMap != null
                        ? JSON.toJSONString(advancedAbilityMap) : "{}";
                // The cache is written before the callback runs, so a callback that calls
                // resolveDeviceSrEnabledFast already sees the new value.
                mmkv.putString(cacheKey, jsonStr);
                boolean isOpen = isAbilityOpen(jsonStr, ABILITY_CODE_SUPER_RESOLUTION);
                L.i(TAG, "queryAdvancedAbility onSuccess, devId=" + devId
                        + ", ability=" + jsonStr + ", srOpen=" + isOpen);
                if (callback != null) {
                    callback.onResult(isOpen);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ProductAbilityVO vo, String s) {
                L.e(TAG, "queryAdvancedAbility onFailure, devId=" + devId
                        + ", errorCode=" + (businessResponse != null ? businessResponse.getErrorCode() : null)
                        + ", errorMsg=" + (businessResponse != null ? businessResponse.getErrorMsg() : null));
                // A failure leaves any existing cache untouched and reports false to a waiting
                // caller.
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    // =========================================================================
    // SR 最终决策（唯一决策入口）
    // =========================================================================

    /**
     * SR 决策统一入口 —— 解析设备最终是否应该开启 SR。
     *
     * 决策优先级（从高到低）：
     *   1. 多预览模式抑制  →  被抑制的设备一律关闭 SR
     *   2. Debug 覆盖      →  Debug 开关优先于云端能力
     *   3. 虚拟设备判断    →  虚拟设备不开启 SR
     *   4. 多摄像头判断    →  多摄像头设备跳过 SR
     *   5. 云端能力查询    →  最终以云端 advanced_ability tyabi5wtmh 为准（异步）
     *
     * @param devId    设备 ID
     * @param callback 查询结果回调
     */
    public static void resolveDeviceSrEnabledAsync(
            String devId,
            SmartImageQualityTTTStore store,
            DeviceAbilityCallback callback) {
        if (devId == null || devId.isEmpty()) {
            callback.onResult(false);
            return;
        }

        // 1. 多预览模式：被抑制的设备一律关闭 SR
        if (isSuppressedByMultiPreview(devId)) {
            L.i(TAG, "resolveDeviceSrEnabled suppressed by multi-preview, "
                    + "devId=" + devId + ", focused=" + sMultiPreviewFocusedDevId);
            callback.onResult(false);
            return;
        }

        // 2. Debug 优先：若有覆盖值，直接返回该值
        Boolean debugOverride = SrDebugOverride.isAvailable() ? SrDebugOverride.get(devId) : null;
        if (debugOverride != null) {
            L.i(TAG, "resolveDeviceSrEnabled overridden by debug switch, "
                    + "devId=" + devId + ", deviceSrEnabled=" + debugOverride);
            callback.onResult(debugOverride);
            return;
        }

        // 3. 虚拟设备不开启 SR
        DeviceBean deviceBean = getDeviceBeanSafe(devId);
        // A device that neither lookup can find passes this gate.
        if (deviceBean != null && deviceBean.isVirtual()) {
            L.i(TAG, "resolveDeviceSrEnabled suppressed: virtual device, devId=" + devId);
            callback.onResult(false);
            return;
        }

        // 4. 多摄像头设备不开启 SR
        if (isMultiCamera(devId)) {
            L.i(TAG, "resolveDeviceSrEnabled suppressed: multi camera, devId=" + devId);
            callback.onResult(false);
            return;
        }

        // 5. 最终：以云端 advanced_ability 能力为准来确定 SR 开关
        hasSuperResolutionAbilityAsync(devId, callback);
    }

    /**
     * SR 决策的同步版本，按与 {@link #resolveDeviceSrEnabledAsync} 相同的优先级判断，
     * 云端能力只读取 MMKV 缓存。
     *
     * @param devId 设备 ID
     * @return 是否开启 SR；无能力缓存时返回 null
     */
    public static Boolean resolveDeviceSrEnabledFast(String devId) {
        // Unlike the async version, this answers only from local state and never starts a request.
        if (devId == null || devId.isEmpty()) {
            return Boolean.FALSE;
        }
        if (isSuppressedByMultiPreview(devId)) {
            return Boolean.FALSE;
        }
        Boolean debugOverride = SrDebugOverride.isAvailable() ? SrDebugOverride.get(devId) : null;
        if (debugOverride != null) {
            return debugOverride;
        }
        DeviceBean deviceBean = getDeviceBeanSafe(devId);
        if (deviceBean != null && deviceBean.isVirtual()) {
            return Boolean.FALSE;
        }
        if (isMultiCamera(devId)) {
            return Boolean.FALSE;
        }
        String cachedJson = GlobalMMKVManager.getMMKVManager()
                .getString(MMKV_KEY_PREFIX_ADVANCED_ABILITY + devId, null);
        if (cachedJson != null) {
            return isAbilityOpen(cachedJson, ABILITY_CODE_SUPER_RESOLUTION);
        }
        // null means every gate passed but no ability is cached yet, so callers must handle a
        // third state besides true and false.
        return null;
    }

    // =========================================================================
    // 帧特征下发
    // =========================================================================

    /**
     * 根据设备能力决定是否开启超分，并将帧特征参数下发到 P2P 层。
     *
     * 决策逻辑委托给 {@link #resolveDeviceSrEnabledAsync}，本方法只负责：
     * 1. 调用决策引擎获取是否开启
     * 2. 构建帧特征 JSON
     * 3. 下发到 P2P
     *
     * 无帧特征缓存时，仅在设备开启 SR、用户请求 SR 或存在 Debug 覆盖时才新建并下发。
     *
     * @param cameraP2P       P2P 实例
     * @param devId           设备 ID
     * @param scene           场景枚举
     * @param userRequestedSr 用户是否请求开启 SR
     */
    public static void applySuperResolution(
            IThingSmartCameraP2P<?> cameraP2P,
            String devId,
            SmartImageQualityScene scene,
            boolean userRequestedSr) {
        // Invalid input returns silently without sending anything.
        if (cameraP2P == null || devId == null || devId.isEmpty()) {
            return;
        }

        // Built from devId and scene; its getAIFrameFeatureCache supplies the stored model read
        // below.
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(devId, scene);
        resolveDeviceSrEnabledAsync(devId, store, deviceSrEnabled -> {
            AIFrameFeatureCacheModel model = store.getAIFrameFeatureCache();
            if (model == null) {
                boolean hasSrDebug = SrDebugOverride.isAvailable() && SrDebugOverride.get(devId) != null;
                // Without a stored model, a new empty one is sent only when something asks for SR.
                // For example, if the device is off, the user did not request SR and there is no
                // debug value, nothing is sent.
                if (deviceSrEnabled || userRequestedSr || hasSrDebug) {
                    model = new AIFrameFeatureCacheModel();
                } else {
                    return;
                }
            }

            // Only deviceSrEnabled and devId are updated. A fresh model keeps enabled false and
            // has no aiFrameFeature, so only the two flags and devId are serialized.
            model.setDeviceSrEnabled(deviceSrEnabled);
            model.setDevid_id(devId);
            String frameFeatureJson = AIFrameFeatureCacheModel.toJson(model);
            L.i(TAG, "applySuperResolution, devId=" + devId
                    + ", scene=" + scene + ", deviceSrEnabled=" + deviceSrEnabled);
            // Sent every time a decision arrives, so a device with a stored model is also told
            // when SR resolves to false.
            cameraP2P.setAIFrameFeature(frameFeatureJson);
        });
    }

    /**
     * Same as the four-argument form with userRequestedSr false, so without a stored model only a
     * device-enabled result or a debug value leads to sending.
     */
    public static void applySuperResolution(
            IThingSmartCameraP2P<?> cameraP2P,
            String devId,
            SmartImageQualityScene scene) {
        applySuperResolution(cameraP2P, devId, scene, false);
    }
}
