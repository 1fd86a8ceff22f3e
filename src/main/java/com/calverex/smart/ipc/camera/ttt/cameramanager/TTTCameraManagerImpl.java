/*
 * Bridges miniapp calls to a device's cameras: most public methods take a device id plus a success
 * and a fail channel callback, find or build that device's P2P camera, cloud camera or dp helper
 * through a lazily filled holder map, call it, and answer through TUNIResultUtil or a raw invoke.
 * Work that outlasts the call (downloads, privacy processing, uploads, biz action results, channel
 * changes, dp updates, debug log hits) is reported as named TUNIEventBus events instead of through
 * the callbacks. Shared state across calls includes the holder and MQTT maps, a single cloud video
 * player with the id of the device whose cloud device it last created, task registries keyed by
 * task id, a static feedback message cache filled by holdFeedbackMessage, and the recorder, dialog
 * and preference fields. onContainerDestroy cancels the running tasks, stops the recorder and
 * clears most of this state, so methods called after it rebuild what they need lazily.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import deviceapi.DeviceApiHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.camera.CameraApplication;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.cover.CoverCallback;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.optimize.lowpower.ThingConfigUtils;
import com.calverex.smart.camera.panelimpl.cloud.PushRecommendCache;
import com.calverex.smart.camera.panelimpl.screen.util.DevicePerformanceUtil;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.camera.utils.FileUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.rnpanel.CameraDebugLogManager;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.ipc.camera.ttt.utils.MediaOperaHelper;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import fileutil.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TTTCameraManagerImpl extends BaseUniImpl implements ITTTCameraManager {
    static final String TAG = "TTTCameraManagerImpl";

    /**
     * Returned by queryCurrentChannel for a device that has not yet reported a channel change
     * since its listener was registered.
     */
    private static final int DEFAULT_CHANNEL = 0;
    /**
     * Event code checked in the P2P listener built by createP2pCameraListener; when it arrives
     * with error code 0, the listener's reserved argument carries the new channel number.
     */
    private static final int EVENT_CHANNEL_CHANGE = 3;
    /**
     * Event name sent by sendChannelChangeEvent with deviceId and channel in the payload.
     */
    private static final String EVENT_CHANNEL_CHANGE_NAME = "TUNIIPCCameraManager.onChannelChange";
    /**
     * Event name sent by sendBizActionFinishedEvent when the second callback of startBizAction
     * fires, with the result text and an error code of 0 on success.
     */
    private static final String EVENT_BIZ_ACTION_FINISHED = "TUNIIPCCameraManager.onBizActionFinished";

    /**
     * Passed to prepareCloudDevice; onReady(false) means creating the cloud device failed,
     * onReady(true) that it exists for the requested device.
     */
    public interface OnCloudDeviceReady {
        void onReady(boolean ready);
    }

    /**
     * One holder per device id, created under the class lock in ensureCameraInfoReady; readers
     * outside the lock see a missing or incomplete entry and then take the locked path.
     */
    private volatile Map<String, TTTCameraInfoHolder> infoHolderMap = new HashMap<>();
    /**
     * Last channel each device reported through its P2P listener; only sendChannelChangeEvent
     * writes it, so switchChannel does not change it by itself.
     */
    private final Map<String, Integer> currentChannelMap = new ConcurrentHashMap<>();

    /**
     * Ability keys the miniapp can query via getTTTAbilityKeyList.
     */
    Set<String> tttAbilitySet = new HashSet<>();

    /**
     * Found through the micro service manager; showIdentifyingBirdView looks it up only when still
     * null, while startIdentifyingBirds looks it up again on every call, and onContainerDestroy
     * destroys its presenter.
     */
    AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;
    /**
     * Privacy tasks still running, keyed by taskId; whoever removes an entry first decides whether
     * its completion or failure event is still sent.
     */
    private final Map<String, AIFeedbackMediaPreparer> mPrivacyManagers = new ConcurrentHashMap<>();
    /**
     * Upload tasks keyed by their upload task id; each removes itself when it finishes, and
     * onContainerDestroy cancels whatever remains.
     */
    private final Map<String, AIFeedbackUploader> mPrivacyUploaders = new ConcurrentHashMap<>();
    /**
     * Static, so shared by all instances; holdFeedbackMessage clears it before each put, so it
     * holds at most one message at a time.
     */
    private static final Map<String, CameraMessageBean> FEEDBACK_MESSAGES = new ConcurrentHashMap<>();
    /**
     * Thumbnail files are named prefix_deviceId_channel.jpg in the cache dir, for example
     * acCamera_thumbnail_d1_2.jpg for device d1 and channel 2; saveThumbnailForChannel writes them
     * and getAllThumbnails reads them.
     */
    private static final String AC_CAMERA_THUMBNAIL_PREFIX = "acCamera_thumbnail";
    private MediaOperaHelper mediaOperaHelper;
    private BirdIdentificationScanDialog identificationScanDialog;
    /**
     * Starts true and only ever turns false, when the fold tracker reports a foldable device with
     * fold direction 0; isSupportFullScreen reports it.
     */
    private boolean isSupportLandscape = true;
    private AbsCameraFloatWindowService mCameraFloatWindowService;
    private String floatWindowDevId;
    /**
     * Created on first use with the device id of that first call, then reused by
     * getCurrentSupportedTalkMode, getLastAudioEffect, isSupportedTalk and enableVoiceEffect
     * whatever device id later calls pass.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Replaced by each allowShowDevicePermissionAlert and getUploadSign call; onContainerDestroy
     * calls onDestroy only on the latest instance.
     */
    private PanelBusiness panelBusiness;
    /**
     * Created by uploadFile on first upload; cancelUploadingAIFeatureImage and onContainerDestroy
     * cancel through it.
     */
    private UploadFileHelper uploadFileHelper;
    private FoldableManager mFoldableManager;
    /**
     * One MQTT manager per device, created and registered by getMqttCamera; onContainerDestroy
     * unregisters each and empties the map.
     */
    private volatile Map<String, IThingMqttCameraDeviceManager> mMqttCameraMap = new HashMap<>();
    /**
     * Single video message player for all devices, created by getCloudVideoCamera with
     * double-checked locking, which is why the field is volatile.
     */
    private volatile IThingCloudVideo mCloudVideoCamera;
    /**
     * Device id whose cloud device was last created on the shared player; prepareCloudDevice skips
     * creation when it matches, and createMediaDevice and destroyMediaDevice reset it.
     */
    private volatile String mCloudDeviceDevId;
    /**
     * Created once by ensureIPCToolReady, which also registers mCameraUploadLogListener on it.
     */
    private volatile IThingIPCTool mThingIPCTool;
    /**
     * Non-null exactly while a recording started by startRecordingWithAudioEffect is active; its
     * presence blocks a second recording.
     */
    private ThingCameraEffectionRecorder effectionRecorder;
    /**
     * Listener registered once on the IPC tool; it forwards each upload log result to
     * mCameraUploadLogCallback.
     */
    private CameraUploadLogListener mCameraUploadLogListener;
    /**
     * Caller callback for the pending deliverUploadLogCmd request; it is cleared after one result,
     * and a newer request replaces an older one still waiting.
     */
    private CameraUploadLogListener mCameraUploadLogCallback;

    /**
     * Sets up fold tracking and the ability key set before the media helper; shareOrDownload
     * relies on mediaOperaHelper being set here.
     */
    public TTTCameraManagerImpl(TUNIContext tuniContext) {
        super(tuniContext);
        initFoldManager();
        initTTTAbilitySet();

        mediaOperaHelper = new MediaOperaHelper();
    }

    private void initFoldManager() {
        // Without a context no fold tracker is created, and onContainerPause and onContainerResume
        // then skip it because mFoldableManager stays null.
        if (getContext() == null) {
            return;
        }
        mFoldableManager = new FoldableManager();
        mFoldableManager.initWindowInfoTracker(getContext(), (isFoldable, foldDirection) -> {
            L.i(TAG, "FoldableManager callback foldable " + isFoldable + " foldDirection " + foldDirection);
            // Only a foldable device with fold direction 0 turns landscape off; any other report
            // leaves the flag as it was, including a later report that would allow landscape
            // again.
            if (isFoldable) {
                if (foldDirection == 0) {
                    isSupportLandscape = false;
                }
            }
        });
    }

    /**
     * Keys are fixed at construction; duplicates would collapse because this is a set, and
     * getTTTAbilityKeyList returns them in set iteration order, not in the order added.
     */
    private void initTTTAbilitySet() {
        tttAbilitySet.add("supportPassiveCall");
        tttAbilitySet.add("isSupportPublishNull");
        tttAbilitySet.add("isSupportMultiCameraPreview");
        tttAbilitySet.add("push_permission_guide");
        tttAbilitySet.add("isSupportIPCServiceScene");
        tttAbilitySet.add("supportSmartPush");
        tttAbilitySet.add("isSupportMapDisableRotate");
        tttAbilitySet.add("isSupportAIProtectSummarty");
        tttAbilitySet.add("supportPushProcessEnd");
        tttAbilitySet.add("supportSmartQuality");
        tttAbilitySet.add("doorAccessAbility");
        tttAbilitySet.add("isSupportedVRMode");
    }

    /**
     * 缓存进入面板时的反馈消息, 供 startPrivacyProcess 按 msgId 取用
     */
    public static void holdFeedbackMessage(String deviceId, String msgId, CameraMessageBean message) {
        // Clearing first means only the latest message is kept; a startPrivacyProcess call for any
        // earlier msgId then finds nothing and reports the feedback context as expired with error
        // 7007. The clear and the enter_panel report happen even when msgId is empty or message is
        // null.
        FEEDBACK_MESSAGES.clear();
        if (!TextUtils.isEmpty(msgId) && message != null) {
            FEEDBACK_MESSAGES.put(msgId, message);
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("device_id", deviceId);
        reportAIFeedbackEvent("enter_panel", info);
    }

    /**
     * Starts two independent ability queries for the device and opens the push permission guide
     * page when either answers isOpen; if both answer open, the AtomicBoolean lets only the first
     * answer navigate. Neither callback receives the query results: fail is used only when
     * building or sending the requests throws, and success is not invoked here.
     */
    @Override
    public void allowShowDevicePermissionAlert(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                               ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            L.i(TAG, "allowShowDevicePermissionAlert enter, devId=" + deviceId);
            panelBusiness = new PanelBusiness();
            AtomicBoolean alreadyNavigated = new AtomicBoolean(false);
            Runnable tryNavigate = () -> {
                // compareAndSet succeeds only for the first caller, so wasNavigated is true when
                // this call wins the right to navigate and false for the second open answer, which
                // returns.
                boolean wasNavigated = alreadyNavigated.compareAndSet(false, true);
                L.i(TAG, "allowShowDevicePermissionAlert tryNavigate called, alreadyNavigated=" + !wasNavigated);
                if (!wasNavigated) {
                    return; // 已经跳转过了，避免重复跳转
                }
                // 跳转
                if (getActivity() != null) {
                    L.i(TAG, "allowShowDevicePermissionAlert navigating to ACTIVITY_PUSH_PERMISSION_GUIDE");
                    getActivity().runOnUiThread(() -> {
                        // 去开启提醒
                        UrlBuilder pushGuideUrlBuilder = new UrlBuilder(getActivity(), "push_permission_guide");
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_camera_uuid", deviceId);
                        pushGuideUrlBuilder.putExtras(bundle);
                        UrlRouter.execute(pushGuideUrlBuilder);
                    });
                } else {
                    L.e(TAG, "allowShowDevicePermissionAlert getActivity() is null, skip navigate");
                }
            };
            // 接口1：IPClongCall
            panelBusiness.getIPClongCallAbility(deviceId, new Business.ResultListener<ProductAbilityVO>() {
                // A failed long call query is only logged, so the two way call query can still
                // trigger navigation on its own.
                @Override
                public void onFailure(BusinessResponse bizResponse, ProductAbilityVO bizResult, String apiName) {
                    L.w(TAG, "allowShowDevicePermissionAlert getIPClongCallAbility onFailure, apiName=" + apiName
                            + ", bizResult=" + bizResult
                            + ", bizResponse=" + bizResponse
                            + ", errorCode=" + (bizResponse != null ? bizResponse.errorCode : "null")
                            + ", errorMsg=" + (bizResponse != null ? bizResponse.errorMsg : "null"));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO bizResult, String apiName) {
                    L.i(TAG, "allowShowDevicePermissionAlert getIPClongCallAbility onSuccess, apiName=" + apiName
                            + ", bizResult=" + bizResult
                            + ", bizResultClass=" + (bizResult != null ? bizResult.getClass().getName() : "null")
                            + ", bizResponse=" + bizResponse);
                    // A null result counts as closed, the same as isOpen false.
                    if (bizResult != null && bizResult.isOpen()) {
                        L.i(TAG, "allowShowDevicePermissionAlert longCallAbility=TRUE, triggering navigate");
                        tryNavigate.run();
                    } else {
                        L.i(TAG, "allowShowDevicePermissionAlert longCallAbility=FALSE or null, skip");
                    }
                }
            });
            // 接口2：IPCTwowayCall
            panelBusiness.getIPCTwowayCallAbility(deviceId, new Business.ResultListener<ProductAbilityVO>() {
                // Same handling as the long call query: a failure is only logged and does not stop
                // the other query from navigating.
                @Override
                public void onFailure(BusinessResponse bizResponse, ProductAbilityVO bizResult, String apiName) {
                    L.w(TAG, "allowShowDevicePermissionAlert getIPCTwowayCallAbility onFailure, apiName=" + apiName
                            + ", bizResult=" + bizResult
                            + ", bizResponse=" + bizResponse
                            + ", errorCode=" + (bizResponse != null ? bizResponse.errorCode : "null")
                            + ", errorMsg=" + (bizResponse != null ? bizResponse.errorMsg : "null"));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO bizResult, String apiName) {
                    L.i(TAG, "allowShowDevicePermissionAlert getIPCTwowayCallAbility onSuccess, apiName=" + apiName
                            + ", bizResult=" + bizResult
                            + ", isOpen=" + (bizResult != null ? bizResult.isOpen() : "null")
                            + ", abilityCode=" + (bizResult != null ? bizResult.getAbilityCode() : "null")
                            + ", bizResponse=" + bizResponse);
                    if (bizResult != null && bizResult.isOpen()) {
                        L.i(TAG, "allowShowDevicePermissionAlert twowayCallAbility isOpen=TRUE, triggering navigate");
                        tryNavigate.run();
                    } else {
                        L.i(TAG, "allowShowDevicePermissionAlert twowayCallAbility isOpen=FALSE or null, skip");
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "allowShowDevicePermissionAlert exception: " + e.toString());
            if (fail != null) {
                TUNIResultUtil.error(fail, -1, "allowShowDevicePermissionAlert error:" + e.toString());
            }
        }
    }

    /**
     * Cancels a biz action on the P2P camera; on success the reply echoes deviceId, the requested
     * types value as cmdId, and the camera's text as message, mirroring the first reply of
     * startBizAction.
     */
    @Override
    public void cancelBizAction(String deviceId, int types,
                                ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            mThingSmartCameraP2P.bizActionCancel(types, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    JSONObject params = new JSONObject();
                    params.put("deviceId", deviceId);
                    params.put("cmdId", types);
                    params.put("message", data);

                    TUNIResultUtil.success(success, params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, errCode, "");
                }
            });
        }
    }

    /**
     * Stops the cloud playback download that downloadCloudPlayBack started on this device's cloud
     * camera; the camera comes from ensureCameraInfoReady, so a device with no holder yet gets one
     * created here.
     */
    @Override
    public void cancelDownloadCloudPlayBack(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                            ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "cancelDownloadCloudPlayBack enter");

        getCloudCamera(deviceId).stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                TUNIResultUtil.error(fail, errCode, "");
            }
        });
    }

    @Override
    public void cancelDownloadVideoMessageAttachment(ITUNIChannelCallback<ThingPluginResult> success,
                                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        // The player exists only after some earlier call went through getCloudVideoCamera, so with
        // nothing created yet there is no download to cancel and fail gets error -1.
        if (null == mCloudVideoCamera) {
            L.e(TAG, "IThingCloudVideo is unCreated");
            TUNIResultUtil.error(fail, -1, "IThingCloudVideo is unCreated");
            return;
        }
        mCloudVideoCamera.cancelCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                L.i(TAG, "cancelDownloadVideoMessageAttachment success");
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                L.i(TAG, "cancelDownloadVideoMessageAttachment fail, errCode " + errCode);
                TUNIResultUtil.error(fail, errCode, "");
            }
        });
    }

    @Override
    public void cancelIdentifyingBirds(String deviceId, String uuid,
                                       ITUNIChannelCallback<ThingPluginResult> success,
                                       ITUNIChannelCallback<ThingPluginResult> fail) {
        // The service is looked up afresh instead of using mAbsCameraBirdIdentityService; success
        // is reported whether or not a presenter existed to cancel.
        AbsCameraBirdIdentityService service = (AbsCameraBirdIdentityService) MicroServiceManager
                .getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (service != null && service.getPresenter() != null) {
            service.getPresenter().cancelBirdIdentity();
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void cancelPrivacyProcess(String taskId,
                                     ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        // 取消进行中的隐私处理任务; 先从登记表移除, 之后的回调不再发事件
        AIFeedbackMediaPreparer manager = mPrivacyManagers.remove(taskId);
        if (manager != null) {
            manager.cancel();
        }
        // Task ids are built as msgId + "_" + uuid, and uuid strings use hyphens, so the last
        // underscore separates the two: "m1_5f3c-..." gives "m1". A result of 0 or less covers a
        // null id, an id with no underscore and one that starts with it, and skips the cleanup.
        int lastUnderscore = taskId == null ? -1 : taskId.lastIndexOf('_');
        if (lastUnderscore > 0) {
            // Dropping the completed results for that msgId keeps a later startPrivacyProcess from
            // reusing the artifacts of the cancelled task.
            AIFeedbackMediaPreparer.removeCompleted(taskId.substring(0, lastUnderscore));
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void cancelUploadingAIFeatureImage(String deviceId, String taskId,
                                              ITUNIChannelCallback<ThingPluginResult> success,
                                              ITUNIChannelCallback<ThingPluginResult> fail) {

        // With no upload ever started there is nothing to cancel and neither callback is invoked.
        if (uploadFileHelper != null) {
            uploadFileHelper.cancelFileUpload();
            if (success != null) {
                TUNIResultUtil.success(success);
            }
        }
    }

    /**
     * Opens the P2P session; both the device bean and the camera object must exist, otherwise the
     * id counts as invalid.
     */
    @Override
    public void connect(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                        ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (DeviceApiHelper.getDeviceBean(deviceId) == null || mThingSmartCameraP2P == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            mThingSmartCameraP2P.connectWithDevId(deviceId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    L.i(TAG, "TTT connectIPC success");
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.i(TAG, "TTT connectIPC failure,errCode:" + errCode);
                    // The camera's error code is only logged; the caller always sees
                    // INTERNAL_ERROR.
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        }
    }

    @Override
    public void createMediaDevice(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "createMediaDevice");
        String cachePath = AppUtils.getContext().getCacheDir().getPath();
        // Reset before creating so that a failed creation leaves no device id behind for
        // prepareCloudDevice to trust; only a successful creation stores the new id.
        mCloudDeviceDevId = null;
        getCloudVideoCamera().createCloudDevice(cachePath, deviceId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCloudDeviceDevId = deviceId;
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    @Override
    public void deleteImages(String deviceId, List<String> fileNames,
                             ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        boolean result = false;
        String msg = "";
        // An empty device id or list fails at once with this message and nothing is deleted.
        if (TextUtils.isEmpty(deviceId) || fileNames == null || fileNames.isEmpty()) {
            msg = "devId or fileNames is empty";
        } else {
            result = true;
            // Images live in temp dir/ipc_mini_params_photo_library/deviceId/, the same layout
            // downloadEncryptionImage writes to.
            String libraryDir = getUniContext().getExtraEnv().getTempDir() + "ipc_mini_params_photo_library/";
            String deviceDir = libraryDir + deviceId + "/";
            // Checked once for the whole batch: a device id such as "../x" resolves outside the
            // library folder, and then every file name is rejected as an invalid path.
            boolean deviceDirValid = isInsideDir(libraryDir, new File(deviceDir));
            // The loop does not stop at a bad entry, so valid files after it are still deleted;
            // result ends false if any entry failed and msg keeps only the last failure. For names
            // [a.jpg, missing.jpg, b.jpg], a and b are deleted and fail gets ".../missing.jpg not
            // exist".
            for (int i = 0; i < fileNames.size(); i++) {
                String filepath = deviceDir + fileNames.get(i);
                File file = new File(filepath);
                // Each file is resolved canonically, so a name like "../../other" that escapes the
                // device folder is refused instead of deleted.
                if (!deviceDirValid || !isInsideDir(deviceDir, file)) {
                    msg = filepath + " invalid path";
                    result = false;
                } else if (!file.exists()) {
                    msg = filepath + " not exist";
                    result = false;
                } else {
                    boolean delete = file.delete();
                    if (!delete) {
                        result = false;
                        msg = filepath + " delete error";
                    }
                }
            }
        }
        if (result) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, -1, msg);
        }
    }

    /**
     * Asks the device to upload its logs; the outcome arrives later through the listener
     * registered by ensureIPCToolReady, which calls callBack once and clears it.
     */
    @Override
    public void deliverUploadLogCmd(String deviceId, long duration, CameraUploadLogListener callBack) {

        IThingIPCTool ipcTool = ensureIPCToolReady();
        // Stored before the request is sent so the shared listener can find it; a second request
        // before the first result replaces this callback.
        mCameraUploadLogCallback = callBack;
        L.i(TAG, "deliverUploadLogCmd enter");
        ipcTool.deliverUploadLogCmd(deviceId, duration, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A send failure is reported at once as a false result with no data, and the
                // pending callback is cleared so a late listener result is not forwarded to it.
                if (callBack != null) {
                    callBack.onCameraUploadLogResult(deviceId, false, null);
                }
                mCameraUploadLogCallback = null;
            }
        });
    }

    @Override
    public void destroyMediaDevice(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "destroyMediaDevice");
        // Tears down the shared player's cloud video and forgets the device, so the next
        // prepareCloudDevice call creates a cloud device again.
        getCloudVideoCamera().deinitCloudVideo();
        mCloudDeviceDevId = null;
        TUNIResultUtil.success(success);
    }

    @Override
    public void disableDebugLog(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            // Removes the interception that enableDebugLog installed for this device; success is
            // invoked with an empty string even when no log manager exists for it.
            CameraDebugLogManager cameraDebugLogManager =
                    CameraDebugLogManager.mCameraDebugLogManagerHolder.get(deviceId);
            if (cameraDebugLogManager != null) {
                cameraDebugLogManager.setFilterLogInterception(null);
            }
            if (success != null) {
                success.invoke("");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (fail != null) {
                fail.invoke("");
            }
        }
    }

    @Override
    public void disconnect(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        // Reads the map directly instead of going through ensureCameraInfoReady, so disconnecting
        // an unknown device does not create a holder for it.
        TTTCameraInfoHolder ipcInfoHolder = infoHolderMap.get(deviceId);
        IThingSmartCameraP2P smartCameraP2P = null;
        if (ipcInfoHolder != null) {
            smartCameraP2P = ipcInfoHolder.getCamera();
        }
        // The channel listener is unregistered before disconnecting, so channel events stop even
        // if the disconnect then fails; ensureCameraInfoReady registers it again on the next use.
        if (ipcInfoHolder != null) {
            ipcInfoHolder.unregisterChannelListener();
        }
        if (smartCameraP2P != null) {
            smartCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    L.i(TAG, "TTT disconnectIPC success");
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.i(TAG, "TTT disconnectIPC failure,errCode:" + errCode);
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        // Dismisses the dialog created by showIdentifyingBirdView and always reports success.
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void downloadCloudPlayBack(JSONObject params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "downloadCloudPlayBack enter");

        // Without the write storage permission this returns with neither callback invoked; the
        // request is made with code 10 and the caller must retry after the grant.
        if (!PermissionUtils.requestPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            return;
        }
        String deviceId = "";
        if (params.containsKey("deviceId")) {
            deviceId = params.getString("deviceId");
        }

        // The prefix selects the recording, and a missing or non-positive prefix fails with -1310.
        int prefix = 0;
        if (params.containsKey("prefix")) {
            prefix = params.getInteger("prefix");
        }

        if (prefix <= 0) {
            L.d(TAG, "playCloudVideo fail prefix<=0");
            TUNIResultUtil.error(fail, -1310, "playCloudVideo fail prefix<=0");
            return;
        }

        ArrayList<Integer> prefixList = new ArrayList<>();
        prefixList.add(prefix);

        // The time piece for the prefix supplies the start time, segment size and authority used
        // to build the download; an empty answer or a null first piece ends here with no callback.
        getCloudCamera(deviceId).getTimeLineInfoWithPrefix(deviceId, prefixList,
                new IThingResultCallback<List<TimePieceBean>>() {
                    @Override
                    public void onSuccess(List<TimePieceBean> result) {
                        if (result != null && result.size() > 0) {
                            TimePieceBean timePieceBean = result.get(0);
                            if (timePieceBean == null) {
                                return;
                            }

                            // The outer deviceId is reassigned above, so the anonymous class
                            // cannot capture it and reads it again from params.
                            String deviceId = "";
                            if (params.containsKey("deviceId")) {
                                deviceId = params.getString("deviceId");
                            }

                            String url = "";
                            if (params.containsKey("url")) {
                                url = params.getString("url");
                            }
                            String encryptKey = url.contains("@") ? url.substring(url.lastIndexOf("@") + 1) : "";
                            if (TextUtils.isEmpty(encryptKey)) {
                                L.d(TAG, "playCloudVideo fail encryptKey empty");
                                TUNIResultUtil.error(fail, -1310, "playCloudVideo fail encryptKey empty");
                                return;
                            }

                            // The piece's own segment size wins; the size from params is read only
                            // when the piece reports 0, and a final value of 0 or less fails.
                            int videoSegmentSize = timePieceBean.getSegmentSize();
                            if (videoSegmentSize == 0) {
                                if (params.containsKey("videoSegmentSize")) {
                                    videoSegmentSize = params.getInteger("videoSegmentSize");
                                }
                            }
                            if (videoSegmentSize <= 0) {
                                L.d(TAG, "playCloudVideo fail videoSegmentSize<=0");
                                TUNIResultUtil.error(fail, -1310, "playCloudVideo fail videoSegmentSize<=0");
                                return;
                            }

                            JSONArray videoSegmentArr = new JSONArray();
                            if (params.containsKey("videoSegments")) {
                                videoSegmentArr = JSON.parseArray(params.getString("videoSegments"));
                            }
                            if (videoSegmentArr.isEmpty()) {
                                L.d(TAG, "playCloudVideo fail videoSegments empty");
                                TUNIResultUtil.error(fail, -1310, "playCloudVideo fail videoSegments empty");
                                return;
                            }

                            // Segment values are offsets from the piece start, and the end adds
                            // one segment minus one. With start 1000, videoSegments [0,10,20] and
                            // size 10, the download covers 1000 to 1029.
                            int startTime = timePieceBean.getStartTime() + videoSegmentArr.getInteger(0);
                            int endTime = timePieceBean.getStartTime() + videoSegmentArr.getInteger(videoSegmentArr.size() - 1)
                                    + videoSegmentSize - 1;

                            String path = IPCCameraUtils.recordPathSupportQ(deviceId);
                            // A random name keeps repeated downloads from overwriting each other;
                            // the finished file is path + fileName + ".mp4".
                            String fileName = "download_" + UUID.randomUUID().toString().replace("-", "");
                            getCloudCamera(deviceId).startCloudDataDownload(startTime, endTime,
                                    timePieceBean.getAuthorityJson(), encryptKey, path, fileName, new OperationCallBack() {
                                        @Override
                                        public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                                            // Start success only logs; the path is sent by the
                                            // finish callback below.
                                            L.i(TAG, "downloadCloudPlayBack startSuccess");
                                        }

                                        @Override
                                        public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                                            L.i(TAG, "downloadCloudPlayBack startSuccess false errCode " + errCode);
                                            TUNIResultUtil.error(fail, errCode, "");
                                        }
                                    }, new ProgressCallBack() {
                                        @Override
                                        public void onProgress(int sessionId, int requestId, int progress, Object tag) {
                                            L.i(TAG, "downloadCloudPlayBack onProgress  " + progress);

                                            // Each progress value is pushed as an
                                            // onCloudPlayBackDownloadProgress event rather than
                                            // through the callbacks.
                                            Map<String, Object> progressData = new HashMap<>();
                                            progressData.put("progress", progress);
                                            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onCloudPlayBackDownloadProgress", progressData);
                                        }
                                    }, new OperationCallBack() {
                                        @Override
                                        public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                                            // requestId 0 marks a completed download and sends the
                                            // file path to success; any other value is logged as
                                            // an error code and neither callback is invoked.
                                            if (requestId == 0) {
                                                L.i(TAG, "downloadCloudPlayBack finishSuccess ");
                                                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                                                json.put("path", path + fileName + ".mp4");
                                                TUNIResultUtil.success(success, json);
                                            } else {
                                                L.e(TAG, " downloadCloudPlayBack finishSuccess errCode=" + requestId + " data=" + data);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                                            L.i(TAG, "downloadCloudPlayBack finishSuccess false errCode " + errCode);
                                            TUNIResultUtil.error(fail, errCode, "");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.i(TAG, "downloadCloudPlayBack finishSuccess false errCode " + errorCode);
                        TUNIResultUtil.error(fail, -1, errorMsg);
                    }
                });
    }

    @Override
    public void downloadEncryptionImage(String deviceId, String encryptedUrl, String secretKey,
                                        String localPath,
                                        ITUNIChannelCallback<ThingPluginResult> success,
                                        ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same folder layout as deleteImages; localPath is a file name relative to the device
        // folder.
        String libraryDir = getUniContext().getExtraEnv().getTempDir() + "ipc_mini_params_photo_library/";
        String filepath = libraryDir + deviceId + "/";
        String fullImagePath = filepath + localPath;
        L.i(TAG, "downloadEncryptionImage enter:" + fullImagePath);
        File file = new File(fullImagePath);
        // Both the device folder and the final file must resolve inside the library, which stops a
        // deviceId or localPath containing ".." from reaching other folders.
        if (!isInsideDir(libraryDir, new File(filepath)) || !isInsideDir(filepath, file)) {
            TUNIResultUtil.error(fail, -1, fullImagePath + " invalid path");
        } else if (file.exists()) {
            success.invoke(fullImagePath);
        } else {
            try {
                // An empty secret key is passed as null to the loader; otherwise its bytes are the
                // key. The decoded bitmap is saved under the device folder and the full path is
                // returned.
                GlideBitmapLoadUtils.loadBitmap(getActivity(), encryptedUrl, TextUtils.isEmpty(secretKey) ? null : secretKey.getBytes(), null, new GlideBitmapLoadUtils.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        BitmapUtils.savePhotoToSDCard(bitmap, filepath, localPath);
                        success.invoke(fullImagePath);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        TUNIResultUtil.error(fail, -1, "-1530_fetch image failed");
                    }
                });
            } catch (Exception exception) {
                TUNIResultUtil.error(fail, -1, "-1530_error:" + exception.toString());
            }
        }
    }

    @Override
    public void downloadResourceToPhoneAlbum(String deviceId, int type, String remotePath,
                                             String localPath,
                                             ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        // Saves to the album through shareOrDownload with isShare false; type 0 selects the image
        // path, any other type the cloud video path.
        shareOrDownload(deviceId, type, remotePath, localPath, false, success, fail);
    }

    /**
     * Turns echo cancellation on or off on the live P2P session; the camera's error code is not
     * passed on, and failures appear as INTERNAL_ERROR. enableAudioAGC and enableAudioNS follow
     * the same pattern.
     */
    @Override
    public void enableAudioAEC(String deviceId, Boolean enable,
                               ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            mThingSmartCameraP2P.enableAudioAEC(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Same pattern as enableAudioAEC, for automatic gain control.
     */
    @Override
    public void enableAudioAGC(String deviceId, Boolean enable,
                               ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            mThingSmartCameraP2P.enableAudioAGC(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Same pattern as enableAudioAEC, for noise suppression.
     */
    @Override
    public void enableAudioNS(String deviceId, Boolean enable,
                              ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            mThingSmartCameraP2P.enableAudioNS(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void enableDebugLog(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success is invoked before anything else, so the caller gets success even when no log
        // manager exists for the device.
        if (success != null) {
            success.invoke("");
        }
        CameraDebugLogManager cameraDebugLogManager =
                CameraDebugLogManager.mCameraDebugLogManagerHolder.get(deviceId);
        if (cameraDebugLogManager != null) {
            // Lines already collected by the filter are sent first as one onDebugLogHit event;
            // after that each intercepted line is sent as its own event, with the payload as a
            // JSON string holding a logList array.
            List<String> filterLogList = cameraDebugLogManager.getFilterLogList();
            if (filterLogList != null) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.addAll(filterLogList);
                jsonObject.put("logList", jsonArray);
                TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", jsonObject.toJSONString());
            }
            cameraDebugLogManager.setFilterLogInterception(new ILogInterception() {
                @Override
                public void log(int priority, String tag, String msg) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(msg);
                    jsonObject.put("logList", jsonArray);
                    TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", jsonObject.toJSONString());
                }
            });
        }
    }

    @Override
    public void enableVoiceEffect(String deviceId, int effectType,
                                  ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {

        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            // The effect is applied to the live session and stored under
            // camera_doorbell_voice_changer, which getLastAudioEffect reads back with a default of
            // 0.
            mThingSmartCameraP2P.setAudioEffect(effectType);
            if (sharedPreferencesUtil == null) {
                sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), deviceId);
            }
            sharedPreferencesUtil.putIntValue("camera_doorbell_voice_changer", effectType);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void getAIFrameFeatureTTT(String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        // The NONE scene is used only to read the stored AI frame feature; when nothing is stored
        // the caller gets an empty object and no cover is fetched.
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.NONE);
        AIFrameFeatureCacheModel aiFrameFeatureCache = store.getAIFrameFeatureCache();
        if (null == aiFrameFeatureCache) {
            TUNIResultUtil.success(success, new JSONObject());
            return;
        }
        // The super resolution flag is resolved asynchronously and written into the cached config
        // before the cover is fetched, so the result reflects the current device setting.
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId, store, deviceSrEnabled -> {
            aiFrameFeatureCache.setDeviceSrEnabled(deviceSrEnabled);
            aiFrameFeatureCache.setDevid_id(deviceId);

            String tempDir = getUniContext().getExtraEnv().getTempDir();
            try {
                // Old cover files for this device are deleted so fetchCoverAndApplyAIModel writes
                // and reports a fresh one; a failure here is only logged and the fetch still runs.
                File[] oldFiles = new File(tempDir).listFiles(f ->
                        f.getName().startsWith(AI_COVER_PREFIX + deviceId));
                if (oldFiles != null) {
                    for (File file : oldFiles) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                L.i(TAG, "getAIFrameFeatureTTT error: " + e.getMessage());
            }

            String localCoverFileName = getAIFrameCoverFileName(deviceId);
            fetchCoverAndApplyAIModel(deviceId, aiFrameFeatureCache, localCoverFileName, tempDir, success, fail);
        });
    }

    @Override
    public void getAllThumbnails(String deviceId, int channelCount, ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (channelCount <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        String cacheDir = getUniContext().getExtraEnv().getCacheDir();
        java.util.ArrayList<JSONObject> thumbnailList = new java.util.ArrayList<>();
        // Channels are numbered from 1: channelCount 2 yields entries for channels 1 and 2. An
        // entry whose file does not exist carries only its channel and no imagePath.
        for (int channel = 1; channel <= channelCount; channel++) {
            String localPath = cacheDir + java.io.File.separator
                    + AC_CAMERA_THUMBNAIL_PREFIX + "_" + deviceId + "_" + channel + ".jpg";
            JSONObject thumbnail = new JSONObject();
            thumbnail.put("channel", channel);
            if (new File(localPath).exists()) {
                thumbnail.put("imagePath", localPath);
            }
            thumbnailList.add(thumbnail);
        }

        JSONObject result = new JSONObject();
        result.put("thumbnails", thumbnailList);
        if (success != null) {
            // The result is invoked as a raw JSON string with a thumbnails array, not wrapped
            // through TUNIResultUtil.
            success.invoke(result.toJSONString());
        }
    }

    @Override
    public void getCameraCoverByDevId(String deviceId, CoverCallback callback) {
        IPCCoverImageUtil.INSTANCE.getLatestCoverImage(deviceId, callback);
    }

    @Override
    public void getCameraCrosslineFrame(Map<String, Object> params,
                                        ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                        ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            JSONObject resultMap = new JSONObject();
            // devId goes through String.valueOf, so a non-string id is accepted and turned into
            // text for the preference file name.
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), String.valueOf(params.get("devId")));

            // Defaults when nothing is stored: off, width "thin", fps "not";
            // updateCameraCrosslineFrame writes the same keys.
            resultMap.put("openState", sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_cross_line_iva", false));

            JSONArray jsonArray = new JSONArray();
            JSONObject lineWidth = new JSONObject();
            lineWidth.put("lineType", 0);
            lineWidth.put("value", sharedPreferencesUtil.getStringValue("ipc_camera_motion_cross_line_width", "thin"));
            // Each item is added as a JSON string, not an object, so itemInfo is an array of
            // strings; lineType 0 is the width and 1 the fps.
            jsonArray.add(lineWidth.toJSONString());

            JSONObject fps = new JSONObject();
            fps.put("lineType", 1);
            fps.put("value", sharedPreferencesUtil.getStringValue("ipc_camera_motion_cross_line_fps", "not"));
            jsonArray.add(fps.toJSONString());
            resultMap.put("itemInfo", jsonArray);
            TUNIResultUtil.success(success, resultMap);
        }
    }

    @Override
    public void getCameraSmartFrame(Map<String, Object> params,
                                    ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            JSONObject resultMap = new JSONObject();
            // Here devId is cast, so it must arrive as a string; the crossline variant above
            // converts any type.
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
            // The smart frame defaults to on, unlike the crossline frame; the four items follow
            // with frameType 0 to 3 for width, color, fps and style, defaulting to thin, red, not
            // and horn.
            resultMap.put("openState", sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_iva", true));

            JSONArray jsonArray = new JSONArray();
            JSONObject frameWidth = new JSONObject();
            frameWidth.put("frameType", 0);
            frameWidth.put("value", sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_width", "thin"));
            jsonArray.add(frameWidth.toJSONString());

            JSONObject frameColor = new JSONObject();
            frameColor.put("frameType", 1);
            frameColor.put("value", sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_color", "red"));
            jsonArray.add(frameColor.toJSONString());

            JSONObject fps = new JSONObject();
            fps.put("frameType", 2);
            fps.put("value", sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_fps", "not"));
            jsonArray.add(fps.toJSONString());

            JSONObject style = new JSONObject();
            style.put("frameType", 3);
            style.put("value", sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_style", "horn"));
            jsonArray.add(style.toJSONString());

            resultMap.put("itemInfo", jsonArray);
            TUNIResultUtil.success(success, resultMap);
        }
    }

    @Override
    public void getCurrentSupportedTalkMode(String deviceId,
                                            ITUNIChannelCallback<ThingPluginResult<Integer>> success,
                                            ITUNIChannelCallback<ThingPluginResult> fail) {
        //取出是否已经保存了对讲模式
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), deviceId);
        }
        // -1 means no talk mode has been saved yet; updateCameraAudioMode writes this key, and a
        // saved value is returned at once without asking the device.
        int callMode = sharedPreferencesUtil.getIntValue("callmode", -1);
        if (callMode == -1) {
            //获取设备第一次支持的模式
            ThingIPCSdk.getCameraInstance().getCameraConfig(deviceId)
                    .queryDeviceAbility(deviceId, new IThingDataCallback<DeviceAbilityBean>() {
                @Override
                public void onSuccess(DeviceAbilityBean result) {
                    // A null ability answer ends here without any callback.
                    if (result == null) {
                        return;
                    }
                    DeviceAbilityBean.AudioAttributesBean audioAttributes = result.getAudioAttributes();
                    // Preferences are read again because a mode may have been saved while the
                    // query was in flight; only when still unset is the device's first listed call
                    // mode used, and with no modes listed -1 is reported.
                    int xsUserCallMode = sharedPreferencesUtil.getIntValue("callmode", -1);
                    if (audioAttributes != null && xsUserCallMode == -1) {
                        List<Integer> callModeList = audioAttributes.getCallMode();
                        if (callModeList != null && !callModeList.isEmpty()) {
                            xsUserCallMode = callModeList.get(0);
                        }
                    }
                    TUNIResultUtil.success(success, xsUserCallMode);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "getCurrentSupportedTalkMode error:" + errorCode + " errorMessage:" + errorMessage);
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.success(success, callMode);
        }
    }

    @Override
    public void getLastAudioEffect(String deviceId, ITUNIChannelCallback<ThingPluginResult<Integer>> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), deviceId);
        }
        // Reads the effect saved by enableVoiceEffect, 0 when none was saved.
        int lastEffect = sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0);
        L.i(TAG, "getLastAudioEffect =" + lastEffect);
        TUNIResultUtil.success(success, lastEffect);
    }

    @Override
    public void getSmartImageQualityState(String deviceId, String scene,
                                          ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        // The scene key picks the store's scene; the state is fetched from the network first.
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.fromKey(scene));
        store.getSmartImageQualityState(new SmartImageQualityTTTStore.SmartImageQualityStateListener() {
            @Override
            public void onSuccess(SmartImageQualityTTTStore.SmartImageQualityState state) {
                JSONObject resultMap = new JSONObject();
                resultMap.put("isPurchase", state.isPurchase);
                resultMap.put("buttonState", state.buttonState);
                resultMap.put("trialRemainingSec", state.trialRemainingSec);
                resultMap.put("canOpenSettings", state.canOpenSettings);
                TUNIResultUtil.success(success, resultMap);
            }

            // A failed request still reports success, built from the cached purchase flag, so the
            // caller always receives the four fields.
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.w(TAG, "getSmartImageQualityState onFailure, apiName=" + apiName
                        + ", errorCode=" + (bizResponse != null ? bizResponse.errorCode : "null")
                        + ", errorMsg=" + (bizResponse != null ? bizResponse.errorMsg : "null"));
                SmartImageQualityTTTStore.SmartImageQualityState state = store.getSmartImageQualityState(store.getPurchaseCache());
                JSONObject resultMap = new JSONObject();
                resultMap.put("isPurchase", state.isPurchase);
                resultMap.put("buttonState", state.buttonState);
                resultMap.put("trialRemainingSec", state.trialRemainingSec);
                resultMap.put("canOpenSettings", state.canOpenSettings);
                TUNIResultUtil.success(success, resultMap);
            }
        });
    }

    @Override
    public void getTTTAbilityKeyList(String excludeEmpty, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        JSONObject resultMap = new JSONObject();
        List<String> list;
        boolean isBlank = true;
        // Walks code points and stops at the first non-whitespace one, so an empty or
        // all-whitespace string counts as blank.
        for (int i = 0, len = excludeEmpty.length(); i < len; i += Character.charCount(excludeEmpty.codePointAt(i))) {
            if (!Character.isWhitespace(excludeEmpty.codePointAt(i))) {
                isBlank = false;
                break;
            }
        }
        // Blank returns every key; an exact key returns only itself, for example
        // "supportSmartPush" gives ["supportSmartPush"]; any other text returns an empty list.
        if (isBlank) {
            list = new ArrayList<>(tttAbilitySet);
        } else if (tttAbilitySet.contains(excludeEmpty)) {
            list = Arrays.asList(excludeEmpty);
        } else {
            list = new ArrayList<>();
        }
        resultMap.put("abilityList", list);
        TUNIResultUtil.success(success, resultMap);
    }

    @Override
    public void getVideoBitrateKbps(String deviceId,
                                    ITUNIChannelCallback<ThingPluginResult<String>> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            // Reads the bitrate from the live session and returns it as a string.
            int bitrate = mThingSmartCameraP2P.getVideoBitRateKbps();
            TUNIResultUtil.success(success, String.valueOf(bitrate));
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Runs the camera's AI model on an image file; -1 means the device has no camera object, any
     * other value is what the camera returned.
     */
    @Override
    public int handleImageWithAIModelTTT(String deviceId, String aiFrameFeature, String fileName) {
        IThingSmartCameraP2P camera = getCamera(deviceId);
        if (camera == null) {
            L.e(TAG, "handleImageWithAIModelTTT camera is null, devId=" + deviceId);
            return -1;
        }
        int result = camera.handleImageWithAIModel(aiFrameFeature, fileName);
        L.i(TAG, "handleImageWithAIModelTTT devId=" + deviceId + " result=" + result);
        return result;
    }


    @Override
    public void isConnected(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                            ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            // Asks the camera for its connection state; only the exact text "true" counts as
            // connected, and a failed query is reported as success with false rather than through
            // fail.
            mThingSmartCameraP2P.isConnecting(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    boolean isConnected = TextUtils.equals("true", data);
                    L.i(TAG, "TTT isConnected " + isConnected);
                    TUNIResultUtil.success(success, isConnected);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.i(TAG, "TTT isConnected false");
                    TUNIResultUtil.success(success, false);
                }
            });
        } else {
            L.i(TAG, " mP2PCamera == null TTT isConnected false");
            TUNIResultUtil.success(success, false);
        }
    }

    @Override
    public void isConnecting(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        // Answers from the camera's local status through the private overload, with no round trip
        // to the device.
        TUNIResultUtil.success(success, isConnecting(deviceId));
    }

    @Override
    public void isDeviceSupportUploadLog(String deviceId,
                                         ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                                         ITUNIChannelCallback<ThingPluginResult> fail) {
        // Uses the shared IPC tool, creating it and registering its upload log listener on first
        // use.
        boolean ret = ensureIPCToolReady().hasRespondToUploadLogCmdAbility(deviceId);
        L.i(TAG, "isDeviceSupportUploadLog ret=" + ret);
        TUNIResultUtil.success(success, ret);
    }

    @Override
    public void isLowPhone(ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success, DevicePerformanceUtil.isLowPhone());
    }

    @Override
    public void isSupportCameraCover(String deviceId, Business.ResultListener<Boolean> callback) {
        IPCCoverImageUtil.INSTANCE.isSupportCoverShow(deviceId, getContext(), callback);
    }

    @Override
    public void isSupportFloatWindow(ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success, getCameraFloatWindowService().isSupportFloatWindow());
    }

    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "isSupportFullScreen enter isSupportLandscape " + isSupportLandscape);
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        // Wrapped in a ThingPluginResult and invoked as a raw JSON string; the value follows the
        // fold tracker's latest report.
        result.data = isSupportLandscape;
        if (success != null) {
            success.invoke(JSON.toJSONString(result));
        }
    }

    @Override
    public Boolean isSupportLowPowerOpt(String deviceId) {
        // Low power optimization is reported only when the pre-connect config flag is on; then a
        // device bean must exist and have either ability checked by hasLowPowerAbility.
        if (ThingConfigUtils.isNeedLowPowerPreConnectByNG()) {
            DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(deviceId);
            if (deviceBean == null) {
                return false;
            }

            return hasLowPowerAbility(deviceBean);
        }

        return false;
    }

    @Override
    public void isSupportedTalk(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), deviceId);
        }
        // A count of 2 means talk is supported; a count of 1 depends on the single stored
        // capability being 2; a missing count (-1) or any other value answers false.
        int hardwareCapabilityCount = sharedPreferencesUtil.getIntValue("hardwareCapability_count", -1);
        if (hardwareCapabilityCount == 2) {
            TUNIResultUtil.success(success, true);
        } else if (hardwareCapabilityCount == 1) {
            int hardwareCapability = sharedPreferencesUtil.getIntValue("hardwareCapability", -1);
            if (hardwareCapability == 2) {
                TUNIResultUtil.success(success, true);
            } else {
                TUNIResultUtil.success(success, false);
            }
        } else {
            TUNIResultUtil.success(success, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "----onActivityResult----");
    }

    @Override
    public void onContainerDestroy() {
        L.d(TAG, "----onContainerDestroy----");
        // 小程序关闭时中断所有进行中的隐私处理异步任务(录视频 & 上传)
        for (AIFeedbackMediaPreparer manager : new ArrayList<>(mPrivacyManagers.values())) {
            manager.cancel();
        }
        mPrivacyManagers.clear();
        for (AIFeedbackUploader uploader : new ArrayList<>(mPrivacyUploaders.values())) {
            uploader.cancel();
        }
        mPrivacyUploaders.clear();
        // The recorder is stopped before release, and the field is cleared so a later
        // startRecordingWithAudioEffect can begin again.
        if (effectionRecorder != null) {
            effectionRecorder.stopRecording();
            effectionRecorder.release();
            effectionRecorder = null;
        }
        // Clearing the static cache makes a later startPrivacyProcess for any message report an
        // expired context until holdFeedbackMessage runs again.
        FEEDBACK_MESSAGES.clear();
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }
        if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
            mAbsCameraBirdIdentityService.getPresenter().onDestroy();
        }

        if (mMqttCameraMap != null) {
            // Each MQTT manager's device listener is unregistered before the map is emptied, so
            // getMqttCamera builds and registers fresh ones on later use.
            mMqttCameraMap.forEach((key, iThingMqttCameraDeviceManager) -> {
                iThingMqttCameraDeviceManager.unRegistorThingDeviceListener();
            });
            mMqttCameraMap.clear();
        }

        if (mediaOperaHelper != null) {
            mediaOperaHelper.destroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        if (uploadFileHelper != null) {
            uploadFileHelper.cancelFileUpload();
        }
        // Completed privacy artifacts under the miniapp temp dir are discarded, so
        // startPrivacyProcess cannot reuse them after the container is gone.
        AIFeedbackMediaPreparer.clearCompleted(miniAppTempDir());
    }

    @Override
    public void onContainerPause() {
        L.d(TAG, "----onContainerPause----");

        // The fold listener is removed while paused and added back in onContainerResume when an
        // activity exists.
        if (mFoldableManager != null) {
            mFoldableManager.removeWindowLayoutInfoListener();
        }
    }

    @Override
    public void onContainerResume() {
        L.d(TAG, "----onContainerResume----" + getActivity());
        if (mFoldableManager != null && getActivity() != null) {
            mFoldableManager.addWindowLayoutInfoListener(getActivity());
        }
    }

    @Override
    public void onMiniAppClosed() {
        L.i(TAG, "onMiniAppClosed, execute pending navigation");
        // 小程序已完全关闭，执行挂起的页面跳转
        PushRecommendCache.executePendingNavigation();
    }

    @Override
    public void openFloatWindow(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        // On success the device id is remembered and the current activity is finished so the float
        // window takes over; a false result reports INTERNAL_ERROR.
        getCameraFloatWindowService().openFloatWindow(getActivity(), deviceId, new AbsCameraFloatWindowService.Callback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    TUNIResultUtil.success(success);
                    floatWindowDevId = deviceId;
                    getActivity().finish();
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        });
    }

    @Override
    public void publishDps(String deviceId, Map<String, Object> dps, Integer mode,
                           Map<String, Object> options, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        // Devices whose dp helper supports offline dps publish through it; all others go through
        // the device plugin.
        boolean isSupportDPOffline = getDpHelper(deviceId).isSupportDPOffline();
        if (isSupportDPOffline) {
            getDpHelper(deviceId).publishDPForOfflineDp(JSON.toJSONString(dps), new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, errorCode, errorMsg);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success, true);
                }
            });
        } else {
            // Both a missing device plugin and a missing device instance end in fail, with
            // different error codes.
            IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
            if (null == plugin) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
                return;
            }
            //处理空指针
            IThingDevice mThingDevice = plugin.newDeviceInstance(deviceId);
            if (null == mThingDevice) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
                return;
            }

            // Low power devices that support wake-up are sent a wake command before the dps are
            // published.
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceId).isSupportLowPowerWakeUp()) {
                ThingOSDevice.getDeviceOperator().justSendAwakeDevice(deviceId);
            }
            // WriteMapNullValue keeps keys with null values in the JSON, so null dps are sent; the
            // offline path above serializes without it, which omits them.
            mThingDevice.publishDps(JSON.toJSONString(dps, SerializerFeature.WriteMapNullValue),
                    getPublishMode(mode), new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, errorCode, errorMsg);
                        }

                        @Override
                        public void onSuccess() {
                            TUNIResultUtil.success(success, true);
                        }
                    });
        }
    }

    @Override
    public void queryBizSkills(String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        // Asks the camera which biz skills it has and returns the raw answer as skills next to
        // deviceId.
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            mThingSmartCameraP2P.bizSkillQuery(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    JSONObject params = new JSONObject();
                    params.put("deviceId", deviceId);
                    params.put("skills", data);

                    TUNIResultUtil.success(success, params);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, errCode, "");
                }
            });
        }
    }

    @Override
    public void queryCurrentChannel(String deviceId, ITUNIChannelCallback<ThingPluginResult<Integer>> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        // Going through getCamera also registers the channel listener, so channel events that
        // arrive afterwards update currentChannelMap.
        if (getCamera(deviceId) == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        Integer channel = currentChannelMap.get(deviceId);
        L.i(TAG, "queryCurrentChannel devId:" + deviceId + ", channel:" + channel);
        TUNIResultUtil.success(success, channel == null ? DEFAULT_CHANNEL : channel);
    }

    @Override
    public void removeResourceAtPath(String localFilePath, ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        // Inside the mini app's folder, or the camera's folder that its downloads go to.
        if (TextUtils.isEmpty(localFilePath) || !isInsideDir(miniAppTempDir().getAbsoluteFile().getParent(), new File(localFilePath))
                && !isInsideDir(new File(IPCCameraUtils.DOWNLOAD_PATH).getParent(), new File(localFilePath))) {
            TUNIResultUtil.error(fail, -1, localFilePath + " invalid path");
            return;
        }
        FileUtils.deletePath(localFilePath);
        if (success != null) {
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void removeSnapshotFromSandbox(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        // With an empty device id the whole temp snapshot folder is deleted instead of one
        // device's folder.
        String filePath = TextUtils.isEmpty(deviceId) ? IPCCameraUtils.TEMP_SNAPSHOT_PATH :
                IPCCameraUtils.tempSnapshotPath(deviceId);
        FileUtils.deletePath(filePath);

        if (success != null) {
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void saveThumbnailForChannel(String deviceId, int channel, ITUNIChannelCallback<ThingPluginResult> success,
                                        ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingSmartCameraP2P camera = getCamera(deviceId);
        if (camera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        // Uses the same name pattern getAllThumbnails reads, so the file replaces that channel's
        // earlier thumbnail. The snapshot comes from the current stream; channel only names the
        // file and the reply.
        String fileName = AC_CAMERA_THUMBNAIL_PREFIX + "_" + deviceId + "_" + channel + ".jpg";
        String cacheDir = getUniContext().getExtraEnv().getCacheDir();
        String localPath = cacheDir + java.io.File.separator + fileName;
        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(cacheDir);
        config.setFileName(fileName);
        // The file stays in the cache dir and is not added to the album.
        config.setSaveToAlbum(false);
        camera.snapshotWithConfig(getContext(), config, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.i(TAG, "saveThumbnailForChannel onSuccess, channel: " + channel);
                JSONObject resultMap = new JSONObject();
                resultMap.put("channel", channel);
                resultMap.put("imagePath", localPath);
                if (success != null) {
                    success.invoke(resultMap.toJSONString());
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "saveThumbnailForChannel onFailure, channel: " + channel + ", errCode: " + errCode);
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    @Override
    public void setAIFrameFeatureTTT(String deviceId, boolean enable, String scene,
                                     AIFrameFeatureConfigModel aiFrameFeature,
                                     ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.fromKey(scene));
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId, store, deviceSrEnabled -> {
            // With no stored config a new one is created, so the first call for a device also
            // works.
            AIFrameFeatureCacheModel aiFrameFeatureCache = store.getAIFrameFeatureCache();
            if (null == aiFrameFeatureCache) {
                aiFrameFeatureCache = new AIFrameFeatureCacheModel();
            }
            aiFrameFeatureCache.setEnabled(enable);
            aiFrameFeatureCache.setDeviceSrEnabled(deviceSrEnabled);
            aiFrameFeatureCache.setAiFrameFeature(aiFrameFeature);
            aiFrameFeatureCache.setDevid_id(deviceId);
            // The updated config is stored before the cover is fetched, so a later
            // getAIFrameFeatureTTT call returns these settings even if the fetch fails.
            store.setAIFrameFeatureCache(aiFrameFeatureCache);

            if (store.getTrialRemainingSec() == 300) {
                store.setTrialRemainingSec(299);
            }

            String localCoverFileName = getAIFrameCoverFileName(deviceId);
            String tempDir = getUniContext().getExtraEnv().getTempDir();
            try {
                // Old cover files for the device are deleted first so the reported cover is the
                // freshly written one; deletion errors are only logged.
                File[] oldFiles = new File(tempDir).listFiles(f ->
                        f.getName().startsWith(AI_COVER_PREFIX + deviceId));
                if (oldFiles != null) {
                    for (File file : oldFiles) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                L.i(TAG, "setAIFrameFeatureTTT error: " + e.getMessage());
            }

            fetchCoverAndApplyAIModel(deviceId, aiFrameFeatureCache, localCoverFileName, tempDir, success, fail);
        });
    }

    @Override
    public void setTrailFinish(String deviceId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        // 试用结束: 剩余试用时间置 0
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.NONE);
        // The remaining trial time is zeroed at once, before the asynchronous flag lookup;
        // completeTrailFinish then disables the stored feature.
        store.setTrialRemainingSec(0);
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId, store, deviceSrEnabled ->
                completeTrailFinish(store, deviceId, success, deviceSrEnabled));
    }

    @Override
    public void shareResourceBySystem(String deviceId, int type, String remotePath,
                                      String localPath, String shareUrl,
                                      ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        // With a local file the file is shared directly, type 0 marking it as an image; without
        // one the remote resource goes through shareOrDownload, with shareUrl in the local path
        // position and isShare true.
        if (!TextUtils.isEmpty(localPath)) {
            ShareUtil.INSTANCE.share(getContext(), localPath, type == 0, new ICameraMediaCallback.DownloadCallback() {
                @Override
                public void onSuccess(String savedPath) {
                    if (success != null) {
                        success.invoke(savedPath);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (fail != null) {
                        fail.invoke(errorMsg);
                    }
                }
            });
        } else {
            shareOrDownload(deviceId, type, remotePath, shareUrl, true, success, fail);
        }
    }

    @Override
    public void showIdentifyingBirdView(String deviceId, String bucketName, int theme, String flameColor,
                                        ITUNIChannelCallback<ThingPluginResult> success,
                                        ITUNIChannelCallback<ThingPluginResult> fail) {
        // The service is looked up only when none is held yet, unlike startIdentifyingBirds, which
        // looks it up on every call.
        if (mAbsCameraBirdIdentityService == null) {
            mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }
        // Any earlier dialog is dismissed before a new one replaces it, so only one scan dialog is
        // held at a time.
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }
        identificationScanDialog = new BirdIdentificationScanDialog(getContext(),
                theme == 1 ? R.style.ipcBlackDialogTheme : R.style.ipcWhiteDialogTheme);
        // Tapping the dialog cancels the identification and reports error -2910 through fail.
        identificationScanDialog.setOnDialogClickListener(() -> {
            if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
                mAbsCameraBirdIdentityService.getPresenter().cancelBirdIdentity();
            }
            if (fail != null) {
                ThingPluginResult<String> result = new ThingPluginResult<>();
                result.errorCode = -2910;
                result.errorMsg = "";
                fail.invoke(JSON.toJSONString(result));
            }

        });
        try {
            // An unparseable color is only logged, and the dialog keeps its own frame color.
            identificationScanDialog.setScanFrameColor(Color.parseColor(flameColor));
        } catch (Exception mayBeException) {
            L.e(TAG, "setScanFrameColor color failed:" + flameColor);
        }
        // Without the write storage permission fail gets -2903 and nothing is started.
        if (PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            if (mAbsCameraBirdIdentityService != null) {
                mAbsCameraBirdIdentityService.initPresenter(deviceId, new IRecognitionView() {
                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showToast(int resId) {
                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void showLoading(int resId) {
                    }

                    @Override
                    public void hideLoading() {
                    }

                    @Override
                    public void finishActivity() {
                    }

                    @Override
                    public void onRecognitionStart() {
                    }

                    @Override
                    public void onRecognitionEnd(int resultCode, JSONObject recognitionResult) {
                        if (identificationScanDialog != null) {
                            identificationScanDialog.dismiss();
                        }
                        // Result 1 is reported as success, result 2 produces no callback at all,
                        // and every other code goes to fail as the error code.
                        if (resultCode == 1) {
                            TUNIResultUtil.success(success);
                        } else if (resultCode == 2) {
                            // 2 时不回调
                        } else {
                            if (fail != null) {
                                ThingPluginResult<String> result = new ThingPluginResult<>();
                                result.errorCode = resultCode;
                                result.errorMsg = "";
                                fail.invoke(JSON.toJSONString(result));
                            }
                        }
                    }

                    @Override
                    public void onServiceExpire() {
                    }
                });
                mAbsCameraBirdIdentityService.getPresenter().onCreate();
                // The source image is fetched first; on success the dialog scans that file and
                // identification runs on it, on failure identification still starts with a null
                // file.
                mAbsCameraBirdIdentityService.getPresenter().getBirdIdentitySource(bucketName, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String localPath) {
                        if (identificationScanDialog != null) {
                            identificationScanDialog.startScan(localPath);
                        }
                        mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(bucketName, new File(localPath));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(bucketName, null);
                    }
                });
            }
        } else {
            if (fail != null) {
                ThingPluginResult<String> result = new ThingPluginResult<>();
                result.errorCode = -2903;
                result.errorMsg = "";
                fail.invoke(JSON.toJSONString(result));
            }
        }
    }

    @Override
    public void snapshotToSandbox(String deviceId, String taskId, ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        // The short overload drops taskId and takes a plain snapshot; only the long overload with
        // needIntelligentInfo true uses the task id.
        snapshotToSandbox(deviceId, null, false, success, fail);
    }

    @Override
    public void snapshotToSandbox(String deviceId, String taskId, boolean needIntelligentInfo,
                                  ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P camera = getCamera(deviceId);
        if (camera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(IPCCameraUtils.tempSnapshotPath(deviceId));
        config.setSaveToAlbum(false);

        OperationDelegateCallBack callBack = new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.i(TAG, "snapshotToSandbox onSuccess needSeiInfo=" + needIntelligentInfo + " data=" + data);
                // data from the camera is passed on as is; on failure only the error code is
                // filled in the result.
                success.invoke(data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "snapshotToSandbox onFailure needSeiInfo=" + needIntelligentInfo + " errCode=" + errCode);
                ThingPluginResult<String> result = new ThingPluginResult<>();
                result.errorCode = errCode;
                fail.invoke(JSON.toJSONString(result));
            }
        };

        L.i(TAG, "snapshotToSandbox deviceId=" + deviceId + " needSeiInfo=" + needIntelligentInfo);


        // With intelligent info the snapshot is taken from the next frame and, when a task id is
        // given, the file is named after it; otherwise a plain snapshot is taken with the camera's
        // default name.
        if (needIntelligentInfo) {
            if (!TextUtils.isEmpty(taskId)) {
                config.setFileName(taskId);
            }
            camera.snapshotFromNextFrame(getContext(), config, callBack);
        } else {
            camera.snapshotWithConfig(getContext(), config, callBack);
        }
    }

    @Override
    public void startBizAction(String deviceId, String params,
                               ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            // The first callback acknowledges the action and answers the caller; the second
            // reports the final outcome later as an onBizActionFinished event.
            mThingSmartCameraP2P.bizActionControl(params, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    JSONObject msg = new JSONObject();
                    msg.put("deviceId", deviceId);
                    // cmd_id is copied when the reply parses as JSON and contains it; null or
                    // unparseable data leaves cmdId out but still returns the raw message.
                    try {
                        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(data);
                        if (obj.containsKey("cmd_id")) {
                            msg.put("cmdId", obj.getLongValue("cmd_id"));
                        }
                    } catch (Exception e) {
                        L.e(TAG, "startBizAction read cmd_id failed:" + e);
                    }
                    msg.put("message", data);

                    TUNIResultUtil.success(success, msg);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, errCode, "");
                }
            }, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    sendBizActionFinishedEvent(deviceId, data, 0);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // A failed final result is sent with an empty result text and the camera's
                    // error code.
                    sendBizActionFinishedEvent(deviceId, "", errCode);
                }
            });
        }
    }

    @Override
    public void startDownloadVideoMessage(JSONObject params, String deviceId,
                                          ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {

        // Unlike downloadCloudPlayBack, a missing permission is reported to fail here with -1.
        if (!PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            TUNIResultUtil.error(fail, -1, "");
            return;
        }

        String url = "";
        if (params.containsKey("path")) {
            url = params.getString("path");
        }

        String encryptKey = "";
        if (params.containsKey("encryptKey")) {
            encryptKey = params.getString("encryptKey");
        }

        int savePath = 0;
        if (params.containsKey("savePath")) {
            savePath = params.getInteger("savePath");
        }

        int rotateMode = 0;
        if (params.containsKey("rotateMode")) {
            rotateMode = params.getInteger("rotateMode");
        }

        if (TextUtils.isEmpty(url)) {
            L.d(TAG, "startDownloadVideoMessage fail url empty");
            TUNIResultUtil.error(fail, -1310, "startDownloadVideoMessage fail url empty");
            return;
        }

        // savePath 0 writes to the shared download folder; any other value writes to the device's
        // record folder.
        String filePath = savePath == 0 ? IPCCameraUtils.DOWNLOAD_PATH : IPCCameraUtils.recordPath(deviceId);
        String fileRandomName = MD5Utils.str2md5(url.contains("?") ? url.substring(0, url.lastIndexOf('?')) : url)
                + "_" + System.currentTimeMillis();
        String fileName = fileRandomName + ".mp4";

        int finalSavePath = savePath;
        String finalFilePath = filePath;
        getCloudVideoCamera().startVideoMessageDownload(url, encryptKey, filePath, fileName,
                fileRandomName + ".jpg", rotateMode, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        L.i(TAG, "startVideoMessageDownload start");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        L.i(TAG, "startVideoMessageDownload failed");
                        if (fail != null) {
                            // A start failure is passed with no numeric code and the camera's code
                            // as the message text.
                            TUNIResultUtil.error(fail, null, String.valueOf(errCode));
                        }
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object tag) {
                        L.i(TAG, "startVideoMessageDownload progress:" + progress);
                        Map<String, Object> progressData = new HashMap<>();
                        progressData.put("progress", progress);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoProgress", progressData);
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        // The finish event always carries the written path; the reply path may
                        // differ because savePath 0 or 2 replaces it with the value returned by
                        // the album scan.
                        String filePathName = finalFilePath + fileName;
                        L.i(TAG, "startVideoMessageDownload success:" + filePathName);
                        Map<String, Object> progressData = new HashMap<String, Object>();
                        progressData.put("filePath", filePathName);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoFinished", progressData);
                        if (finalSavePath == 0 || finalSavePath == 2) {
                            filePathName = new MediaScannerUtils(AppUtils.getContext()).notifyAlbum(filePathName, "video/mp4");
                        }
                        if (success != null) {
                            JSONObject json = new com.alibaba.fastjson.JSONObject();
                            json.put("path", filePathName);
                            TUNIResultUtil.success(success, json);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        L.i(TAG, "startVideoMessageDownload fail");
                        TUNIResultUtil.error(fail, errCode, "");
                    }
                });
    }

    @Override
    public void startDownloadVideoMessageV2(JSONObject params, String deviceId,
                                            ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                            ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            TUNIResultUtil.error(fail, -1, "");
            return;
        }

        String fileInfo = "";
        if (params.containsKey("fileInfo")) {
            fileInfo = params.getString("fileInfo");
        }
        int savePath = 0;
        if (params.containsKey("savePath")) {
            savePath = params.getInteger("savePath");
        }

        // Option is built only when the key is present; fields missing from it keep the
        // MediaProcessOption defaults.
        MediaProcessOption option = null;
        if (params.containsKey("option") && params.get("option") != null) {
            option = new MediaProcessOption();
            JSONObject optionJson = params.getJSONObject("option");
            if (optionJson != null && optionJson.containsKey("targetWidth")) {
                option.targetWidth = optionJson.getInteger("targetWidth");
            }
            if (optionJson != null && optionJson.containsKey("targetHeight")) {
                option.targetHeight = optionJson.getInteger("targetHeight");
            }
            if (optionJson != null && optionJson.containsKey("rotation")) {
                option.rotation = optionJson.getInteger("rotation");
            }
            if (optionJson != null && optionJson.containsKey("useFirstVideoResolution")) {
                option.useFirstVideoResolution = optionJson.getBoolean("useFirstVideoResolution");
            }
        }

        if (TextUtils.isEmpty(fileInfo)) {
            L.d(TAG, "startDownloadVideoMessageV2 fail fileInfo empty");
            TUNIResultUtil.error(fail, -1310, "startDownloadVideoMessageV2 fail fileInfo empty");
            return;
        }

        // Same folder choice as startDownloadVideoMessage, but the file stem is a random UUID
        // without hyphens, so names never repeat.
        String filePath = savePath == 0 ? IPCCameraUtils.DOWNLOAD_PATH : IPCCameraUtils.recordPath(deviceId);
        String fileRandomName = UUID.randomUUID().toString().replace("-", "");
        String fileName = fileRandomName + ".mp4";

        int finalSavePath = savePath;
        String finalFilePath = filePath;
        int ret = getCloudVideoCamera().startVideoMessageDownloadV2(fileInfo, filePath, fileName,
                fileRandomName + ".jpg", option, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        L.i(TAG, "startVideoMessageDownloadV2 start");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        L.i(TAG, "startVideoMessageDownloadV2 failed");
                        if (fail != null) {
                            TUNIResultUtil.error(fail, null, String.valueOf(errCode));
                        }
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object tag) {
                        L.i(TAG, "startVideoMessageDownloadV2 progress:" + progress);
                        Map<String, Object> progressData = new HashMap<>();
                        progressData.put("progress", progress);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoProgress", progressData);
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object tag) {
                        String filePathName = finalFilePath + fileName;
                        L.i(TAG, "startVideoMessageDownloadV2 success:" + filePathName);
                        Map<String, Object> progressData = new HashMap<String, Object>();
                        progressData.put("filePath", filePathName);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoFinished", progressData);
                        if (finalSavePath == 0 || finalSavePath == 2) {
                            filePathName = new MediaScannerUtils(AppUtils.getContext()).notifyAlbum(filePathName, "video/mp4");
                        }
                        if (success != null) {
                            JSONObject json = new com.alibaba.fastjson.JSONObject();
                            json.put("path", filePathName);
                            TUNIResultUtil.success(success, json);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object tag) {
                        L.i(TAG, "startDownloadVideoMessageV2 fail");
                        TUNIResultUtil.error(fail, errCode, "");
                    }
                });
        L.i(TAG, "startVideoMessageDownloadV2, ret:" + ret);
        // A negative synchronous return means the download did not start and is reported to fail
        // with that value.
        if (ret < 0) {
            TUNIResultUtil.error(fail, ret, "");
        }
    }

    @Override
    public void startIdentifyingBirds(String deviceId, String bucketName,
                                      ITUNIChannelCallback success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {

            // The service is looked up on every call and the presenter is built without any
            // dialog; identification starts straight from the device.
            mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
            if (mAbsCameraBirdIdentityService != null) {
                mAbsCameraBirdIdentityService.initPresenter(bucketName, new IRecognitionView() {

                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showToast(int resId) {
                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void showLoading(int resId) {
                    }

                    @Override
                    public void hideLoading() {
                    }

                    @Override
                    public void finishActivity() {
                    }

                    @Override
                    public void onRecognitionStart() {
                    }

                    @Override
                    public void onRecognitionEnd(int resultCode, JSONObject recognitionResult) {
                        // Same result handling as showIdentifyingBirdView: 1 succeeds, 2 is silent
                        // and other codes fail.
                        if (resultCode == 1) {
                            TUNIResultUtil.success(success);
                        } else if (resultCode == 2) {
                            // 2 时不回调
                        } else {
                            if (fail != null) {
                                ThingPluginResult<String> result = new ThingPluginResult<>();
                                result.errorCode = resultCode;
                                result.errorMsg = "";
                                fail.invoke(JSON.toJSONString(result));
                            }
                        }
                    }

                    @Override
                    public void onServiceExpire() {
                    }

                });
                mAbsCameraBirdIdentityService.getPresenter().onCreate();
                mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(deviceId);
            }
        } else {
            // Without the write storage permission fail gets -2903 and no presenter is created.
            if (fail != null) {
                ThingPluginResult<String> result = new ThingPluginResult<>();
                result.errorCode = -2903;
                result.errorMsg = "";
                fail.invoke(JSON.toJSONString(result));
            }
        }
    }

    @Override
    public void startPrivacyProcess(String deviceId, String msgId, long timeoutMs, String devInfo,
                                    ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        // The model bridge is made ready before anything else, including the expired context path
        // below.
        CameraApplication.INSTANCE().ensureMediaPipeModelBridge();
        // taskId = msgId + "_" + uuid; cancelPrivacyProcess 用 lastIndexOf('_') 反解出 msgId
        CameraMessageBean msg = FEEDBACK_MESSAGES.get(msgId);
        if (msg == null) {
            // 反馈上下文已失效: 先返回 taskId, 再通过事件通知失败
            String errTaskId = msgId + "_" + UUID.randomUUID().toString();
            JSONObject errJson = new JSONObject();
            errJson.put("taskId", errTaskId);
            TUNIResultUtil.success(success, errJson);
            HashMap<String, Object> failMap = new HashMap<>();
            failMap.put("taskId", errTaskId);
            failMap.put("errorCode", 7007);
            failMap.put("errorMsg", "feedback context expired");
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onPrivacyProcessFailed", failMap);
            return;
        }
        // Earlier outputs for this msgId that are not a completed result are cleared before a new
        // preparer is built.
        AIFeedbackMediaPreparer.clearStale(miniAppTempDir(), msgId);
        AIFeedbackMediaPreparer manager = new AIFeedbackMediaPreparer(AppUtils.getContext(), miniAppTempDir(), deviceId, msgId, msg,
                getCloudVideoCamera(), getCloudCamera(deviceId));
        // 优先复用已完成任务的 taskId, 否则新生成
        AIFeedbackMediaPreparer.Completed preparedSnapshot = manager.completed();
        // When the preparer already holds a completed result its task id is reused, so the caller
        // sees the same id it saw the first time.
        String taskId_ = preparedSnapshot != null ? preparedSnapshot.taskId : msgId + "_" + UUID.randomUUID().toString();
        JSONObject json = new JSONObject();
        json.put("taskId", taskId_);
        // The task id is always returned first; the outcome follows as onPrivacyProcessCompleted
        // or onPrivacyProcessFailed events carrying that id.
        TUNIResultUtil.success(success, json);
        // 已有完成结果: 直接发送完成事件
        if (preparedSnapshot != null) {
            L.i(TAG, "reuse completed artifacts: msgId=" + msgId + ", taskId=" + taskId_ + ", paths=" + preparedSnapshot.paths.size());
            HashMap<String, Object> reuseData = new HashMap<>();
            reuseData.put("taskId", taskId_);
            reuseData.put("paths", preparedSnapshot.paths);
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onPrivacyProcessCompleted", reuseData);
            return;
        }
        HashMap<String, Object> blurInfo = new HashMap<>();
        blurInfo.put("device_id", deviceId);
        blurInfo.put("msg_id", msgId);
        reportAIFeedbackEvent("start_blur", blurInfo);
        // Registered before the cloud device is prepared, so a cancelPrivacyProcess call arriving
        // during preparation removes it and keeps the task from starting.
        mPrivacyManagers.put(taskId_, manager);
        String taskId2 = taskId_;
        AIFeedbackMediaPreparer.Callback cb = new AIFeedbackMediaPreparer.Callback() {
            @Override
            public void onSuccess(List<String> paths) {
                // 只在自己仍是登记表里的 manager 时才发事件(cancelPrivacyProcess 先 remove 后 cancel, 已取消的不再误发)
                if (!mPrivacyManagers.remove(taskId2, manager)) {
                    return;
                }
                HashMap<String, Object> data = new HashMap<>();
                data.put("taskId", taskId2);
                data.put("paths", paths);
                TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onPrivacyProcessCompleted", data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (!mPrivacyManagers.remove(taskId2, manager)) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("taskId", taskId2);
                map.put("errorCode", code);
                map.put("errorMsg", errorMsg);
                TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onPrivacyProcessFailed", map);
            }
        };
        // cloud device 就绪后再启动这份 manager
        prepareCloudDevice(deviceId, ok -> {
            // 已取消的任务不再启动
            if (mPrivacyManagers.get(taskId_) != manager) {
                return;
            }
            if (!ok) {
                // A failed cloud device creation goes through the same callback, so it is reported
                // as onPrivacyProcessFailed with code 7006 and unregistered.
                cb.onFailure(7006, "create cloud device fail");
                return;
            }
            manager.start(taskId_, cb);
        });
    }

    @Override
    public void startRecordingWithAudioEffect(int audioSource, int sampleRate, int numChannels, String format, int bitRate,
                                              ITUNIChannelCallback<ThingPluginResult> success,
                                              ITUNIChannelCallback<ThingPluginResult> fail) {

        // Only one recording may run; a second start fails until stopRecordingWithAudioEffect or a
        // recorder failure clears the field.
        if (effectionRecorder != null) {
            TUNIResultUtil.error(fail, -1, "recording already in progress");
            return;
        }

        // 录音需要 RECORD_AUDIO 权限, 没有则申请
        if (!PermissionUtils.hasRecordPermission()) {
            // The permission is requested with code 11 and this call fails at once, so the caller
            // must start again after the user grants it.
            PermissionUtils.requestPermission(getActivity(), "android.permission.RECORD_AUDIO", 11);
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER);
            return;
        }

        try {
            String tempDir = getUniContext().getExtraEnv().getTempDir();
            String filePath = null;
            if (!TextUtils.isEmpty(tempDir)) {
                // Only "mp3" selects an mp3 suffix; an empty, "wav" or any other format gives
                // "wav". For format "mp3" the file is tempDir/<millis>.mp3.
                String suffix = TextUtils.isEmpty(format) ? "wav"
                        : ("mp3".equals(format) ? "mp3" : ("wav".equals(format) ? "wav" : "wav"));
                // A separator is added only when the temp dir lacks a trailing one, so the path
                // never has a doubled or missing slash.
                String separator = tempDir.endsWith(File.separator) ? "" : File.separator;
                filePath = tempDir + separator + System.currentTimeMillis() + "." + suffix;
            }
            // 构造或启动录音出错时统一回 fail
            effectionRecorder = new ThingCameraEffectionRecorder(getContext(), filePath, sampleRate, numChannels, format, bitRate);
            effectionRecorder.startRecording(getContext(), audioSource, new ThingCameraEffectionRecorder.Callback() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(String reason) {
                    // Releasing and clearing on failure lets a new recording be started
                    // afterwards.
                    effectionRecorder.release();
                    effectionRecorder = null;
                    TUNIResultUtil.error(fail, -1, reason);
                }
            });
        } catch (Throwable e) {
            L.e(TAG, "startRecordingWithAudioEffect error: " + e.getMessage());
            // Construction may have failed before the field was set, so release runs only when a
            // recorder exists, and the field is cleared either way.
            if (effectionRecorder != null) {
                effectionRecorder.release();
            }
            effectionRecorder = null;
            TUNIResultUtil.error(fail, -1, "init recorder failed: " + e.getMessage());
        }
    }

    @Override
    public void stopRecordingWithAudioEffect(ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        if (effectionRecorder == null) {
            TUNIResultUtil.error(fail, -1, "recording not started");
            return;
        }
        // The path comes from stopRecording, and the recorder is released and cleared so the next
        // start is allowed.
        String filePath = effectionRecorder.stopRecording();
        effectionRecorder.release();
        effectionRecorder = null;
        L.i(TAG, "stopRecordingWithAudioEffect filePath: " + filePath);
        JSONObject json = new JSONObject();
        json.put("filePath", filePath);
        if (success != null) {
            success.invoke(json.toJSONString());
        }
    }

    @Override
    public void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success,
                                        ITUNIChannelCallback<ThingPluginResult> fail) {
        // Always answers true, as a raw JSON string wrapped in a ThingPluginResult.
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        result.data = true;
        if (success != null) {
            success.invoke(JSON.toJSONString(result));
        }
    }

    @Override
    public void switchChannel(String deviceId, int channel,
                              ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(deviceId);
        if (mThingSmartCameraP2P != null) {
            // A successful switch does not update currentChannelMap; that map follows only the
            // channel events the device sends back.
            mThingSmartCameraP2P.switchChannel(channel, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    L.i(TAG, "TTT switchChannel success, channel:" + channel);
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.i(TAG, "TTT switchChannel failure, channel:" + channel + ", errCode:" + errCode);
                    TUNIResultUtil.error(fail, errCode, "");
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void updateCameraAudioMode(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null || !params.containsKey("mode") || params.get("mode") == null
                || !params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), String.valueOf(params.get("devId")));
            // mode must be an Integer; it is stored under callmode in the device's preferences,
            // the key getCurrentSupportedTalkMode checks first.
            sharedPreferencesUtil.putIntValue("callmode", (Integer) params.get("mode"));
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void updateCameraCrosslineFrame(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
            String prefKey = "";
            String prefValue = "";
            boolean update = false;
            boolean updateOpenState = false;
            // lineType -1 updates only the open state, 0 the line width and 1 the fps; other
            // values change nothing and still report success.
            switch ((Integer) params.get("lineType")) {
                case -1:
                    updateOpenState = true;
                    break;
                case 0:
                    prefKey = "ipc_camera_motion_cross_line_width";
                    prefValue = "thin";
                    update = true;
                    break;
                case 1:
                    prefKey = "ipc_camera_motion_cross_line_fps";
                    prefValue = "not";
                    update = true;
                    break;
            }
            if (update) {
                // Without a value key the item is reset to its default, "thin" for width and "not"
                // for fps.
                sharedPreferencesUtil.putStringValue(prefKey, params.containsKey("value") ? String.valueOf(params.get("value")) : prefValue);
            }
            // The open state is written only for lineType -1 and only when openState is present,
            // as a Boolean.
            if (updateOpenState && params.get("openState") != null) {
                sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_cross_line_iva", (Boolean) params.get("openState"));
            }
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void updateCameraSmartFrame(Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success,
                                       ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
            String prefKey = "";
            String prefValue = "";
            boolean needUpdate = false;
            boolean needUpdateOpenState = false;
            // frameType -1 updates only the open state; 0 to 3 set width, color, fps and style;
            // other values change nothing and still report success.
            switch ((Integer) params.get("frameType")) {
                case -1:
                    needUpdateOpenState = true;
                    break;
                case 0:
                    prefKey = "ipc_camera_motion_iva_width";
                    prefValue = "thin";
                    needUpdate = true;
                    break;
                case 1:
                    prefKey = "ipc_camera_motion_iva_color";
                    prefValue = "red";
                    needUpdate = true;
                    break;
                case 2:
                    prefKey = "ipc_camera_motion_iva_fps";
                    prefValue = "not";
                    needUpdate = true;
                    break;
                case 3:
                    prefKey = "ipc_camera_motion_iva_style";
                    prefValue = "horn";
                    needUpdate = true;
                    break;
            }
            if (needUpdate) {
                // Without a value key the item is reset to its default, the same defaults
                // getCameraSmartFrame reads with.
                sharedPreferencesUtil.putStringValue(prefKey, params.containsKey("value") ? String.valueOf(params.get("value")) : prefValue);
            }
            if (needUpdateOpenState && params.get("openState") != null) {
                sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_iva", (Boolean) params.get("openState"));
            }
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void uploadAIFeatureImage(String deviceId, String devInfo, String fileKey, String type, String filePath,
                                     ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        // The file must exist locally, otherwise fail gets -2901 before any network call.
        File file = new File(filePath);
        if (!file.exists()) {
            L.e(TAG, "uploadAIFeatureImage file is not exist");
            if (fail != null) {
                ThingPluginResult<String> result = new ThingPluginResult<>();
                result.errorCode = -2901;
                result.errorMsg = "file is not exist";
                fail.invoke(JSON.toJSONString(result));
            }
            return;
        }
        // A signed upload target is requested first and the file is uploaded to it; a failed
        // request or a null answer gives -2902.
        getUploadSign(deviceId, devInfo, file, type, fileKey, new Business.ResultListener<ImageUrlGetBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ImageUrlGetBean bizResult, String apiName) {
                if (fail != null) {
                    ThingPluginResult<String> result = new ThingPluginResult<>();
                    result.errorCode = -2902;
                    result.errorMsg = bizResponse.errorMsg;
                    fail.invoke(JSON.toJSONString(result));
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ImageUrlGetBean bizResult, String apiName) {
                if (bizResult != null) {
                    uploadFile(file, bizResult, success, fail);
                } else {
                    if (fail != null) {
                        ThingPluginResult<String> result = new ThingPluginResult<>();
                        result.errorCode = -2902;
                        fail.invoke(JSON.toJSONString(result));
                    }
                }
            }
        });
    }

    @Override
    public void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        SchemeService schemeService = (SchemeService) MicroContext.getServiceManager().findServiceByInterface(SchemeService.class.getName());
        // Uploading requires a module registered for upload_log_action and a live activity;
        // otherwise fail gets the text "no function".
        if (schemeService == null || schemeService.getModuleClassByTarget("upload_log_action") == null || getActivity() == null) {
            fail.invoke("no function");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("action", "doLogUpload");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UrlBuilder uriBuilder = UrlRouter.makeBuilder(getActivity(), "upload_log_action", bundle);
                UrlRouter.execute(uriBuilder);
            }
        });

        // Success is invoked right after the route is posted to the UI thread, before the upload
        // page has actually been opened.
        success.invoke("");
    }

    @Override
    public void uploadPrivacyMedia(String deviceId, String msgId, List<String> filePaths,
                                   ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        // 上报上传埋点
        HashMap<String, Object> uploadInfo = new HashMap<>();
        uploadInfo.put("device_id", deviceId);
        uploadInfo.put("msg_id", msgId);
        uploadInfo.put("file_count", filePaths != null ? filePaths.size() : 0);
        reportAIFeedbackEvent("privacy_upload", uploadInfo);
        // Upload task ids contain "_upload_" and are tracked only in mPrivacyUploaders, separately
        // from privacy processing task ids.
        String taskId = msgId + "_upload_" + UUID.randomUUID().toString();

        // 路径白名单: 只允许隐私处理输出目录下的文件, 防止上传任意文件
        File stagingRoot = miniAppTempDir();
        List<String> realPaths = new ArrayList<>();
        if (filePaths != null) {
            for (String p : filePaths) {
                if (p != null && p.startsWith("thingfile://tmp")) {
                    realPaths.add(stagingRoot.getAbsolutePath() + p.substring("thingfile://tmp".length()));
                } else {
                    realPaths.add(p);
                }
            }
        }
        // A null, empty or outside path anywhere in the list rejects the whole upload with 5000
        // before any file is sent.
        if (!isUnderPrivacyOutputDir(stagingRoot, msgId, realPaths)) {
            L.w(TAG, "uploadPrivacyMedia reject: path outside output dir, msgId=" + msgId);
            TUNIResultUtil.error(fail, 5000, "file path not in privacy output dir");
            return;
        }

        // 先返回 taskId, 上传结果通过事件回推
        JSONObject data = new JSONObject();
        data.put("taskId", taskId);
        // The task id is returned first; the upload result follows as onPrivacyUploadCompleted or
        // onPrivacyUploadFailed events.
        TUNIResultUtil.success(success, data);

        AIFeedbackUploader uploader = new AIFeedbackUploader();
        mPrivacyUploaders.put(taskId, uploader);
        uploader.upload(deviceId, msgId, realPaths, new AIFeedbackUploader.Callback() {
            @Override
            public void onSuccess(List<AIFeedbackUploader.UploadedFile> files) {
                mPrivacyUploaders.remove(taskId);
                JSONArray arr = new JSONArray();
                for (AIFeedbackUploader.UploadedFile f : files) {
                    JSONObject o = new JSONObject();
                    o.put("filePath", "thingfile://tmp" + f.filePath.substring(stagingRoot.getAbsolutePath().length()));
                    o.put("bucketName", f.bucketName);
                    o.put("objectKey", f.objectKey);
                    arr.add(o);
                }
                HashMap<String, Object> done = new HashMap<>();
                done.put("taskId", taskId);
                done.put("files", arr);
                TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onPrivacyUploadCompleted", done);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                mPrivacyUploaders.remove(taskId);
                HashMap<String, Object> failed = new HashMap<>();
                failed.put("taskId", taskId);
                failed.put("errorCode", code);
                failed.put("errorMsg", errorMsg);
                TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onPrivacyUploadFailed", failed);
            }
        });
    }

    @Override
    public void wakeUpDoorBell(String deviceId, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        // Wakes the device over MQTT; the manager is created and registered by getMqttCamera on
        // first use.
        IThingMqttCameraDeviceManager mqttCameraDeviceManager = getMqttCamera(deviceId);
        if (mqttCameraDeviceManager != null) {
            mqttCameraDeviceManager.enableWirelessWake();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * May return null when the holder could not build a camera; callers check for that and report
     * an invalid device id.
     */
    private IThingSmartCameraP2P getCamera(String devId) {
        TTTCameraInfoHolder ipcInfoHolder = ensureCameraInfoReady(devId);

        return ipcInfoHolder.getCamera();
    }

    private IThingCloudCamera getCloudCamera(String devId) {
        TTTCameraInfoHolder ipcInfoHolder = ensureCameraInfoReady(devId);
        return ipcInfoHolder.getCloudCamera();
    }

    private IThingIPCDpHelper getDpHelper(String devId) {
        TTTCameraInfoHolder ipcInfoHolder = ensureCameraInfoReady(devId);
        return ipcInfoHolder.getDpHelper();
    }

    private IThingCloudVideo getCloudVideoCamera() {
        // Double-checked creation on the volatile field, so concurrent first calls share one
        // player.
        if (mCloudVideoCamera == null) {
            synchronized (this) {
                if (mCloudVideoCamera == null) {
                    mCloudVideoCamera = ThingIPCSdk.getMessage().createVideoMessagePlayer();
                }
            }
        }
        return mCloudVideoCamera;
    }

    private File miniAppTempDir() {
        return new File(getUniContext().getExtraEnv().getTempDir());
    }

    // 同一设备的 cloud device 只创建一次
    private void prepareCloudDevice(String devId, OnCloudDeviceReady onReady) {
        // Only the last created device is remembered: switching to another device recreates the
        // cloud device, and switching back recreates it again. A failure leaves the remembered id
        // unchanged.
        if (TextUtils.equals(devId, mCloudDeviceDevId)) {
            onReady.onReady(true);
            return;
        }
        String cachePath = AppUtils.getContext().getCacheDir().getPath();
        getCloudVideoCamera().createCloudDevice(cachePath, devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCloudDeviceDevId = devId;
                onReady.onReady(true);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "createCloudDevice fail: " + errCode);
                onReady.onReady(false);
            }
        });
    }

    private TTTCameraInfoHolder ensureCameraInfoReady(String devId) {
        TTTCameraInfoHolder ipcInfoHolder = infoHolderMap.get(devId);
        // Fast path: a holder with both a camera and a channel listener only needs its
        // registration checked.
        if (ipcInfoHolder == null || ipcInfoHolder.getCamera() == null || ipcInfoHolder.getChannelListener() == null) {
            // Locks on the class, so holder creation is serialized across every instance even
            // though each instance has its own map.
            synchronized (TTTCameraManagerImpl.class) {
                ipcInfoHolder = infoHolderMap.get(devId);

                if (ipcInfoHolder == null) {
                    ipcInfoHolder = new TTTCameraInfoHolder(getUniContext(), devId);
                    // The dp listener is added only when the holder is created, so each holder
                    // gets it once.
                    ipcInfoHolder.getDpHelper().addDevListener(mOnDeviceChangedListener);
                    infoHolderMap.put(devId, ipcInfoHolder);
                }

                // When no camera can be built the listener setup is skipped, and a later call
                // retries it through this locked path.
                if (ipcInfoHolder.ensureCamera() != null) {
                    if (ipcInfoHolder.getChannelListener() == null) {
                        ipcInfoHolder.setChannelListener(createP2pCameraListener(devId));
                    }
                    registerChannelListenerIfNeeded(ipcInfoHolder);
                }
            }
        } else {
            // A holder whose listener was unregistered by disconnect is registered again here on
            // its next use.
            registerChannelListenerIfNeeded(ipcInfoHolder);
        }

        return ipcInfoHolder;
    }

    private IThingMqttCameraDeviceManager getMqttCamera(String deviceId) {
        // Creates a manager on first use for a device, registers its device listener and stores
        // it; later calls return the stored manager.
        IThingMqttCameraDeviceManager mqttManager = mMqttCameraMap.get(deviceId);
        if (null == mqttManager) {
            synchronized (this) {
                if (null == mqttManager) {
                    L.i(TAG, "getMqttManager " + deviceId);
                    mqttManager = new MqttIPCCameraDeviceManager(deviceId, this);
                }
                mqttManager.registorThingDeviceListener();
                mMqttCameraMap.put(deviceId, mqttManager);
            }
        } else {
            return mqttManager;
        }
        return mqttManager;
    }

    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        // Looked up once and cached; isSupportFloatWindow and openFloatWindow go through it.
        if (mCameraFloatWindowService == null) {
            mCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        }

        return mCameraFloatWindowService;
    }

    /**
     * null and any unmapped value, 2 included, give Auto; 0 maps to Local, 1 to Http and 3 to
     * Mqtt.
     */
    public ThingDevicePublishModeEnum getPublishMode(Integer modeInt) {
        ThingDevicePublishModeEnum publishModeEnum = ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        if (modeInt == null) {
            return publishModeEnum;
        }
        switch (modeInt) {
            case 0:
                publishModeEnum = ThingDevicePublishModeEnum.ThingDevicePublishModeLocal;
                break;
            case 1:
                publishModeEnum = ThingDevicePublishModeEnum.ThingDevicePublishModeHttp;
                break;
            case 3:
                publishModeEnum = ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt;
                break;
        }

        return publishModeEnum;
    }

    private boolean isConnecting(String devId) {

        IThingSmartCameraP2P mThingSmartCameraP2P = getCamera(devId);
        // Reports true only while the camera is in the middle of connecting, not once it has
        // connected.
        boolean isConnecting = mThingSmartCameraP2P != null &&
                mThingSmartCameraP2P.getCameraStatus().isDoingConnect();

        L.i(TAG, "isConnecting " + isConnecting);
        return isConnecting;
    }

    /**
     * Either the low power wake-up flag or a remote_wakeup entry in the product config metas is
     * enough.
     */
    private boolean hasLowPowerAbility(DeviceBean bean) {
        boolean hasLowPowerCapability = bean.isSupportLowPowerWakeUp();
        boolean hasRemoteWakeCapability = false;
        Map<String, Object> ret = null;

        if (bean.getProductRefBean() != null) {
            ret = bean.getProductRefBean().getConfigMetas();
        }

        if (ret != null && ret.containsKey("remote_wakeup")) {
            hasRemoteWakeCapability = true;
        }
        L.i(TAG, "hasLowPowerAbility,isSupportLowPowerWakeUp=" + hasLowPowerCapability + ",isSupportRemoteWakeup=" + hasRemoteWakeCapability);
        return hasLowPowerCapability || hasRemoteWakeCapability;
    }

    private AbsP2pCameraListener createP2pCameraListener(String devId) {
        return new AbsP2pCameraListener() {

            @Override
            public void onEventInfoReceived(int event, int error_code, long reserved, String strInfo) {
                L.i(TAG, "onEventInfoReceived devId: " + devId + " event: " + event + " error_code: " + error_code + " reserved: " + reserved + " strinfo: " + strInfo);
                // Only event 3 without error is handled; the channel arrives in reserved and is
                // narrowed to int.
                if (event == EVENT_CHANNEL_CHANGE && error_code == 0) {
                    sendChannelChangeEvent(devId, (int) reserved);
                }
            }
        };
    }

    private void registerChannelListenerIfNeeded(TTTCameraInfoHolder ipcInfoHolder) {
        // The holder's flag keeps the same listener from being registered twice on the camera.
        if (ipcInfoHolder.isChannelListenerRegistered()) {
            return;
        }

        IThingSmartCameraP2P mP2PCamera = ipcInfoHolder.getCamera();
        AbsP2pCameraListener listener = ipcInfoHolder.getChannelListener();
        if (mP2PCamera == null || listener == null) {
            return;
        }

        mP2PCamera.registerP2PCameraListener(listener);
        ipcInfoHolder.markChannelListenerRegistered();
    }

    private void sendChannelChangeEvent(String devId, int channel) {
        // The map is updated before the event is sent, so a queryCurrentChannel call made in
        // response already sees the new channel.
        currentChannelMap.put(devId, channel);
        JSONObject msg = new JSONObject();
        msg.put("deviceId", devId);
        msg.put("channel", channel);
        TUNIEventBus.sendEvent(getUniContext(), EVENT_CHANNEL_CHANGE_NAME, msg);
    }

    /**
     * One listener shared by every holder; only dp updates are forwarded, as onDeviceDpUpdate
     * events carrying the dp code.
     */
    private OnDeviceChangedListener mOnDeviceChangedListener = new OnDeviceChangedListener() {
        @Override
        public void onDeviceRemoved() {
        }

        @Override
        public void onDeviceInfoUpdate() {
        }

        @Override
        public void onDeviceDpUpdate(String dpCode) {
            Map<String, Object> returnResultMap = new HashMap<>();
            returnResultMap.put("dpCode", dpCode);
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDeviceDpUpdate", returnResultMap);
        }

        @Override
        public void onDeviceStatusChanged(boolean online) {
        }

        @Override
        public void onDeviceNetworkStatusChanged(boolean online) {

        }
    };

    /**
     * Covers are written to the temp dir as ai_cover_deviceId.jpg; the prefix is also used to find
     * old cover files to delete.
     */
    private static final String AI_COVER_PREFIX = "ai_cover_";

    private String getAIFrameCoverFileName(String devId) {
        return AI_COVER_PREFIX + devId + ".jpg";
    }

    /**
     * Paths are resolved canonically, so ".." parts and links are followed before the comparison.
     */
    private boolean isInsideDir(String dir, File file) {
        try {
            // The trailing separator keeps sibling folders from matching: with dir /a/lib,
            // /a/library/x does not pass. The folder itself does not count as inside itself.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            L.e(TAG, "isInsideDir fail: " + e.getMessage());
            return false;
        }
    }

    /**
     * The output folder for msgId is derived from the same root as the preparer's, and every path
     * must resolve canonically inside it; an empty msgId or list fails.
     */
    private boolean isUnderPrivacyOutputDir(File root, String msgId, List<String> paths) {
        if (TextUtils.isEmpty(msgId) || paths == null || paths.isEmpty()) {
            return false;
        }
        try {
            String prefix = AIFeedbackMediaPreparer.outputDirFor(root, msgId).getCanonicalPath() + File.separator;
            for (String p : paths) {
                if (TextUtils.isEmpty(p) || !new File(p).getCanonicalPath().startsWith(prefix)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            L.e(TAG, "isUnderPrivacyOutputDir fail: " + e.getMessage());
            return false;
        }
    }

    private void fetchCoverAndApplyAIModel(String deviceId, AIFrameFeatureCacheModel config,
                                           String localCoverFileName, String tempDir,
                                           ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        // Three cases by key and url: no key uses the plain snapshot or the bundled default cover,
        // a key with a non-http url decrypts the local encrypted snapshot, and an http url is
        // downloaded and decrypted with the key. Every case ends in sendAIFrameFeatureResult, with
        // an empty path when no image could be obtained.
        IPCCoverImageUtil.INSTANCE.getLatestCoverImage(deviceId, (imageUrl, secretK) -> {
            L.i(TAG, " url " + imageUrl + " secretK " + secretK);
            if (TextUtils.isEmpty(secretK)) {
                String filePath = IPCCameraUtils.silenceSnapshotPath(deviceId) + "thing_camera.jpg";
                if (!FileUtils2.exists(filePath)) {
                    L.w(TAG, "fetchCoverAndApplyAIModel plain snapshot not found, devId=" + deviceId);
                    // When no plain snapshot exists the bundled default cover is copied so the
                    // model still has an image to run on.
                    String fallbackPath = copyDefaultCoverToTemp(tempDir, localCoverFileName);
                    if (fallbackPath != null) {
                        applyAIModelAndSendResult(deviceId, config, fallbackPath, localCoverFileName, success, fail);
                    } else {
                        sendAIFrameFeatureResult(deviceId, config, "", success);
                    }
                } else {
                    applyAIModelAndSendResult(deviceId, config, filePath, localCoverFileName, success, fail);
                }
            } else if (!imageUrl.startsWith("http")) {
                String enPath = IPCCameraUtils.silenceSnapshotPath(deviceId) + "encrypt_thing_camera.jpg";
                Bitmap bitmap = ImageEncryptionUtil.decryptImage(enPath, secretK);
                if (bitmap != null) {
                    BitmapUtils.savePhotoToSDCard(bitmap, tempDir, localCoverFileName);
                    String localPath = tempDir + localCoverFileName;
                    applyAIModelAndSendResult(deviceId, config, localPath, localCoverFileName, success, fail);
                } else {
                    sendAIFrameFeatureResult(deviceId, config, "", success);
                }
            } else {
                try {
                    // An http cover needs an activity for the image loader; without one the result
                    // is sent with no image.
                    Activity activity = getActivity();
                    if (activity == null) {
                        L.e(TAG, "setAIFrameFeatureTTT context is null");
                        sendAIFrameFeatureResult(deviceId, config, "", success);
                        return;
                    }
                    GlideBitmapLoadUtils.loadBitmap(activity, imageUrl,
                            secretK.getBytes(), null, new GlideBitmapLoadUtils.BitmapCallback() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    BitmapUtils.savePhotoToSDCard(bitmap, tempDir, localCoverFileName);
                                    String localPath = tempDir + localCoverFileName;
                                    applyAIModelAndSendResult(deviceId, config, localPath, localCoverFileName, success, fail);
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    L.e(TAG, "setAIFrameFeatureTTT decrypt cloud cover failed");
                                    sendAIFrameFeatureResult(deviceId, config, "", success);
                                }
                            });
                } catch (Exception e) {
                    L.i(TAG, "setAIFrameFeatureTTT decrypt error: " + e.getMessage());
                    sendAIFrameFeatureResult(deviceId, config, "", success);
                }
            }
        });
    }

    private void applyAIModelAndSendResult(String deviceId, AIFrameFeatureCacheModel config,
                                           String localPath, String fileName,
                                           ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(localPath)) {
            sendAIFrameFeatureResult(deviceId, config, "", success);
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        // The model runs through the store on the local image and its result is only logged; the
        // caller gets the config and the image path.
        SmartImageQualityTTTStore store = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.NONE);
        L.i(TAG, "setAIFrameFeatureTTT handleImageWithAIModel devId=" + deviceId + " result="
                + store.handleImageWithAIModel(localPath, config));
        sendAIFrameFeatureResult(deviceId, config, localPath, success);
    }

    private void sendAIFrameFeatureResult(String deviceId, AIFrameFeatureCacheModel config,
                                          String localPath,
                                          ITUNIChannelCallback<ThingPluginResult<JSONObject>> success) {
        JSONObject result = new JSONObject();
        result.put("enabled", config.isEnabled());
        result.put("localPath", localPath != null ? toThingfileUri(localPath) : "");
        result.put("thingfileUri", toThingfileUri(localPath));
        // The current millis serve as requestId, so each reply carries a new value.
        result.put("requestId", System.currentTimeMillis());
        result.put("aiFrameFeature", JSON.toJSON(config.getAiFrameFeature()));

        L.i(TAG, "setAIFrameFeatureTTT devId=" + deviceId + " json=" + JSON.toJSONString(result));
        TUNIResultUtil.success(success, result);
    }

    /**
     * Copies the bundled default cover into the temp dir in 4 KB chunks, creating the dir when
     * missing, and returns the absolute path or null on any failure.
     */
    private String copyDefaultCoverToTemp(String tempDir, String localCoverFileName) {
        try {
            File cacheDir = new File(tempDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File targetFile = new File(cacheDir, localCoverFileName);

            Context context = MicroContext.getApplication();
            try (InputStream is = context.getAssets().open("ipc_default_cover.jpg");
                 FileOutputStream fos = new FileOutputStream(targetFile)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            }
            L.i(TAG, "copyDefaultCoverToTemp success: " + targetFile.getAbsolutePath());
            return targetFile.getAbsolutePath();
        } catch (Exception e) {
            L.i(TAG, "copyDefaultCoverToTemp failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies in 4 KB chunks; try-with-resources closes both streams, and an IOException goes to
     * the caller.
     */
    private void copyFile(File source, File target) throws IOException {
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(target)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
        }
    }

    /**
     * Only the file name survives, so a file outside the temp dir is still reported as if it were
     * in it.
     */
    private String toThingfileUri(String localPath) {
        if (TextUtils.isEmpty(localPath)) return "";
        return "thingfile://tmp/" + new File(localPath).getName();
    }

    private void sendBizActionFinishedEvent(String devId, String dpData, int code) {
        JSONObject msg = new JSONObject();
        msg.put("deviceId", devId);
        // A null result becomes an empty string so the event always has a text result.
        msg.put("result", dpData == null ? "" : dpData);
        msg.put("errorCode", code);
        TUNIEventBus.sendEvent(getUniContext(), EVENT_BIZ_ACTION_FINISHED, msg);
    }

    private void getUploadSign(String deviceId, String devInfo, File file, String type,
                               String fileKey, Business.ResultListener<ImageUrlGetBean> callback) {
        L.i(TAG, "getUploadSign enter:" + deviceId);
        // A new PanelBusiness replaces the field on each call, so onContainerDestroy destroys only
        // the latest one.
        panelBusiness = new PanelBusiness();
        panelBusiness.getUploadSign(deviceId, devInfo, file, type, fileKey, callback);
    }

    public void uploadFile(File file, ImageUrlGetBean imageUrlGetBean,
                           ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        // Created on first upload and kept, so cancelUploadingAIFeatureImage has a helper to
        // cancel through.
        if (uploadFileHelper == null) {
            uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());
        }
        L.i(TAG, "uploadFile enter:" + file.getPath());
        uploadFileHelper.fileUpload(imageUrlGetBean.getUrl(),
                file,
                imageUrlGetBean.getSecretKey(),
                imageUrlGetBean.getHeaders(), progress -> {
                    L.d(TAG, "uploadFile progress :" + progress);
                    return null;
                }, uploadResult -> {
                    L.i(TAG, "uploadFile: success: " + uploadResult.isSuccess());
                    if (uploadResult.isSuccess()) {
                        if (success != null) {
                            ThingPluginResult<ImageUrlGetBean> result = new ThingPluginResult<>();
                            // On success the whole signed upload bean is returned as data; on
                            // failure fail gets -2901 with the helper's message.
                            result.data = imageUrlGetBean;
                            success.invoke(JSON.toJSONString(result));
                        }
                    } else {
                        if (fail != null) {
                            ThingPluginResult<String> result = new ThingPluginResult<>();
                            result.errorCode = -2901;
                            result.errorMsg = uploadResult.getErrMsg();
                            fail.invoke(JSON.toJSONString(result));
                        }
                    }
                    return null;
                });
    }

    private void shareOrDownload(String deviceId, int type, String remotePath, String localPath,
                                 boolean isShare,
                                 ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        // Type 0 handles an image, any other type a cloud video; both share and download results
        // map onto the same callbacks, with -9999 for download failures.
        if (null != mediaOperaHelper) {
            if (type == 0) {
                mediaOperaHelper.shareOrDownloadImage(getContext(), remotePath, localPath, new MediaOperaHelper.MediaShareCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (success != null) {
                            success.invoke(path);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailed(int error, String errorMessage) {
                        if (fail != null) {
                            ThingPluginResult<String> result = new ThingPluginResult<>();
                            result.errorCode = error;
                            result.errorMsg = errorMessage;
                            fail.invoke(JSON.toJSONString(result));
                        }
                    }
                }, new ICameraMediaCallback.DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (success != null) {
                            success.invoke(path);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (fail != null) {
                            ThingPluginResult<String> result = new ThingPluginResult<>();
                            result.errorCode = -9999;
                            result.errorMsg = msg;
                            fail.invoke(JSON.toJSONString(result));
                        }
                    }
                }, isShare);
            } else {
                mediaOperaHelper.shareOrDownloadCloudVideo(getContext(), deviceId, remotePath, localPath, new MediaOperaHelper.MediaShareCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (success != null) {
                            success.invoke(path);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailed(int error, String errorMessage) {
                        if (fail != null) {
                            ThingPluginResult<String> result = new ThingPluginResult<>();
                            result.errorCode = error;
                            result.errorMsg = errorMessage;
                            fail.invoke(JSON.toJSONString(result));
                        }
                    }

                }, new ICameraMediaCallback.DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (success != null) {
                            success.invoke(path);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (fail != null) {
                            ThingPluginResult<String> result = new ThingPluginResult<>();
                            result.errorCode = -9999;
                            result.errorMsg = msg;
                            fail.invoke(JSON.toJSONString(result));
                        }
                    }
                }, isShare);
            }
        }
    }

    private IThingIPCTool ensureIPCToolReady() {
        // Double-checked creation on the class lock; the listener is registered once, together
        // with the tool.
        if (mThingIPCTool == null) {
            synchronized (TTTCameraManagerImpl.class) {
                if (mThingIPCTool == null) {
                    mThingIPCTool = ThingIPCSdk.getTool();
                    mCameraUploadLogListener = new CameraUploadLogListener() {
                        @Override
                        public void onCameraUploadLogResult(String deviceId, boolean result, Map<String, Object> map) {
                            L.i(TAG, "onCameraUploadLogResult,deviceId=" + deviceId + ",result=" + result);
                            // Each result goes to the pending caller callback once, and the
                            // callback is cleared so a later result is not delivered twice.
                            if (mCameraUploadLogCallback != null) {
                                mCameraUploadLogCallback.onCameraUploadLogResult(deviceId, result, map);
                            }
                            mCameraUploadLogCallback = null;
                        }
                    };
                    mThingIPCTool.registerUploadLogListener(mCameraUploadLogListener);
                }
            }
        }
        return mThingIPCTool;
    }

    private void completeTrailFinish(SmartImageQualityTTTStore store, String deviceId,
                                     ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                     boolean deviceSrEnabled) {
        AIFrameFeatureCacheModel cache = store.getAIFrameFeatureCache();
        if (null == cache) {
            cache = new AIFrameFeatureCacheModel();
        }
        // The enabled state before the trial ended is saved as text, then the feature is disabled
        // and stored with the resolved super resolution flag.
        store.setBeforePurchase(String.valueOf(cache.isEnabled()));
        cache.setEnabled(false);
        cache.setDeviceSrEnabled(deviceSrEnabled);
        cache.setDevid_id(deviceId);
        store.setAIFrameFeatureCache(cache);

        L.i(TAG, "setTrailFinish devId=" + deviceId + ", deviceSrEnabled=" + deviceSrEnabled);
        JSONObject result = new JSONObject();
        result.put("isSuccess", true);
        TUNIResultUtil.success(success, result);
    }

    /**
     * Reports are dropped silently when no report service is registered; entries in othersInfo
     * override the fixed fields on a key clash.
     */
    private static void reportAIFeedbackEvent(String featType, Map<String, Object> othersInfo) {
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (reportService == null) {
            return;
        }
        HashMap<String, Object> event_property = new HashMap<>();
        event_property.put("trace_id", "");
        event_property.put("business_type", "ipc");
        event_property.put("scene_type", "ai_event_feedback");
        event_property.put("feat_type", featType);
        if (othersInfo != null) {
            event_property.putAll(othersInfo);
        }
        reportService.sendCommonEventLog("thing_qbwpX5zfbKOSjD4jz1tPv61rqrhGX7iV", event_property);
    }

}
