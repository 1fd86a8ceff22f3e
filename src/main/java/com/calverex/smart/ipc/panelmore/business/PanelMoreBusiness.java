/*
 * The camera settings pages' cloud calls: whether the cloud keeps timers of the camera's recording (businessResult),
 * the camera's device information (its address "ip"), who shared it with the user, and the home's privacy mode
 * (its cameras put to sleep, or woken, at once).
 */
package com.calverex.smart.ipc.panelmore.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;

public class PanelMoreBusiness extends Business {
    private static final String API_CLOUD_TIMER_STATUS = "thing.m.ipc.cloud.timer.status.get";
    private static final String API_PRIVACY_MODE_EXECUTE = "thing.m.ipc.privacy.mode.execute";

    public void getCloudTimerStatus(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(new ThingApiParams(API_CLOUD_TIMER_STATUS, "1.0", "devId", devId), listener);
    }

    public void queryDevInfo(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(new ThingApiParams("thing.m.device.get", "1.0", "devId", devId), listener);
    }

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        asyncRequest(new ThingApiParams("thing.m.device.share.source.info", "1.0", "devId", devId), ShareInfoBean.class, listener);
    }

    public void requestPrivacyModeExecute(long homeId, boolean open, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_PRIVACY_MODE_EXECUTE, "1.0", "homeId", homeId);
        params.putPostData("open", open);
        asyncRequestBoolean(params, listener);
    }
}
