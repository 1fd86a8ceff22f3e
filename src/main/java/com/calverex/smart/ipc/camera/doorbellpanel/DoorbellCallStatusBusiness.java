/*
 * The cloud request of a doorbell's call state (callStatus: 0 still ringing, 3 answered on another
 * phone, else ended), asked when a doorbell push is opened after its call may be over. The tree
 * names no API for it; it is written from the router that asks it.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;

public class DoorbellCallStatusBusiness extends Business {
    private static final String API_CALL_STATUS = "thing.m.ipc.doorbell.call.status";

    public void getDoorbellCallStatus(String devId, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams(API_CALL_STATUS, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }
}
