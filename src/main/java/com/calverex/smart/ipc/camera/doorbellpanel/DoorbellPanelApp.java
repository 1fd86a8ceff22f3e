/*
 * Handles the doorbell route action and decides which screen an incoming call opens. If a call
 * page is already marked active, a call with a different message id is refused with a toast, the
 * failure is reported, and routing stops. Otherwise an MQTT-delivered call opens a call page
 * straight away, based on the local call model. Any other call first asks the server for its call
 * status and falls back to the device panel when the call can't be answered. Before a call page
 * opens, it is marked active with its message id, and that mark is cleared after one second unless
 * a call activity is on top of the stack. Both open paths then stop the camera push service.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import logtext.BuilderTextKt;

import deviceapi.DeviceApiHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.NewDoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.HashMap;

/**
 * 门铃UI Manager
 */
@ThingOptionalApi(types = AbsCameraPushService.class)
@ThingRouter(value = "camera_action_doorbell")
public class DoorbellPanelApp extends ModuleApp {

    private static final String TAG = "DoorbellPanelApp";

    private static final String MSG_TYPE_DOORLOCK = "doorlock";

    /**
     * Used only on the non-MQTT path to fetch the server's call status.
     */
    private DoorbellCallStatusBusiness business = new DoorbellCallStatusBusiness();

    @Override
    public void route(Context context, String action, Bundle parameter, int flags) {
        L.i(TAG, "go " + action);

        // Any other action is ignored without effect.
        if (TextUtils.equals(action, "camera_action_doorbell")) {
            String devId = parameter.getString("extra_camera_uuid");
            String messageId = parameter.getString("msgid");
            int isFromMqtt = parameter.getInt("is_from_mqtt", 0);

            // Defaults to an empty string, so the reported type and the lock comparison never get
            // null.
            String type = parameter.containsKey("extra_camera_type") ? parameter.getString("extra_camera_type") : "";
            // May be null for an unknown devId; each later use checks for null first.
            DeviceBean mDeviceBean = DeviceApiHelper.getDeviceBean(devId);

            // The flag is set by setInDoorbellActivity. A repeat of the current message id is
            // neither refused nor toasted, but it is still reported and then dropped.
            if (ActivityUtils.isInDoorbellActivity()) {
                // An empty devId returns before anything is refused or reported.
                if (TextUtils.isEmpty(devId)) {
                    return;
                }
                L.i(TAG, "ac doorbell in calling messageId="
                        + messageId + ", current=" + ActivityUtils.getCurrentDoorbellMessageId());

                //上一个门铃正在通话中时，拒绝新的门铃
                if (null != mDeviceBean && null != ThingIPCSdk.getDoorbell()) {
                    if (!TextUtils.equals(messageId, ActivityUtils.getCurrentDoorbellMessageId())) {
                        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
                        CameraToastUtil.showToast(context, mDeviceBean.name + "\n" + context.getString(R.string.ipc_call_prompt),
                                Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                }

                //上报43信令失败统计
                AbsCameraEventReportService cameraEventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                if (cameraEventReportService != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("errorReason", "1004");
                    params.put("type", type);
                    cameraEventReportService.send43FailStatEvent(params);
                }
                // Returning here also skips stopping the push service at the end of route.
                return;
            }

            // A missing is_from_mqtt extra reads as 0, which takes the server-status path.
            if (isFromMqtt == 1) {
                boolean isLockDoorbell = false;
                L.i(TAG, "app is in foreground, skip getDoorbellCallStatus messageId=" + messageId);
                if (null != ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()) {
                    ThingDoorBellCallModel callModel = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(messageId);
                    // The call counts as a lock call only if a call model exists for this message
                    // id and its type is "doorlock"; with no model, the call may still get the new
                    // style.
                    isLockDoorbell = (null != callModel) && TextUtils.equals(callModel.getType(), MSG_TYPE_DOORLOCK);
                } else {
                    // 门铃SDK尚未初始化时，直接加载传统样式的门铃页面
                     isLockDoorbell  = true;
                }
                boolean isNewDoorbellStyle = PackConfig.getBoolean("new_ipc_call_style", true);
                BuilderTextKt.logCallStatus(BuilderTextKt.describeFlags("new_ipc_call_style", "isLock", "isPidLimitedByLang", isNewDoorbellStyle, isLockDoorbell),
                        isPidLimitedByLang(context, mDeviceBean), TAG);
                // The new page opens only when all three conditions hold. For example, with the
                // style flag true, a non-lock call and an unlimited product id, the new page
                // opens; a doorlock call, or an uninitialised SDK, gets the classic page.
                Class<? extends Activity> targetActivityClass = (isNewDoorbellStyle && !isLockDoorbell && !isPidLimitedByLang(context, mDeviceBean))
                        ? NewDoorBellDirectCameraActivity.class : DoorBellDirectCameraActivity.class;
                // The call is marked active before the activity starts, so a second route that
                // arrives during the launch is treated as busy.
                setInDoorbellActivity(messageId);
                IntentUtils.startActivity(context, parameter, flags, targetActivityClass);
            } else {
                // The request is asynchronous, so the push service stop at the end of route runs
                // before this callback does.
                business.getDoorbellCallStatus(devId, messageId, new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse sseBusinessResponse, JSONObject sseJSONObject, String errorMessage) {
                        L.e(TAG, "getDoorbellCallStatus failure messageId=" + messageId + ", errorCode=" + sseBusinessResponse.errorCode + ", errorMsg=" + sseBusinessResponse.errorMsg);
                        // When the status can't be fetched, the device panel opens instead of a
                        // call page.
                        UrlRouter.execute(context, UrlRouter.getScheme() + "://panel?devId=" + devId);
                    }

                    @Override
                    public void onSuccess(BusinessResponse sseBusinessResponse, JSONObject sseJSONObject, String t) {
                        L.i(TAG, "getDoorbellCallStatus success messageId=" + messageId);
                        if (sseJSONObject != null && sseJSONObject.containsKey("callStatus")) {
                            int callStatus = sseJSONObject.getIntValue("callStatus");
                            L.i(TAG, "doorbell calling status=" + callStatus);
                            if (callStatus == 0) {
                                // On this path the lock check uses the type extra from the route
                                // bundle, not a call model.
                                boolean isLockDoorbell = TextUtils.equals(type,MSG_TYPE_DOORLOCK);
                                boolean isNewDoorbellStyle = PackConfig.getBoolean("new_ipc_call_style", true);
                                L.i(TAG, BuilderTextKt.describeFlags("new_ipc_call_style","isLock","isPidLimitedByLang",isNewDoorbellStyle, isLockDoorbell).append(isPidLimitedByLang(context, mDeviceBean)).toString());
                                Class<? extends Activity> targetActivityClass = (isNewDoorbellStyle && !isLockDoorbell && !isPidLimitedByLang(context, mDeviceBean))
                                        ? NewDoorBellDirectCameraActivity.class : DoorBellDirectCameraActivity.class;
                                setInDoorbellActivity(messageId);
                                IntentUtils.startActivity(context, parameter, flags, targetActivityClass);
                            } else {
                                // Status 3 shows the accepted warning and any other non-zero
                                // status shows the hung-up toast; both then open the device panel.
                                if (callStatus == 3) {
                                    CameraToastUtil.showToast(context, R.string.ipc_video_call_accepted_warning);
                                } else {
                                    CameraToastUtil.showToast(context, R.string.ipc_toast_hungup);
                                }
                                UrlRouter.execute(context, UrlRouter.getScheme() + "://panel?devId=" + devId);
                            }
                        } else {
                            // A response without callStatus is handled like a failure.
                            L.e(TAG, "getDoorbellCallStatus data is null");
                            UrlRouter.execute(context, UrlRouter.getScheme() + "://panel?devId=" + devId);
                        }
                    }
                });
            }

            // Reached after either branch has started its work, but not after the busy-call
            // return.
            AbsCameraPushService absCameraPushService = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
            if (absCameraPushService != null) {
                absCameraPushService.stopThingCameraService();
            } else {
                L.e(TAG, "impl of AbsCameraPushService not found");
            }
        }
    }

