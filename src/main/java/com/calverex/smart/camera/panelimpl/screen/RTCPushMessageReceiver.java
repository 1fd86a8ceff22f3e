/*
 * Turns push-center messages that carry an RTC call event into incoming calls for the
 * screen-camera call module. Both entry points, parser and onReceive, go through parseParams. It
 * URL-decodes the push link, reads its "param" query value as JSON, builds an EventMessage and a
 * ThingCall from it, and accepts the result only when the extra bizType is screen_ipc or
 * passive_call. An accepted push that did not arrive over MQTT is sent to the home router
 * activity. Every other accepted push goes to ScreenCameraCallModule.callIn, and a call-in error
 * triggers an attempt at the passive-timeout route.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.centercontrol.tactic.RTCMessageReceiverListener;
import com.calverex.smart.call.module.api.bean.EventMessage;
import com.calverex.smart.call.module.api.bean.EventMessageKt;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.call.module.api.bean.ThingCallKt;
import com.calverex.smart.camera.panelimpl.screen.bean.ScreenCameraPushBean;
import com.calverex.smart.camera.panelimpl.screen.passive.PassiveTimeoutRouter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlin.Unit;

@Keep
public class RTCPushMessageReceiver implements RTCMessageReceiverListener {

    public static final String PUSH_SCREEN_CAMERA_ROUTER = "screen_camera_rtc";

    public static final String PUSH_MSG_IPC = "screen_ipc";

    private static final String TAG = "RTCPushMessageReceiver";

    public static final String CALL_MODULE_ROUTER = "rtcCall";

    private static RTCPushMessageReceiver rtcMessageReceiver;

    /**
     * Lazily creates the one shared receiver; the method is synchronized so two threads making the
     * first call cannot build two instances.
     */
    public static synchronized RTCPushMessageReceiver getInstance() {
        if (rtcMessageReceiver == null) {
            rtcMessageReceiver = new RTCPushMessageReceiver();
        }
        return rtcMessageReceiver;
    }

    private String getUrlDecoder(PushCenterBean pushCenterBean) throws UnsupportedEncodingException {
        String msg = pushCenterBean.getLink();
        L.i(TAG, "Push link:" + msg);
        return URLDecoder.decode(msg, "UTF-8");
    }

    /**
     * Returns false only for a null bean; any other bean always starts the router activity and
     * returns true.
     */
    private boolean handleByHome(ScreenCameraPushBean screenCameraPushBean) {
        if (screenCameraPushBean == null) {
            return false;
        }
        L.i(TAG, "[PassiveCallPush] pushClick routeByHome, sessionId="
            + screenCameraPushBean.getCall().getSessionId()
            + ", bizType=" + screenCameraPushBean.getCall().getBizType()
            + ", event=" + screenCameraPushBean.getEvent());
        Intent intent = new Intent("com.calverex.smart.action.router");
        // The router URL is the app scheme followed by "://screen_camera_rtc"; the call and its
        // event value travel in the "params" bundle.
        intent.putExtra("url", UrlRouter.getScheme() + "://" + PUSH_SCREEN_CAMERA_ROUTER);
        Bundle params = new Bundle();
        params.putParcelable("thing_call", screenCameraPushBean.getCall());
        params.putString("thing_call_event", screenCameraPushBean.getEvent().getValue());
        intent.putExtra("params", params);
        // killOther is passed as the string "true", not as a boolean extra.
        intent.putExtra("killOther", "true");
        intent.setPackage(MicroContext.getApplication().getPackageName());
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MicroContext.getApplication().startActivity(intent);
        L.i(TAG, "[PassiveCallPush] pushClick routeByHome dispatched, sessionId="
            + screenCameraPushBean.getCall().getSessionId());
        return true;
    }

    /**
     * Kotlin's Unit return is satisfied by returning null from Java. The error is logged only
     * after PassiveTimeoutRouter.jump has been tried with the call's bizType, extra and session
     * id.
     */
    private static Unit receiveCallError(ThingCall call, ThingCallError thingCallError) {
        boolean jumped = PassiveTimeoutRouter.jump(MicroContext.getApplication(), call.getBizType(), call.getExtra(), call.getSessionId());
        L.e(TAG, "thingCallError:" + thingCallError + ", jumpedTimeoutRoute=" + jumped);
        return null;
    }

    private static Unit callInSuccess() {
        L.i(TAG, "callIn success");
        return null;
    }

    /**
     * No-op success callback for onReceive, whereas the parser path uses callInSuccess, which
     * logs.
     */
    private static Unit callInIgnored() {
        return null;
    }

    private static Unit parserCallError(ThingCall call, ThingCallError thingCallError) {
        boolean jumped = PassiveTimeoutRouter.jump(MicroContext.getApplication(), call.getBizType(), call.getExtra(), call.getSessionId());
        L.e(TAG, "thingCallError:" + thingCallError + ", jumpedTimeoutRoute=" + jumped);
        return null;
    }

    /**
     * Returns null for any rejection or exception, so callers only need a null check. The bizType
     * match ignores case, so "SCREEN_IPC" and "Passive_Call" are accepted.
     */
    private ScreenCameraPushBean parseParams(PushCenterBean pushCenterBean) {
        try {
            String pushResult = getUrlDecoder(pushCenterBean);
            Uri uri = Uri.parse(pushResult);
            JSONObject jsonObject = JSON.parseObject(uri.getQueryParameter("param"));
            EventMessage eventMessage = EventMessageKt.toMessage(jsonObject);
            L.i(TAG, "parseParams,eventMessage:" + eventMessage);
            // The cast assumes bizType is a String; any other type throws ClassCastException,
            // which the catch below logs before null is returned.
            String bizType = (String) eventMessage.getExtra().get("bizType");
            if (bizType != null && (bizType.equalsIgnoreCase(PUSH_MSG_IPC) || bizType.equalsIgnoreCase("passive_call"))) {
                ScreenCameraPushBean screenCameraPushBean = new ScreenCameraPushBean(pushResult, ThingCallKt.toCall(eventMessage), eventMessage.getEvent());
                L.i(TAG, "[PassiveCallPush] parse accepted, sessionId="
                    + screenCameraPushBean.getCall().getSessionId()
                    + ", bizType=" + bizType
                    + ", event=" + eventMessage.getEvent());
                return screenCameraPushBean;
            }
            L.w(TAG, "[PassiveCallPush] parse rejected, bizType=" + bizType
                + ", event=" + eventMessage.getEvent());
        } catch (Exception e) {
            L.e(TAG, "[PassiveCallPush] parse failed, error=" + e);
        }
        return null;
    }

    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        if (pushCenterBean != null) {
            L.i(TAG, "onReceive:" + pushCenterBean.toString());
            ScreenCameraPushBean screenCameraPushBean = parseParams(pushCenterBean);
            if (screenCameraPushBean != null) {
                ThingCall call = screenCameraPushBean.getCall();
                ScreenCameraCallModule.INSTANCE.callIn(
                        call,
                        RTCPushMessageReceiver::callInIgnored,
                        thingCallError -> receiveCallError(call, thingCallError)
                );
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean parser(Object result, IPushSpec iPushSpec) {
        if (result instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) result;
            L.i(TAG, "[PassiveCallPush] parser received, fromMQTT=" + pushCenterBean.isFromMQTT()
                + ", bean=" + result);
            L.d(TAG, "[PassiveCallPush] raw push link=" + pushCenterBean.getLink());
            ScreenCameraPushBean screenCameraPushBean = parseParams(pushCenterBean);
            if (screenCameraPushBean != null) {
                // Pushes that did not come over MQTT take the home-router path, which the log
                // there tags as a push click. MQTT pushes call into the module directly.
                if (!pushCenterBean.isFromMQTT()) {
                    return handleByHome(screenCameraPushBean);
                } else {
                    // The attached-activity state is only logged here; it does not change the
                    // route.
                    L.i(TAG, "app start =" + ActivityUtils.isAttachActivity());
                    ThingCall call = screenCameraPushBean.getCall();
                    ScreenCameraCallModule.INSTANCE.callIn(call, RTCPushMessageReceiver::callInSuccess,
                            thingCallError -> parserCallError(call, thingCallError));
                    return true;
                }
            } else {
                L.e(TAG, "[PassiveCallPush] parser rejected, screenCameraPushBean empty");
            }
        }
        return false;
    }
}
