/*
 * Handles "ac_doorbell" push messages: it decides whether the call is still within its ring
 * window, registers a call model with the IPC doorbell manager, and opens the call screen through
 * DoorBellCallService or by routing directly. parser is the entry for incoming pushes. Non-MQTT
 * pushes go to the OS handler, and expired calls are reported and left to default parsing. Live
 * calls get a call model posted to the main thread and, unless observers already consume them, a
 * call screen. When no activity is attached, a router intent built from the push link is put on
 * the default meta. The start time from getDoorBellStartTime feeds both the timeout check and the
 * extras passed on.
 */
package com.calverex.smart.camera.push;

import logging.ErrorLog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.LogIntentBundleBuilders;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.TimeStampManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.net.URLDecoder;
import java.util.HashMap;

@Keep
public class AcDoorBellRegister extends AbstractPushSpec {
    private static final String TAG = "AcDoorBellRegister";
    /**
     * Registers the call with the SDK doorbell manager, using the push start time and the cid from
     * the link. Nothing is registered when the SDK returns no doorbell.
     */
    private void addCallModelIntoManager(PushCenterBean pushCenterBean) {
        String devId = (String) pushCenterBean.getExtra().get("devId");
        String messageType = pushCenterBean.getMessageType();
        String msgId = pushCenterBean.getMsgId();
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        if (doorbell != null) {
            doorbell.getIPCDoorBellManagerInstance().generateCallModel(devId, messageType, msgId, getDoorBellStartTime(pushCenterBean), getCid(pushCenterBean));
        }
    }

    /**
     * Runs on whatever thread calls it; parser posts it to the main looper.
     */
    private void addCallModelOnMainThread(final PushCenterBean pushCenterBean) {
        addCallModelIntoManager(pushCenterBean);
    }

    /**
     * Returns null when the link has no cid parameter, and "" when the link cannot be parsed, for
     * example a null link.
     */
    private String getCid(PushCenterBean pushCenterBean) {
        try {
            return Uri.parse(pushCenterBean.getLink()).getQueryParameter("cid");
        } catch (Exception e) {
            L.e("PushCenterBean", "link parse error in AcDoorBellRegister");
            return "";
        }
    }

