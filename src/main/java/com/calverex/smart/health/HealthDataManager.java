/*
 * The health data center's calls to the SDK: its API version, whether a device's data is handled
 * on the phone (a Bluetooth-only device the SDK knows, whose data comes through the phone), data
 * sent to a device over the Bluetooth data channel, a cloud API called by name with JSON
 * parameters, answered as JSON text; the data points of a device handled on the phone reported to
 * the health cloud, and the visitors' measurements dropped as the data center starts.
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
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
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
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (callback != null) callback.onResult(device != null && device.isSingleBle());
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

    /** Reports a device's data points with its category and its product's local config (null until fetched). */
    public static void onDpUpdate(String devId, String category, DpsInfoBean dps, LocalConfigBean config) {
        ApiParams request = new ApiParams("thing.m.health.local.data.report", "1.0");
        request.putPostData("devId", devId);
        request.putPostData("category", category);
        request.putPostData("dps", dps.getDps());
        if (config != null) request.putPostData("config", config.getConfig());
        new Business().asyncRequest(request, Business.answer(answer -> { },
                (code, message) -> L.e(TAG, "onDpUpdate " + devId + ": " + message)));
    }

    public static void deleteVisitor() {
        new Business().asyncRequest(new ApiParams("thing.m.health.visitor.delete", "1.0"), Business.answer(answer -> { },
                (code, message) -> L.e(TAG, "deleteVisitor: " + message)));
    }
}
