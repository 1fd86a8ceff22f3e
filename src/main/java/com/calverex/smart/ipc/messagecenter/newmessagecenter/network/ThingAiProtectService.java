/*
 * Fetches AI Protect recording lists for an event group and batch-fetches device encryption keys,
 * both through one lazily created PanelBusiness. Network results are posted to the main thread
 * through mainHandler, while the argument-check and full-cache-hit paths call back at once on the
 * caller's thread. Keys that arrive are stored in keyCache, so later batch calls request only ids
 * not yet known, and getCachedKey reads the same map without any request. Both parsers accept
 * either a bare JSON array or an object that wraps the array.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.network;

import apihelper.DeviceApiHelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.ThingAiProtectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * AI Protect 服务：
 * - 获取录像列表
 * - 批量获取加密密钥（带缓存，通过回调）
 * 网络请求的结果回调在主线程。
 */
public class ThingAiProtectService {

    private static final String TAG = "ThingAiProtectService";
    private static final String API_BATCH_SECRET = "m.ipc.storage.secret.get.list";
    private static final String API_BATCH_SECRET_VERSION = "3.0";
    private static final String API_RECORD_LIST = "m.ipc.home.summary.file.list";
    private static final String API_RECORD_LIST_VERSION = "1.0";

    // 回调接口
    public interface FetchRecordsCallback {
        /**
         * On error, models is null and total is 0; on success, models can be shorter than total,
         * since unparsable items are dropped and total can come from the server's total field.
         */
        void onComplete(List<ThingAiProtectModel> models, int total, Exception error);
    }

    public interface FetchBatchKeysCallback {
        /**
         * The map is never null: even on failure it carries the keys that were already cached
         * before the request.
         */
        void onComplete(Map<String, String> keysMap, Exception error);
    }

    private PanelBusiness panelBusiness;

    // 懒加载 PanelBusiness
    private PanelBusiness getPanelBusiness() {
        if (panelBusiness == null) {
            panelBusiness = new PanelBusiness();
        }
        return panelBusiness;
    }

