/*
 * Stand-in for the device SDK's firmware upgrade of one device, against the cloud stand-in: the
 * device's firmwares are the cloud's (thing.m.device.upgrade.info), an upgrade asks the cloud to
 * install the firmwares that wait (thing.m.device.upgrade.confirm) and tells the listener each
 * firmware's end (100 percent, then success) or the cloud's error.
 */
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.ArrayList;

public class ThingOtaStandIn implements IThingOta {
    private final String devId;
    private final Business business = new Business();
    private volatile IOtaListener listener;

    public ThingOtaStandIn(String devId) {
        this.devId = devId;
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        business.asyncArrayList(new ThingApiParams("thing.m.device.upgrade.info", "1.0", "devId", devId), UpgradeInfoBean.class,
                new Business.ResultListener<ArrayList<UpgradeInfoBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<UpgradeInfoBean> result, String apiName) {
                        callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<UpgradeInfoBean> result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void startOta() {
        business.asyncArrayList(new ThingApiParams("thing.m.device.upgrade.confirm", "1.0", "devId", devId), JSONObject.class,
                new Business.ResultListener<ArrayList<JSONObject>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<JSONObject> result, String apiName) {
                        IOtaListener current = listener;
                        if (current != null) current.onFailure(0, response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<JSONObject> upgraded, String apiName) {
                        IOtaListener current = listener;
                        if (current == null) return;
                        for (JSONObject firmware : upgraded) {
                            current.onProgress(firmware.getIntValue("type"), 100);
                            current.onSuccess(firmware.getIntValue("type"));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        listener = null;
        business.onDestroy();
    }
}
