/*
 * The message module's push setting service, asked by PersonalServiceImpl: the user's alarm push
 * switch as the cloud keeps it (the first switch of the notification settings page), read as 1
 * (on) or 0 (off), and set by a notice mode of the same values. The synchronous read waits for the
 * cloud's answer, so it is not called on the main thread.
 */
package com.calverex.smart.message;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.message.api.MessageService")
public class MessageServiceImpl extends MessageService {
    private final Business business = new Business();

    @Override
    public boolean getPushSettingStatus() {
        return Boolean.TRUE.equals(business.syncRequest(params("thing.m.push.status.get"), Boolean.class).getBizResult());
    }

    @Override
    public void getPushStatusAsync(Business.ResultListener<Integer> listener) {
        business.asyncRequestBoolean(params("thing.m.push.status.get"), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onSuccess(bizResponse, Boolean.TRUE.equals(bizResult) ? 1 : 0, apiName);
            }
        });
    }

    @Override
    public void switchPushStatus(int noticeMode, Business.ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.push.status.set");
        params.putPostData("open", noticeMode == 1);
        business.asyncRequestBoolean(params, listener);
    }

    private static ThingApiParams params(String api) {
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("type", PushType.PUSH_ALARM.getValue());
        return params;
    }
}
