/*
 * A doorbell call's state (callStatus: 0 still ringing, 3 answered on another phone, 1 over: answered here or
 * past the doorbell's ring-out time), asked when a doorbell push is opened after its call may be over. It is
 * read where the app learns it: the camera SDK's doorbell manager keeps the call of the push's message (answered
 * here or elsewhere), and the call rings for the doorbell's ring-out time from its start, as the push register
 * counts it. A call the manager does not hold is a failure. Answered on the main thread, after the caller goes on.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.TimeStampManager;

public class DoorbellCallStatusBusiness {
    static final int CALL_RINGING = 0;
    static final int CALL_OVER = 1;
    static final int CALL_ANSWERED_BY_OTHER = 3;

    public void getDoorbellCallStatus(String devId, String messageId, Business.ResultListener<JSONObject> listener) {
        ThingDoorBellCallModel call = ThingIPCSdk.getDoorbell() == null || messageId == null ? null
                : ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(messageId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call == null || !TextUtils.equals(devId, call.getDevId())) {
                BusinessResponse response = new BusinessResponse();
                response.errorCode = "NOT_FOUND";
                response.errorMsg = "no call " + messageId + " of the doorbell " + devId;
                listener.onFailure(response, null, null);
                return;
            }
            int status;
            if (call.isAnsweredByOther()) {
                status = CALL_ANSWERED_BY_OTHER;
            } else if (call.isAnsweredBySelf()
                    || DeviceInfoUtils.getDoorbellRingOutTimeMillis(devId) - (TimeStampManager.currentTimeMillis() - call.getTime()) <= 0) {
                status = CALL_OVER;
            } else {
                status = CALL_RINGING;
            }
            BusinessResponse response = new BusinessResponse();
            response.success = true;
            listener.onSuccess(response, new JSONObject().fluentPut("callStatus", status), null);
        });
    }
}
