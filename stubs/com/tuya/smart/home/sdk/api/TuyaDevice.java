/*
 * Stand-in for the device SDK's one device (com.tuya, not served): a command sets data points
 * ("device.dp.publish" on the cloud stand-in, which keeps them on the device's row); once the
 * cloud took it, the device's copy and its listener hear the new values. Removing it takes it out
 * of its home.
 */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.HashMap;
import java.util.Map;

public class TuyaDevice implements ITuyaDevice {
    private final String devId;
    private IDevListener listener;

    public TuyaDevice(String devId) {
        this.devId = devId;
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegisterDevListener() {
        listener = null;
    }

    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("dps", JSON.parseObject(dps));
        TuyaCloud.call("device.dp.publish", params, TuyaCloud.answer(result -> {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) device.getDps().putAll(JSON.parseObject(dps));
            callback.onSuccess();
            if (listener != null) listener.onDpUpdate(devId, dps);
        }, callback::onError));
    }

    /** Takes the device out of its home (the cloud's "thing.m.device.remove", as the detail page's). */
    @Override
    public void removeDevice(IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        TuyaCloud.call("thing.m.device.remove", params, TuyaCloud.result(callback));
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("name", name);
        TuyaCloud.call("thing.m.device.rename", params, TuyaCloud.result(callback));
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
