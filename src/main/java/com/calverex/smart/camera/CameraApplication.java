/*
 * Acts as the process-wide hub that connects camera features to the app session. afterLogin copies
 * a watermark asset, prefetches a recommended mini app, downloads the AI image-quality models and
 * installs the media pipe bridge. It also attaches the doorbell observer, the foreground callback
 * and the ring-out time source. Incoming doorbell calls are routed by type: the page is opened
 * directly, an intent is handed to the camera push service, a notification is posted, or a pop
 * window is shown, depending on app state and Android version. Model fetches share a countdown and
 * a failure flag, so at most one retry dialog appears per fetch round. afterLogout detaches the
 * doorbell observers.
 */
package com.calverex.smart.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.bean.RecommendMiniAppIdBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.chaos.middleware.LibInitialUtil;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallModule;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.mediapipe.api.ThingMediaPipeModelBridgeHost;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelInfoCallback;
import com.calverex.smart.model.manager.api.bean.ModelResponseBean;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.app.Constant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监听门铃的回调
 */
@ThingRequireApi(types = {PushCenterService.class, AbsCameraBizService.class, AbsCameraPushService.class})
@ThingRequireRoute(value = {"panel"})
public class CameraApplication {
    private static final String TAG = "CameraApplication";
    // Asset name used both as the source inside the app's assets and as the file name under the
    // app files directory.
    private static final String SMART_QUALITY_WATERMARK_ASSET_NAME = "ipc_smart_quality_watermark.png";
    // LiveBus key; any Boolean posted under it starts a model refetch with the retry dialog
    // enabled.
    private static final String EVENT_FIRST_USE_AI_VIDEO_QUALITY = "kFirstUserAIVideoQuality";
    // Reassigned on every fetch attempt and read by getTrace_id, so it stays null until the first
    // fetch runs.
    private AiModelManagerService modelManagerService;

    // Overwritten by every getTrace_id call; it is public so the last generated value can be read
    // directly.
    public String trace_id;

    // Holder idiom: the instance is built when Holder is first loaded, which the JVM does once, so
    // no explicit locking is needed.
    public static CameraApplication INSTANCE() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private final static CameraApplication INSTANCE = new CameraApplication();

