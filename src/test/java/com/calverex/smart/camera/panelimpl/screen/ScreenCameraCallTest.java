/*
 * Drives screen-camera call pushes through the app's router and checks where each one leads. With
 * no page in front, the worker rings a notification; with a page in front, the call page opens;
 * when the same session comes twice, the timeout route or the camera's panel opens; and a push
 * from a phone maker's channel is handed to the home router. Each test first calls camera(), which
 * adds a fresh home holding one online device and waits for it to load. The cloud's callEvent rows
 * then show which answers, rejections and hang-ups reached the camera.
 */
package com.calverex.smart.camera.panelimpl.screen;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.startup.InitializationProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.ipc.camera.panel.ui.screen.NewScreenCameraPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import standin.cloud.CloudServer;

/** A screen camera's or a passive call (route rtcCall, category sp_dpsxj): the call, its notification and refusals. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraCallTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Counts camera() calls across all of the class's tests, so every device gets its own id and
     * name; tests read it back to build the expected device name, so it must not change between
     * camera() and that check.
     */
    private static int calls;

    /** A camera of the home, online; its id. */
    private static String camera() {
        CloudServer.startOnce();
        // Pre-increment, so the first call yields the id "screen1" and the name "Hall camera 1".
        String devId = "screen" + (++calls);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Hall camera " + calls)
                .fluentPut("isOnline", true).fluentPut("category", "sp");
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Screen home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // Copies the "id" that the stored home carries into homeId, so the home holds the same
        // value under both keys.
        home.put("homeId", home.get("id"));
        // Blocks until the app has loaded this home, so the device is known before any push names
        // it.
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    /**
     * The returned map is mutable, so tests can add keys such as answerBeforePreview or
     * timeoutRoute before pushing; category is always sp_dpsxj and only bizType varies.
     */
    private static Map<String, Object> extra(String bizType) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("category", "sp_dpsxj");
        extra.put("bizType", bizType);
        return extra;
    }

    /** The call push reaches the route rtcCall. */
    private static void push(String devId, String session, Map<String, Object> extra) {
        // The call's timeout is an absolute time, one minute after now in epoch milliseconds, not
        // a duration.
        String param = new JSONObject().fluentPut("event", "call").fluentPut("callType", 1).fluentPut("targetId", devId)
                .fluentPut("sessionId", session).fluentPut("timeout", System.currentTimeMillis() + 60_000)
                .fluentPut("extra", new JSONObject(extra)).toJSONString();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        // The route runs with the application as its context, so any page it starts appears on the
        // application's shadow.
        UrlRouter.execute(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "rtcCall", bundle));
    }

    /**
     * Sets to null, by reflection, the static fields holding the WorkManager and start-up
     * initializer instances, so the next InitializationProvider setup builds them anew for the
     * current test's Application. Each name is split at its last dot into a class name and a field
     * name, and a missing class or field fails the test with an AssertionError. DoorBellPushTest
     * calls this too.
     */
    public static void dropEarlierWorkManager() {
        for (String name : new String[] {"androidx.work.impl.WorkManagerImpl.sDelegatedInstance",
                "androidx.work.impl.WorkManagerImpl.sDefaultInstance", "androidx.startup.AppInitializer.sInstance"}) {
            try {
                int dot = name.lastIndexOf('.');
                java.lang.reflect.Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                field.setAccessible(true);
                // The receiver is null because each of these fields is static.
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * True as soon as any callEvent row stored for this device has the given event, such as
     * "answer", "reject" or "hangup"; extra matching rows do not change the result.
     */
    private static boolean sent(String devId, String event) {
        return CloudServer.store().list("callEvent", "devId", devId).stream().anyMatch(row -> event.equals(row.get("event")));
    }

    @Test
    public void aCallRingsInItsNotificationAndItsRejectReachesTheCamera() {
        String devId = camera();
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName(); // the app's own process, as Android names it
        // Robolectric's reported process name is set to the package as well, so both sources agree
        // that this is the main process.
        ShadowApplication.setProcessName(app.getPackageName());
        dropEarlierWorkManager(); // WorkManager and the start-up keep one instance per process; an earlier test's holds its own Application
        Robolectric.setupContentProvider(InitializationProvider.class); // the app's start-up, which starts WorkManager
        // Makes the platform allow full-screen call intents; the test clears the installed service
        // again at its end.
        com.calverex.smart.camera.push.DoorBellPushTest.allowFullScreenCalls();
        push(devId, "screen-session-" + devId, extra("screen_ipc")); // no page of the app in front: the call goes to its worker
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The worker runs asynchronously, so each poll idles the main looper before looking for
        // notification 203.
        until("the worker rings the call", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return shadowOf(manager).getNotification(203) != null;
        });
        Notification ringing = shadowOf(manager).getNotification(203);
        // calls still holds this test's number, so the expected text is exactly this device's
        // name.
        assertEquals("Hall camera " + calls, ringing.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.CATEGORY_CALL, ringing.category);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("thing_screen_camera_front_new").getImportance());

        // The reject broadcast is addressed explicitly to the receiver class, with an action built
        // from the package name.
        app.sendBroadcast(new Intent(app.getPackageName() + ".REJECT_CALL")
                .setClass(app, com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallBroadcastReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The notification is checked as gone only after the cloud has stored the reject event for
        // this device.
        until("the rejection reaches the camera", () -> sent(devId, "reject"));
        assertNull(shadowOf(manager).getNotification(203));
        // Clears the proxy installed by allowFullScreenCalls, so later tests get Robolectric's own
        // notification service.
        org.robolectric.util.ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
    }

    @Test
    public void aCallTakenInFrontOpensItsPageWhoseAnswerAndHangUpReachTheCamera() {
        // A started activity puts the app in front, so the push opens the page directly instead of
        // going to the worker.
        Robolectric.buildActivity(Activity.class).setup(); // the app in the foreground
        String devId = camera();
        Map<String, Object> extra = extra("screen_ipc");
        // The extra differs from the background test only by this key.
        extra.put("answerBeforePreview", true);
        push(devId, "front-" + devId, extra);
        // The push's intent is taken from the application's queue of started activities, then
        // built into a real activity whose buttons can be clicked.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewScreenCameraPanelActivity.class.getName(), intent.getComponent().getClassName());
        NewScreenCameraPanelActivity page = Robolectric.buildActivity(NewScreenCameraPanelActivity.class, intent).setup().get();
        page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_screen_cam_voice_answer).performClick();
        // The view model is read from the page's private viewModel field, so the test can watch
        // the call's target state.
        ThingCall call = ((com.calverex.smart.camera.panelimpl.screen.NewScreenCameraViewModel)
                org.robolectric.util.ReflectionHelpers.getField(page, "viewModel")).getCall();
        // Both conditions must hold: the cloud has stored the answer event, and the camera's reply
        // has turned the call's target state to ANSWER.
        until("the answer reaches the camera and its reply the call", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return sent(devId, "answer") && call.getTargetState() == com.calverex.smart.call.module.api.bean.ThingTargetState.ANSWER;
        });
        page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_hangup_close).performClick();
        until("the hang-up reaches the camera", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return sent(devId, "hangup");
        });
        // After the hang-up reaches the camera, the page is finishing itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedPassiveCallTakesItsTimeoutRouteAndOtherKindsAreDropped() {
        String devId = camera();
        Map<String, Object> passive = extra("passive_call");
        passive.put("timeoutRoute", "thingSmart://camera_local_video_photo");
        // The first passive call with a timeoutRoute starts no activity.
        push(devId, "passive-" + devId, passive);
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).getNextStartedActivity());

        // the same session again: the call module is busy with it, so the timeout route opens
        push(devId, "passive-" + devId, passive);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), page.getComponent().getClassName());

        // a screen call's own route takes no other kind of call: no session starts for it
        String param = new JSONObject().fluentPut("event", "call").fluentPut("targetId", devId).fluentPut("sessionId", "door-" + devId)
                .fluentPut("extra", new JSONObject().fluentPut("bizType", "doorbell").fluentPut("timeoutRoute", "thingSmart://camera_local_video_photo"))
                .toJSONString();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        // This call goes straight to the screen_camera_rtc route with bizType doorbell, and no
        // page starts for it.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "screen_camera_rtc", bundle));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The doorbell preemption check also answers false here.
        assertTrue(ScreenCameraCallModule.preemptRingingPassiveCallForDoorbell() == false);
    }

    @Test
    public void aRefusedScreenCallWithNoTimeoutRouteOpensTheCamerasPanel() {
        String devId = camera();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get(); // the home page, whose router takes the push
        String param = new JSONObject().fluentPut("event", "call").fluentPut("callType", 1).fluentPut("targetId", devId)
                .fluentPut("sessionId", "busy-" + devId).fluentPut("timeout", System.currentTimeMillis() + 60_000)
                .fluentPut("extra", new JSONObject(extra("screen_ipc"))).toJSONString();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        // Unlike push(), this routes with the home activity as its context, so any started page
        // appears on the home's shadow.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "rtcCall", bundle));
        // Discards what the first push started, so the next read sees only what the repeated push
        // starts.
        shadowOf(home).getNextStartedActivity();
        // the same session again: the call module refuses it, and with no timeout route the camera's panel opens
        UrlRouter.execute(UrlRouter.makeBuilder(home, "rtcCall", bundle));
        // Polling uses peek, so the intent stays queued for the assertion that follows.
        Await.until("the camera's panel opens", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        // The panel that opens carries the camera's id as its devId extra.
        assertEquals(devId, shadowOf(home).getNextStartedActivity().getStringExtra("devId"));
    }

    @Test
    public void aPushOfAPhoneMakersChannelOpensTheCallRouteThroughTheHomeRouter() throws Exception {
        String devId = camera();
        String param = new JSONObject().fluentPut("event", "call").fluentPut("callType", 1).fluentPut("targetId", devId)
                .fluentPut("sessionId", "maker-" + devId).fluentPut("timeout", System.currentTimeMillis() + 60_000)
                .fluentPut("extra", new JSONObject(extra("screen_ipc"))).toJSONString();
        com.calverex.smart.pushcenter.bean.PushCenterBean push = new com.calverex.smart.pushcenter.bean.PushCenterBean();
        // The param is URL-encoded twice before it is put into the link's query.
        push.setLink("thingSmart://rtcCall?param=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode(param, "UTF-8"), "UTF-8"));
        // parser answers true when it takes the push; what it starts is a router intent, not the
        // page itself.
        assertTrue(RTCPushMessageReceiver.getInstance().parser(push, null));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calverex.smart.action.router", home.getAction());
        // The router intent names the screen_camera_rtc route and carries the parsed ThingCall in
        // its params bundle under thing_call.
        assertEquals("thingSmart://screen_camera_rtc", home.getStringExtra("url"));
        ThingCall call = home.getBundleExtra("params").getParcelable("thing_call");
        assertEquals("maker-" + devId, call.getSessionId());
        // the tapped push brings the app to the front; its router page opens the call's route with the push's call
        Robolectric.buildActivity(Activity.class).setup();
        // With an activity already in front, RouterActivity built from the hand-off intent opens
        // the call route, passing the same ThingCall on to the panel.
        Robolectric.buildActivity(com.calverex.smart.api.router.RouterActivity.class, home).setup();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewScreenCameraPanelActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("maker-" + devId, ((ThingCall) page.getParcelableExtra("thing_call")).getSessionId());

        // a push whose call is of another kind is not taken
        push.setLink("thingSmart://rtcCall?param=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode(param.replace("screen_ipc", "doorbell"), "UTF-8"), "UTF-8"));
        // The same param with screen_ipc replaced by doorbell is refused, and parser answers
        // false.
        assertTrue(!RTCPushMessageReceiver.getInstance().parser(push, null));
    }
}
