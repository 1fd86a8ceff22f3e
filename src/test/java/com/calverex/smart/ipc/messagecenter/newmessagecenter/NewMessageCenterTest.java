/*
 * Opens the message-center pages through UrlRouter from a plain home Activity. Each test reads the
 * Intent the router started via `shadowOf(home)`, asserts its target class, then builds that
 * activity with Robolectric. The page's list (`camera_more_motion_rv`) is polled until it reaches
 * the item count implied by rows seeded into CloudServer's store (ipcMessage, ipcCloudMedia,
 * ipcAiSearchFile, ipcAiProtectFile, birdService). Cameras come from
 * `CameraSettingPagesTest.camera`. Further tests cover the analytics report of the selected
 * message, the calendar's tap-versus-drag handling and FullscreenUtils' status bar flag.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.AiDenfenMessageActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.AiProtectMessageActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.HomeCareEventDetailActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.NewMessageCenterActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FullscreenUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingSmartCalendarView;
import com.calverex.smart.ipc.panel.api.CameraEventSelectedTrack;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import standin.analytics.StatServiceStandIn;
import standin.cloud.CloudServer;

/** The new message center (MessageCenterApp's camera_message_panel route): the camera's messages from the cloud; the AI search page (camera_video_ai_search) the records its report found, or for AI protect those of its event group; the AI events page (camera_video_ai_events) the events it is handed; a push's link opens the message center at its message. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageCenterTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Measures and lays the list out on every call. Because `until` calls this inside each poll,
     * rows that arrive later are also bound before they are counted.
     */
    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.camera_more_motion_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void theRouterOpensTheNewMessageCenterAndItListsTheCamerasMessages() {
        theRouterOpensAndTheMessagesAreListed(NewMessageCenterActivity.class);
    }

    /** On a pad the route opens the tablet message center (NewMessageCenterActivityHD). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadTheRouterOpensTheTabletMessageCenter() {
        theRouterOpensAndTheMessagesAreListed(com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.NewMessageCenterActivityHD.class);
    }

    /**
     * Seeds one message one second in the past, routes with the devId, and asserts that the
     * expected class was started. It then builds that page and waits for one listed item, and
     * returns the page so later tests can reuse it.
     */
    private NewMessageCenterActivity theRouterOpensAndTheMessagesAreListed(Class<? extends NewMessageCenterActivity> pageClass) {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // Message times are stored in seconds, so the current time is divided by 1000.
        long now = System.currentTimeMillis() / 1000L;
        CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", now - 1)
                .fluentPut("msgTitle", "Motion").fluentPut("msgContent", "Motion")
                .fluentPut("attachPics", "https://media.example/motion.jpg@key"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_message_panel", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(pageClass.getName(), open.getComponent().getClassName());

        NewMessageCenterActivity page = Robolectric.buildActivity(pageClass, open).setup().get();
        until(() -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 1);
        return page;
    }

    /** Messages of one second, for which the cloud stored a video, are each marked as having it. */
    @Test
    public void messagesOfOneSecondAreEachMarkedWithItsCloudVideo() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // Both messages share the same second. The single ipcCloudMedia row at that timestamp is
        // meant to mark both.
        long time = System.currentTimeMillis() / 1000L - 1;
        for (String title : new String[]{"Motion", "Sound"}) {
            CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", time)
                    .fluentPut("msgTitle", title).fluentPut("msgContent", title)
                    .fluentPut("attachPics", "https://media.example/" + title + ".jpg@key"));
        }
        CloudServer.store().add("ipcCloudMedia", new JSONObject().fluentPut("devId", devId).fluentPut("timestamp", time));
        // The page is built directly with the `extra_camera_uuid` extra, the same extra the router
        // fills from the devId, as the push-link test asserts.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewMessageCenterActivity.class).putExtra("extra_camera_uuid", devId);
        NewMessageCenterActivity page = Robolectric.buildActivity(NewMessageCenterActivity.class, open).setup().get();
        until(() -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 2);
        RecyclerView rows = list(page);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row view's tag is its CameraMessageBean, so the flag is read straight from the
            // bound bean.
            assertTrue(((CameraMessageBean) rows.getChildAt(i).getTag()).isHasCloudVideo());
        }
    }

    /** The page's selected message is reported through the camera event report service to the analytics service. */
    @Test
    public void theSelectedMessageReachesTheAnalyticsService() {
        NewMessageCenterActivity page = theRouterOpensAndTheMessagesAreListed(NewMessageCenterActivity.class);
        until(() -> StatServiceStandIn.events.stream().anyMatch(event -> CameraEventSelectedTrack.EVENT_ID.equals(event.get("eventId"))
                && page.getIntent().getStringExtra("extra_camera_uuid").equals(event.get("device_id")) && "message".equals(event.get("pageName"))));
    }

    @Test
    public void theAiEventsRouteOpensTheEventPageWhichListsTheEventsItIsHanded() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // Event times here are in milliseconds, unlike the second-based message times. The events
        // reach the page as a JSON string in EXTRA_LOCAL_EVENTS, not from the cloud store.
        long now = System.currentTimeMillis();
        JSONArray events = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("id", 1).fluentPut("eventTime", now - 1000).fluentPut("description", "Person")
                        .fluentPut("picUrl", "https://media.example/person.jpg").fluentPut("videoUrl", "https://media.example/person.mp4"))
                .fluentAdd(new JSONObject().fluentPut("id", 2).fluentPut("eventTime", now - 2000).fluentPut("description", "Car")
                        .fluentPut("picUrl", "https://media.example/car.jpg").fluentPut("videoUrl", "https://media.example/car.mp4"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", devId);
        extras.putString(HomeCareEventDetailActivity.EXTRA_LOCAL_EVENTS, events.toJSONString());
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_video_ai_events", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeCareEventDetailActivity.class.getName(), open.getComponent().getClassName());

        HomeCareEventDetailActivity page = Robolectric.buildActivity(HomeCareEventDetailActivity.class, open).setup().get();
        until(() -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 2);
    }

    @Test
    public void theAiSearchRouteOpensTheSearchPageWhichListsTheRecordsItsReportFound() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        long now = System.currentTimeMillis();
        // Three records are seeded, two for report 7 and one for report 8. Routing with report "7"
        // should therefore list exactly 2.
        for (int report : new int[]{7, 7, 8}) {
            CloudServer.store().add("ipcAiSearchFile", new JSONObject().fluentPut("devId", devId).fluentPut("reportId", report)
                    .fluentPut("eventTime", now - report).fluentPut("description", "Person")
                    .fluentPut("picUrl", "https://media.example/p.jpg").fluentPut("videoUrl", "https://media.example/p.mp4"));
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", devId);
        extras.putString("reportId", "7");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_video_ai_search", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AiDenfenMessageActivity.class.getName(), open.getComponent().getClassName());

        AiDenfenMessageActivity page = Robolectric.buildActivity(AiDenfenMessageActivity.class, open).setup().get();
        until(() -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 2);
    }

    /** A search route without a report id opens the search page all the same. */
    @Test
    public void theAiSearchRouteWithoutAReportIdOpensTheSearchPage() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_video_ai_search", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AiDenfenMessageActivity.class.getName(), open.getComponent().getClassName());

        AiDenfenMessageActivity page = Robolectric.buildActivity(AiDenfenMessageActivity.class, open).setup().get();
        // With no report id, the test only waits for an adapter and expects no particular count.
        until(() -> list(page).getAdapter() != null);
    }

    @Test
    public void fromAiProtectTheSearchRouteOpensTheProtectPageWhichListsTheRecordsOfItsEventGroup() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        long now = System.currentTimeMillis();
        // Groups g1, g1, g2: the page opened for g1 should list 2 records.
        String[] groups = {"g1", "g1", "g2"};
        for (int i = 0; i < groups.length; i++) {
            CloudServer.store().add("ipcAiProtectFile", new JSONObject().fluentPut("eventGroupId", groups[i]).fluentPut("devId", devId)
                    .fluentPut("deviceName", "Camera").fluentPut("description", "Person").fluentPut("eventTime", now - i * 1000L)
                    .fluentPut("picUrl", "https://media.example/p.jpg").fluentPut("videoUrl", "https://media.example/p.mp4"));
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        // With `fromAIProtect` set and a group id, and no devId extra, the same search route
        // starts AiProtectMessageActivity instead of the search page.
        extras.putBoolean("fromAIProtect", true);
        extras.putString("groupId", "g1");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_video_ai_search", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AiProtectMessageActivity.class.getName(), open.getComponent().getClassName());

        AiProtectMessageActivity page = Robolectric.buildActivity(AiProtectMessageActivity.class, open).setup().get();
        until(() -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPushLinkOpensTheNewMessageCenterAtItsMessage() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        // The link carries devId, bizMsgId and eventTime. The router turns them into the camera
        // extra, the message id as a string, the date as a long, and `passive_call_locate` set to
        // true. The page itself is not built here.
        extras.putString("link", "thingSmart://camera_message_panel?devId=" + devId + "&bizMsgId=42&eventTime=1700000000000");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_message_panel", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewMessageCenterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(devId, open.getStringExtra("extra_camera_uuid"));
        assertEquals("42", open.getStringExtra("message_media_id"));
        assertEquals(1700000000000L, open.getLongExtra("message_media_date", 0));
        assertTrue(open.getBooleanExtra("passive_call_locate", false));
    }
    @Test
    public void aBirdMessageOfACameraWithTheBirdServiceOffersTheBirdMiniApp() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // The bird service row is "running" for this camera. The message has the bird msgCode and
        // a birdName of "Robin" in its extend params.
        CloudServer.store().add("birdService", new JSONObject().fluentPut("devId", devId).fluentPut("servedStatus", "running"));
        CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", System.currentTimeMillis() / 1000L - 1)
                .fluentPut("msgCode", "ipc_msg_bird_tag").fluentPut("msgTitle", "Bird").fluentPut("msgContent", "Bird")
                .fluentPut("extendParams", new JSONObject().fluentPut("birdName", "Robin"))
                .fluentPut("attachPics", "https://media.example/bird.jpg@key"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewMessageCenterActivity.class).putExtra("extra_camera_uuid", devId);
        NewMessageCenterActivity page = Robolectric.buildActivity(NewMessageCenterActivity.class, open).setup().get();
        until(() -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 1);
        // the bird message the first load previews shows the bird button once the camera's bird service has answered
        View bird = page.findViewById(R.id.bird_recognition_fab);
        // The main looper is idled inside each poll so posted work, including the bird service's
        // answer, runs before visibility is checked again.
        until(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return bird.getVisibility() == View.VISIBLE;
        });
        bird.performClick();
        // The mini app is looked up among the activities started from the Application rather than
        // the page, and its extras carry the bird name and the device id.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent miniApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Robin", miniApp.getStringExtra("birdName"));
        assertEquals(devId, miniApp.getStringExtra("deviceId"));
    }

    /** The message center's calendar (ThingSmartCalendarView) picks the day tapped, not the day a drag ends on. */
    @Test
    public void theCalendarPicksADayOnATapButNotAtTheEndOfADrag() {
        ThingSmartCalendarView calendar = new ThingSmartCalendarView(RuntimeEnvironment.getApplication());
        calendar.setSelectionMode(ThingSmartCalendarView.SelectionMode.SINGLE);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 1000);
        // dragged down 400 px from the current month, the finger rests on the third week of the month before
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        Calendar before = Calendar.getInstance();
        before.set(Calendar.DAY_OF_MONTH, 1);
        before.add(Calendar.MONTH, -1);
        // Counts the previous month's week rows with Sunday as 1. For a month starting on a
        // Wednesday (DAY_OF_WEEK 4) with 31 days, (3 + 31 + 6) / 7 = 5.
        int weeks = (before.get(Calendar.DAY_OF_WEEK) - 1 + before.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        // With a density of 1, x = 8 + 3.5 × 684 / 7 = 350, the middle of the fourth of seven
        // columns.
        float x = 8 * dp + 3.5f * (700 - 16 * dp) / 7;
        // With 5 weeks and a density of 1, y = 400 − 281 + 171 = 290, so the drag starts at −110.
        float y = 400 - (weeks * 44 + 61) * dp + (61 + 2.5f * 44) * dp;
        // The finger goes down 400 px above its end point and moves there in two steps. It then
        // rests for 1000 ms before lifting, and no date should be picked.
        touch(calendar, MotionEvent.ACTION_DOWN, 0, x, y - 400);
        touch(calendar, MotionEvent.ACTION_MOVE, 100, x, y - 200);
        touch(calendar, MotionEvent.ACTION_MOVE, 200, x, y);
        touch(calendar, MotionEvent.ACTION_MOVE, 1200, x, y);
        touch(calendar, MotionEvent.ACTION_UP, 1300, x, y);
        assertTrue(calendar.getSelectedDates().isEmpty());

        // A 50 ms tap at the same point, with no movement, picks exactly one date.
        touch(calendar, MotionEvent.ACTION_DOWN, 2000, x, y);
        touch(calendar, MotionEvent.ACTION_UP, 2050, x, y);
        assertEquals(1, calendar.getSelectedDates().size());
    }

    /** The message pages' player leaves the full screen (FullscreenUtils) with the status bar shown again. */
    @Test
    public void leavingTheFullScreenShowsTheStatusBarAgain() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = page.getWindow().getDecorView();
        // The fullscreen flag is checked on the decor view after entering, then checked as cleared
        // after leaving.
        FullscreenUtils.enterFullscreen(page, null);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        FullscreenUtils.exitFullscreen(page, null);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Every event gets down time 0 and the given event time. Each one is recycled once dispatched.
     */
    private static void touch(View view, int action, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
