/*
 * Drives the room scene page end to end through its route. Each test seeds CloudServer's store
 * with a fresh home, four scenes and one room, opens the page for a room id, reads the list rows
 * as "name action" strings, and taps rows or saves. Setup must run before open(), because open()
 * reads the home's id, and the teardown removes everything by that id. A save is checked by
 * reading the room object's sceneIds once the page has finished.
 */
package com.calverex.smart.family.room;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * A room's scenes, from the "room_setting_scene" route against the cloud stand-in's scene rules:
 * automations (Sunset) and scenes out of work (Away) are not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSceneManagementTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject home;
    private JSONObject room;
    /**
     * Kept so tests can compare sceneIds with these scenes' ids; Good Morning starts in the room
     * and Movie Night does not.
     */
    private JSONObject morning;
    private JSONObject movie;
    /**
     * The activity built from the intent the route starts; rows() and save() act on it, so open()
     * must come first.
     */
    private RoomSceneManagentActivity page;

    @Before
    public void addHome() {
        CloudServer.startOnce();
        // The store's generated id is copied to homeId, the key that the scenes, the room and the
        // teardown all use.
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Scene home"));
        home.put("homeId", home.get("id"));
        morning = scene("Good Morning", new JSONArray());
        movie = scene("Movie Night", new JSONArray());
        // Sunset carries a condition and Away is marked outOfWork; the first test expects neither
        // as a row, so only Good Morning and Movie Night show.
        scene("Sunset", new JSONArray().fluentAdd(new JSONObject().fluentPut("kind", "sunSet")));
        scene("Away", new JSONArray()).put("outOfWork", 1);
        room = CloudServer.store().add("room", new JSONObject().fluentPut("name", "Living Room").fluentPut("homeId", home.get("homeId")));
        room.put("roomId", room.get("id"));
        // The room starts holding only Good Morning, which is why its row reads Remove and Movie
        // Night's reads Add.
        room.put("sceneIds", new JSONArray().fluentAdd(morning.get("sceneId")));
    }

    @After
    public void removeHome() {
        // Removal is by homeId, so this takes all four scenes, then the room, then the home
        // itself.
        CloudServer.store().remove("scene", "homeId", home.get("homeId"));
        CloudServer.store().remove("room", "homeId", home.get("homeId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    private JSONObject scene(String name, JSONArray conditions) {
        JSONObject scene = CloudServer.store().add("scene", new JSONObject().fluentPut("homeId", home.get("homeId"))
                .fluentPut("name", name).fluentPut("conditions", conditions).fluentPut("actions", new JSONArray()));
        // sceneId is the generated id as a String, so sceneIds entries are compared with strings,
        // not numbers.
        scene.put("sceneId", String.valueOf(scene.get("id")));
        return scene;
    }

    private void open(long roomId) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putLong("homeId", home.getLongValue("homeId"));
        params.putLong("roomId", roomId);
        params.putString("roomName", "Living Room");
        // The route must accept the builder; the started intent is then taken from the
        // application's queue and run through setup, so page is usable only after this.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "room_setting_scene", params)));
        page = Robolectric.buildActivity(RoomSceneManagentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Each row's scene name and action. */
    private List<String> rows() {
        RecyclerView list = page.findViewById(R.id.rcv_room_scene);
        // Idling the main looper lets pending list updates lay out before the children are read;
        // only laid-out children are counted, which covers the two rows here.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes "name action", for example "Movie Night Add" for a scene the room
            // does not hold yet.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_scene_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_scene_action)).getText());
        }
        return rows;
    }

    private void save() {
        // Fires the toolbar's save item as a tap would; the assertion fails if the menu does not
        // handle that id.
        assertTrue(page.getToolBar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
    }

    @Test
    public void theRoomShowsTheManualScenesItIsGiven() {
        open(room.getLongValue("roomId"));
        List<String> shown = Arrays.asList("Good Morning Remove", "Movie Night Add");
        until(() -> rows().equals(shown));

        RecyclerView list = page.findViewById(R.id.rcv_room_scene);
        // Tapping Add on row 1 puts Movie Night in the room, so both rows now read Remove.
        list.getChildAt(1).findViewById(R.id.tv_scene_action).performClick();
        assertEquals(Arrays.asList("Good Morning Remove", "Movie Night Remove"), rows());
        // Tapping the whole of row 0 takes Good Morning out, and the list places it after the
        // scene still held, so the order becomes Movie Night, then Good Morning.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Movie Night Remove", "Good Morning Add"), rows());
        save();

        // The page closes once the save succeeds; only then is sceneIds read, and it must hold
        // just Movie Night's id.
        until(page::isFinishing);
        assertEquals(Arrays.asList(movie.get("sceneId")), room.getJSONArray("sceneIds"));
    }

    @Test
    public void aRoomTheCloudDoesNotHoldIsNeitherShownNorSaved() {
        // An id 1000 past the room's belongs to no room of this home, so the cloud answers with an
        // error.
        long gone = room.getLongValue("roomId") + 1000;
        open(gone);
        save();

        // The toast must quote the cloud's error with both ids; the page shows no rows, stays
        // open, and the room keeps Good Morning.
        String error = "no room " + gone + " in home " + home.get("homeId");
        until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows().isEmpty());
        assertFalse(page.isFinishing());
        assertEquals(Arrays.asList(morning.get("sceneId")), room.getJSONArray("sceneIds"));
    }
}
