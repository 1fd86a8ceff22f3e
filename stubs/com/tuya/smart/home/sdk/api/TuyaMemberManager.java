/* Stand-in for the device SDK's member manager: a home's members from the cloud stand-in ("home.member.list"). */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaMemberManager implements ITuyaHomeMember {
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        TuyaCloud.call("home.member.list", params, TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.beans(result, MemberBean.class)), callback::onError));
    }
}
