/*
 * Stand-in for the camera SDK's messages of a camera, against the cloud stand-in (standin.cloud.CameraMessageApis):
 * deleting messages and the files of a message's event video.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;

import java.util.ArrayList;
import java.util.List;

public interface IThingCameraMessage {
    /** Deletes the camera messages of these ids. */
    default void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.msg.remove", "1.0");
        params.putPostData("ids", new JSONArray(new ArrayList<>(ids)));
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess(Boolean.TRUE.equals(result));
            }
        });
    }

    /** The files of the device's event video that begins at prefix (seconds), in their order. */
    default void getEventFileList(String devId, long prefix, IThingResultCallback<ArrayList<CameraMessageFileBean>> callback) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.event.file.list", "1.0", "devId", devId);
        params.putPostData("prefix", prefix);
        new Business().asyncArrayList(params, CameraMessageFileBean.class, new Business.ResultListener<ArrayList<CameraMessageFileBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<CameraMessageFileBean> result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<CameraMessageFileBean> result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }

    void destroy();
}
