/*
 * The cloud recording pane's service as the storage page asks it: the cloud presenter (the door
 * lock's custom one or the camera's), and the camera's cloud model with the home, the picture's
 * rotation and the presenter's handler.
 */
package com.calverex.smart.ipc.panel.api.cloud.service;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;

public interface ICloudPaneMicroService {
    Response<Object> getPresenterV2(Context context, String devId);

    Response<Object> getPresenterForCustom(Context context, String devId);

    Response<Object> getModelV2(Context context, String devId, String homeId, int rotation, SafeHandler handler);
}
