/*
 * Tests the call page end to end. callFrom seeds the CloudServer store with a home that holds one
 * online central control, and it returns the call push's param as a JSON string. ring routes that
 * param to rtcCall and builds the ThingCallModuleActivity that gets started. The asserts read the
 * page's views and the store's callEvent and doorOperate rows, using until to wait for
 * asynchronous sends and idleFor to move the looper clock past a ring deadline.
 */
package com.calverex.smart.call;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.centercontrol.tactic.R;
import com.calverex.smart.call.centercontrol.tactic.ThingCallModuleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.cloud.CloudServer;

/** A central control's call (route rtcCall, category dgnzk): ringing, answer, the stream, the door and hanging up. */
@RunWith(RobolectricTestRunner.class)
public class CenterControlCallTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The static counter survives across the test instances, so each call gets its own devId and
     * name (cc1 with "Front door 1", then cc2, and so on), and store queries by devId never match
     * an earlier test's rows.
     */
    private static int calls;

    /** A central control of the home, online, and the call push's param for a call from it. */
    private static String callFrom(JSONObject extra, long ringMillis) {
        CloudServer.startOnce();
        String devId = "cc" + (++calls);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Front door " + calls)
                .fluentPut("isOnline", true).fluentPut("category", "dgnzk");
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Call home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // The id generated by the store is copied into homeId, and homeLoaded then waits on that
        // same id.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // timeout is an absolute wall-clock deadline: ringMillis 1_000 puts it one second after
        // now. fluentPut changes the caller's extra in place, adding the dgnzk category.
        return new JSONObject().fluentPut("event", "call").fluentPut("callType", 1).fluentPut("targetId", devId)
                .fluentPut("sessionId", "session-" + devId).fluentPut("timeout", System.currentTimeMillis() + ringMillis)
                .fluentPut("extra", extra.fluentPut("category", "dgnzk")).toJSONString();
    }

    /** The push reaches the route rtcCall; the call page it opens. */
    private static ThingCallModuleActivity ring(String param) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        // The route runs with the param in its bundle; the page it opens is captured as the next
        // started intent.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "rtcCall", bundle));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ThingCallModuleActivity.class.getName(), page.getComponent().getClassName());
        // setup() brings the page up to resumed, so its views can be read at once.
        return Robolectric.buildActivity(ThingCallModuleActivity.class, page).setup().get();
    }

    private static String text(ThingCallModuleActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String buttonName(ThingCallModuleActivity page, int id) {
        // Each call button is a compound view whose label is the tv_name child inside it.
        return ((TextView) page.findViewById(id).findViewById(R.id.tv_name)).getText().toString();
    }

    private static boolean sent(String table, String devId, String event) {
        // True as soon as any stored row of the table for this device has the given event.
        return CloudServer.store().list(table, "devId", devId).stream().anyMatch(row -> event.equals(row.get("event")));
    }

    /**
     * Presses the positive button of the latest dialog, because the door actions ask for
     * confirmation before anything is sent.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anAnsweredCallStreamsOpensTheDoorAndHangsUp() {
        // With doorType 3 and channelType 1 in extra, the ringing page shows both the open door
        // and the close door buttons.
        String param = callFrom(new JSONObject().fluentPut("doorType", 3).fluentPut("channelType", 1), 60_000);
        String devId = JSONObject.parseObject(param).getString("targetId");
        ThingCallModuleActivity page = ring(param);
        assertTrue(text(page, R.id.tv_waiting_call_title).startsWith("Front door"));
        assertEquals("Decline", buttonName(page, R.id.hang_up_button));
        assertEquals(View.VISIBLE, page.findViewById(R.id.accept_button).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.open_door_button).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_door_button).getVisibility());

        page.findViewById(R.id.accept_button).performClick();
        // Accepting shows the connecting text and hides accept straight away, before the central
        // control has received the answer.
        assertEquals("Connecting…", text(page, R.id.tv_call_time));
        assertEquals(View.GONE, page.findViewById(R.id.accept_button).getVisibility());
        until("the answer reaches the central control", () -> sent("callEvent", devId, "answer"));
        // The stream counts as started once the progress circle is gone and the video container
        // holds exactly one child view.
        until("the stream starts", () -> page.findViewById(R.id.circle_progress).getVisibility() == View.GONE
                && ((android.view.ViewGroup) page.findViewById(R.id.camera_video_view)).getChildCount() == 1);

        page.findViewById(R.id.open_door_button).performClick();
        confirm();
        until("the door opens", () -> sent("doorOperate", devId, "unlock") && "Door opened".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.hang_up_button).performClick();
        // Hanging up finishes the page at once; the hangup event reaches the store later, so it is
        // awaited.
        assertTrue(page.isFinishing());
        until("the hang-up reaches the central control", () -> sent("callEvent", devId, "hangup"));
    }

    @Test
    public void aDeclinedCallIsRejectedAndAnUnansweredOneTimesOut() {
        String param = callFrom(new JSONObject(), 60_000);
        String devId = JSONObject.parseObject(param).getString("targetId");
        ThingCallModuleActivity declined = ring(param);
        // With an empty extra there is no doorType, so the open door button stays hidden.
        assertEquals(View.GONE, declined.findViewById(R.id.open_door_button).getVisibility());
        declined.findViewById(R.id.hang_up_button).performClick();
        assertTrue(declined.isFinishing());
        until("the rejection reaches the central control", () -> sent("callEvent", devId, "reject"));
        // A declined call sends reject and never answer.
        assertFalse(sent("callEvent", devId, "answer"));

        ThingCallModuleActivity unanswered = ring(callFrom(new JSONObject(), 1_000));
        assertFalse(unanswered.isFinishing());
        // idleFor moves the main looper's clock two seconds ahead, past the one-second ring
        // window, so the timeout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(unanswered.isFinishing());
        assertEquals("Call timeout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockListOffersEachLocksOperationsAndOtherCategoriesOpenNoCall() {
        JSONArray locks = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("name", "Gate").fluentPut("operations", new JSONObject().fluentPut("unlock", true)))
                .fluentAdd(new JSONObject().fluentPut("name", "Garage").fluentPut("operations", new JSONObject().fluentPut("unlock", true).fluentPut("lock", true)));
        // A lockList replaces the single open door button with a control door button that opens a
        // sheet of locks.
        String param = callFrom(new JSONObject().fluentPut("doorType", 3).fluentPut("lockList", locks), 60_000);
        String devId = JSONObject.parseObject(param).getString("targetId");
        ThingCallModuleActivity page = ring(param);
        assertEquals(View.VISIBLE, page.findViewById(R.id.control_door_button).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.open_door_button).getVisibility());

        page.findViewById(R.id.control_door_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_lock_list);
        // Idling lets the list lay out, so that view holders exist for positions 0 and 1.
        shadowOf(Looper.getMainLooper()).idle();
        View gate = list.findViewHolderForAdapterPosition(0).itemView;
        View garage = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Gate", ((TextView) gate.findViewById(R.id.tv_door_name)).getText().toString());
        // Gate offers only unlock, so it has no close action; Garage offers lock as well.
        assertEquals(View.GONE, gate.findViewById(R.id.tv_close).getVisibility());
        assertEquals(View.VISIBLE, garage.findViewById(R.id.tv_close).getVisibility());
        garage.findViewById(R.id.tv_close).performClick();
        // Picking an action dismisses the sheet before the confirmation dialog is answered.
        assertFalse(sheet.isShowing());
        confirm();
        until("the lock closes", () -> sent("doorOperate", devId, "lock"));

        Application app = RuntimeEnvironment.getApplication();
        Bundle other = new Bundle();
        // The same param, but with extra replaced by one that has another category.
        other.putString("param", JSONObject.parseObject(param).fluentPut("extra", new JSONObject().fluentPut("category", "ai_thwj")).toJSONString());
        while (shadowOf(app).getNextStartedActivity() != null) shadowOf(Looper.getMainLooper()).idle(); // the microphone's request
        UrlRouter.execute(UrlRouter.makeBuilder(app, "rtcCall_CC", other));
        // No started intent means the other category opened no call page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
