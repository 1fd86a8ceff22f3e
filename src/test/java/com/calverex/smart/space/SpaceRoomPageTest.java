/*
 * Drives the single-room space page through the AbsSingleRoomSpaceService found in MicroContext.
 * onFragmentCreated binds a room fragment to a room id, and getSpaceRoomPage then builds a view
 * whose rows come from the spacePanel record for that room in the CloudServer store. Scene
 * messages published through DeviceUtil reach the page through SceneObserver, which reports added
 * and changed rule ids only while its lifecycle owner lives. Row order is checked separately on
 * AbilitySortUtil, where resort must run before finalList is read.
 */
package com.calverex.smart.space;

import static com.solvivik.smart.NativeScreens.awaitText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener;
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback;
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate;
import com.calverex.smart.scene.lib.util.DeviceUtil;
import com.calverex.smart.space.container.mix.SceneObserver;

import com.calverex.smart.space.api.model.AbilityUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel;
import com.calverex.smart.space.container.utils.AbilitySortUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The single-room space page (its rows ordered to fill each line, its scene observer), from the space service a room fragment starts: the room's scenes from the cloud, again when a scene changes, or the empty row; none after the fragment is gone. */
@RunWith(RobolectricTestRunner.class)
public class SpaceRoomPageTest {
    /**
     * JUnit requires a rule field to be public. This rule is applied around every test in the
     * class.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aRoomsPageShowsItsScenesOrTheEmptyRow() {
        CloudServer.startOnce();
        // The record carries roomId twice: as a string at the top, which the later put matches on,
        // and as a long inside spacePanelInfo. Its one rule entry gives the scene name the page
        // must show.
        CloudServer.store().add("spacePanel", new JSONObject().fluentPut("roomId", "31")
                .fluentPut("spacePanelInfo", new JSONObject().fluentPut("roomId", 31L))
                .fluentPut("spacePanelRuleInfo", Collections.singletonList(new JSONObject().fluentPut("ruleId", "s1").fluentPut("ruleName", "Movie night"))));
        AbsSingleRoomSpaceService service = MicroContext.findServiceByInterface(AbsSingleRoomSpaceService.class.getName());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment room = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        OnRoomActiveListener active = new OnRoomActiveListener() { };
        // Room 31 is bound to the live fragment before the page is built, so the page built next
        // is for room 31.
        service.onFragmentCreated(room, null, 31L, new SpaceRoomSelectCallback() { });
        // Only this first call passes a RecycledViewPool; the later calls pass null, and the page
        // still builds.
        View page = service.getSpaceRoomPage(activity, new RecyclerView.RecycledViewPool(), active, true, false);
        activity.setContentView(page);
        // The test waits for the text instead of reading it at once, because the cloud load need
        // not finish before getSpaceRoomPage returns.
        awaitText(activity, "Movie night");
        // A scene renamed in the cloud: its message has the page load the room again.
        CloudServer.store().put("spacePanel", "roomId", new JSONObject().fluentPut("roomId", "31")
                .fluentPut("spacePanelRuleInfo", Collections.singletonList(new JSONObject().fluentPut("ruleId", "s1").fluentPut("ruleName", "Movie marathon"))));
        // The observer test below shows that type update-simple with a ruleId is reported as a
        // changed scene. That report makes the page load the room again and pick up the renamed
        // rule already in the store.
        DeviceUtil.publish(new MQ_401_SmartEnableUpdate(new JSONObject().fluentPut("type", "update-simple").fluentPut("ruleId", "s1")));
        awaitText(activity, "Movie marathon");

        // Room 32 has no spacePanel record. Rebinding the same fragment to it therefore leaves no
        // scenes, and the new page shows the empty-row string.
        service.onFragmentCreated(room, null, 32L, new SpaceRoomSelectCallback() { });
        activity.setContentView(service.getSpaceRoomPage(activity, null, active, false, false));
        awaitText(activity, activity.getString(com.calverex.smart.space.container.R.string.space_page_empty));

        // After this removal, no live fragment is bound, so the page built next has nothing to
        // load.
        activity.getSupportFragmentManager().beginTransaction().remove(room).commitNow();
        View gone = service.getSpaceRoomPage(activity, null, active, false, false);
        // The page's first child is taken as its list. The adapter count is read at once, with no
        // wait, so the page must already be empty when it is built.
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) gone).getChildAt(0);
        assertEquals("no fragment, no view model: the page stays empty", 0, rows.getAdapter().getItemCount());
    }

    /** An older room fragment that goes after a newer one started leaves the newer one's page its scenes. */
    @Test
    public void anOlderRoomFragmentGoneLeavesTheNewerOnesPage() {
        CloudServer.startOnce();
        CloudServer.store().add("spacePanel", new JSONObject().fluentPut("roomId", "41")
                .fluentPut("spacePanelInfo", new JSONObject().fluentPut("roomId", 41L))
                .fluentPut("spacePanelRuleInfo", Collections.singletonList(new JSONObject().fluentPut("ruleId", "s4").fluentPut("ruleName", "Reading"))));
        AbsSingleRoomSpaceService service = MicroContext.findServiceByInterface(AbsSingleRoomSpaceService.class.getName());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment older = new Fragment();
        Fragment newer = new Fragment();
        // Both fragments are added in one transaction, so both are alive when bound. Only the
        // order of the onFragmentCreated calls makes newer the current one.
        activity.getSupportFragmentManager().beginTransaction().add(older, "older").add(newer, "newer").commitNow();
        // Room 40 has no record. If the page fell back to the older binding, only the empty row
        // would show instead of Reading.
        service.onFragmentCreated(older, null, 40L, new SpaceRoomSelectCallback() { });
        service.onFragmentCreated(newer, null, 41L, new SpaceRoomSelectCallback() { });
        activity.getSupportFragmentManager().beginTransaction().remove(older).commitNow();
        activity.setContentView(service.getSpaceRoomPage(activity, null, new OnRoomActiveListener() { }, false, false));
        awaitText(activity, "Reading");
    }

