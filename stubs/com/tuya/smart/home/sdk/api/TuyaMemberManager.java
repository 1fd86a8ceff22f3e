/* Stand-in for the device SDK's member manager: a home's members from the cloud stand-in ("home.member.list"). */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaMemberManager {
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        TuyaCloud.call("home.member.list", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(JSON.parseArray(JSON.toJSONString(result), MemberBean.class));
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
