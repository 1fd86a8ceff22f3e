/*
 * Tests the new doorbell call page and the routing that leads to it. Pushes go through the
 * camera_action_doorbell route with the device id, message id and is_from_mqtt extras, and the
 * router picks an outcome from the call's state in the SDK's doorbell manager. It may open the new
 * page, refuse the call when another is on screen, warn that another phone answered, open the
 * classic page for a door lock's own push, or fall back to the device panel. The page tests drive
 * hang-up, answer and quick reply through the page's buttons. They then clean up the calls and
 * static doorbell marks so later tests start clear.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.CameraApplication;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.NewDoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.CloudServer;

/** The new doorbell call page, opened by the doorbell router (camera_action_doorbell) as a push's call opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewDoorBellCallPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** Calls reach the pages here through the router alone: the camera hub of an earlier test's sign-in routes none. */
    @Before
    public void signedOutOfTheCameraHub() {
        CameraApplication.INSTANCE().afterLogout();
    }

    @Test
    public void aRingingCallOpensTheNewPageWhoseRedButtonHangsUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        IThingIPCDoorbell.IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        calls.generateCallModel(doorbell, "doorbell", "call-n1", System.currentTimeMillis(), null);

        // The router needs a starting activity, and the page it starts is read back from that
        // activity's next started intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", doorbell);
        extras.putString("msgid", "call-n1");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_action_doorbell", extras)));
        // Idling lets any work the router posts run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewDoorBellDirectCameraActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<NewDoorBellDirectCameraActivity> controller = Robolectric.buildActivity(NewDoorBellDirectCameraActivity.class, open).setup();
        NewDoorBellDirectCameraActivity page = controller.get();
        // The page shows the camera's name in its toolbar and the calling tip while ringing.
        assertEquals("Camera", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(page.getString(R.string.ipc_new_call_calling), ((TextView) page.findViewById(R.id.screen_ipc_call_tip)).getText().toString());

        // the red button is offered once the camera plays, and hangs up: the page shows it and closes
        View close = page.findViewById(R.id.tv_doorbell_close);
        // The close button stays disabled until the camera plays. Each poll idles the looper so
        // the play callbacks can arrive.
        until("the camera plays", () -> {
            ShadowLooper.idleMainLooper();
            return close.isEnabled();
        });
        close.performClick();
        // Hanging up first shows an overlay with the hang-up status. The page finishes only after
        // a delay, which the two-second idle below covers.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_hangup_overlay).getVisibility());
        assertEquals(page.getString(R.string.ipc_new_call_hang_up), ((TextView) page.findViewById(R.id.tv_hangup_status)).getText().toString());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(ActivityUtils.isInDoorbellActivity());
    }

    @Test
    public void theAnswerButtonComesWithTheCamerasPictureAndAnswersTheCall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        IThingIPCDoorbell.IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        calls.generateCallModel(doorbell, "doorbell", "call-a1", System.currentTimeMillis(), null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // is_from_mqtt is 0 here, which routes this doorbell call to the new page like the one
        // above.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_action_doorbell", call(doorbell, "call-a1", 0))));
        ShadowLooper.idleMainLooper();
        ActivityController<NewDoorBellDirectCameraActivity> controller =
                Robolectric.buildActivity(NewDoorBellDirectCameraActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        NewDoorBellDirectCameraActivity page = controller.get();

        // the camera's first picture turns the answer button on
        View accept = page.findViewById(R.id.speaker_accept);
        until("the picture", () -> {
            // Each poll advances the main looper by 200 ms, letting timed work toward the first
            // picture run between checks.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return accept.isEnabled();
        });
        accept.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(calls.getCallModelByMessageId("call-a1").isAnsweredBySelf());
        // After answering, the answer frame and the calling tip are hidden and the mic frame is
        // shown.
        assertEquals(View.GONE, page.findViewById(R.id.fl_accept).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.screen_ipc_call_tip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_mic).getVisibility());
        // The page is destroyed without hanging up. The call and both static doorbell marks are
        // therefore cleared here by hand, so later routing does not see an open call.
        controller.pause().stop().destroy();
        calls.hangupDoorBellCall("call-a1");
        ActivityUtils.setInDoorbellActivity(false);
        ActivityUtils.setCurrentDoorbellMessageId(null);
    }

    @Test
    public void aCallWhileAnotherIsOpenIsRefusedOneAnsweredElsewhereOpensNoneAndALockCallOpensTheClassicPage() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        IThingIPCDoorbell.IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // a call page is open for call-a: call-b is refused with a toast and opens nothing
        calls.generateCallModel(doorbell, "doorbell", "call-b", System.currentTimeMillis(), null);
        // Setting the marks as if call-a's page were up makes the router treat call-b as a second
        // call.
        ActivityUtils.setInDoorbellActivity(true);
        ActivityUtils.setCurrentDoorbellMessageId("call-a");
        try {
            assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_action_doorbell", call(doorbell, "call-b", 0))));
            ShadowLooper.idleMainLooper();
            // No page starts and call-b is dropped from the manager. The toast joins the camera
            // name and the prompt on two lines.
            assertNull(shadowOf(home).getNextStartedActivity());
            assertNull(calls.getCallModelByMessageId("call-b"));
            assertEquals("Camera\n" + home.getString(R.string.ipc_call_prompt), ShadowToast.getTextOfLatestToast());
        } finally {
            // The marks are cleared in finally so a failed check does not leave later routing
            // thinking a call page is open.
            ActivityUtils.setInDoorbellActivity(false);
            ActivityUtils.setCurrentDoorbellMessageId(null);
        }

        // a call answered on another phone opens no call page: the router says so
        calls.generateCallModel(doorbell, "doorbell", "call-d", System.currentTimeMillis(), null);
        // A call already answered on another phone only produces the accepted warning. No doorbell
        // call page is started, although the check allows some other activity to be started.
        calls.getCallModelByMessageId("call-d").setAnsweredByOther(true);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_action_doorbell", call(doorbell, "call-d", 0))));
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.ipc_video_call_accepted_warning), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().contains("DoorBellDirectCamera"));
        calls.hangupDoorBellCall("call-d");

        // a door lock's call, told by the app's own push (is_from_mqtt), opens the classic call page
        calls.generateCallModel(doorbell, "doorlock", "call-c", System.currentTimeMillis(), null);
        // A door lock call with is_from_mqtt 1 goes to the classic DoorBellDirectCameraActivity.
        // The router sets the current message id as soon as it starts the page.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_action_doorbell", call(doorbell, "call-c", 1))));
        assertEquals(DoorBellDirectCameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("call-c", ActivityUtils.getCurrentDoorbellMessageId());
        // The started intent is never built into an activity. After two idle seconds the router's
        // mark is cleared, as the assertion message states.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull("the mark goes when no call page came up", ActivityUtils.getCurrentDoorbellMessageId());
        calls.refuseDoorBellCall("call-c");
    }

    @Test
    public void aQuickReplySentToARingingCallPlaysOnTheDoorbellAndEndsThePage() {
        // a doorbell with voice messages: its product's voice code and one message in the cloud
        CloudServer.startOnce();
        JSONObject schemas = new JSONObject()
                .fluentPut("101", new JSONObject().fluentPut("id", "101").fluentPut("code", "voice_manager").fluentPut("property", "{\"type\":\"bool\"}"))
                .fluentPut("102", new JSONObject().fluentPut("id", "102").fluentPut("code", "voice_message_play").fluentPut("property", "{\"type\":\"string\"}"));
        JSONObject device = new JSONObject().fluentPut("devId", "bell-reply").fluentPut("name", "Bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("productId", "bell-p")
                .fluentPut("dps", new JSONObject().fluentPut("voice_manager", true).fluentPut("voice_message_play", ""))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Bell home").fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // The store assigns the id on add, and the home is also given that value as homeId.
        home.put("homeId", home.get("id"));
        // A separate copy of the device goes into the device collection, which is where its data
        // points are read back after the reply.
        CloudServer.store().add("device", new JSONObject(device));
        CloudServer.store().add("audioBizCode", new JSONObject().fluentPut("productId", "bell-p").fluentPut("code", "biz1"));
        JSONObject voice = CloudServer.store().add("audio", new JSONObject().fluentPut("devId", "bell-reply").fluentPut("code", "biz1")
                .fluentPut("name", "Leave it at the door").fluentPut("duration", 3000));
        // Waits for the app to load this home, so the routed page can find the bell-reply device
        // and its schema.
        Await.homeLoaded(home.getLongValue("id"));
        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().generateCallModel("bell-reply", "doorbell", "call-r", System.currentTimeMillis(), null);

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_action_doorbell", call("bell-reply", "call-r", 0))));
        ShadowLooper.idleMainLooper();
        NewDoorBellDirectCameraActivity page = Robolectric.buildActivity(NewDoorBellDirectCameraActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();

        // the quick reply button lists the doorbell's messages; sending one plays it on the doorbell
        page.findViewById(R.id.ll_quick_reply).performClick();
        // The reply list fills in from the cloud after the panel opens, so the poll waits for its
        // single message.
        RecyclerView replies = page.findViewById(R.id.rv_quick_reply);
        until("the messages", () -> {
            ShadowLooper.idleMainLooper();
            return replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1;
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_quick_reply_panel).getVisibility());
        // The list is laid out by hand, since a RecyclerView has no child views to click until it
        // is measured and laid out.
        replies.measure(1000, 1000);
        replies.layout(0, 0, 1000, 1000);
        View message = replies.getChildAt(0);
        assertEquals("Leave it at the door", ((TextView) message.findViewById(R.id.tv_reply_name)).getText().toString());
        // Sending a message writes it to the doorbell's voice_message_play data point. The page
        // then shows the hang-up overlay with the reply-success text.
        message.findViewById(R.id.iv_reply_send).performClick();
        until("the reply", () -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.rl_hangup_overlay).getVisibility() == View.VISIBLE;
        });
        // The data point holds a JSON string. Its code must be biz1 and its id the stored audio
        // record's id.
        JSONObject played = JSON.parseObject(String.valueOf(CloudServer.store().find("device", "devId", "bell-reply").getJSONObject("dps").get("voice_message_play")));
        assertEquals("biz1", played.getString("code"));
        assertEquals(voice.getLongValue("id"), played.getLongValue("id"));
        assertEquals(page.getString(R.string.ipc_replay_success_tips), ((TextView) page.findViewById(R.id.tv_hangup_status)).getText().toString());
        // As with hang-up, the page finishes after a delay covered by two idle seconds. The call
        // is refused afterwards so it does not remain in the manager.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall("call-r");
    }

    /** A push of a call the doorbell manager does not hold (its state can't be fetched) opens the doorbell's panel instead. */
    @Test
    public void aCallOfAnUnknownMessageOpensTheDevicePanel() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // No call model exists for call-unknown, so the router falls back. The poll waits because
        // the panel may be started only after further posted work runs.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_action_doorbell", call(doorbell, "call-unknown", 0))));
        AtomicReference<Intent> panel = new AtomicReference<>();
        until("the device panel opened", () -> {
            ShadowLooper.idleMainLooper();
            panel.set(shadowOf(home).getNextStartedActivity());
            return panel.get() != null;
        });
        // The fallback is the panel route activity, opened at /panel with the doorbell's id as
        // devId.
        assertEquals("com.evteria.smart.NativeFlutterRouteActivity", panel.get().getComponent().getClassName());
        assertEquals("/panel", panel.get().getStringExtra("flutter_path"));
        assertEquals(doorbell, panel.get().getStringExtra("devId"));
    }

    /**
     * Builds the extras the camera_action_doorbell route reads: device id, message id and
     * is_from_mqtt. is_from_mqtt is passed as an int, 0 or 1 in these tests.
     */
    private static Bundle call(String devId, String messageId, int fromMqtt) {
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        extras.putString("msgid", messageId);
        extras.putInt("is_from_mqtt", fromMqtt);
        return extras;
    }
}
