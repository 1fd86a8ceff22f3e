/*
 * Robolectric tests of the room choose service found through MicroContext. Before each test a home
 * named "Picker Home" with two rooms is added to CloudServer's store and made current, and the
 * setup waits for the family detail read that the switch starts. A FamilyManageActivity serves as
 * the host for the dialogs, which are inspected through ShadowDialog's latest dialog. The rooms
 * and the home are removed from the store after each test.
 */
package com.calverex.smart.family;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.family.api.AbsFamilyRoomChooseService;
import com.calverex.smart.family.api.RoomCheckCallback;
import com.calverex.smart.family.api.RoomSelectCallback;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The family's room picker through the room choose service: several rooms or one, for the
 * family's administrators only; and a room's video view, shown only where the home has video.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoomChooseServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject home;
    private JSONObject kitchen;
    private JSONObject bedroom;
    private FamilyManageActivity host;
    private AbsFamilyRoomChooseService service;

    @Before
    public void addHome() {
        CloudServer.startOnce();
        // admin true lets the picker open in the tests that do not change it.
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Picker Home").fluentPut("admin", true));
        home.put("homeId", home.get("id"));
        kitchen = room("Kitchen");
        bedroom = room("Bedroom");
        // The rooms are stored on their own, keyed by homeId so removeHome can remove them, and
        // they are also listed inside the home record.
        home.put("rooms", new JSONArray().fluentAdd(kitchen).fluentAdd(bedroom));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The switch reads the family's detail too: its answer is awaited before a test changes the role.
        boolean[] detail = new boolean[1];
        OnFamilyDetailObserver observer = bean -> detail[0] = true;
        family.registerFamilyDetailObserver(observer);
        family.shiftCurrentFamily(home.getLongValue("homeId"), "Picker Home");
        until(() -> detail[0]);
        // The observer is removed once the switch's detail is in, so later reads in the tests do
        // not reach it.
        family.unregisterFamilyDetailObserver(observer);
        host = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        service = MicroContext.findServiceByInterface(AbsFamilyRoomChooseService.class.getName());
    }

    @After
    public void removeHome() {
        CloudServer.store().remove("room", "homeId", home.get("homeId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    private JSONObject room(String name) {
        JSONObject room = CloudServer.store().add("room", new JSONObject().fluentPut("name", name).fluentPut("homeId", home.get("homeId")));
        room.put("roomId", room.get("id"));
        return room;
    }

    /** The picker's row of the room, or null. */
    private static View row(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog == null ? null : dialog.findViewById(R.id.rv_room_choose);
        // Only attached rows are searched, with no scrolling. null comes back when there is no
        // dialog or when the latest dialog has no room list, such as the message dialog of a
        // member who is not an administrator.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvRoomName)).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean checked(String name) {
        // Call only after the row is known to be shown: a missing row makes findViewById run on
        // null and throw.
        return ((CheckBox) row(name).findViewById(R.id.checkBox)).isChecked();
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button, so callbacks have fired before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the family's detail as the home page does, so its role is known. */
    private void loadHome() {
        Await.homeLoaded(home.getLongValue("homeId"));
    }

    @Test
    public void roomsAreCheckedOrOneIsChosen() {
        List<Long> checkedRooms = new ArrayList<>();
        // Kitchen starts out checked. The callback appends every id it is given, so checkedRooms
        // reflects the ids reported on OK.
        service.showChooseRoomDialog(host, Arrays.asList(kitchen.getLong("roomId")), (RoomCheckCallback) checkedRooms::addAll);
        until(() -> row("Bedroom") != null && checked("Kitchen") && !checked("Bedroom"));
        row("Bedroom").performClick();
        ok();
        // Both rooms are reported, Kitchen first, after Bedroom is tapped.
        assertEquals(Arrays.asList(kitchen.getLong("roomId"), bedroom.getLong("roomId")), checkedRooms);

        long[] chosen = {-1};
        service.showChooseRoomDialog(host, true, null, (RoomSelectCallback) roomId -> chosen[0] = roomId);
        until(() -> row("Bedroom") != null);
        ok();
        // OK with no room tapped leaves chosen at -1.
        assertEquals(-1, chosen[0]);
        service.showChooseRoomDialog(host, true, null, (RoomSelectCallback) roomId -> chosen[0] = roomId);
        until(() -> row("Kitchen") != null);
        row("Kitchen").performClick();
        row("Bedroom").performClick();
        // Tapping Bedroom after Kitchen unchecks Kitchen, so only one room is chosen at a time.
        assertFalse(checked("Kitchen"));
        ok();
        assertEquals(bedroom.getLongValue("roomId"), chosen[0]);
    }

    @Test
    public void aMemberWhoIsNoAdministratorIsToldSo() {
        // This changes only the stored home; the cached home bean changes once a read brings it
        // back.
        home.put("admin", false);
        // A detail read of the page's start may answer after the change: read again until it is kept.
        until(() -> {
            loadHome();
            return !ThingHomeSdk.getDataInstance().getHomeBean(home.getLongValue("homeId")).isAdmin();
        });
        List<Long> checkedRooms = new ArrayList<>();
        // With no preselected rooms, the dialog here is a message rather than the picker.
        service.showChooseRoomDialog(host, null, (RoomCheckCallback) checkedRooms::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Only the family's administrators can do this.", message.getText().toString());
        // No room row exists, because the message dialog holds no room list.
        assertNull(row("Kitchen"));
    }

    @Test
    public void aRoomShowsVideoUntilItsSwitchIsOff() {
        // Video is for a smart home (type 1) alone: the app's pack configuration has no camera cards.
        assertFalse(service.isOpenRoomVideoView(home.getLongValue("homeId"), kitchen.getLongValue("roomId")));
        // As with the admin flag, only the stored record changes here, and the loop below reads
        // until the cached bean holds type 1.
        home.put("homeType", 1);
        // A home read of the page's start may answer after the change: read again until it is kept.
        until(() -> {
            loadHome();
            return Integer.valueOf(1).equals(ThingHomeSdk.getDataInstance().getHomeBean(home.getLongValue("homeId")).getHomeType());
        });
        assertTrue(service.isOpenRoomVideoView(home.getLongValue("homeId"), kitchen.getLongValue("roomId")));
        // The rooms hold no devices, so the list of video devices for the Kitchen comes back
        // empty.
        assertTrue(service.getRoomVideoDevIds(kitchen.getLongValue("roomId")).isEmpty());
    }
}
