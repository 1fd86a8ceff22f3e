/*
 * The live panel's PTZ and cloud fragment's presenter (CameraCloudPlatformFragment), written from the
 * fragment's calls: the camera's PTZ moves and zoom (ptz_control/ptz_stop, zoom_control/zoom_stop),
 * its collection points (the cloud's list, a point added or renamed, a turn to one:
 * memory_point_rotate), its cruise (cruise_switch, cruise_mode, cruise_status, cruise_time_mode,
 * cruise_time) and motion tracking (motion_tracking), the privacy mode (basic_private) and the
 * cloud storage part (the device's cloud service: 10001 none to buy, 10003 in force, with the motion events of its
 * latest day of recordings, else no data). The data points' changes reach the fragment as the camera reports them.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.CollectionPointBusiness;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the PTZ panel fragment through ICameraCloudPlatformView. Support checks read which data
 * points the camera has, and moves, zoom, cruise and tracking are published through an
 * MqttIPCCameraDeviceManager. Collection points are fetched and edited through
 * CollectionPointBusiness. The cloud storage status is queried and, when a service is in force, so
 * are the motion events of the latest recorded day. Every asynchronous result reaches the view
 * through post on the main looper, which stops queuing once onDestroy has set destroyed and
 * cleared the handler. Reported data point changes arrive in onDeviceDpUpdate and refresh the
 * privacy view or the cruise state, and online changes toggle the buttons.
 */
public class CameraCloudPlatformPresenter implements OnDeviceChangedListener {
    /**
     * Carries every posted view update and the delayed tip; onDestroy empties its queue, so
     * nothing queued runs after the page is gone.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String devId;
    private final ICameraCloudPlatformView view;
    private final MqttIPCCameraDeviceManager mqttCamera;
    private final CollectionPointBusiness pointBusiness = new CollectionPointBusiness();
    /**
     * Set when this presenter starts adding a point and cleared here only on failure; after a
     * success it stays set until setLocalRequest changes it.
     */
    private boolean localRequest;
    /**
     * True between onResume and onPause.
     */
    private boolean front;
    /**
     * Once set, post queues nothing more.
     */
    private boolean destroyed;

