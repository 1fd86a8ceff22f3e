/*
 * The cloud recording pane's service when no panel registers one: the camera's cloud presenter (also for a door lock's
 * cloud recordings, whose custom presenter is in no module of this build) and the camera's cloud model.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;

public class DefaultICloudPaneMicroServiceImpl extends AbsCloudPaneMicroService {
    @Override
    public Response<Object> getPresenterV2(Context context, String devId) {
        return new Response<>(new CameraCloudPresenter(context, devId));
    }

    @Override
    public Response<Object> getPresenterForCustom(Context context, String devId) {
        return getPresenterV2(context, devId);
    }

    @Override
    public Response<Object> getModelV2(Context context, String devId, String homeId, int rotation, SafeHandler handler) {
        return new Response<>(new CameraCloudModel(context, devId, homeId, rotation, handler));
    }
}
