/*
 * The ONVIF password page's model: a new password of 8 to 32 letters and digits is sent with the
 * current one to the camera (onvif_change_pwd, the camera data point standard's code: a JSON of
 * "oldpwd" and "newpwd"). The handler hears 1 once the camera has it, else 2 with the error code:
 * 1 a current password the camera refused, 2 a new password of another form.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

import java.util.Map;

public class CameraOnvifChangePwdModel extends ICameraOnvifChangePwdModel {
    static final String DP_CHANGE_PWD = "onvif_change_pwd";

    public CameraOnvifChangePwdModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void changePwd(Map<String, String> data) {
        String newPwd = data.get("newpwd");
        if (newPwd == null || !newPwd.matches("[A-Za-z0-9]{8,32}")) {
            mHandler.sendMessage(mHandler.obtainMessage(2, 2));
            return;
        }
        mMQTTCamera.publishDP(DP_CHANGE_PWD, JSON.toJSONString(data), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendMessage(mHandler.obtainMessage(2, 1));
            }
        });
    }
}