    public CameraCloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        // The presenter is passed to the manager, and once registorThingDeviceListener runs the
        // device's changes reach the listener methods below; onDestroy undoes the registration and
        // releases the manager.
        mqttCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mqttCamera.registorThingDeviceListener();
        // told once the fragment holds this presenter (it reads it back in btnClickable)
        post(() -> {
            view.btnClickable(isOnline());
            view.updatePrivateModeView(mqttCamera.isSleepOpen());
            // Runs inside the posted task, so the early return in getCloudServiced also updates
            // the view on the main thread.
            getCloudServiced();
        });
    }

    /**
     * Null when the device cache holds no bean for the id; every caller here checks for that.
     */
    private DeviceBean device() {
        return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
    }

    public boolean isPTZ() {
        return mqttCamera.querySupportByDPCode("ptz_control");
    }

    public boolean isDeviceShare() {
        DeviceBean device = device();
        return device != null && device.getIsShare();
    }

    /**
     * False when the device bean is missing, so the buttons start disabled in that case.
     */
    public boolean isOnline() {
        DeviceBean device = device();
        return device != null && device.getIsOnline();
    }

    public boolean isSupportFocus() {
        return mqttCamera.querySupportByDPCode("zoom_control");
    }

    public boolean isShowCollection() {
        return mqttCamera.querySupportByDPCode("memory_point_set");
    }

    public boolean isSupportCruise() {
        return mqttCamera.querySupportByDPCode("cruise_switch");
    }

    /**
     * Needs both the cruise switch and the cruise mode data points.
     */
    public boolean isShowCruiseSet() {
        return isSupportCruise() && mqttCamera.querySupportByDPCode("cruise_mode");
    }

    public boolean isSupportCruiseState() {
        return mqttCamera.querySupportByDPCode("cruise_status");
    }

    public boolean isSupportMovingTrack() {
        return mqttCamera.querySupportByDPCode("motion_tracking");
    }

    public boolean isLocalRequest() {
        return localRequest;
    }

    public void setLocalRequest(boolean localRequest) {
        this.localRequest = localRequest;
    }

    /** Answers are toasted only while the page is in front. */
    public boolean isShowToast() {
        return front;
    }

    /** Tells the fragment the camera's cruise and motion tracking as it holds them. */
    public void getCruiseState() {
        // String.valueOf turns a missing status into the text "null"; a missing switch or tracking
        // value reads as false through Boolean.TRUE.equals.
        if (isSupportCruiseState()) view.updateCruiseState(String.valueOf(mqttCamera.queryValueByDPCode("cruise_status", String.class)));
        if (isSupportCruise()) view.setCameraCruise(Boolean.TRUE.equals(mqttCamera.queryValueByDPCode("cruise_switch", Boolean.class)));
        if (isSupportMovingTrack()) view.setMovingTrack(Boolean.TRUE.equals(mqttCamera.queryValueByDPCode("motion_tracking", Boolean.class)));
        // The modes are told only when of maps them; the time mode goes with the raw cruise_time
        // text, which may be null.
        MemoryCruiseMode mode = MemoryCruiseMode.of(mqttCamera.queryValueByDPCode("cruise_mode", String.class));
        if (mode != null) view.setCruiseMode(mode);
        MemoryTimeCruiseMode timeMode = MemoryTimeCruiseMode.of(mqttCamera.queryValueByDPCode("cruise_time_mode", String.class));
        if (timeMode != null) view.setCruiseCustomTime(timeMode, mqttCamera.queryValueByDPCode("cruise_time", String.class));
    }

    public void switchMovingTrack(boolean on) {
        // On a failed publish the view's switch flips back to the old value before setFailed;
        // success changes nothing here, the camera's report coming in through onDeviceDpUpdate.
        publish("motion_tracking", on, () -> view.setMovingTrack(!on));
    }

    public void switchCameraCruise(boolean on) {
        publish("cruise_switch", on, () -> view.setCameraCruise(!on));
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        publish("cruise_mode", mode.getDpValue(), null);
    }

    /**
     * Moves and zoom are published without a callback, so their failures reach no view; stopPTZ
     * and stopFocus send true to the matching stop point.
     */
    public void setPointDirection(PTZDirection direction) {
        mqttCamera.publishDP("ptz_control", direction.getDpValue(), null);
    }

    public void stopPTZ() {
        mqttCamera.publishDP("ptz_stop", true, null);
    }

    public void setFocus(CameraFocus focus) {
        mqttCamera.publishDP("zoom_control", focus.getDpValue(), null);
    }

    public void stopFocus() {
        mqttCamera.publishDP("zoom_stop", true, null);
    }

    /** The camera turns to the point. */
    public void clickPoint(CollectionPointBean bean) {
        // A null point is ignored; a failed publish shows only setFailed.
        if (bean != null) publish("memory_point_rotate", bean.getId(), null);
    }

    public void getPoints() {
        pointBusiness.getPoints(devId, new Business.ResultListener<ArrayList<CollectionPointBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CollectionPointBean> points, String apiName) {
                post(() -> view.showResultToast(null));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CollectionPointBean> points, String apiName) {
                // A null list is passed on as an empty one, so the view always gets a list; a
                // failure toasts with a null answer.
                post(() -> view.notifyPointList(points == null ? new ArrayList<>() : points));
            }
        });
    }

    /** A point at the camera's present position, under the name; its answer is of kind 1. */
    public void addPoint(String name) {
        // Set before the request starts; cleared again on the main thread if it fails.
        localRequest = true;
        pointBusiness.addPoint(devId, name, new Business.ResultListener<CollectionPointBean>() {
            @Override
            public void onFailure(BusinessResponse response, CollectionPointBean point, String apiName) {
                post(() -> {
                    localRequest = false;
                    view.showResultToast(null);
                });
            }

            @Override
            public void onSuccess(BusinessResponse response, CollectionPointBean point, String apiName) {
                // The success toast gets an answer built here in the camera's answer shape: kind
                // 1, error 0.
                post(() -> view.showResultToast(answer(1, 0)));
            }
        });
    }

    /** The point renamed; its answer is of kind 4 (the points changed). */
    public void modifyPoint(String name, String pointId, int index) {
        pointBusiness.renamePoint(devId, pointId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                post(() -> view.showResultToast(null));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                post(() -> view.showResultToast(answer(4, 0)));
            }
        });
    }

    /**
     * For example answer(4, 0) gives type 4 with data.error 0, the form in which a successful
     * rename is shown.
     */
    private static CameraCloudPlatformError answer(int type, int error) {
        CameraCloudPlatformError answer = new CameraCloudPlatformError();
        CameraCloudPlatformError.DataBean data = new CameraCloudPlatformError.DataBean();
        data.setError(error);
        answer.setType(type);
        answer.setData(data);
        return answer;
    }

    /**
     * Null when no AbsCameraBizService is found or the object it creates is not a
     * ThingCloudCamera.
     */
    private ThingCloudCamera cloudCamera() {
        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        Object camera = service != null ? service.createCloudCameraInside(devId) : null;
        return camera instanceof ThingCloudCamera ? (ThingCloudCamera) camera : null;
    }

    /** The device's cloud storage service: none to buy (10001), else its stored motion events. */
    public void getCloudServiced() {
        ThingCloudCamera cloud = cloudCamera();
        if (cloud == null) {
            // Without a cloud camera the view gets 10006 and nothing is queried.
            view.updateCloudMotionLayout(10006);
            return;
        }
        DeviceBean device = device();
        // The home id is sent as text, empty when the device bean is missing.
        String homeId = device == null ? "" : String.valueOf(device.getHomeId());
        cloud.queryCloudServiceStatus(devId, homeId, new IThingResultCallback<CloudStatusBean>() {
            @Override
            public void onError(String code, String error) {
                post(() -> {
                    // A failed status query enables purchase and shows the none-to-buy layout,
                    // 10001.
                    view.btnPurchaseClickable(true);
                    view.updateCloudMotionLayout(10001);
                });
            }

            @Override
            public void onSuccess(CloudStatusBean bean) {
                // 10010, 10011: a service in force (its recordings shown), else none to buy.
                boolean served = bean.getStatus() == 10010 || bean.getStatus() == 10011;
                post(() -> view.updateCloudMotionLayout(served ? 10003 : 10001));
                // served is fixed before posting; the motion query starts from this callback
                // itself, carrying the service's key for the event pictures.
                if (served) getMotionEvents(cloud, homeId, bean.getKey());
            }
        });
    }

    /** The motion events of the camera's latest day of recordings on the strip (their pictures under the key); none: no data (0). */
    private void getMotionEvents(ThingCloudCamera cloud, String homeId, String key) {
        // Days are asked for in the device's own time zone, passed by its id.
        cloud.getCloudDays(devId, homeId, CameraTimeUtil.getTimeZone(devId).getID(), new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onError(String code, String error) {
                post(() -> view.updateCloudMotionLayout(0));
            }

            @Override
            public void onSuccess(List<CloudDayBean> days) {
                if (days == null || days.isEmpty()) {
                    // An empty or missing day list takes this callback's error path, showing 0.
                    onError(null, null);
                    return;
                }
                // The list's last day is taken as the latest; its start and end times bound the
                // motion query.
                CloudDayBean day = days.get(days.size() - 1);
                cloud.getMotionDetectionInfo(devId, "all", day.getCurrentStartDayTime(), day.getCurrentDayEndTime(), 0, -1,
                        new IThingResultCallback<List<TimeRangeBean>>() {
                            @Override
                            public void onError(String code, String error) {
                                post(() -> view.updateCloudMotionLayout(0));
                            }

                            @Override
                            public void onSuccess(List<TimeRangeBean> events) {
                                post(() -> {
                                    // No events shows 0; otherwise the strip gets the events
                                    // together with the key.
                                    if (events == null || events.isEmpty()) {
                                        view.updateCloudMotionLayout(0);
                                    } else {
                                        view.updateMotionRecycleView(key, events);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /** The cloud storage's purchase page (the cloud's page config). */
    public void gotoHybridCloudActivity() {
        ThingCloudCamera cloud = cloudCamera();
        if (cloud == null) {
            view.setFailed();
            return;
        }
        // The request carries the current time in milliseconds as text and the context's language;
        // the page opens only on success, on the main thread.
        cloud.getCloudStorageUrlConfig(true, System.currentTimeMillis() + "", devId, "", ThingUtil.getLang(context),
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                        post(view::setFailed);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                        post(() -> CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, result, null));
                    }
                });
    }

    /** The expired-storage tip goes after five seconds. */
    public void dismissDelayedExpiredCloudTip() {
        // Fires five seconds after the call; onDestroy's clearing of the handler keeps it from
        // firing once the page is gone.
        mainHandler.postDelayed(view::disMissCloudTip, 5000);
    }

    /**
     * On failure the caller's rollback, when given, runs before setFailed, both on the main
     * thread; success needs nothing here.
     */
    private void publish(String dpCode, Object value, Runnable onFail) {
        mqttCamera.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                post(() -> {
                    if (onFail != null) onFail.run();
                    view.setFailed();
                });
            }
        });
    }

    public void onResume() {
        front = true;
    }

    public void onPause() {
        front = false;
    }

    /**
     * destroyed is set first so late callbacks queue nothing, then pending tasks are dropped, the
     * listener unregistered and the manager released.
     */
    public void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        mqttCamera.unRegistorThingDeviceListener();
        mqttCamera.onDestroy();
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        post(() -> {
            if ("basic_private".equals(dpCode)) {
                view.updatePrivateModeView(mqttCamera.isSleepOpen());
            } else if (dpCode != null && (dpCode.startsWith("cruise_") || "motion_tracking".equals(dpCode))) {
                getCruiseState();
            }
        });
    }

    @Override
    public void onDeviceInfoUpdate() {
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        // The buttons follow the device's online state as it changes.
        post(() -> view.btnClickable(online));
    }

    private void post(Runnable runnable) {
        // Tasks queued before onDestroy are dropped there; after it nothing new is queued.
        if (!destroyed) mainHandler.post(runnable);
    }
}