        private Holder() {
        }
    }

    private CameraApplication() {

    }

    // Resolved once when the singleton is built and may be null if no implementation is
    // registered; every use below checks for null.
    private final PushCenterService pushCenterService = (PushCenterService) MicroContext.getServiceManager().findServiceByInterface(PushCenterService.class.getName());

    // Attached to the doorbell manager in afterLogin. It reports each call's type to the event
    // report service, when present, before routing the call. Types other than ac_doorbell and
    // doorbell are only reported, and a null model is ignored.
    private final ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {
        @Override
        public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel model, DeviceBean deviceBean) {
            L.i(TAG, "onMqtt_43_Result on callback");
            if (model != null) {
                String type = model.getType();
                AbsCameraEventReportService service = (AbsCameraEventReportService) MicroServiceManager.getInstance().
                        findServiceByInterface(AbsCameraEventReportService.class.getName());
                if (service != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", type);
                    service.send43ReceiveStatEvent(hashMap);
                }
                if ("ac_doorbell".equals(type)) {
                    handleAcDoorbellCall(model);
                } else if ("doorbell".equals(type)) {
                    handleNormalDoorbellCall(model);
                }
            }
        }
    };

    // The event bus listener only receives a WeakReference, so this field is what keeps the
    // callback reachable. Each time the app returns to the foreground, the models are refetched
    // without a retry dialog.
    private IPCEventCallback callback = new IPCEventCallback() {
        @Override
        public void onResult(Object o) {
            if (o instanceof ForeGroundStatusModel) {
                boolean isForeground = ((ForeGroundStatusModel) o).isForeground();
                L.i(TAG, "isForeground=" + isForeground);
                if (isForeground) {
                    fetchAIFrameFeature();
                }
            }
        }
    };

    // Silent variant used at login and on foreground: failures are logged, but no retry dialog is
    // offered.
    private void fetchAIFrameFeature() {
        fetchAIFrameFeature(false);
    }

    // Looks the model manager up again on each call, initializes the native library, then starts
    // one fetch per enum constant. The countdown starts at the constant count, for example 5, and
    // each callback decrements it. If the service is missing, nothing is fetched.
    private void fetchAIFrameFeature(boolean allowRetry) {
        modelManagerService = (AiModelManagerService) MicroContext.findServiceByInterface(AiModelManagerService.class.getName());
        if (null != modelManagerService) {
            LibInitialUtil.init();

            final SmartImageQualityModelType[] values = SmartImageQualityModelType.values();
            final AtomicInteger remaining = new AtomicInteger(values.length);
            final AtomicBoolean anyFailed = new AtomicBoolean(false);

            for (SmartImageQualityModelType modelType : values) {
                fetchModelInfo(modelType, allowRetry, remaining, anyFailed);
            }
        }
    }

    private void fetchModelInfo(final SmartImageQualityModelType type,
                                final boolean allowRetry,
                                final AtomicInteger remaining,
                                final AtomicBoolean anyFailed) {
        // On success the buffer goes to the native library with its index, agent key and version.
        // A success carrying a null buffer still counts as finished and does not mark a failure.
        modelManagerService.fetchModelInfo(type.getModelType(), new ModelInfoCallback() {
            @Override
            public void onProgress(String path, int progress) {
                L.i(TAG, type.name() + " onProgress, path=" + path + ", progress=" + progress);
            }

            @Override
            public void onSuccess(ModelResponseBean responseBean) {
                L.i(TAG, type.name() + " onSuccess, result=" + responseBean.toString());
                ByteBuffer model = responseBean.getModel();
                if (model != null) {
                    LibInitialUtil.setAIModelBuffer(model,
                            model.capacity(),
                            type.getModelIndex(),
                            responseBean.getAgentKey(),
                            responseBean.getVersion());
                }
                onOneModelFinished(allowRetry, remaining, anyFailed);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, type.name() + " onError, errorCode=" + errorCode + ", errorMessage=" + errorMessage);
                // The flag is set before the countdown is decremented, so whichever callback
                // finishes last still sees that this model failed.
                anyFailed.set(true);
                onOneModelFinished(allowRetry, remaining, anyFailed);
            }
        });
    }

    // Only the callback that brings the count to 0 can show the dialog, and only when retry is
    // allowed and at least one model failed. Example: 5 models with 2 errors and allowRetry true
    // means the fifth completion posts exactly one dialog. Posting to the main looper builds the
    // dialog on the main thread, whatever thread the callback ran on.
    private void onOneModelFinished(boolean allowRetry, AtomicInteger remaining, AtomicBoolean anyFailed) {
        if (remaining.decrementAndGet() == 0 && allowRetry && anyFailed.get()) {
            new Handler(Looper.getMainLooper()).post(this::showSmartQualityFailedTips);
        }
    }

    // Keeps the LiveBus observer from being registered again on later logins within the same
    // process.
    private volatile boolean firstUseAIVideoQualityListenerRegistered = false;

    // The flag is set before posting, so a repeated call returns at once. The actual registration
    // then runs on the main thread.
    private void registerFirstUseAIVideoQualityListener() {
        if (firstUseAIVideoQualityListenerRegistered) {
            return;
        }
        firstUseAIVideoQualityListenerRegistered = true;
        new Handler(Looper.getMainLooper()).post(() ->
                registerFirstUseAiVideoQualityObserver()
        );
    }

    private void registerFirstUseAiVideoQualityObserver() {
        // observeForever ties the observer to no lifecycle, so it stays attached for the life of
        // the process; the flag above keeps it to one.
        ThingLiveBus.with(EVENT_FIRST_USE_AI_VIDEO_QUALITY, Boolean.class)
                .observeForever(result -> refetchFirstUseAiVideoQuality(result));
    }

    // The posted Boolean is not read. Any event triggers a full fetch with retry allowed, so a
    // failure offers the dialog.
    private void refetchFirstUseAiVideoQuality(Boolean result) {
        fetchAIFrameFeature(true);
    }

    // Shown only when there is a top activity that is not finishing; otherwise the failure passes
    // silently. Retry restarts every model fetch with retry allowed, so a new failure brings the
    // dialog back.
    private void showSmartQualityFailedTips() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    topActivity,
                    "",
                    topActivity.getString(R.string.ipc_quality_model_fail),
                    topActivity.getString(R.string.ipc_panel_monitor_retry),
                    topActivity.getString(R.string.action_cancel),
                    false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object proxy) {
                            fetchAIFrameFeature(true);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object proxy) {
                            return true;
                        }
                    });
        }
    }

    // Copies an asset into the files directory once. An existing file is never rewritten, and IO
    // errors are only logged, so a failed copy is attempted again on the next login.
    private void copyWatermarkIfNeeded(String assetName) {
        try {
            File output = new File(MicroContext.getApplication().getFilesDir(), assetName);
            if (output.exists()) {
                return;
            }
            try (InputStream input = MicroContext.getApplication().getAssets().open(assetName);
                 OutputStream out = new java.io.FileOutputStream(output)) {
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at end of stream, which fails the > 0 test and ends the copy.
                while ((len = input.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                output.delete();
                throw e;
            }
        } catch (IOException e) {
            L.e(TAG, "copyWatermarkIfNeeded failed: " + e.getMessage());
        }
    }


    // Asks the backend for a recommended mini app id and predownloads that mini app. Failures are
    // only logged. Exceptions from the service lookup or the predownload are caught, so they
    // cannot escape the success callback.
    private void fetchRecommendMiniAppId() {
        new HBusiness().getRecommendMiniAppId(new Business.ResultListener<RecommendMiniAppIdBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RecommendMiniAppIdBean recommendMiniAppIdBean, String s) {
                L.e(TAG, "fetchRecommendMiniAppId onFailure, errorCode=" + businessResponse.getErrorCode() + ", errorMsg=" + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RecommendMiniAppIdBean recommendMiniAppIdBean, String s) {
                L.i(TAG, "fetchRecommendMiniAppId onSuccess, result=" + recommendMiniAppIdBean);
                try {
                    AbsMiniAppPreService absMiniAppPreService = (AbsMiniAppPreService) MicroServiceManager.getInstance().
                            findServiceByInterface(AbsMiniAppPreService.class.getName());
                    if (recommendMiniAppIdBean != null && absMiniAppPreService != null) {
                        absMiniAppPreService.preDownloadMiniApp(recommendMiniAppIdBean.getMiniAppId(), null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // Each login runs the watermark copy check, the mini app prefetch and the model fetch again,
    // while the LiveBus listener stays single because of its flag. The doorbell observer, the
    // foreground callback and the ring-out source are attached only when ThingIPCSdk exposes a
    // doorbell. CameraBizSdkInitial.init runs before the biz service initializes the IPC SDK.
    public void afterLogin() {
        L.i(TAG, "afterLogin");
        copyWatermarkIfNeeded(SMART_QUALITY_WATERMARK_ASSET_NAME);
        fetchRecommendMiniAppId();
        fetchAIFrameFeature();
        ensureMediaPipeModelBridge();
        registerFirstUseAIVideoQualityListener();
        SmartImageQualityTTTStore.ensureRegistered();
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(observer);
            IPCEventBusListener.getInstance().addWeakCallback(new WeakReference<>(callback));
            // The doorbell manager calls this method reference with a device id and its own
            // default whenever it needs a ring-out time.
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().setConfigDataSource(CameraApplication::ringOutTimeOrDefault);
        }
        CameraBizSdkInitial.init();
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absCameraBizService != null) {
            absCameraBizService.initIpcSdk();
        }
    }


    // Only the doorbell observers are removed; the foreground callback, the LiveBus observer and
    // the model state stay in place.
    public void afterLogout() {
        L.i(TAG, "afterLogout");
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeAllObservers();
        }
    }

    // Public, so callers outside login can install the bridge again; the result is logged as well
    // as returned.
    public boolean ensureMediaPipeModelBridge() {
        boolean installed = ThingMediaPipeModelBridgeHost.install();
        if (installed) {
            L.i(TAG, "media pipe model bridge installed");
        } else {
            L.e(TAG, "media pipe model bridge install failed");
        }
        return installed;
    }

    // Performs the lookup on every call and logs when it is missing. Callers check the result and
    // then call this again, so each use costs two lookups.
    private static AbsCameraPushService getCameraPushService() {
        AbsCameraPushService service = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        if (null == service) {
            L.e(TAG, "impl of AbsCameraPushService not found");
        }
        return service;
    }

    // Falls back to defaultName when the home data, the device bean or its name is missing or
    // empty. For example, a known device with an empty name gets the ringing text as its title.
    private String getDeviceName(String dId, String defaultName) {
        String deviceName;
        if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getDataInstance() != null &&
                ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(dId) != null) {
            deviceName = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(dId).getName();
        } else {
            deviceName = defaultName;
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = defaultName;
        }
        return deviceName;
    }

    // Wakes the screen before choosing a route. The bundle carries the device id under both devId
    // and extra_camera_uuid, plus the message id, a title, the content text, the start time and
    // is_from_mqtt set to 1.
    private void handleAcDoorbellCall(ThingDoorBellCallModel model) {
        String devId = model.getDevId();
        L.i(TAG, "onMqtt_43_Result type " + model.getType());
        // Keep an ongoing passive call instead of opening the doorbell page.
        if (ScreenCameraCallModule.isPassiveCallInCall()) {
            L.i(TAG, "onMqtt_43_Result ac_doorbell rejected: passive call in-call, keep it. devId=" + devId);
            return;
        }
        // Stop a ringing passive call so it does not coexist with this doorbell call.
        if (ScreenCameraCallModule.preemptRingingPassiveCallForDoorbell()) {
            L.i(TAG, "onMqtt_43_Result ac_doorbell preempts RINGING passive call, devId=" + devId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", model.getType());
        bundle.putString("msgid", model.getMessageId());
        bundle.putString("title", getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_video_call_doorbell_ringing)));
        bundle.putString("content", AppUtils.getContext().getString(R.string.ipc_doorbell_call_txt));
        bundle.putLong("doorbell_start_time", model.getTime());
        bundle.putInt("is_from_mqtt", 1);
        if (pushCenterService != null) {
            pushCenterService.wakeUpScreen(AppUtils.getContext());
        }

        // Android 10 及以上点叫起window需要用户授权 后台应用无法start activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()) {
            L.i(TAG, "onMqtt_43_Result ac_doorbell android 10 app onBackground, devId " + devId);
            if (getCameraPushService() != null) {
                Intent intent = new Intent("com.calverex.smart.action.router");
                intent.setPackage(AppUtils.getPackageName());
                String urlBuilder = UrlRouter.getScheme() +
                        "://" +
                        "camera_action_doorbell" +
                        "?" +
                        "extra_camera_uuid" +
                        "=" +
                        devId +
                        "&" +
                        "doorbell_start_time" +
                        "=" +
                        model.getTime();
                intent.putExtra("url", urlBuilder);
                intent.putExtra("params", bundle);
                getCameraPushService().starThingCameraService(intent);
            }
            return;
        }
        // Foreground path, or an API level below Q: route straight to the doorbell page with the
        // full bundle.
        UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell").putExtras(bundle));
    }

    // Picks one of three branches. With an attach activity or the doorbell activity current, it
    // opens the doorbell page much like the ac path, but without uuid, start time or the mqtt
    // flag. With no known foreground activity, it posts a notification instead. Otherwise it shows
    // a pop window.
    private void handleNormalDoorbellCall(ThingDoorBellCallModel model) {
        L.i(TAG, "onMqtt_43_Result type other");
        String devId = model.getDevId();
        String msgId = model.getMessageId();
        if (ActivityUtils.isAttachActivity() || ActivityUtils.isInDoorbellActivity()) {
            L.i(TAG, "onMqtt_43_Result other not in camera module");
            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            bundle.putString("extra_camera_type", model.getType());
            bundle.putString("msgid", msgId);
            bundle.putString("title", getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_video_call_doorbell_ringing)));
            bundle.putString("content", AppUtils.getContext().getString(R.string.ipc_doorbell_call_txt));
            if (pushCenterService != null) {
                pushCenterService.wakeUpScreen(AppUtils.getContext());
            }
            // Android 10 及以上点叫起window需要用户授权 后台应用无法start activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()) {
                L.i(TAG, "onMqtt_43_Result other android 10 app onBackground");
                if (getCameraPushService() != null) {
                    Intent intent = new Intent("com.calverex.smart.action.router");
                    intent.setPackage(AppUtils.getPackageName());
                    String urlBuilder = UrlRouter.getScheme() +
                            "://" +
                            "camera_door_bell" +
                            "?" +
                            "devId" +
                            "=" +
                            devId +
                            "&" +
                            "msgid" +
                            "=" +
                            msgId +
                            "&" +
                            "extra_camera_type" +
                            "=" +
                            model.getType();
                    intent.putExtra("url", urlBuilder);
                    intent.putExtra("params", bundle);
                    getCameraPushService().starThingCameraService(intent);
                }
            } else {
                L.i(TAG, "onMqtt_43_Result other open doorbell");
                UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "camera_door_bell").putExtras(bundle));
            }
        } else if (Constant.getForeActivity() == null) {
            //App is in the background.
            L.i(TAG, "onMqtt_43_Result other app is background in camera module, devId " + devId);
            if (getCameraPushService() != null) {
                Intent intent = new Intent("com.calverex.smart.action.router");
                String urlBuilder = UrlRouter.getScheme() + "://" + "panel" + "?" +
                        "devId" + "=" + devId;
                intent.putExtra("url", urlBuilder);
                intent.putExtra("msgid", msgId);
                intent.putExtra("content", AppUtils.getContext().getString(R.string.ipc_doorbell_active));
                intent.putExtra("title", getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_doorbell_active)));
                intent.setPackage(AppUtils.getContext().getPackageName());
                getCameraPushService().sendNotification(intent, AppUtils.getContext().getApplicationContext(), devId);
            }
        } else {
            //App is in the foreground.
            L.i(TAG, "onMqtt_43_Result show dialog");
            // The device name, or the active text as fallback, becomes the title, and the active
            // text is the body; nothing is shown when there is no push center.
            if (pushCenterService != null) {
                pushCenterService.showPopWindow(getDeviceName(devId, AppUtils.getContext().getString(R.string.ipc_doorbell_active)), AppUtils.getContext().getString(R.string.ipc_doorbell_active));
            }
        }
    }

    // Ring-out time from the call_miss_timeout DP when the device supports it.
    private static int ringOutTimeOrDefault(String devId, int defaultValue) {
        // Devices without the DP get the caller's default unchanged; otherwise the device's stored
        // ring-out time replaces it entirely.
        int previewTime = defaultValue;
        if (DpStaticHelper.isDPSupport(devId, "call_miss_timeout")) {
            previewTime = DeviceInfoUtils.getDoorbellRingOutTime(devId);
        }
        return previewTime;
    }


    // Resets trace_id on every call, then asks the last looked-up model manager for a new id.
    // Without a manager, the reset value is returned.
    public String getTrace_id() {
        trace_id = "";
        if (modelManagerService != null) {
            trace_id = modelManagerService.generateTraceId();
        }
        return trace_id;
    }
}