    // 回调主线程
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 密钥缓存，按设备 ID 键控（线程安全，可重入锁）
    private final Map<String, String> keyCache = new ConcurrentHashMap<>();
    /**
     * Batch reads and batch writes of keyCache both hold this lock, so a batch's split into hits
     * and misses is not mixed with another batch's writes; getCachedKey reads without it and
     * relies on the concurrent map alone.
     */
    private final ReentrantLock keyLock = new ReentrantLock();
    // 回调主线程
    private void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * 按事件组 Id 获取 AI Protect 录像列表及总数。
     */
    public void fetchAiProtectRecords(String eventGroupId, String timeZone, FetchRecordsCallback callback) {
        // An empty group id fails at once and synchronously, without posting to the main thread.
        if (TextUtils.isEmpty(eventGroupId)) {
            if (callback != null) {
                callback.onComplete(null, 0, new Exception("groupId is empty"));
            }
            return;
        }

        ThingApiParams params = DeviceApiHelper.buildParams(API_RECORD_LIST, API_RECORD_LIST_VERSION, "eventGroupId", eventGroupId);
        params.putPostData("homeId", String.valueOf(FamilyManagerUtils.getCurrentHomeId()));
        if (!TextUtils.isEmpty(timeZone)) {
            params.putPostData("timeZone", timeZone);
        }
        getPanelBusiness().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                Exception err = new Exception("fetchAiProtectRecords failed: " + (bizResponse != null ? bizResponse.getErrorCode() : "unknown"));
                if (callback != null) {
                    runOnMainThread(() -> callback.onComplete(null, 0, err));
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                // Parsing happens inside the posted runnable, so the JSON work runs on the main
                // thread, and any parse exception goes to the callback instead of escaping.
                runOnMainThread(() -> {
                    try {
                        if (TextUtils.isEmpty(result)) {
                            if (callback != null) {
                                callback.onComplete(null, 0, new Exception("response is null"));
                            }
                            return;
                        }

                        String trimmed = result.trim();
                        JSONArray dataArray;
                        int total;
                        // Example: a response of two bare items gives total 2, the array's own
                        // size, while an object with total 57 and 20 items in data gives total 57
                        // with 20 models, so total can exceed the list length.
                        if (trimmed.startsWith("[")) {
                            // 根级数组响应
                            dataArray = JSON.parseArray(trimmed);
                            total = (dataArray != null) ? dataArray.size() : 0;
                        } else {
                            // 对象响应
                            JSONObject obj = JSON.parseObject(trimmed);
                            // getIntValue gives 0 when total is absent, and a missing data key
                            // leaves dataArray null, which yields an empty list with that total.
                            total = obj.getIntValue("total");
                            dataArray = obj.getJSONArray("data");
                        }

                        List<ThingAiProtectModel> models = new ArrayList<>();
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.size(); i++) {
                                JSONObject item = dataArray.getJSONObject(i);
                                // Null entries and items that modelWithJSONObject rejects are
                                // skipped silently, not reported as errors.
                                if (item == null) continue;
                                ThingAiProtectModel model = ThingAiProtectModel.modelWithJSONObject(item);
                                if (model != null) {
                                    models.add(model);
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onComplete(models, total, null);
                        }
                    } catch (Exception e) {
                        L.e(TAG, "parse records error: " + e.getMessage());
                        if (callback != null) {
                            callback.onComplete(null, 0, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 按设备 ID 批量获取加密密钥，使用缓存减少网络请求。
     * 回调参数：设备 ID 到密钥的 Map；错误（可选）。
     */
    public void fetchEncryptionKeysForDeviceIds(List<String> devIds, FetchBatchKeysCallback callback) {
        // Null or empty input succeeds synchronously with an empty map and sends no request.
        if (devIds == null || devIds.isEmpty()) {
            if (callback != null) {
                callback.onComplete(new HashMap<String, String>(), null);
            }
            return;
        }

        // 先从缓存读取
        HashMap<String, String> cached = new HashMap<>();
        List<String> uncached = new ArrayList<>();
        // Hits and misses are split under the lock; an empty cached key counts as a miss and is
        // requested again, and a duplicate id in devIds appears twice in uncached and so twice in
        // the request.
        keyLock.lock();
        try {
            for (String id : devIds) {
                String k = keyCache.get(id);
                if (!TextUtils.isEmpty(k)) {
                    cached.put(id, k);
                } else {
                    uncached.add(id);
                }
            }
        } finally {
            keyLock.unlock();
        }

        // 如果全部命中，直接返回
        if (uncached.isEmpty()) {
            if (callback != null) {
                callback.onComplete(cached, null);
            }
            return;
        }

        // Only the missing ids are sent, serialized as a JSON array string such as ["a","b"], and
        // the current home id goes as gid.
        ThingApiParams params = DeviceApiHelper.buildParams(API_BATCH_SECRET, API_BATCH_SECRET_VERSION, "devIds", JSON.toJSONString(uncached));
        params.putPostData("gid", String.valueOf(FamilyManagerUtils.getCurrentHomeId()));

        getPanelBusiness().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                L.e(TAG, "fetchEncryptionKeys failed: " + (bizResponse != null ? bizResponse.getErrorCode() : "unknown"));
                if (callback != null) {
                    // Even on failure the cached hits are delivered with the error, so callers can
                    // still use the keys they have.
                    runOnMainThread(() -> callback.onComplete(cached, new Exception("batch key fetch failed")));
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                runOnMainThread(() -> {
                    // Starts from the cache hits so the result covers both sources, and copies
                    // them so the captured cached map stays untouched.
                    HashMap<String, String> out = new HashMap<>(cached);
                    Exception parseError = null;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONArray arr;
                            String trimmed = result.trim();
                            // Takes a bare array, or else an object whose array sits under result
                            // and, failing that, under data.
                            if (trimmed.startsWith("[")) {
                                arr = JSON.parseArray(trimmed);
                            } else {
                                JSONObject obj = JSON.parseObject(trimmed);
                                arr = obj.getJSONArray("result");
                                if (arr == null) arr = obj.getJSONArray("data");
                            }
                            if (arr != null) {
                                keyLock.lock();
                                try {
                                    for (int i = 0; i < arr.size(); i++) {
                                        JSONObject o = arr.getJSONObject(i);
                                        if (o == null) continue;
                                        String deviceId = o.getString("deviceId");
                                        String secretKey = o.getString("secretKey");
                                        // Entries missing either field are skipped, so such an id
                                        // is absent from the output and stays uncached for the
                                        // next call.
                                        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(secretKey)) {
                                            out.put(deviceId, secretKey);
                                            keyCache.put(deviceId, secretKey);
                                        }
                                    }
                                } finally {
                                    keyLock.unlock();
                                }
                            }
                        } catch (Exception e) {
                            L.e(TAG, "parse encryption keys error: " + e.getMessage());
                            parseError = e;
                        }
                    }
                    if (callback != null) {
                        callback.onComplete(out, parseError);
                    }
                });
            }
        });

    }
    /**
     * Reads the cache without locking or requesting, giving null for ids never fetched or whose
     * fetch returned no key.
     */
    public String getCachedKey(String deviceId) {
        return keyCache.get(deviceId);
    }

}
