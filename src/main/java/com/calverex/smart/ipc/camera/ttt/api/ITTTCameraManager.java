/*
 * The mini-app camera manager (TTTCameraManagerImpl, a TUNI plug-in of its context): the calls the
 * mini-app's camera module makes of it, each answering through its success or failure callback
 * (connection, media device, talk and audio effects, cloud and message downloads, snapshots and
 * thumbnails, bird identification, AI frame features and privacy processing, debug and device logs,
 * float window and data points).
 */
package com.calverex.smart.ipc.camera.ttt.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.cover.CoverCallback;
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureConfigModel;

import java.util.List;
import java.util.Map;

/**
 * Every call but five answers through a success and a fail callback; success carries a
 * ThingPluginResult, typed in some calls to JSONObject, Integer, Boolean or String, and fail
 * carries an untyped one.
 */
public interface ITTTCameraManager {
    /**
     * Takes only the device id; success carries no typed value.
     */
    void allowShowDevicePermissionAlert(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The types to cancel come as one int; success carries a JSONObject.
     */
    void cancelBizAction(String deviceId, int types, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Keyed by the device id alone.
     */
    void cancelDownloadCloudPlayBack(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no device id.
     */
    void cancelDownloadVideoMessageAttachment(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Needs both the device id and a uuid.
     */
    void cancelIdentifyingBirds(String deviceId, String uuid, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Keyed by the task id alone, with no device id.
     */
    void cancelPrivacyProcess(String taskId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Needs both the device id and the task id.
     */
    void cancelUploadingAIFeatureImage(String deviceId, String taskId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Paired with disconnect, which takes the same arguments.
     */
    void connect(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Paired with destroyMediaDevice, which takes the same arguments.
     */
    void createMediaDevice(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The files are given as a list of names.
     */
    void deleteImages(String deviceId, List<String> fileNames, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a duration as a long and reports through a CameraUploadLogListener instead of the
     * callback pair.
     */
    void deliverUploadLogCmd(String deviceId, long duration, CameraUploadLogListener callBack);

    void destroyMediaDevice(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Paired with enableDebugLog, which takes the same arguments.
     */
    void disableDebugLog(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void disconnect(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no device id.
     */
    void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * All input comes in one JSONObject; success carries a JSONObject.
     */
    void downloadCloudPlayBack(JSONObject params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes the encrypted URL, its key and the local path to write to.
     */
    void downloadEncryptionImage(String deviceId, String encryptedUrl, String secretKey, String localPath, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes an int type and both a remote and a local path.
     */
    void downloadResourceToPhoneAlbum(String deviceId, int type, String remotePath, String localPath, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The flag is a boxed Boolean, as in enableAudioAGC and enableAudioNS.
     */
    void enableAudioAEC(String deviceId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void enableAudioAGC(String deviceId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void enableAudioNS(String deviceId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void enableDebugLog(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The effect is chosen by an int.
     */
    void enableVoiceEffect(String deviceId, int effectType, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries a JSONObject.
     */
    void getAIFrameFeatureTTT(String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a channel count besides the device id.
     */
    void getAllThumbnails(String deviceId, int channelCount, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Answers through a CoverCallback instead of the callback pair.
     */
    void getCameraCoverByDevId(String deviceId, CoverCallback callback);

    /**
     * Input is a map; success carries a JSONObject, while updateCameraCrosslineFrame answers
     * untyped.
     */
    void getCameraCrosslineFrame(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Input is a map; success carries a JSONObject, while updateCameraSmartFrame answers untyped.
     */
    void getCameraSmartFrame(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries an Integer.
     */
    void getCurrentSupportedTalkMode(String deviceId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries an Integer.
     */
    void getLastAudioEffect(String deviceId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a scene string besides the device id; success carries a JSONObject.
     */
    void getSmartImageQualityState(String deviceId, String scene, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The excludeEmpty argument is a String, not a boolean.
     */
    void getTTTAbilityKeyList(String excludeEmpty, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries the value as a String.
     */
    void getVideoBitrateKbps(String deviceId, ITUNIChannelCallback<ThingPluginResult<String>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Synchronous: returns an int and takes no callbacks.
     */
    int handleImageWithAIModelTTT(String deviceId, String aiFrameFeature, String fileName);

    /**
     * Success carries a Boolean, as in isConnecting.
     */
    void isConnected(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void isConnecting(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries a Boolean.
     */
    void isDeviceSupportUploadLog(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no device id; success carries a Boolean.
     */
    void isLowPhone(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Answers through a Business.ResultListener<Boolean> instead of the callback pair.
     */
    void isSupportCameraCover(String deviceId, Business.ResultListener<Boolean> callback);

    /**
     * Success carries a Boolean, while isSupportFullScreen's success is untyped.
     */
    void isSupportFloatWindow(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Synchronous: returns a Boolean and takes no callbacks.
     */
    Boolean isSupportLowPowerOpt(String deviceId);

    /**
     * Success carries a Boolean.
     */
    void isSupportedTalk(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openFloatWindow(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes the data points as a map, a boxed Integer mode and an options map; success carries a
     * Boolean.
     */
    void publishDps(String deviceId, Map<String, Object> dps, Integer mode, Map<String, Object> options, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries a JSONObject.
     */
    void queryBizSkills(String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries the channel as an Integer.
     */
    void queryCurrentChannel(String deviceId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes only a local file path.
     */
    void removeResourceAtPath(String localFilePath, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void removeSnapshotFromSandbox(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes an int channel besides the device id.
     */
    void saveThumbnailForChannel(String deviceId, int channel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes an enable flag, a scene and an AIFrameFeatureConfigModel; success carries a
     * JSONObject.
     */
    void setAIFrameFeatureTTT(String deviceId, boolean enable, String scene, AIFrameFeatureConfigModel aiFrameFeature, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries a JSONObject.
     */
    void setTrailFinish(String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes an int type, remote and local paths and a share URL.
     */
    void shareResourceBySystem(String deviceId, int type, String remotePath, String localPath, String shareUrl, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a bucket name, an int theme and a colour string.
     */
    void showIdentifyingBirdView(String deviceId, String bucketName, int theme, String flameColor, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Has the same arguments as the overload below except needIntelligentInfo.
     */
    void snapshotToSandbox(String deviceId, String taskId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void snapshotToSandbox(String deviceId, String taskId, boolean needIntelligentInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The parameters come as one String; success carries a JSONObject.
     */
    void startBizAction(String deviceId, String params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a JSONObject of parameters and the device id; success carries a JSONObject.
     */
    void startDownloadVideoMessage(JSONObject params, String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Has the same parameters and result types as startDownloadVideoMessage.
     */
    void startDownloadVideoMessageV2(JSONObject params, String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Its success callback is a raw ITUNIChannelCallback with no result type.
     */
    void startIdentifyingBirds(String deviceId, String bucketName, ITUNIChannelCallback success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a message id, a timeout in ms and device info; success carries a JSONObject.
     */
    void startPrivacyProcess(String deviceId, String msgId, long timeoutMs, String devInfo, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes the audio source, sample rate, channel count, a format string and a bit rate.
     */
    void startRecordingWithAudioEffect(int audioSource, int sampleRate, int numChannels, String format, int bitRate, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopRecordingWithAudioEffect(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no arguments besides the callbacks.
     */
    void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes an int channel.
     */
    void switchChannel(String deviceId, int channel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * All input comes in one map.
     */
    void updateCameraAudioMode(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void updateCameraCrosslineFrame(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void updateCameraSmartFrame(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes device info, a file key, a type and a file path.
     */
    void uploadAIFeatureImage(String deviceId, String devInfo, String fileKey, String type, String filePath, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no arguments besides the callbacks.
     */
    void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a list of file paths; success carries a JSONObject.
     */
    void uploadPrivacyMedia(String deviceId, String msgId, List<String> filePaths, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void wakeUpDoorBell(String deviceId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