    /**
     * 判断呼叫中是否为限制呼出的pid
     */
    private boolean isPidLimitedByLang(Context context, DeviceBean mDeviceBean) {

        // A null device or an empty product id is never limited.
        if (null == mDeviceBean || TextUtils.isEmpty(mDeviceBean.getProductId())) {
            return false;
        }

        // The limited ids come from a comma-separated string resource; when it is empty, no
        // product is limited.
        String productIdStr = context.getString(R.string.ipc_call_limit_pids);
        if (TextUtils.isEmpty(productIdStr)) {
            return false;
        }

        // Each entry is trimmed before comparing, so with a list of "p1, p2" a product id of "p2"
        // matches. The comparison is exact and case-sensitive, and the device's own product id is
        // not trimmed.
        String[] productIdArr = productIdStr.split(",");
        for (String productId : productIdArr) {
            if (productId.trim().equals(mDeviceBean.getProductId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 标记进入门铃通话页面，1秒后若栈顶不是门铃通话页面则清除标记
     */
    @SuppressLint("HandlerCheck")
    private void setInDoorbellActivity(String messageId) {
        // The flag and the message id are set together here and cleared together below, so the
        // busy check and the id comparison in route stay consistent.
        ActivityUtils.setInDoorbellActivity(true);
        ActivityUtils.setCurrentDoorbellMessageId(messageId);
        // Runs on the main looper 1000 ms later. If no call activity has reached the top by then,
        // for example because the launch failed, the mark is cleared so later calls are not
        // refused. If a call activity is on top, the mark is left in place.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!checkDoorbellCalling()){
                    ActivityUtils.setInDoorbellActivity(false);
                    ActivityUtils.setCurrentDoorbellMessageId(null);
                }
            }
        }, 1000);
    }

    /**
     * 检查当前栈顶Activity是否为门铃通话中Activity
     */
    private boolean checkDoorbellCalling() {
        // An unknown top activity counts as not in a call.
        String topActivity = AppUtils.getTopActivityName();
        if (TextUtils.isEmpty(topActivity)) {
            return false;
        }
        // Either call activity counts, so both the new and the classic page keep the mark.
        if (TextUtils.equals(topActivity, DoorBellDirectCameraActivity.class.getName()) || TextUtils.equals(topActivity, NewDoorBellDirectCameraActivity.class.getName())) {
            return true;
        }

        return false;
    }
}
