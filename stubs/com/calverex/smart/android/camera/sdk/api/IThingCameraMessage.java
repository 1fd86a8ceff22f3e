/*
 * Stand-in for the camera SDK's messages of a camera, against the cloud stand-in (standin.cloud.CameraMessageApis):
 * a page of the messages of a time window (by their codes and AI tags), the days of a month with messages, the
 * camera's message classes and AI tags, deleting messages and the files of a message's event video.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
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

    /** A page (offset, limit) of the device's messages from startTime to endTime (s), newest first, of these codes (null: all). */
    default void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset, int limit,
                                              IThingResultCallback<List<CameraMessageBean>> callback) {
        getAlarmDetectionMessageList(devId, startTime, endTime, msgCodes, null, offset, limit, callback);
    }

    /** As above, of these AI tags too (null: all). */
    default void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiTags,
                                              int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.msg.list", "1.0", "devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        if (msgCodes != null) params.putPostData("msgCodes", new JSONArray(new ArrayList<>(java.util.Arrays.asList(msgCodes))));
        if (aiTags != null) params.putPostData("aiTags", new JSONArray(new ArrayList<>(java.util.Arrays.asList(aiTags))));
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        new Business().asyncArrayList(params, CameraMessageBean.class, listener(callback));
    }

    /** The days (their numbers) of the month with messages of the device. */
    default void queryAlarmDetectionDaysByMonth(String devId, int year, int month, IThingResultCallback<List<String>> callback) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.msg.days", "1.0", "devId", devId);
        params.putPostData("month", String.format(java.util.Locale.ROOT, "%04d%02d", year, month));
        params.putPostData("timeZone", java.util.TimeZone.getDefault().getID());
        new Business().asyncArrayList(params, String.class, listener(callback));
    }

    /** The device's message classes (their codes and AI tags). */
    default void queryAlarmDetectionClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback) {
        new Business().asyncArrayList(new ThingApiParams("thing.m.ipc.msg.classify", "1.0", "devId", devId),
                CameraMessageClassifyBean.class, listener(callback));
    }

    /** The AI tags of the device's messages. */
    default void queryAITags(String devId, IThingResultCallback<List<AITagBean>> callback) {
        new Business().asyncArrayList(new ThingApiParams("thing.m.ipc.msg.ai.tags", "1.0", "devId", devId),
                AITagBean.class, listener(callback));
    }

    static <T> Business.ResultListener<ArrayList<T>> listener(IThingResultCallback<List<T>> callback) {
        return new Business.ResultListener<ArrayList<T>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<T> result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<T> result, String apiName) {
                callback.onSuccess(result == null ? new ArrayList<>() : result);
            }
        };
    }

    void destroy();
}
