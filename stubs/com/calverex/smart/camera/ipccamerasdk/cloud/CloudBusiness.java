/*
 * Stand-in for the camera SDK's cloud business: whether a device's smart image quality is bought, and a device's
 * cloud-stored media (the key of a home's stored media, the files recorded at a time, and which times have files),
 * asked of the cloud stand-in; the cloud's service addresses, and a cloud player's error report.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class CloudBusiness extends Business {
    public void querySmartImageQualitySupport(String devId, ResultListener<Boolean> listener) {
        asyncRequest(new ThingApiParams("m.ipc.smart.image.quality.support.query", "1.0", "devId", devId), Boolean.class, listener);
    }

    /** The key of the device's stored media in the home ({"encryptKey": ...}). */
    public void getCloudSecret(String devId, String homeId, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.storage.secret.get", "1.0", "devId", devId);
        params.putPostData("homeId", homeId);
        asyncRequest(params, listener);
    }

    /** The files the device's cloud storage holds for an event's time (its "files" groups and "payloadInfo"). */
    public void getCloudStorageMedia(String devId, long timestamp, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.cloud.storage.media.get", "1.0", "devId", devId);
        params.putPostData("timestamp", timestamp);
        asyncRequest(params, listener);
    }

    /** For each time of the JSON array, whether the device's cloud storage holds files for it. */
    public void queryCloudStorageMedia(String devId, String timestamps, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.cloud.storage.media.query", "1.0", "devId", devId);
        params.putPostData("timestamps", timestamps);
        asyncRequest(params, listener);
    }

    /** The cloud's addresses of its services (each its key and domain). */
    public void getCloudStorageUrl(ResultListener<java.util.ArrayList<com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean>> listener) {
        asyncArrayList(new ThingApiParams("thing.m.ipc.cloud.service.url.get", "1.0"),
                com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean.class, listener);
    }

    /** Reports a cloud video player's error answer to the cloud. */
    public void uploadCloudStorageLog(String playErrorResponse) {
        asyncRequest(new ThingApiParams("thing.m.ipc.cloud.storage.log.upload", "1.0", "log", playErrorResponse), Boolean.class, null);
    }
}
