/* The base of the face recognition pages' models: the page's camera (mDeviceBean, from the home data); results reach the presenter's handler. */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class BaseFaceModel extends BaseModel {
    protected DeviceBean mDeviceBean;

    public BaseFaceModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
