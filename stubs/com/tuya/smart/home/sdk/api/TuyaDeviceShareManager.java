/*
 * Part of the device SDK stand-in (com.tuya, not served): sharing a device with other accounts,
 * against the cloud stand-in through TuyaCloud (tuya.m.device.share.*).
 */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaDeviceShareManager {
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        TuyaCloud.call("tuya.m.device.share.user.list", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(JSON.parseArray(JSON.toJSONString(result), SharedUserInfoBean.class));
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   ITuyaResultCallback<SharedUserInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("countryCode", countryCode);
        params.put("userAccount", userAccount);
        params.put("devIds", devIds);
        TuyaCloud.call("tuya.m.device.share.add", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(JSON.parseObject(JSON.toJSONString(result), SharedUserInfoBean.class));
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("memberId", memberId);
        TuyaCloud.call("tuya.m.device.share.remove", params, new TuyaCloud.Answer() {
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