    @Test
    public void theRoomsRowsAreOrderedToFillEachLine() {
        // Two scene rows and two switch rows go in, alternating kinds, so the sort has a wider row
        // followed by a narrower one to rearrange.
        SpacePageSceneSpaceLayoutUIModel morning = new SpacePageSceneSpaceLayoutUIModel("s1", "Morning", null, null, false);
        SpacePageSceneSpaceLayoutUIModel night = new SpacePageSceneSpaceLayoutUIModel("s2", "Night", null, null, false);
        SpacePageBooleanSwitchSpaceLayoutUIModel lamp = new SpacePageBooleanSwitchSpaceLayoutUIModel(new AbilityUIModel("a1", "Lamp"), true);
        SpacePageBooleanSwitchSpaceLayoutUIModel fan = new SpacePageBooleanSwitchSpaceLayoutUIModel(new AbilityUIModel("a2", "Fan"), false);
        AbilitySortUtil sort = new AbilitySortUtil();
        // Worked case from the assertion message. The input is morning, lamp, night, fan. Night's
        // span would overflow the line left open after morning and lamp, so the one-span fan moves
        // up to fill it. The output is morning, lamp, fan, night.
        sort.resort(Arrays.asList(morning, lamp, night, fan));
        assertEquals("a one-span row moves up to fill the line a two-span row would overflow",
                Arrays.asList(morning, lamp, fan, night), sort.finalList());
    }

    @Test
    public void theSceneObserverTellsAddedAndChangedScenesWhileItsPageLives() {
        List<String> told = new java.util.ArrayList<>();
        // The first function receives changed rule ids and the second receives added ones. Each
        // returns Unit because SceneObserver takes Kotlin functions.
        SceneObserver observer = new SceneObserver(id -> { told.add("changed " + id); return kotlin.Unit.INSTANCE; },
                id -> { told.add("added " + id); return kotlin.Unit.INSTANCE; });
        org.robolectric.android.controller.ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The observer only reports while attached to a lifecycle that has not been destroyed.
        page.get().getLifecycle().addObserver(observer);
        // Four types are sent for rule r1, but only three reports are expected. add-simple counts
        // as added, and two of the other three types count as changed.
        for (String type : new String[]{"add-simple", "update-simple", "delete-simple", "rename"}) {
            DeviceUtil.publish(new MQ_401_SmartEnableUpdate(new JSONObject().fluentPut("type", type).fluentPut("ruleId", "r1")));
        }
        // A message with no ruleId adds nothing to told.
        DeviceUtil.publish(new MQ_401_SmartEnableUpdate(new JSONObject().fluentPut("type", "add-simple")));
        // After destroy, the r2 message below must produce no report. The expected list ends with
        // the r1 entries.
        page.pause().stop().destroy();
        DeviceUtil.publish(new MQ_401_SmartEnableUpdate(new JSONObject().fluentPut("type", "add-simple").fluentPut("ruleId", "r2")));
        assertEquals(Arrays.asList("added r1", "changed r1", "changed r1"), told);
    }
}

