/*
 * The health data center's calls to the SDK: its API version, whether a device's data is handled
 * on the phone (as the data center decides it: a Bluetooth-only device of a listed category), data
 * sent to a device over the Bluetooth data channel, a cloud API called by name with JSON
 * parameters, answered as JSON text. The data points of a device handled on the phone and the
 * visitors' measurements belong to the phone's health store: the data center hands them on to it
 * (a deferred task with the device's MAC and its product's local config, androidx/camera/core/
 * DeferredTask case 20, and health/store/TaskRunnable's StoreCommon.handleLocalConfig), whose
 * code is in no file, so they are only logged here.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.Map;

public final class HealthDataManager {
    private static final String TAG = "health_data_center";
    private static final int API_VERSION = 1;

    private HealthDataManager() {
    }

    public static int getApiVersion() {
        return API_VERSION;
    }

    public static void isLocalDataDevice(String devId, HealthDataService.LocalCallback callback) {
        if (callback != null) callback.onResult(Utils.isLocalDataDevice(devId, HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD));
    }

    public static void postDataChannel(String devId, String data) {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        IThingBleManager manager = plugin == null ? null : plugin.getThingBleManager();
        if (manager == null) {
            L.e(TAG, "postDataChannel: no BLE manager");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("data", data);
        manager.postDataChannel(params, null);
    }

    public static void requestApi(String apiName, String params, HealthDataService.HealthCallback callback) {
        ApiParams request = new ApiParams(apiName, "1.0");
        JSONObject fields = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        for (Map.Entry<String, Object> field : fields.entrySet()) request.putPostData(field.getKey(), field.getValue());
        new Business().asyncRequest(request, Business.answer(
                (JSONObject answer) -> { if (callback != null) callback.onSuccess(answer == null ? null : answer.toJSONString()); },
                (code, message) -> { if (callback != null) callback.onFailure(code, message); }));
    }

    /** A device's data points for the phone's health store, with its category and its product's local config (null until fetched). */
    public static void onDpUpdate(String devId, String category, DpsInfoBean dps, LocalConfigBean config) {
        L.i(TAG, "onDpUpdate " + devId + " " + category + ": " + JSON.toJSONString(dps.getDps()) + (config == null ? "" : " " + config.getConfig()));
    }

    /** The visitors' measurements, dropped from the phone's health store as the data center starts. */
    public static void deleteVisitor() {
        L.i(TAG, "deleteVisitor");
    }
}
