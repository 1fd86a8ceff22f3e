/*
 * Stand-in for the device SDK's device handle (com.tuya, not served): commands (data points as
 * JSON) go to the cloud stand-in's device row ("device.dp.publish"); no radio reaches a device.
 */
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.HashMap;
import java.util.Map;

public class ITuyaDevice {
    private final String devId;

    public ITuyaDevice(String devId) {
        this.devId = devId;
    }

    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("dps", JSON.parseObject(dps));
        TuyaCloud.call("device.dp.publish", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
