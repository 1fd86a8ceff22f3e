/*
 * Exercises the message center page through its router entry. Messages are seeded into
 * CloudServer's message table, the page is built from the intent that the "messageCenter" route
 * starts, and the RecyclerView is read back as day headers and titles. The tests tap rows to mark
 * messages read and use the edit menu to check and delete rows. They then verify both the screen
 * and the store, including the failures that follow when a message is removed from the store while
 * its row is still shown.
 */
package com.calverex.smart.message;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.activator.Await.untilEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.base.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.cloud.CloudServer;

/** The message center, opened by the "messageCenter" route, against the cloud stand-in's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private MessageCenterActivity center;
    private RecyclerView list;

    /** The cloud stand-in is shared by the test classes: each test starts and leaves with no messages. */
    @Before
    public void startCloud() {
        CloudServer.startOnce();
        CloudServer.store().remove("message", null, null);
    }

    @After
    public void removeMessages() {
        CloudServer.store().remove("message", null, null);
    }

    /**
     * Returns seconds, not milliseconds, in the default time zone. The month is 1-based here and
     * shifted for Calendar's 0-based field, so at(1, 5, 9) sets month 0, day 5, 09:00:00. set does
     * not reset milliseconds, and the division by 1000 drops them.
     */
    private static long at(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, month - 1, day, hour, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Adds an unread message and returns the stored object; the tests later read its id from it.
     * msgSrcId is the source that a tap marks read as a group.
     */
    private static JSONObject message(String source, String title, long time) {
        return CloudServer.store().add("message", new JSONObject().fluentPut("msgSrcId", source)
                .fluentPut("msgTypeContent", title).fluentPut("msgContent", title + " happened")
                .fluentPut("time", time).fluentPut("hasNotRead", true));
    }

    /**
     * Polls until rows() matches the whole list in order.
     */
    private void awaitRows(List<String> expected) {
        untilEquals(expected, this::rows);
    }

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "messageCenter")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity is built from the exact intent the route started, so any extras the route
        // adds reach it.
        center = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        list = center.findViewById(R.id.list_message);
    }

    /** The texts the list shows, a row's title or its day (the empty last row left out). */
    private List<String> rows() {
        // Idling the main looper first applies pending adapter updates before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions that are not laid out have no holder and are skipped.
            if (holder == null) continue;
            View row = holder.itemView;
            TextView title = row.findViewById(R.id.message_title);
            // A row without a message_title view is a day header, so its text is read from
            // message_day.
            String text = title != null ? title.getText().toString() : ((TextView) row.findViewById(R.id.message_day)).getText().toString();
            // An empty text drops the list's blank trailing row.
            if (!text.isEmpty()) rows.add(text);
        }
        return rows;
    }

    /**
     * Returns the first laid-out row with exactly this title, or null. Callers chain findViewById
     * on the result, so a missing row fails with a NullPointerException.
     */
    private View row(String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.message_title);
            if (text != null && title.equals(text.getText().toString())) return holder.itemView;
        }
        return null;
    }

    private void edit() {
        // performIdentifierAction returns true only if the edit item was handled.
        assertTrue(center.getToolBar().getMenu().performIdentifierAction(R.id.message_action_edit, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesAreListedByDayThenReadAndDeleted() {
        message("gate", "Door opened", at(12, 15, 9));
        message("gate", "Door closed", at(12, 15, 10));
        JSONObject smoke = message("kitchen", "Smoke alarm", at(12, 14, 20));
        open();
        // Days come newest first, and within a day newer messages come first: 'Door closed' at
        // 10:00 sits above 'Door opened' at 09:00.
        awaitRows(List.of("12-15", "Door closed", "Door opened", "12-14", "Smoke alarm"));

        // A tap reads the message and the others from its source.
        row("Door opened").performClick();
        // The wait is on the other gate message, not the tapped one, which shows that the tap
        // reaches every message from the same source.
        until(() -> row("Door closed").findViewById(R.id.message_unread).getVisibility() == View.GONE);
        assertFalse(CloudServer.store().find("message", "msgTypeContent", "Door closed").getBooleanValue("hasNotRead"));
        assertEquals(View.GONE, row("Door opened").findViewById(R.id.message_unread).getVisibility());
        // The kitchen message has another source, so it stays unread both in the store and on
        // screen.
        assertTrue(smoke.getBooleanValue("hasNotRead"));
        assertEquals(View.VISIBLE, row("Smoke alarm").findViewById(R.id.message_unread).getVisibility());

        // Edit: check one row and delete it; its day goes with it.
        edit();
        assertEquals(View.VISIBLE, center.findViewById(R.id.fl_operation).getVisibility());
        row("Smoke alarm").performClick();
        // The button text counts the checked rows.
        assertEquals("Delete (1)", ((TextView) center.findViewById(R.id.tv_delete)).getText().toString());
        center.findViewById(R.id.tv_delete).performClick();
        // The 12-14 header goes away together with its only message.
        awaitRows(List.of("12-15", "Door closed", "Door opened"));
        assertNull(CloudServer.store().find("message", "msgTypeContent", "Smoke alarm"));
        assertEquals(View.GONE, center.findViewById(R.id.fl_operation).getVisibility());

        // Select all, then delete: the list is empty and says so.
        edit();
        center.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After select all, the same button reads Deselect All.
        assertEquals("Deselect All", ((TextView) center.findViewById(R.id.tv_select_all)).getText().toString());
        center.findViewById(R.id.tv_delete).performClick();
        // With every message deleted, the empty-list picture is shown.
        until(() -> center.findViewById(R.id.iv_message_none).getVisibility() == View.VISIBLE);
        assertTrue(CloudServer.store().list("message", null, null).isEmpty());
    }

    @Test
    public void aDayIsShownWithTwoDigitMonthAndDay() {
        message("gate", "Door opened", at(1, 5, 9));
        open();
        // Month 1, day 5 is shown zero-padded as 01-05.
        awaitRows(List.of("01-05", "Door opened"));
    }

    @Test
    public void aMessageGoneFromTheCloudIsNeitherReadNorDeleted() {
        JSONObject gone = message("gate", "Door opened", at(12, 15, 9));
        message("porch", "Motion seen", at(12, 15, 11));
        open();
        awaitRows(List.of("12-15", "Motion seen", "Door opened"));

        // The cloud no longer has the message: reading it fails with the reason, and it stays unread.
        CloudServer.store().remove("message", "id", gone.get("id"));
        row("Door opened").performClick();
        // The toast carries the error text that names the missing id.
        until(() -> ("no message " + gone.get("id")).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row("Door opened").findViewById(R.id.message_unread).getVisibility());

        // With one of the checked messages gone from the cloud, the deletion fails with the reason
        // and the list stays as it was.
        edit();
        center.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete (2)", ((TextView) center.findViewById(R.id.tv_delete)).getText().toString());
        // Clearing the recorded toasts means the toast matched next comes from the delete, not
        // from the earlier read.
        ShadowToast.reset();
        center.findViewById(R.id.tv_delete).performClick();
        // The page is still open and the error toast has appeared, so the list and the store can
        // now be checked as unchanged.
        until(() -> ("no message " + gone.get("id")).equals(ShadowToast.getTextOfLatestToast()) && !center.isFinishing());
        assertEquals(List.of("12-15", "Motion seen", "Door opened"), rows());
        assertFalse(CloudServer.store().list("message", null, null).isEmpty());
    }
}
