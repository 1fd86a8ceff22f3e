/*
 * Stand-in for the device SDK's home handle (com.tuya, not served): a home's detail (its devices)
 * from the cloud stand-in ("home.detail"), kept in the data cache (TuyaHomeSdk.getDataInstance()).
 */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaHome {
    private final long homeId;

    public TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        TuyaCloud.call("home.detail", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                HomeBean home = JSON.parseObject(JSON.toJSONString(result), HomeBean.class);
                TuyaHomeSdk.getDataInstance().keep(home);
                callback.onSuccess(home);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
