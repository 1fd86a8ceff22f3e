/*
 * Feeds doorbell pushes to DoorBellRegister and AcDoorBellRegister and checks what each one
 * yields. Depending on the push, that is a notification meta whose intent routes by the push's
 * link, a ringing call notification 202 from DoorBellCallHandler or from the worker, or that
 * notification's removal by the reject broadcast. A push not from MQTT starts its link's page
 * directly, and an ac_doorbell call sent a minute ago only notifies. push() adds a fresh home and
 * device each time, numbered by the shared pushes counter; allowFullScreenCalls is also used by
 * ScreenCameraCallTest.
 */
package com.calverex.smart.camera.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.cloud.CloudServer;

/** A doorbell's push (types doorbell and ac_doorbell) as the push center hands it on, and its ringing call notification. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellPushTest {
    /**
     * Counts push() calls across all tests and numbers each device, message id and title; tests
     * read it back right after push().
     */
    private static int pushes;

    /**
     * Builds a PushCenterBean for a new device, with the device id in its extra map under devId
     * and the send time as a millisecond string.
     */
    private static PushCenterBean push(String type, boolean fromMqtt, String link, long sentMillis) {
        CloudServer.startOnce();
        String devId = "bell" + (++pushes);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Front bell " + pushes)
                .fluentPut("isOnline", true).fluentPut("category", "sp");
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Bell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        PushCenterBean bean = new PushCenterBean();
        Map<String, Object> extra = new HashMap<>();
        extra.put("devId", devId);
        bean.setExtra(extra);
        bean.setMessageType(type);
        bean.setMsgId("msg-" + pushes);
        bean.setTitle("Front bell " + pushes);
        bean.setContent("Someone is at the door");
        bean.setLink(link);
        bean.setFromMQTT(fromMqtt);
        bean.setTimestamp(String.valueOf(sentMillis));
        return bean;
    }

    @Test
    public void aDoorbellPushOpensItsCallAndItsNotificationRingsUntilRejected() {
        PushCenterBean bean = push("doorbell", true, "thingSmart://camera_door_bell?devId=x", System.currentTimeMillis());
        // no page of the app is open: the push becomes a notification whose tap opens the call page by its link
        CommonMeta meta = new DoorBellRegister().parser(bean, null);
        // With no page open, parser returns a meta whose title is the push's title.
        assertEquals("Front bell " + pushes, meta.getTitle());
        assertEquals("thingSmart://camera_door_bell?devId=x", meta.getIntent().getStringExtra("url"));
        Bundle params = meta.getIntent().getBundleExtra("params");
        // The params bundle carries the device id as extra_camera_uuid and the message id as
        // msgid.
        assertEquals(bean.getDevId(), params.getString("extra_camera_uuid"));
        assertEquals("msg-" + pushes, params.getString("msgid"));

        // the ringing call, as the doorbell worker hands it to the call handler
        Intent call = new Intent("com.calverex.smart.action.router").putExtra("url", "thingSmart://camera_door_bell").putExtra("params", params);
        // The router intent's url has no query; the device comes from the params built by parser.
        DoorBellCallHandler.getSharedInstance().onStartCommand(call);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The handler posts its ringing notification right away, so no wait is needed.
        Notification ringing = shadowOf(manager).getNotification(202);
        assertEquals("Front bell " + pushes, ringing.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("thing_doorbell_front_new").getImportance());

        // The reject broadcast goes explicitly to the receiver class; idling the main looper lets
        // the receiver run before the check.
        app.sendBroadcast(new Intent(app.getPackageName() + ".REJECT_CALL").setClass(app, DoorbellCallBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(202));
    }

    /** The platform's answer to canUseFullScreenIntent, which the manifest's permission grants on a phone (Robolectric answers no). */
    public static void allowFullScreenCalls() {
        // Installs a proxy as NotificationManager's cached service: canUseFullScreenIntent answers
        // true, other boolean methods false, other primitive returns 0 and everything else null.
        // Callers reset sService to null when done.
        try {
            Class<?> service = Class.forName("android.app.INotificationManager");
            Object answer = java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                    (proxy, method, args) -> method.getName().equals("canUseFullScreenIntent") ? Boolean.TRUE
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType().isPrimitive() ? 0 : null);
            org.robolectric.util.ReflectionHelpers.setStaticField(NotificationManager.class, "sService", answer);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aDoorbellPushDeliveredDirectlyRingsThroughTheWorker() {
        PushCenterBean bean = push("doorbell", true, "thingSmart://camera_door_bell?devId=x", System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        org.robolectric.shadows.ShadowApplication.setProcessName(app.getPackageName());
        // Same start-up as the screen call test: fresh WorkManager state, then the initializer
        // that starts it.
        com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallTest.dropEarlierWorkManager();
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class); // the app's start-up: WorkManager
        allowFullScreenCalls();
        // onReceive answers true when the register takes the push for its worker.
        assertTrue(new DoorBellRegister().onReceive(bean));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until("the worker rings the call", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(manager).getNotification(202) != null;
        });
        assertEquals("Front bell " + pushes, shadowOf(manager).getNotification(202).extras.getString(Notification.EXTRA_TEXT));
        // Stops the ringing and removes the proxy service, so later tests start clean.
        DoorBellCallHandler.getSharedInstance().stopRinging();
        org.robolectric.util.ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
    }

    @Test
    public void aPhoneMakersPushOpensItsLinkAndALateCallOnlyNotifies() {
        Application app = RuntimeEnvironment.getApplication();
        PushCenterBean vendor = push("doorbell", false, "thingSmart://camera_local_video_photo", System.currentTimeMillis());
        // A push not from MQTT gives no meta; the page of its link starts instead.
        assertNull(new DoorBellRegister().parser(vendor, null));
        assertEquals(AlbumActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // an ac_doorbell call sent longer ago than the camera rings (25 s): no call, a plain notification of its link
        PushCenterBean late = push("ac_doorbell", true, "thingSmart://camera_action_doorbell", System.currentTimeMillis() - 60_000);
        AcDoorBellRegister register = new AcDoorBellRegister();
        // setMessageType returns the type this register handles.
        assertEquals("ac_doorbell", register.setMessageType());
        // The late call is not taken as a call.
        assertTrue(!register.onReceive(late));
        CommonMeta meta = register.parser(late, null);
        assertEquals("thingSmart://camera_action_doorbell", meta.getIntent().getStringExtra("url"));
        // The plain notification routes by its link alone, with no params bundle.
        assertNull(meta.getIntent().getBundleExtra("params"));
    }
}
