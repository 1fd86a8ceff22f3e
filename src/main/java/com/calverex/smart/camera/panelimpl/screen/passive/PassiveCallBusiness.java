/*
 * Fetches passive-call content for one device and session from the cloud API and delivers it
 * asynchronously to the listener as a PassiveCallContentDTO.
 */
package com.calverex.smart.camera.panelimpl.screen.passive;

import deviceapi.DeviceApiHelper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;

/**
 * 被动呼叫内容请求类
 */
public class PassiveCallBusiness extends IPCBaseBusiness {
    private static final String API_PASSIVE_CALL_CONTENT_GET = "m.ipc.passive.call.content.get";

    public void getPassiveCallContent(String deviceId, String sessionId, Business.ResultListener<PassiveCallContentDTO> listener) {
        // deviceId is set through the params factory, while sessionId is added separately as post
        // data, and the request requires a session.
        ThingApiParams apiParams = DeviceApiHelper.createParams(API_PASSIVE_CALL_CONTENT_GET, "1.0", "deviceId", deviceId);
        apiParams.putPostData("sessionId", sessionId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, PassiveCallContentDTO.class, listener);
    }
}
