/*
 * Opens the room list the way a user does, from a home's settings page, over a home with an
 * untagged Kitchen, an Upstairs tag and a Bedroom filed under it, all added to the CloudServer
 * store before each test and removed after. Helpers find a row by its exact text, fill or confirm
 * the latest dialog, and reach the page's toolbar. Two tests drive the list and a tag's page and
 * then check the stored rooms and tags; two more wrap the cloud's sort handler to record each
 * request it receives and, in one of them, to fail the first.
 */
package com.calverex.smart.family.room;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.activity.RoomManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * The family's room list (from the family's settings) and a room tag's page, against the cloud
 * stand-in's rooms and tags: rooms added to a tag and removed, a tag's rooms filed anew, the tag
 * renamed and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomListManagementTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The tests read these objects again after saves and expect the saved tag ids and names to
     * show up in them.
     */
    private JSONObject home;
    private JSONObject kitchen;
    private JSONObject bedroom;
    private JSONObject upstairs;
    private RoomManageActivity page;

    @Before
    public void addHome() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "List home"));
        home.put("homeId", home.get("id"));
        kitchen = room("Kitchen");
        // The tag's id is copied to roomGroupId, the key that the rooms' tagId and the later tag
        // lookup use.
        upstairs = CloudServer.store().add("roomTag", new JSONObject().fluentPut("homeId", home.get("homeId")).fluentPut("name", "Upstairs"));
        upstairs.put("roomGroupId", upstairs.get("id"));
        // fluentPut on the returned record files Bedroom under Upstairs.
        bedroom = room("Bedroom").fluentPut("tagId", upstairs.get("roomGroupId"));
        // The settings page gets the home's id as an extra; tapping room management starts the
        // next activity, which is built from that recorded intent. Waiting for Bedroom's row means
        // the rooms have loaded.
        FamilySettingActivity setting = Robolectric.buildActivity(FamilySettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FamilySettingActivity.class).putExtra(FamilyManageActivity.EXTRA_HOME_ID, home.getLongValue("homeId"))).setup().get();
        setting.findViewById(R.id.aiv_room_manage).performClick();
        page = Robolectric.buildActivity(RoomManageActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        until(() -> row("Bedroom") != null);
    }

    /**
     * Removes tags, rooms and the home by homeId so that each test starts from the same three
     * records.
     */
    @After
    public void removeHome() {
        CloudServer.store().remove("roomTag", "homeId", home.get("homeId"));
        CloudServer.store().remove("room", "homeId", home.get("homeId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    /**
     * Adds a room to the test home and copies its id to roomId, the key the room lookups use.
     */
    private JSONObject room(String name) {
        JSONObject room = CloudServer.store().add("room", new JSONObject().fluentPut("name", name).fluentPut("homeId", home.get("homeId")));
        room.put("roomId", room.get("id"));
        return room;
    }

    /** The row of the page's list that shows the text (scrolled to), or null. */
    private View row(String text) {
        RecyclerView list = page.findViewById(R.id.srv_room_list);
        // Only laid-out rows exist as children, so each position is scrolled to and the looper
        // idled before the children are searched; a missing list gives null.
        for (int position = 0; list != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Presses the positive button of the most recently shown dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Fills the first EditText of the latest dialog, idles the main looper so work posted by the
     * text change runs, then presses the positive button.
     */
    private static void type(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first; returns the first EditText found, or null.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
            if (edit != null) return edit;
        }
        return null;
    }

    private Toolbar toolbar() {
        return page.findViewById(R.id.action_bar_layout);
    }

    @Test
    public void roomsAreAddedToATagAndRemovedFromTheFamily() {
        // The list opens with a No Tag group holding Kitchen and a group for the Upstairs tag.
        assertNotNull(row("No Tag"));
        assertNotNull(row("Kitchen"));
        assertNotNull(row("Upstairs"));

        // The add button on a tag's row asks for a name; the new room Attic is stored with
        // Upstairs's id as its tagId.
        row("Upstairs").findViewById(R.id.imvAdd).performClick();
        type("Attic");
        until(() -> row("Attic") != null);
        assertEquals(upstairs.getLongValue("roomGroupId"), CloudServer.store().find("room", "name", "Attic").getLongValue("tagId"));

        // Removing Kitchen needs a confirmation and deletes the room from the store.
        row("Kitchen").findViewById(R.id.imvremove).performClick();
        confirm();
        until(() -> row("Kitchen") == null);
        assertNull(CloudServer.store().find("room", "roomId", kitchen.get("roomId")));

        // The Save row finishes the page.
        row("Save").performClick();
        until(page::isFinishing);
    }

    @Test
    public void aTagsRoomsAreFiledAnewThenTheTagIsRenamedAndRemoved() {
        // Tapping a tag's row shows that tag's page in the same list, headed by a row naming the
        // tag.
        row("Upstairs").performClick();
        until(() -> row("Rooms tagged \"Upstairs\"") != null && row("Kitchen") != null);

        // Kitchen goes into the tag, Bedroom out of it (so without a tag), and Save keeps it.
        row("Kitchen").findViewById(R.id.imvAdd).performClick();
        row("Bedroom").findViewById(R.id.imvremove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Save returns to the room list; Kitchen now carries Upstairs's id and Bedroom has tagId
        // 0, which stands for no tag.
        assertTrue(toolbar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
        until(() -> row("No Tag") != null);
        assertEquals(upstairs.getLongValue("roomGroupId"), kitchen.getLongValue("tagId"));
        assertEquals(0L, bedroom.getLongValue("tagId"));

        row("Upstairs").performClick();
        until(() -> row("Rooms tagged \"Upstairs\"") != null);
        // Rename opens a name dialog; the new name shows as the toolbar title and is stored on the
        // tag.
        assertTrue(toolbar().getMenu().performIdentifierAction(R.id.family_action_rename, 0));
        type("First Floor");
        until(() -> "First Floor".equals(String.valueOf(toolbar().getTitle())));
        assertEquals("First Floor", upstairs.getString("name"));

        // On the tag's page, tv_add_room once confirmed removes the tag: the list returns, the tag
        // record is gone and Kitchen's tagId drops back to 0.
        page.findViewById(R.id.tv_add_room).performClick();
        confirm();
        until(() -> row("No Tag") != null && row("First Floor") == null);
        assertNull(CloudServer.store().find("roomTag", "roomGroupId", upstairs.get("roomGroupId")));
        assertEquals(0L, kitchen.getLongValue("tagId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRoomFiledIntoATagIsNoLongerSentWithoutOne() throws Exception {
        // HANDLERS is a private static map of cloud actions; the current sort handler is read from
        // it so it can be wrapped to record each request and put back in finally.
        java.lang.reflect.Field handlers = CloudServer.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        CloudServer.Handler sort = ((java.util.Map<String, CloudServer.Handler>) handlers.get(null)).get("thing.m.room.group.sort");
        java.util.List<JSONObject> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        CloudServer.api("thing.m.room.group.sort", (store, request) -> {
            sent.add(request);
            return sort.handle(store, request);
        });
        try {
            row("Upstairs").performClick();
            until(() -> row("Rooms tagged \"Upstairs\"") != null && row("Kitchen") != null);
            row("Kitchen").findViewById(R.id.imvAdd).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(toolbar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
            until(() -> row("No Tag") != null);
            // Under key "0" the request lists the untagged rooms; Kitchen was the only one, so
            // once it is filed into Upstairs the list is empty.
            assertEquals("[]", sent.get(0).getJSONObject("data").getJSONArray("0").toString());
        } finally {
            CloudServer.api("thing.m.room.group.sort", sort);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRoomTakenOutOfATagIsSentOnceWithoutOneWhenAFailedSaveIsRepeated() throws Exception {
        java.lang.reflect.Field handlers = CloudServer.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        CloudServer.Handler sort = ((java.util.Map<String, CloudServer.Handler>) handlers.get(null)).get("thing.m.room.group.sort");
        java.util.List<JSONObject> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        CloudServer.api("thing.m.room.group.sort", (store, request) -> {
            sent.add(request);
            // The first sort request fails with a network error, whose message the page shows as a
            // toast.
            if (sent.size() == 1) throw new CloudServer.CloudError("NETWORK_ERROR", "No network");
            return sort.handle(store, request);
        });
        try {
            row("Upstairs").performClick();
            until(() -> row("Rooms tagged \"Upstairs\"") != null && row("Bedroom") != null);
            row("Bedroom").findViewById(R.id.imvremove).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(toolbar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
            until(() -> "No network".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // Saving again succeeds; the second request lists the untagged rooms as Kitchen then
            // Bedroom, with Bedroom sent once and not repeated from the failed attempt.
            assertTrue(toolbar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
            until(() -> row("No Tag") != null);
            assertEquals(java.util.List.of(kitchen.getString("roomId"), bedroom.getString("roomId")),
                    sent.get(1).getJSONObject("data").getJSONArray("0").toJavaList(String.class));
            assertEquals(0L, bedroom.getLongValue("tagId"));
        } finally {
            CloudServer.api("thing.m.room.group.sort", sort);
        }
    }
}
