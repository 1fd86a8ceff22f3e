/*
 * Exercises the room settings page through its route, against a home that holds Kitchen, an
 * Upstairs tag and a Bedroom filed under that tag. Tests open the page for a room id and wait for
 * the room's data to fill the rows' subtitles. They then tap rows that open the tag, scenes,
 * devices and video pages, or that remove the room. Changes are checked on the room objects,
 * through store lookups and through the room choose service. open() must come before any item() or
 * fileUnder() call, and devicesOf() reopens page for the room it is given.
 */
package com.calverex.smart.family.room;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.view.CustomAdaptiveItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * A room's settings from the "room_setting" route, against the cloud stand-in's rooms and tags:
 * the room's tag (an existing one, or a new one), its devices and scenes pages and its removal.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject home;
    private JSONObject kitchen;
    private JSONObject upstairs;
    /**
     * Replaced on each open(), so the helpers act on the page opened last.
     */
    private RoomSettingActivity page;

    @Before
    public void addHome() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Tag home"));
        home.put("homeId", home.get("id"));
        kitchen = room("Kitchen");
        // The tag's generated id is copied to roomGroupId, the field the tests compare with a
        // room's tagId.
        upstairs = CloudServer.store().add("roomTag", new JSONObject().fluentPut("homeId", home.get("homeId")).fluentPut("name", "Upstairs"));
        upstairs.put("roomGroupId", upstairs.get("id"));
        // Bedroom is filed under Upstairs from the start, so Upstairs is already in use when the
        // tag page lists the tags.
        room("Bedroom").fluentPut("tagId", upstairs.get("roomGroupId"));
    }

    @After
    public void removeHome() {
        // Tags, rooms and then the home are removed by homeId, which also takes the tags and rooms
        // created under this home during a test.
        CloudServer.store().remove("roomTag", "homeId", home.get("homeId"));
        CloudServer.store().remove("room", "homeId", home.get("homeId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    private JSONObject room(String name) {
        JSONObject room = CloudServer.store().add("room", new JSONObject().fluentPut("name", name).fluentPut("homeId", home.get("homeId")));
        room.put("roomId", room.get("id"));
        return room;
    }

    private void open(long roomId) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putLong("homeId", home.getLongValue("homeId"));
        params.putLong("roomId", roomId);
        // Unlike the scenes route, no roomName is passed here; tests wait for the room's name to
        // arrive with its data.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "room_setting", params)));
        page = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private CustomAdaptiveItemView item(int id) {
        return page.findViewById(id);
    }

    /** Opens the room's tag page, picks the tag (by its name) or types a new one, and saves. */
    private void fileUnder(String tag, String newTag) {
        item(R.id.aiv_room_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tags = page.findViewById(R.id.rcv_room_tag);
        // The tag list must have both its rows laid out before it is searched by text; the count
        // of two holds on each call in these tests.
        until(() -> tags.getChildCount() == 2);
        // With tag null the loop is skipped and no existing tag is picked; otherwise every row
        // whose text equals the name is tapped.
        for (int i = 0; tag != null && i < tags.getChildCount(); i++) {
            if (tag.equals(((TextView) tags.getChildAt(i)).getText().toString())) tags.getChildAt(i).performClick();
        }
        // A non-null newTag is typed into the name field, and it is the name the final wait then
        // looks for.
        if (newTag != null) ((EditText) page.findViewById(R.id.et_room_tag_name)).setText(newTag);
        Toolbar toolbar = page.findViewById(R.id.room_tag_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.family_action_save, 0));
        // After saving, the settings views must be back (aiv_room_name is found) and the tag row
        // must show the chosen name; tag and newTag must not both be null, or tag() runs on null.
        until(() -> page.findViewById(R.id.aiv_room_name) != null && tag(newTag != null ? newTag : tag));
    }

    private boolean tag(String name) {
        // Compares with the subtitle of the tag row, where the page shows the room's current tag
        // name.
        return name.equals(item(R.id.aiv_room_tag).getSubtitle());
    }

    @Test
    public void theRoomIsFiledUnderATagItsScenesOpenAndItIsRemoved() {
        open(kitchen.getLongValue("roomId"));
        // The name subtitle fills when the room's data arrives, so this wait gates every later
        // tap.
        until(() -> "Kitchen".equals(item(R.id.aiv_room_name).getSubtitle()));
        assertEquals(View.VISIBLE, item(R.id.aiv_room_tag).getVisibility());

        fileUnder("Upstairs", null);
        // Picking Upstairs sets Kitchen's tagId to that tag's roomGroupId.
        assertEquals(upstairs.getLongValue("roomGroupId"), kitchen.getLongValue("tagId"));
        fileUnder(null, "Ground Floor");
        // The typed tag is created in the store; it is found by its name, and Kitchen must now
        // point to its roomGroupId instead of Upstairs'.
        JSONObject ground = CloudServer.store().find("roomTag", "name", "Ground Floor");
        assertEquals(ground.getLongValue("roomGroupId"), kitchen.getLongValue("tagId"));

        item(R.id.aiv_room_scenes).performClick();
        // The scenes row starts the scene page directly, not through the route, with the room's id
        // and name as extras.
        Intent scenes = shadowOf(page).getNextStartedActivity();
        assertEquals(RoomSceneManagentActivity.class.getName(), scenes.getComponent().getClassName());
        assertEquals(kitchen.getLongValue("roomId"), scenes.getLongExtra("roomId", 0));
        assertEquals("Kitchen", scenes.getStringExtra("roomName"));

        // Remove asks first; only the dialog's positive button deletes the room, after which the
        // page finishes and the store holds no row with Kitchen's roomId.
        page.findViewById(R.id.tv_room_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(page::isFinishing);
        assertNull(CloudServer.store().find("room", "roomId", kitchen.get("roomId")));
    }

    /** Taps the devices row of the room's settings and opens the devices page that it asks for. */
    private RoomDevSettingActivity devicesOf(JSONObject room) {
        // Reassigns page, so from here on item() reads this room's settings.
        open(room.getLongValue("roomId"));
        // The devices row's count comes with the room's data, after the name (its subtitle is empty till then).
        until(() -> room.getString("name").equals(item(R.id.aiv_room_name).getSubtitle())
                && !item(R.id.aiv_room_devices).getSubtitle().isEmpty());
        item(R.id.aiv_room_devices).performClick();
        Intent devices = shadowOf(page).getNextStartedActivity();
        // The started intent must carry the room's id before the devices page is built from it.
        assertEquals(room.getLongValue("roomId"), devices.getLongExtra("roomId", 0));
        return Robolectric.buildActivity(RoomDevSettingActivity.class, devices).setup().get();
    }

    @Test
    public void theDevicesRowListsTheRoomsDevicesOrTheEmptyView() {
        // The home's deviceList holds the one device, placed in Kitchen by its roomId.
        home.put("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", "room-lamp").fluentPut("name", "Lamp")
                .fluentPut("roomId", kitchen.get("roomId"))));
        RoomDevSettingActivity devices = devicesOf(kitchen);
        // The devices subtitle is the number of the room's devices, here 1.
        assertEquals("1", String.valueOf(item(R.id.aiv_room_devices).getSubtitle()));
        RecyclerView list = devices.findViewById(R.id.rcv_room_setting);
        until(() -> list.getChildCount() == 1);
        assertEquals("Lamp", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Kitchen", devices.getTitle().toString());
        // With a device listed, the empty view is gone; Hall, added with no devices, shows it
        // instead and lists nothing.
        assertEquals(View.GONE, devices.findViewById(R.id.rlEmptyView).getVisibility());

        RoomDevSettingActivity empty = devicesOf(room("Hall"));
        until(() -> empty.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rcv_room_setting)).getChildCount());
    }

    private JSONObject device(String devId, String name, String category) {
        // Every device built here sits in Kitchen; the video test expects the two with category
        // "sp" as the room's cameras and leaves the other one out.
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", name).fluentPut("roomId", kitchen.get("roomId"))
                .fluentPut("productBean", new JSONObject().fluentPut("category", category));
    }

    /** A smart home's video row: its camera is the room's first; the room's cameras to choose from, and the one saved plays. */
    @Test
    public void theVideoRowsCameraIsChosenAmongTheRoomsCameras() {
        // homeType is set before the home is loaded and the page is opened, so the page reads it.
        home.put("homeType", 1);
        home.put("deviceList", new JSONArray().fluentAdd(device("room-cam-1", "Door camera", "sp"))
                .fluentAdd(device("video-room-lamp", "Lamp", "dj")).fluentAdd(device("room-cam-2", "Yard camera", "sp")));
        com.calverex.smart.activator.Await.homeLoaded(home.getLongValue("homeId"));
        open(kitchen.getLongValue("roomId"));
        TextView camera = page.findViewById(R.id.sw_room_video);
        // Before any choice, the video row names the room's first camera in deviceList order, Door
        // camera.
        until(() -> "Door camera".equals(camera.getText().toString()));

        // The page's room, kept in the view model it shares, lists the cameras at once; the video page's
        // own ask answers after: a camera is picked once that answer is shown.
        java.util.concurrent.atomic.AtomicInteger roomShown = new java.util.concurrent.atomic.AtomicInteger();
        // A provider on the activity returns the view model instance the page itself holds, so
        // this observer sees the page's room.
        new androidx.lifecycle.ViewModelProvider(page).get(com.calverex.smart.family.room.viewmodel.RoomSettingViewModel.class)
                .getRoomInfoBean().observe(page, room -> roomShown.incrementAndGet());
        // The video fragment replaces the settings content in fl_room_setting and goes on the back
        // stack; after the save the test expects the settings views back.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fl_room_setting,
                com.calverex.smart.family.room.fragment.RoomSettingVideoManagerFragment.newInstance(
                        home.getLongValue("homeId"), kitchen.getLongValue("roomId"))).addToBackStack(null).commit();
        // Idling runs the commit, so the fragment's views exist before rcv_room_video is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cameras = page.findViewById(R.id.rcv_room_video);
        // Two rows means both cameras and not the lamp; two deliveries of the room mean the later
        // answer has arrived.
        until(() -> cameras.getChildCount() == 2 && roomShown.get() >= 2);
        // The camera already set, Door camera, starts checked in row 0.
        assertTrue(((android.widget.RadioButton) cameras.getChildAt(0).findViewById(R.id.rb_room_video_device)).isChecked());
        assertEquals("Yard camera", ((TextView) cameras.getChildAt(1).findViewById(R.id.tv_room_video_device)).getText().toString());
        // Tapping the second radio moves the check, so the rows act as a single choice.
        cameras.getChildAt(1).findViewById(R.id.rb_room_video_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.RadioButton) cameras.getChildAt(1).findViewById(R.id.rb_room_video_device)).isChecked());
        assertFalse(((android.widget.RadioButton) cameras.getChildAt(0).findViewById(R.id.rb_room_video_device)).isChecked());
        assertTrue(((Toolbar) page.findViewById(R.id.room_video_toolbar)).getMenu().performIdentifierAction(R.id.family_action_save, 0));
        // The settings views are absent while the fragment is shown, so the null check comes
        // first; the row must then name the saved camera.
        until(() -> page.findViewById(R.id.sw_room_video) != null
                && "Yard camera".equals(((TextView) page.findViewById(R.id.sw_room_video)).getText().toString()));
        // The room choose service is asked apart from the page and must report only room-cam-2 as
        // Kitchen's video device.
        com.calverex.smart.family.api.AbsFamilyRoomChooseService rooms = com.calverex.smart.api.MicroContext.findServiceByInterface(
                com.calverex.smart.family.api.AbsFamilyRoomChooseService.class.getName());
        assertEquals("[room-cam-2]", rooms.getRoomVideoDevIds(kitchen.getLongValue("roomId")).toString());
    }

    @Test
    public void aRoomTheCloudDoesNotHoldShowsTheCloudsError() {
        // -1 is no room id, so the page shows the cloud's error naming that id and the home.
        open(-1);
        String error = "no room -1 in home " + home.get("homeId");
        until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }
}
