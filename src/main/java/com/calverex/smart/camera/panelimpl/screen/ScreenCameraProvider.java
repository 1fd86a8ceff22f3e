/*
 * Brings up the screen-camera call UI for a ThingCall handed over by the call module. launchUI
 * drops a call whose session id matches the last one launched, and drops every new call while a
 * passive call is in progress. Otherwise it records the session id and passes the call to
 * handleCall. handleCall builds a bundle with the call, the camera id, a device-name title and
 * fixed content text, then wakes the screen. It then either starts the call service through
 * ScreenCameraCallHandler or routes straight to screen_camera_panel.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallHandler;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;

import deviceapi.DeviceApiHelper;

public class ScreenCameraProvider implements ICallInterfaceProvider {
    private static final String TAG = "ScreenCameraProvider";

    /**
     * Session id of the last call passed to handleCall. It is never cleared in this class, so each
     * session is launched at most once per provider.
     */
    private String mCurrentSessionId;

    private final PushCenterService pushCenterService;

    public ScreenCameraProvider() {
        // Looked up once at construction and may be null, which is why handleCall checks it before
        // waking the screen.
        this.pushCenterService = (PushCenterService) MicroContext.getServiceManager().findServiceByInterface(PushCenterService.class.getName());
    }

    /**
     * Falls back to defaultName when the SDK home proxy, its data instance or the device is
     * missing, and also when the looked-up name is empty.
     */
    private String getDeviceName(String devId, String defaultName) {
        String deviceNew = defaultName;
        if (ThingIPCSdk.getHomeProxy() != null
                && ThingIPCSdk.getHomeProxy().getDataInstance() != null
                && DeviceApiHelper.getDeviceBean(devId) != null) {
            deviceNew = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).getName();
        }
        if (TextUtils.isEmpty(deviceNew)) {
            deviceNew = defaultName;
        }
        return deviceNew;
    }

    private void handleCall(ThingCall call) {
        L.i(TAG, "[PassiveCallPush] handleCall sessionId=" + call.getSessionId()
            + ", bizType=" + call.getBizType()
            + ", outgoing=" + call.getOutgoing()
            + ", appBackground=" + AppUtils.isAppOnBackground());
        Bundle bundle = new Bundle();
        bundle.putParcelable("thing_call", call);
        bundle.putString("extra_camera_uuid", call.getTargetId());
        // The title is the device's own name when one is known, and the localized "ringing" string
        // otherwise.
        bundle.putString("title", getDeviceName(call.getTargetId(), AppUtils.getContext().getString(R.string.ipc_screen_camera_call_ringing)));
        bundle.putString("content", AppUtils.getContext().getString(R.string.ipc_screen_camera_call_txt));

        if (null != pushCenterService) {
            pushCenterService.wakeUpScreen(AppUtils.getContext());
        }

        boolean showIncomingCall;
        // Only an incoming call (getOutgoing false) on Android 10 or later while the app is in the
        // background goes through the call service. For example, an outgoing call in the
        // background, or any call in the foreground, opens the panel directly. Android 10
        // restricts background activity starts, hence the service path there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && AppUtils.isAppOnBackground()) {
            L.i(TAG, "handleCall android 10 app onBackground");
            showIncomingCall = !call.getOutgoing();
        } else {
            showIncomingCall = false;
        }

        if (showIncomingCall) {
            L.i(TAG, "[PassiveCallPush] handleCall result=notification");
            Intent intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getPackageName());
            // The camera uuid appears both in the router URL query and in the bundle, as
            // extra_camera_uuid.
            intent.putExtra("url", UrlRouter.getScheme() + "://screen_camera_panel?extra_camera_uuid=" + call.getTargetId());
            intent.putExtra("params", bundle);
            ScreenCameraCallHandler.startCallService(intent);
        } else {
            L.i(TAG, "[PassiveCallPush] handleCall result=activity");
            UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "screen_camera_panel")
                    .putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }


    @Override
    public void launchUI(ThingCall call) {
        L.i(TAG, "[PassiveCallPush] launchUI received, sessionId=" + call.getSessionId()
            + ", currentSessionId=" + mCurrentSessionId
            + ", thread=" + Thread.currentThread().getName());
        // On the first call mCurrentSessionId is null, so equalsIgnoreCase returns false and the
        // call passes. The incoming call's own session id must be non-null. The match ignores
        // case.
        if (call.getSessionId().equalsIgnoreCase(mCurrentSessionId)) {
            L.w(TAG, "[PassiveCallPush] launchUI skipped, reason=duplicate_session"
                + ", sessionId=" + mCurrentSessionId
                + ", thread=" + Thread.currentThread().getName());
            return;
        }

        // 通话中保护：被动呼叫接听通话过程中，所有新来电一律静默丢弃（忽略），不接听、不拉起 UI。
        if (ScreenCameraCallModule.isPassiveCallInCall()) {
            L.w(TAG, "[PassiveCallPush] launchUI **静默丢弃**新来电：被动呼叫已接听通话中(session="
                + mCurrentSessionId + "), 忽略新来电(session=" + call.getSessionId() + ")，不拉 UI、不拒接");
            return;
        }

        // The id is recorded before handleCall runs, so a repeat delivery of the same session
        // arriving meanwhile is skipped.
        mCurrentSessionId = call.getSessionId();
        handleCall(call);
    }
}