    /**
     * A missing or unparsable timestamp falls back to the current time, so such a call is never
     * expired by age alone. Lengths other than 10 are used as milliseconds unchanged; a 10-digit
     * value n becomes n*1000.
     */
    private long getDoorBellStartTime(PushCenterBean pushCenterBean) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String timestamp = pushCenterBean.getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                // a 10-digit timestamp is in seconds
                if (timestamp.length() != 10) {
                    return Long.parseLong(timestamp);
                }
                return Long.parseLong(timestamp) * 1000;
            }
        } catch (Exception e) {
        }
        return currentTimeMillis;
    }

    /**
     * Falls back to the raw link when decoding throws, so the result is null only when the link
     * itself is null.
     */
    private String getUrlDecoder(PushCenterBean pushCenterBean) {
        String link = pushCenterBean.getLink();
        ErrorLog.logWithValue("link:", link, "AcDoorBellRegister");
        try {
            return URLDecoder.decode(link, "UTF-8");
        } catch (Exception e) {
            return link;
        }
    }

    /**
     * Remaining ring time is the device's ring-out window minus the time elapsed since the call
     * started. For example, a 25000 ms window and a call started 30000 ms ago gives -5000, so the
     * call is timed out. Exactly 0 also counts as timed out.
     */
    private boolean isPushCallTimeout(PushCenterBean pushCenterBean) {
        long doorBellStartTime = getDoorBellStartTime(pushCenterBean);
        long doorbellRingOutTimeMillis = DeviceInfoUtils.getDoorbellRingOutTimeMillis(pushCenterBean.getDevId()) - (TimeStampManager.currentTimeMillis() - doorBellStartTime);
        if (doorbellRingOutTimeMillis <= 0) {
            L.e(TAG, "call time out: " + doorbellRingOutTimeMillis);
            return true;
        }
        L.i(TAG, "call countdown: " + doorbellRingOutTimeMillis);
        return false;
    }

    /**
     * Builds the extras bundle shared by both paths. When viaService is true, the bundle is
     * wrapped in a router intent for DoorBellCallService whose url carries the device id and start
     * time. When false, it routes straight to the direct-call page through
     * CameraNotifactionManager.
     */
    private void startDoorBellCallActivity(PushCenterBean pushCenterBean, boolean viaService) {
        String devId = (String) pushCenterBean.getExtra().get("devId");
        long doorBellStartTime = getDoorBellStartTime(pushCenterBean);
        String messageType = pushCenterBean.getMessageType();
        String msgId = pushCenterBean.getMsgId();
        Bundle bundle = LogIntentBundleBuilders.bundleOf("devId", devId, "extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", messageType);
        bundle.putString("msgid", msgId);
        bundle.putString("title", pushCenterBean.getTitle());
        bundle.putString("content", pushCenterBean.getContent());
        bundle.putLong("doorbell_start_time", doorBellStartTime);
        if (viaService) {
            L.i(TAG, "startDoorBellCallActivity service");
            Intent intent = new Intent(AppUtils.getContext(), (Class<?>) DoorBellCallService.class);
            intent.setAction("com.calverex.smart.action.router");
            intent.putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell?extra_camera_uuid=" + devId + "&doorbell_start_time=" + doorBellStartTime);
            intent.putExtra("params", bundle);
            DoorBellCallHandler.startDoorBellCallService(intent);
            return;
        }
        L.i(TAG, "startDoorBellCallActivity activity");
        CameraNotifactionManager.showDoorBellDirectCalling(devId, bundle);
    }

    /**
     * Returns false for null or expired pushes, so the caller knows nothing was handled. Otherwise
     * it registers the call and always takes the service path, whatever the app state.
     */
    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        if (pushCenterBean == null) {
            return false;
        }
        L.i(TAG, "onReceive: " + pushCenterBean.toString());
        if (isPushCallTimeout(pushCenterBean)) {
            return false;
        }
        addCallModelIntoManager(pushCenterBean);
        startDoorBellCallActivity(pushCenterBean, true);
        return true;
    }

    @Override
    public CommonMeta parser(Object obj, final IPushSpec iPushSpec) {
        final PushCenterBean pushCenterBean;
        // Anything that is not a PushCenterBean is left to the default parser.
        if (!(obj instanceof PushCenterBean) || (pushCenterBean = (PushCenterBean) obj) == null) {
            return super.parser(obj, iPushSpec);
        }
        // Only MQTT-delivered pushes are handled here; others are passed to PushHelp and null is
        // returned.
        if (!pushCenterBean.isFromMQTT()) {
            L.i(TAG, "isFromMQTT false");
            PushHelp.handleByOS(pushCenterBean);
            return null;
        }
        L.i(TAG, "isFromMQTT true");
        // An expired call is reported with error reason "1003" and its message type, then handed
        // to the default parser instead of ringing.
        if (isPushCallTimeout(pushCenterBean)) {
            AbsCameraEventReportService absCameraEventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
            if (absCameraEventReportService != null) {
                HashMap<String, Object> map = new HashMap<>();
                String messageType = pushCenterBean.getMessageType();
                map.put("errorReason", "1003");
                map.put("type", messageType);
                absCameraEventReportService.send43FailStatEvent(map);
            }
            return super.parser(obj, iPushSpec);
        }
        // Call-model registration is posted to the main looper, so it runs asynchronously rather
        // than before the checks that follow.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AcDoorBellRegister.this.addCallModelOnMainThread(pushCenterBean);
            }
        });
        // With an activity attached and observers registered on the doorbell manager, the push is
        // treated as consumed and no extra screen is opened.
        if (ActivityUtils.isAttachActivity()) {
            if (ThingIPCSdk.getDoorbell() != null && ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getAllObservers().size() > 0) {
                L.i(TAG, "push is consume by addCallModelIntoManager");
                return null;
            }
            // On API 29 and above with the app in the background, the service path is used;
            // otherwise the call page is routed directly.
            startDoorBellCallActivity(pushCenterBean, Build.VERSION.SDK_INT >= 29 && AppUtils.isAppOnBackground());
            return null;
        }
        // No attached activity: the default meta gets an intent that routes to the decoded push
        // link. The intent is restricted to this app's package and carries the push bundle as
        // params.
        L.i(TAG, "app not start");
        CommonMeta meta = super.parser(obj, iPushSpec);
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.putExtra("url", getUrlDecoder(pushCenterBean));
        intent.putExtra("params", PushHelp.getPushBundle(pushCenterBean));
        intent.setPackage(MicroContext.getApplication().getPackageName());
        meta.setIntent(intent);
        return meta;
    }

    /**
     * The message type this push spec is matched against.
     */
    @Override
    public String setMessageType() {
        return "ac_doorbell";
    }
}
