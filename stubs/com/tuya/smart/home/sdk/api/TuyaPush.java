/*
 * Part of the device SDK stand-in (com.tuya, not served): the push registration of the device
 * cloud, which keeps the phone's push token (or alias) with its push provider
 * (tuya.m.device.push.register, the cloud stand-in's pushDevice rows).
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaPush {
    public void registerDevice(String token, String pushProvider, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", token);
        params.put("provider", pushProvider);
        TuyaCloud.call("tuya.m.device.push.register", params, TuyaCloud.result(callback));
    }
}
