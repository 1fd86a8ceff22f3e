/*
 * Runs the room position presenter against records in the cloud server's store: a device is moved
 * into a room, taken out, and taken out once more, then the room list of the current home is read.
 * Each move gets its own activity, since a successful change finishes the page with the room as
 * its result. The store's add returns the stored record itself, so the test reads the rooms again
 * after each call to see the change.
 */
package com.calverex.device.base.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.presenter.ConfigPositionPresenter;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.RoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The room position page's presenter: a device put into a room and taken out, through the SDK's room and the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPositionTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The time makes the device id unique within the shared store.
     */
    private final String devId = "lamp-" + System.nanoTime();

    private static Activity page() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JSONArray devicesOf(JSONObject room) {
        return room.getJSONArray("deviceList");
    }

    @Test
    public void aDeviceMovesIntoARoomAndOutOfIt() {
        CloudServer.startOnce();
        JSONObject kitchen = CloudServer.store().add("room", new JSONObject().fluentPut("name", "Kitchen").fluentPut("homeId", 4711));
        kitchen.put("roomId", kitchen.get("id"));
        // The device starts in the hall, so moving it to the kitchen must also take it out of
        // there.
        JSONObject hall = CloudServer.store().add("room", new JSONObject().fluentPut("name", "Hall").fluentPut("homeId", 4711)
                .fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", devId))));
        hall.put("roomId", hall.get("id"));
        long roomId = ((Number) kitchen.get("id")).longValue();

        Activity moving = page();
        // The room-list callback plays no part in a move, so it is left empty.
        new ConfigPositionPresenter(moving, rooms -> { }).setDeviceToRoom(roomId, devId, "Kitchen");
        Await.until("the page closes", moving::isFinishing);
        Intent result = shadowOf(moving).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(moving).getResultCode());
        assertEquals("Kitchen", result.getStringExtra("intent_action_roomname"));
        assertEquals(roomId, result.getLongExtra("intent_action_roomid", 0));
        assertEquals(devId, devicesOf(kitchen).getJSONObject(0).getString("devId"));
        // The hall no longer lists the device: it was moved, not copied.
        assertTrue(devicesOf(hall).isEmpty());

        Activity leaving = page();
        new ConfigPositionPresenter(leaving, rooms -> { }).removeDeviceFromRoom(roomId, devId, "Kitchen");
        Await.until("the page closes", leaving::isFinishing);
        assertTrue(devicesOf(kitchen).isEmpty());

        Activity again = page();
        // A second removal finds the device no longer in the kitchen; the error toast shows and,
        // after the main looper has run, the page stays open.
        new ConfigPositionPresenter(again, rooms -> { }).removeDeviceFromRoom(roomId, devId, "Kitchen");
        Await.until("the error shows", () -> ShadowToast.getLatestToast() != null);
        assertEquals("It is not in this room", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertFalse(again.isFinishing());
    }

    @Test
    public void theRoomListIsTheCurrentHomesThroughTheRelationService() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Cabin")
                .fluentPut("rooms", new JSONArray().fluentAdd(new JSONObject().fluentPut("roomId", 3).fluentPut("name", "Attic"))));
        long homeId = home.getLongValue("id");
        home.put("homeId", homeId);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The presenter lists the rooms of the current home, so the new home is made current
        // first.
        family.shiftCurrentFamily(homeId, "Cabin");
        List<String> names = new ArrayList<>();
        new ConfigPositionPresenter(page(), rooms -> {
            for (RoomBean room : rooms) names.add(room.getName());
        }).getRoomList();
        Await.until("the rooms", () -> !names.isEmpty());
        // Only the one room of the Cabin home, Attic, comes back.
        assertEquals("[Attic]", names.toString());
    }
}
