/*
 * The presenter of the cloud storage's AI detection settings: the camera's AI detection setting
 * (its switch, 1 on, and the event types with their own switches, 1 on) asked of the cloud, and a
 * switch sent to it. Each answer reaches the callback on the main thread; a refusal gives its
 * code and message. The tree names none of these APIs; they are written from the page.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import deviceapi.DeviceApiHelper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;

public class CameraAICloudPresenter {
    private static final String API_AI_DETECT_CONFIG_GET = "thing.m.ipc.cloud.ai.detect.config.get";
    private static final String API_AI_DETECT_SWITCH_SET = "thing.m.ipc.cloud.ai.detect.switch.set";
    private static final String API_AI_DETECT_EVENT_SWITCH_SET = "thing.m.ipc.cloud.ai.detect.event.switch.set";

    private final String mDevId;
    private final ICameraAICloudDetectConfigView mView;
    private final HBusiness mBusiness = new HBusiness();

    public CameraAICloudPresenter(String devId, ICameraAICloudDetectConfigView view) {
        mDevId = devId;
        mView = view;
    }

    public void queryAITagList(IThingResultCallback<AIDetectConfigBean> callback) {
        mBusiness.asyncRequest(DeviceApiHelper.createParams(API_AI_DETECT_CONFIG_GET, "1.0", "devId", mDevId),
                AIDetectConfigBean.class, new Listener<>(callback));
    }

    public void updateAIDetectSwitch(boolean open, IThingResultCallback<Boolean> callback) {
        ThingApiParams params = DeviceApiHelper.createParams(API_AI_DETECT_SWITCH_SET, "1.0", "devId", mDevId);
        params.putPostData("switchState", open ? 1 : 0);
        mBusiness.asyncRequestBoolean(params, new Listener<>(callback));
    }

    public void updateAIDetectEventSwitch(String aiCode, int configState, IThingResultCallback<Boolean> callback) {
        ThingApiParams params = DeviceApiHelper.createParams(API_AI_DETECT_EVENT_SWITCH_SET, "1.0", "devId", mDevId);
        params.putPostData("aiCode", aiCode);
        params.putPostData("configState", configState);
        mBusiness.asyncRequestBoolean(params, new Listener<>(callback));
    }

    private static final class Listener<T> implements Business.ResultListener<T> {
        private final IThingResultCallback<T> callback;

        Listener(IThingResultCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (callback != null) callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (callback != null) callback.onSuccess(bizResult);
        }
    }
}
