/*
 * Stand-in for the device SDK's device sharing client: CLOUD stops sharing a device with a user
 * (the share's member id) through the cloud stand-in.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHomeDeviceShare {
    IThingHomeDeviceShare CLOUD = (devId, memberId, callback) -> {
        ApiParams params = new ApiParams("thing.m.device.share.disable", "1.0", "devId", devId);
        params.putPostData("memberId", memberId);
        new Business().asyncRequestBoolean(params, Business.answer(result -> callback.onSuccess(), callback::onError));
    };

    void disableDevShare(String devId, long memberId, IResultCallback callback);
}
