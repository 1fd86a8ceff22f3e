/*
 * A settings page of one choice (check rows whose ids are a row's id followed by a value of the
 * data point's range): the value of a row checked is sent to the camera's data point, and the
 * handler hears 1203 once the camera has it or 1116 when it is refused.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

public class EnumChoiceModel extends FuncListModel {
    private final String dpCode;

    public EnumChoiceModel(Context context, String devId, SafeHandler handler, String dpCode) {
        super(context, devId, handler);
        this.dpCode = dpCode;
    }

    /** Sends the row's value; false when the id is no row of this page. */
    public boolean choose(String id) {
        ICameraFunc func = find(id);
        if (func == null || mMQTTCamera == null) return false;
        String value = id.substring(func.getId().length());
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
        return true;
    }
}
