/* Stand-in for the camera SDK's configuration of one camera (its abilities and raw skill data). */
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraConfigInfo {
    boolean isSupportPickup();

    boolean isSupportVideoSegmentation();

    int getDefaultDefinition();

    String getRawDataJsonStr();

    /** The lens parts of a multi-lens camera's picture (none for the stand-in's cameras, which have one lens). */
    default com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo getCameraVideoSegmentationModel() {
        return null;
    }

    /** The lens parts of a multi-lens camera's picture as the raw data gives them (JSON; none for one lens). */
    default String getCameraVideoSegmentationRaw() {
        com.alibaba.fastjson.JSONObject raw = com.alibaba.fastjson.JSON.parseObject(getRawDataJsonStr());
        return raw != null ? raw.getString("videoSegmentation") : null;
    }

    /** How far the camera's picture may be zoomed (maxScaleFactor of its raw data), 0 when it tells none. */
    default double getMaxScaleFactor() {
        com.alibaba.fastjson.JSONObject raw = com.alibaba.fastjson.JSON.parseObject(getRawDataJsonStr());
        return raw != null ? raw.getDoubleValue("maxScaleFactor") : 0;
    }

    /** The camera's number of video streams (videoNum of its raw data), -1 when it tells none. */
    default int getVideoNum() {
        com.alibaba.fastjson.JSONObject raw = com.alibaba.fastjson.JSON.parseObject(getRawDataJsonStr());
        return raw != null && raw.containsKey("videoNum") ? raw.getIntValue("videoNum") : -1;
    }

    /** Fetches the camera's configuration again (the stand-in's is fixed: it answers at once). */
    default void queryCameraConfig(String devId, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callback) {
        if (callback != null) callback.onSuccess(0, 0, getRawDataJsonStr());
    }

    /** The device's abilities as its raw data gives them (its audioAttributes: the talk modes). */
    default void queryDeviceAbility(String devId, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean> callback) {
        callback.onSuccess(com.alibaba.fastjson.JSON.parseObject(getRawDataJsonStr(), com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean.class));
    }

    /** Whether the camera's talk can change mode: its raw data's audioAttributes offer more than one call mode. */
    default boolean isSupportChangeTalkBackMode() {
        com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean ability = com.alibaba.fastjson.JSON.parseObject(getRawDataJsonStr(), com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean.class);
        return ability != null && ability.getAudioAttributes() != null && ability.getAudioAttributes().getCallMode() != null
                && ability.getAudioAttributes().getCallMode().size() > 1;
    }
}
