/*
 * A settings page's model of value data points (a slider each): whether the camera has a point,
 * its schema's min and max (else 0..100), step (else 1) and unit, its current value (else the
 * min), and a value sent to the camera (the handler hears 1203 once the camera has it, 1116 when
 * it is refused).
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

public class ValuePointModel extends FuncListModel {

    public ValuePointModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public boolean isSupport(String dpCode) {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(dpCode);
    }

    private JSONObject schema(String dpCode) {
        JSONObject schema = mMQTTCamera == null ? null : mMQTTCamera.querySchemaPropertyByDPCode(dpCode, JSONObject.class);
        return schema == null ? new JSONObject() : schema;
    }

    public int[] getRange(String dpCode) {
        JSONObject schema = schema(dpCode);
        return new int[]{schema.containsKey("min") ? schema.getIntValue("min") : 0,
                schema.containsKey("max") ? schema.getIntValue("max") : 100};
    }

    public int getStep(String dpCode) {
        JSONObject schema = schema(dpCode);
        return schema.containsKey("step") ? Math.max(1, schema.getIntValue("step")) : 1;
    }

    public String getUnit(String dpCode) {
        return schema(dpCode).getString("unit");
    }

    public int getValue(String dpCode) {
        Integer value = mMQTTCamera == null ? null : mMQTTCamera.queryValueByDPCode(dpCode, Integer.class);
        return value == null ? getRange(dpCode)[0] : value;
    }

    public void setValue(String dpCode, int value) {
        if (mMQTTCamera == null) return;
        mMQTTCamera.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }
}
