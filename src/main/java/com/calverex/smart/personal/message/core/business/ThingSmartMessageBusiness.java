/*
 * The cloud calls of the user's privacy authorization switches, of a push channel's switch (the
 * cloud's push switch of the channel's number), of the id that links a LINE account, and of the
 * devices that push to LINE (a home's devices that may, and saving those that do).
 */
package com.calverex.smart.personal.message.core.business;

import com.calverex.sdk.personal.bean.UserExtraPropertyBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ThingSmartMessageBusiness extends Business {

    public void requestPrivacyAuthorizationStatus(String type, ResultListener<ArrayList<UserExtraPropertyBean>> listener) {
        asyncArrayList(new ThingApiParams("thing.m.user.privacy.authorization.get", "1.0", "type", type), UserExtraPropertyBean.class, listener);
    }

    public void updatePrivacyAuthorizationStatus(String params, ResultListener<Boolean> listener) {
        asyncRequestBoolean(new ThingApiParams("thing.m.user.privacy.authorization.set", "1.0", "params", params), listener);
    }

    public void getPushSwitchStatusByType(int type, ResultListener<Boolean> listener) {
        asyncRequestBoolean(new ThingApiParams("thing.m.push.status.get", "1.0", "type", String.valueOf(type)), listener);
    }

    public void setPushSwitchStatusByType(int type, boolean close, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.push.status.set", "1.0", "type", String.valueOf(type));
        params.putPostData("open", !close);
        asyncRequestBoolean(params, listener);
    }

    public void getLineUUid(String uid, String nativeUrl, int appId, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.line.uuid.get", "1.0", "uid", uid);
        params.putPostData("nativeUrl", nativeUrl);
        params.putPostData("appId", appId);
        asyncRequest(params, String.class, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getCheckedPushDeviceList(ResultListener<List<LinePushDeviceBean>> listener) {
        asyncArrayList(new ThingApiParams("thing.m.line.push.device.checked.list", "1.0"), LinePushDeviceBean.class, (ResultListener) listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getSupportPushDeviceList(long homeId, ResultListener<List<LinePushDeviceBean>> listener) {
        asyncArrayList(new ThingApiParams("thing.m.line.push.device.list", "1.0", "homeId", homeId), LinePushDeviceBean.class, (ResultListener) listener);
    }

    /** Saves the devices that push to LINE: those of the homes' page, or the final list of the pushed page. */
    public void savePushDeviceList(String apiName, List<String> devIds, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(apiName, "1.0");
        params.putPostData("devIds", com.alibaba.fastjson.JSON.toJSONString(devIds));
        asyncRequestBoolean(params, listener);
    }
}
