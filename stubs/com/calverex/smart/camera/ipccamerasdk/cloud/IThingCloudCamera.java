/* Stand-in for the camera SDK's cloud storage camera of a device: the key of its stored media, and the smart image quality's AI calls. */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public interface IThingCloudCamera {
    void getCloudSecret(String devId, IThingResultCallback<String> callback);

    /** The key of the device's stored media in the home; the stand-in's cloud keeps one key a device. */
    default void getCloudSecret(String devId, String homeId, IThingResultCallback<String> callback) {
        getCloudSecret(devId, callback);
    }

    /** The home's cloud storage service of the device (status 10010: bought); the stand-in's cloud sells none. */
    default void queryCloudServiceStatus(String devId, long homeId,
                                         IThingResultCallback<com.calverex.smart.android.camera.sdk.bean.CloudStatusBean> callback) {
        callback.onError("-1", "no cloud storage service");
    }

    /** The cloud storage service of the device in no particular home. */
    default void queryCloudServiceStatus(String devId,
                                         IThingResultCallback<com.calverex.smart.android.camera.sdk.bean.CloudStatusBean> callback) {
        queryCloudServiceStatus(devId, 0L, callback);
    }

    /** The cloud storage web page's config (its url) for the device in the home; the stand-in's cloud sells none. */
    default void getCloudStorageUrlConfig(boolean isNew, String homeId, String devId, String requestId, String lang,
                                          com.calverex.smart.android.network.Business.ResultListener<com.alibaba.fastjson.JSONObject> listener) {
        com.calverex.smart.android.network.http.BusinessResponse response = new com.calverex.smart.android.network.http.BusinessResponse();
        response.errorCode = "-1";
        response.errorMsg = "no cloud storage service";
        listener.onFailure(response, null, "cloud storage url config");
    }

    void setAIFrameFeature(String json);

    int handleImageWithAIModel(String imagePath, String json);

    void querySmartImageQualitySupport(String devId, IThingResultCallback<Boolean> callback);

    /** Opens the device's cloud storage player with its cache folder; the stand-in's cloud keeps no player state. */
    default void createCloudDevice(String cachePath, String devId) {
    }

    /** The time line of the device's stored video under the prefixes; the stand-in's cloud stores no video (none). */
    default void getTimeLineInfoWithPrefix(String devId, java.util.List<Integer> prefixes,
                                           IThingResultCallback<java.util.List<com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean>> callback) {
        callback.onSuccess(new java.util.ArrayList<>());
    }

    /** Downloads stored video: the stand-in's cloud stores none (-1); stopping answers at once. */
    default void startCloudDataDownload(long startTime, long endTime, String authorityJson, String encryptKey, String folder,
                                        String fileName, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack startCallback,
                                        com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                        com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack finishCallback) {
        if (startCallback != null) startCallback.onFailure(0, 0, -1, null);
    }

    default void startCloudDataDownload(com.calverex.smart.android.camera.sdk.bean.CloudDownloadConfig config,
                                        com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack startCallback,
                                        com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                        com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack finishCallback) {
        if (startCallback != null) startCallback.onFailure(0, 0, -1, null);
    }

    default void stopCloudDataDownload(com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, null, null);
    }
}
