/*
 * Push-center handler for the "doorbell" message type that decides how a doorbell push becomes a
 * call UI. parser sends vendor-channel pushes to PushHelp.handleByOS. MQTT pushes arriving while
 * an activity is attached start the call directly. Other MQTT pushes become a normal notification
 * meta whose intent opens the router url. startDoorBellCallActivity builds the shared params
 * bundle and either starts DoorBellCallService through DoorBellCallHandler or shows the call
 * through CameraNotifactionManager.
 */
package com.calverex.smart.camera.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

@Keep
public class DoorBellRegister extends AbstractPushSpec {
    private static final String TAG = "DoorBellRegister";

    @Override
    public String setMessageType() {
        // The key under which the push center routes messages to this spec.
        return "doorbell";
    }


    /**
     * Direct deliveries always take the service path, whatever the app's state.
     */
    @Override
    public boolean onReceive(PushCenterBean bean) {
        if (bean == null)
            return false;

        L.i(TAG, "onReceive: " + bean.toString());
        startDoorBellCallActivity(bean, true);
        return true;
    }


    @Override
    public CommonMeta parser(Object o, IPushSpec s) {

        if (o instanceof PushCenterBean) {
            PushCenterBean bean = (PushCenterBean) o;

            // Vendor-channel messages are handed over completely, and null means this spec builds
            // no notification meta for them.
            if (!bean.isFromMQTT()) {
                //表示是厂商通道消息
                L.i(TAG, "isFromMQTT false");
                PushHelp.handleByOS(bean);
                return null;
            }

            L.i(TAG, "isFromMQTT true");
            //判断app是否是打开态
            if (ActivityUtils.isAttachActivity()) {
                L.d(TAG, "parser self: " + o.toString());
                boolean isUseService;
                // On Android 10 and later, with the app in the background, the call goes through
                // the service's notification; otherwise CameraNotifactionManager shows it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()) {
                    isUseService = true;
                } else {
                    isUseService = false;
                }
                startDoorBellCallActivity(bean, isUseService);
            } else {
                    L.d(TAG, "parser push: " + o.toString());
                    // Starts from the default meta and only replaces its intent with a router
                    // intent for the push link plus PushHelp's bundle.
                    CommonMeta meta = super.parser(o, s);
                    Intent intent = new Intent("com.calverex.smart.action.router");
                    intent.putExtra("url", bean.getLink());
                    intent.putExtra("params", PushHelp.getPushBundle(bean));
                    intent.setPackage(MicroContext.getApplication().getPackageName());
                    meta.setIntent(intent);
                    return meta;
            }
            // For the attached case the call UI is already started, so no meta is returned.
            return null;

        } else {
            return super.parser(o, s);
        }
    }

    private void startDoorBellCallActivity(PushCenterBean bean, boolean isUseService) {
        // Requires bean.getExtra() to be non-null and to hold devId as a String; devId is stored
        // under both the devId and extra_camera_uuid keys.
        String devId = (String) bean.getExtra().get("devId");
        String msgId = bean.getMsgId();
        String msgType = bean.getMessageType();

        Bundle data = new Bundle();
        data.putString("devId", devId);
        data.putString("extra_camera_uuid", devId);
        data.putString("extra_camera_type", msgType);
        data.putString("msgid", msgId);
        data.putString("title", bean.getTitle());
        data.putString("content", bean.getContent());

        if (isUseService) {
            L.i(TAG, "startDoorBellCallActivity service");
            Intent servieIntent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
            servieIntent.setAction("com.calverex.smart.action.router");
            servieIntent.putExtra("url", UrlRouter.getScheme() + "://camera_door_bell?devId=" + devId + "&msgid=" + msgId + "&extra_camera_type=" + msgType);
            servieIntent.putExtra("params", data);
            DoorBellCallHandler.startDoorBellCallService(servieIntent);
        } else {
            L.i(TAG, "startDoorBellCallActivity activity");
            CameraNotifactionManager.showDoorBellCalling(devId, data);
        }
    }
}
