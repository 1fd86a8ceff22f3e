/*
 * Stand-in for the device SDK's home manager (com.tuya, not served): lists the signed-in user's
 * homes from the cloud stand-in (API "home.list").
 */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaHomeManager {
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", TuyaHomeSdk.getUserInstance().getUser() == null ? null : TuyaHomeSdk.getUserInstance().getUser().getSid());
        TuyaCloud.call("home.list", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(JSON.parseArray(JSON.toJSONString(result), HomeBean.class));
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
