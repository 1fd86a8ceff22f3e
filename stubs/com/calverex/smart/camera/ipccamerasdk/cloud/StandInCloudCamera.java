/*
 * Stand-in for the camera SDK's cloud camera of a device, against the cloud stand-in: the key of the
 * device's stored pictures is the cloud's (thing.m.ipc.storage.secret.get, its encryptKey; none is an
 * error). Its cloud storage service is its row of "cloudStorage" (devId; status, 10010 bought; key, the stored
 * video's key); with none the cloud sells it none (an error). The smart image quality's AI model is native and not here: a picture is not enhanced (-1),
 * and no device supports it.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class StandInCloudCamera implements IThingCloudCamera {
    private volatile String aiFrameFeature;

    @Override
    public void getCloudSecret(String devId, IThingResultCallback<String> callback) {
        new Business().asyncRequest(new ThingApiParams("thing.m.ipc.storage.secret.get", "1.0", "devId", devId),
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                        String key = result == null ? null : result.getString("encryptKey");
                        if (TextUtils.isEmpty(key)) {
                            callback.onError("NO_SECRET", "the device keeps no key");
                        } else {
                            callback.onSuccess(key);
                        }
                    }
                });
    }

    @Override
    public void queryCloudServiceStatus(String devId, long homeId,
                                        IThingResultCallback<com.calverex.smart.android.camera.sdk.bean.CloudStatusBean> callback) {
        JSONObject row = standin.cloud.CloudServer.store().find("cloudStorage", "devId", devId);
        if (row == null) {
            callback.onError("-1", "no cloud storage service");
            return;
        }
        com.calverex.smart.android.camera.sdk.bean.CloudStatusBean bean = new com.calverex.smart.android.camera.sdk.bean.CloudStatusBean();
        bean.setStatus(row.getIntValue("status"));
        bean.setKey(row.getString("key"));
        callback.onSuccess(bean);
    }

    @Override
    public void setAIFrameFeature(String json) {
        aiFrameFeature = json;
    }

    @Override
    public int handleImageWithAIModel(String imagePath, String json) {
        return -1;
    }

    @Override
    public void querySmartImageQualitySupport(String devId, IThingResultCallback<Boolean> callback) {
        callback.onSuccess(false);
    }
}
