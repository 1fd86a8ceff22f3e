/*
 * Part of the device SDK stand-in (com.tuya, not served): pairing tokens, asked of the cloud
 * stand-in (thing.m.device.token.create) for a home, and the name and icon of a device being paired
 * (tuya.m.device.product.info).
 */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaActivatorManager {
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        TuyaCloud.call("thing.m.device.token.create", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(String.valueOf(result));
            }

            @Override
            public void onError(String code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    public void getActivatorDeviceInfo(String productId, String uuid, String mac, ITuyaDataCallback<ConfigProductInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("uuid", uuid);
        params.put("mac", mac);
        TuyaCloud.call("tuya.m.device.product.info", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(JSON.parseObject(JSON.toJSONString(result), ConfigProductInfoBean.class));
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
