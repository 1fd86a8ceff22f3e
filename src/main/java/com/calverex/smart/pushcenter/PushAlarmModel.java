/*
 * Asks the cloud for the home of an alarm's device and posts the answer to the handler given at
 * construction, through BaseModel's resultSuccess and resultError. The link passed with the
 * request is not sent to the cloud; it is carried through to the success message, so the presenter
 * gets it back together with the group.
 */
package com.calverex.smart.pushcenter;

import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.pushcenter.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The security alarm's data: the home (group) of the alarm's device, told to the presenter's
 * handler as 101 (a map of the GroupBean under "bean" and the link under "link") or 102 (the
 * cloud's error).
 */
public class PushAlarmModel extends BaseModel {
    public static final int MSG_GROUP_SUCCESS = 101;
    public static final int MSG_GROUP_FAILURE = 102;
    static final String API_DEVICE_GROUP = "thing.m.device.group.get";

    /**
     * One Business per model, shared by each request this model sends.
     */
    private final Business business = new Business();

    public PushAlarmModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Returns at once; the answer reaches the handler later from the request's listener, with the
     * GroupBean parsed from the cloud's result.
     */
    public void getFamilyByDevice(String devId, String link) {
        business.asyncRequest(new ApiParams(API_DEVICE_GROUP, "1.0", "devId", devId), GroupBean.class,
                new Business.ResultListener<GroupBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, GroupBean bizResult, String apiName) {
                        resultError(MSG_GROUP_FAILURE, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, GroupBean bizResult, String apiName) {
                        // A fresh map per answer, so each message owns its own bean and link.
                        Map<String, Object> map = new HashMap<>();
                        map.put("bean", bizResult);
                        map.put("link", link);
                        resultSuccess(MSG_GROUP_SUCCESS, map);
                    }
                });
    }
}
