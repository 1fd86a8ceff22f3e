/*
 * Loads AI protect records for one group and time zone and turns them into CameraMessageBean items
 * with their decryption keys. The flow is fetchData, then onFetchResult, which checks for an error
 * or empty data, then convertModels, which gathers distinct device ids and asks for all their keys
 * in one call, then onKeysFetched, which builds the beans. Every load refills the same messages
 * list, and that list is what callbacks and getMessages hand out. Flip modes are looked up per
 * camera and cached for the life of the presenter.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter;

import android.text.TextUtils;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.ThingAiProtectModel;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingAiProtectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * AI Protect Presenter - 管理AI保护消息数据
 */
public class AiProtectPresenter {

    private static final String TAG = "AiProtectPresenter";

    private final String groupId;
    private final String timeZone;
    /**
     * This list object is never replaced; it is cleared and refilled on each load, so anyone
     * holding it sees the new contents.
     */
    private final List<CameraMessageBean> messages = new ArrayList<>();
    /**
     * Never cleared, so each camera id is looked up at most once per presenter.
     */
    private final Map<String, CameraFlipMode> flipCache = new HashMap<>();

    private final ThingAiProtectService service = new ThingAiProtectService();

    /**
     * Callback interface for data loading
     */
    public interface Callback {
        void onDataLoaded(List<CameraMessageBean> messageList, int total);
        void onDataLoadFailed(Exception exception);
    }

    public AiProtectPresenter(String groupId, String timeZone) {
        this.groupId = groupId;
        // A null or empty zone falls back to the device default, so passing "" sends
        // TimeZone.getDefault().getID() to the service.
        this.timeZone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault().getID() : timeZone;
    }

    public void fetchData(Callback callback) {
        L.i(TAG, "fetchData - groupId: " + groupId + ", timeZone: " + timeZone);

        service.fetchAiProtectRecords(groupId, timeZone, (records, total, e) -> {
            onFetchResult(callback, records, total, e);
        });
    }

    /**
     * 从Model集合中提取去重设备ID，批量查询密钥后转换为CameraMessageBean并通知调用者。
     * 内部方法，供 onFetchResult() 调用。
     */
    private void convertModels(List<ThingAiProtectModel> models, int total, Callback callback) {
        // The set drops duplicates and empty ids; models with ids A, A, B and "" give the list [A,
        // B] in no fixed order.
        java.util.Set<String> devIdSet = new java.util.HashSet<>();
        for (ThingAiProtectModel model : models) {
            if (!TextUtils.isEmpty(model.getDevId())) {
                devIdSet.add(model.getDevId());
            }
        }
        List<String> devIds = new ArrayList<>(devIdSet);
        L.i(TAG, "convertModels - unique devIds: " + devIds.size());

        // One key request covers every device, instead of one request per model.
        service.fetchEncryptionKeysForDeviceIds(devIds,
            (keyMap, error) -> onKeysFetched(models, callback, total, keyMap, error));
    }

    /**
     * 从 CameraMessageBean 的扩展参数中提取 AI Protect 设备 ID。
     *
     * @return 设备 ID 字符串，不存在时返回 null
     */
    public static String getAiProtectDevId(CameraMessageBean item) {
        if (item == null || item.getExtendParams() == null) {
            return null;
        }
        Object devId = item.getExtendParams().get("aiProtectDevId");
        // Only a String value counts; any other type stored under that key also gives null.
        return (devId instanceof String) ? (String) devId : null;
    }

    /**
     * 密钥查询结果回调，转换 Model 为 CameraMessageBean 并通知调用者。
     */
    private void onKeysFetched(List<ThingAiProtectModel> models, Callback callback, int total,
                                Map<String, String> keyMap, Exception error) {
        // A key error does not stop the load; beans are still built from whatever keys arrived.
        if (error != null) {
            L.w(TAG, "fetchEncryptionKeys partial failure: " + error.getMessage());
        }
        if (keyMap == null) {
            // A null map is treated as empty, so every model then gets an empty key.
            keyMap = new HashMap<>();
        }

        // Cleared only once the keys are back, so the earlier list stays readable while the key
        // request runs.
        messages.clear();

        for (ThingAiProtectModel model : models) {
            String devId = model.getDevId();
            String encryptionKey = keyMap.get(devId);
            if (encryptionKey == null) {
                // A device with no key still yields a bean, built with an empty key.
                encryptionKey = "";
            }
            CameraMessageBean item = model.toMessageBean(encryptionKey);
            // Models that convert to null are dropped, so the list can be shorter than both models
            // and total.
            if (item != null) {
                messages.add(item);
            }
        }

        L.i(TAG, "convertModels - converted " + messages.size() + " message beans");

        if (callback != null) {
            // total is passed through from the record service and is not the size of the converted
            // list.
            callback.onDataLoaded(messages, total);
        }
    }

    /**
     * SDK 查询回调，提取为实例方法。
     * 处理错误、空数据、成功三种分支，转换为 CameraMessageBean 后通知调用者。
     */
    private void onFetchResult(Callback callback,
                                List<ThingAiProtectModel> models, int total, Exception error) {
        if (error != null) {
            L.e(TAG, "fetchAiProtectRecords failed: " + error.getMessage());
        }

        // On error the list keeps its previous contents; only the failure callback runs.
        if (error != null) {
            if (callback != null) callback.onDataLoadFailed(error);
            return;
        }

        // Null or empty data clears the list and reports 0, whatever total the service returned.
        if (models == null || models.isEmpty()) {
            L.w(TAG, "fetchAiProtectRecords - empty data");
            messages.clear();
            if (callback != null) callback.onDataLoaded(messages, 0);
            return;
        }

        L.i(TAG, "fetchAiProtectRecords success - " + models.size() + " items");
        convertModels(models, total, callback);
    }

    /**
     * 获取缓存的消息列表
     */
    public List<CameraMessageBean> getMessages() {
        // Returns the live list, which the next load clears and refills.
        return messages;
    }

    /**
     * 获取指定相机ID的设备翻转方向。
     * <p>
     * 内部缓存结果，避免重复查询。
     *
     * @param cameraId 相机设备ID
     * @return 翻转方向，ID为空时返回CLOSE
     */
    public CameraFlipMode getFlipModeForDevId(String cameraId) {
        if (TextUtils.isEmpty(cameraId)) {
            // Empty ids get CLOSE without touching the cache.
            return CameraFlipMode.CLOSE;
        }

        // 缓存优先
        CameraFlipMode cached = flipCache.get(cameraId);
        if (cached != null) {
            return cached;
        }

        // 查询设备翻转方向并缓存
        CameraFlipMode mode = FlipUtils.getDeviceFlipType(cameraId);
        flipCache.put(cameraId, mode);
        return mode;
    }

    /**
     * 获取设备的加密密钥
     *
     * @param devId 设备ID
     * @return 加密密钥
     */
    public String getEncryptionKey(String devId) {
        // Reads the service's own key cache, not the map handled in onKeysFetched.
        return service.getCachedKey(devId);
    }
}
