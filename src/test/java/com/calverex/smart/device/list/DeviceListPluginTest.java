/*
 * Drives the home page's device list end to end under Robolectric. Each test first adds a home row
 * to the CloudServer store and waits for it to load. It then configures the AbsDeviceListService
 * from MicroContext with a relation manager and a controller for that home. Next it mounts a
 * ThingDPCFragment, built from a JSON template, into a bare FragmentActivity. shownTexts idles the
 * main looper and lays the page out, and textViews collects the visible text the assertions read.
 * Any listener a test registers on the shared service is removed before its asserts finish, and
 * every test ends by finishing its activity and deleting its home row.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener;
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.dpcore.R;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.analytics.StatServiceStandIn;
import standin.cloud.CloudServer;

/**
 * The home device list in a home page's DPC template (its plugin and its room pages): a
 * placeholder until the home's data is applied, then a page a room with its cards (reported as
 * they come into sight), the empty room's add entry, a fling pausing image loads, the list's
 * visibility, and its blocks: a group just made, or a card's name tapped, opens the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListPluginTest {
    /**
     * JUnit applies a rule only from a public field, which is why this one is public and final.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * A DPC template with one content entry, DeviceListPlugin, inside a list container, plus a
     * DPCSkeleton placeholder. Only openHome uses it; the tests that need room pages use ROOMS.
     */
    private static final String TEMPLATE = "{\"container\":{\"name\":\"list\"},\"content\":[{\"name\":\"DeviceListPlugin\"}],"
            + "\"skeleton\":{\"name\":\"DPCSkeleton\"}}";

    /**
     * Shorthand for a test that never checks the add-device tap: the taps go into a list nobody
     * reads.
     */
    private static AbsDeviceListService listService(long homeId) {
        return listService(homeId, new ArrayList<>());
    }

    /**
     * Every test gets the same service instance from MicroContext, so each call replaces the
     * config builder that an earlier test left behind. The relation manager ties the list to
     * homeId and always reports admin. A tap on the add-device entry appends "add device" to taps,
     * where the test can assert its order against other events.
     */
    private static AbsDeviceListService listService(long homeId, List<String> taps) {
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder().relationManager(new IRelationManager() {
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        }).deviceListController(new IDeviceListController() {
            @Override public void onAddDeviceClick() { taps.add("add device"); }
            @Override public void onAddSceneClick() { }
        }));
        return list;
    }

    /**
     * Builds and resumes an activity, then commits the fragment synchronously with commitNow. Its
     * view is therefore attached before the method returns.
     */
    private static FragmentActivity openHome() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", TEMPLATE)).commitNow();
        return home;
    }

    private static AbsHomeCommonLogicService logic() {
        return MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
    }

    /**
     * The same template as TEMPLATE plus a DeviceListProvider entry. The room-page tests mount
     * this one.
     */
    private static final String ROOMS = "{\"container\":{\"name\":\"list\"},\"content\":[{\"name\":\"DeviceListPlugin\"},"
            + "{\"name\":\"DeviceListProvider\"}],\"skeleton\":{\"name\":\"DPCSkeleton\"}}";

    /** Lays the page out as a phone's screen would, after the main looper's work. */
    private static List<String> shownTexts(FragmentActivity home) {
        View root = home.findViewById(android.R.id.content);
        // A single layout pass may not settle everything, since idling can post new views or
        // adapter updates that need another measure and layout. Three rounds of idle plus an exact
        // 1080 by 1920 measure give the pages time to settle.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        List<String> texts = new ArrayList<>();
        // Only views that are shown count, so hidden placeholders or off-page rooms add no text.
        for (TextView view : textViews(root)) texts.add(view.getText().toString());
        return texts;
    }

    @Test
    public void theHomePagesListShowsItsRoomsCardsAfterItsPlaceholder() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        // The store assigns the id. The room id (homeId + 1), the group id (homeId + 7000) and the
        // device ids are all derived from it, so runs that share the store do not collide.
        long homeId = row.getLongValue("id");
        String lamp = "lamp-" + homeId;
        // The home holds one room, Hall, which lists only the lamp. The home's device list holds
        // the lamp (online) and the fan (no isOnline, so it shows as offline). The group list
        // holds one group, Lights.
        row.fluentPut("homeId", homeId)
                .fluentPut("rooms", new JSONArray().fluentAdd(new JSONObject().fluentPut("roomId", homeId + 1).fluentPut("name", "Hall")
                        .fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", lamp)))))
                .fluentPut("deviceList", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("devId", lamp).fluentPut("name", "Lamp").fluentPut("homeId", homeId).fluentPut("isOnline", true))
                        .fluentAdd(new JSONObject().fluentPut("devId", "fan-" + homeId).fluentPut("name", "Fan").fluentPut("homeId", homeId)))
                .fluentPut("groupList", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", homeId + 7000).fluentPut("name", "Lights")
                        .fluentPut("productId", "pid-lights").fluentPut("homeId", homeId)));
        // The list reads the home from the SDK, so the page must not mount before the home has
        // loaded.
        Await.homeLoaded(homeId);
        AbsDeviceListService list = listService(homeId);
        List<String> heard = new ArrayList<>();
        // Records what the list is about to apply: the sizes of the rooms and cards lists, then a
        // marker once they are applied.
        IDeviceDataApplyListener listener = new IDeviceDataApplyListener() {
            @Override public void beforeDataApply(List<? extends IRoomUIBean> rooms, List<? extends HomeItemUIBean> devices) {
                heard.add(rooms.size() + " rooms, " + devices.size() + " cards");
            }
            @Override public void afterDataApplied() { heard.add("applied"); }
        };
        list.registerDataApplyListener(listener);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", ROOMS)).commitNow();
        // Right after commitNow, before the looper runs, the skeleton placeholder stands in for
        // the list.
        assertNotNull(home.findViewById(R.id.dpc_skeleton));

        // Idling here applies the home's data. After that the skeleton is gone and the listener
        // has fired.
        List<String> shown = shownTexts(home);
        assertNull(home.findViewById(R.id.dpc_skeleton));
        // 3 cards: the two devices and the one group. The listener must hear 2 rooms even though
        // the home row names only Hall.
        assertTrue(heard.toString(), heard.contains("2 rooms, 3 cards"));
        // The fan has no isOnline field, so its card carries the Offline label.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lamp", "Fan", "Offline", "Lights")));
        // The cards in sight are reported once each, with their device and reach (exposure manager).
        StatServiceStandIn.events.clear();
        // Advances the main looper's clock by six seconds in two steps, so that delayed exposure
        // reports are posted and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> exposed = new ArrayList<>();
        for (Map<String, Object> event : StatServiceStandIn.events) {
            // Keeps only events with this exposure event id; other stat events are skipped.
            if (!"thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9".equals(event.get("eventId"))) continue;
            // A group event is keyed by group_id and a device event by devid. Both record
            // is_offline, which a group event leaves absent and so prints as null.
            exposed.add(event.containsKey("group_id") ? "group " + event.get("group_id") + " offline " + event.get("is_offline")
                    : event.get("devid") + " offline " + event.get("is_offline"));
        }
        // A group card sends its group and no offline flag.
        assertEquals(Arrays.asList(lamp + " offline 0", "fan-" + homeId + " offline 1", "group " + (homeId + 7000) + " offline null"), exposed);

        // The Hall's page holds its lamp alone; a tap on its name opens the lamp's panel.
        list.switchToRoom(homeId + 1);
        shown = shownTexts(home);
        list.unregisterDataApplyListener(listener);
        assertTrue(shown.toString(), shown.contains("Lamp") && !shown.contains("Fan"));
        View name = null;
        // Scans the visible text views and keeps the last one that reads Lamp. If none matches,
        // name stays null and the click below throws.
        for (TextView view : textViews(home.findViewById(android.R.id.content))) if ("Lamp".contentEquals(view.getText())) name = view;
        name.performClick();
        Intent panel = null;
        // Polls up to 3000 times, idling the looper and then sleeping 10 ms of real time, roughly
        // 30 seconds in all. The sleep lets work that is not on the main looper move forward
        // before each check for a started activity.
        for (int i = 0; i < 3000 && panel == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            panel = shadowOf(home).getNextStartedActivity();
            Thread.sleep(10);
        }
        // The panel is opened for the tapped card's device id.
        assertEquals(lamp, panel.getStringExtra("devId"));
        // Finishing and then idling runs the activity's teardown. Deleting the home row keeps it
        // from reaching other tests that share the store.
        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        CloudServer.store().remove("home", "id", homeId);
    }

    @Test
    public void aRoomWithNoDevicesOffersTheHostsAddDeviceWhileTheListIsShown() {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = row.getLongValue("id");
        // Bedroom lists no devices, while the home itself still holds one lamp.
        row.fluentPut("homeId", homeId)
                .fluentPut("rooms", new JSONArray().fluentAdd(new JSONObject().fluentPut("roomId", homeId + 1).fluentPut("name", "Bedroom")))
                .fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", "lamp-" + homeId)
                        .fluentPut("name", "Lamp").fluentPut("homeId", homeId)));
        Await.homeLoaded(homeId);
        List<String> taps = new ArrayList<>();
        AbsDeviceListService list = listService(homeId, taps);
        // Appends "shown" or "hidden" to the same taps list, so the visibility changes and the
        // add-device tap can be asserted as a single sequence.
        IContainerVisibilityListener visibility = visible -> taps.add(visible ? "shown" : "hidden");
        list.registerContainerVisibilityListener(visibility);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity home = page.get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", ROOMS)).commitNow();
        // The first layout applies the home. Only then is the room switch run on a live list.
        shownTexts(home);
        list.switchToRoom(homeId + 1);
        List<String> shown = shownTexts(home);
        // The empty room shows its empty message and none of the home's other cards.
        assertTrue(shown.toString(), shown.contains("No devices yet") && !shown.contains("Lamp"));
        // The empty page's add entry calls the controller's onAddDeviceClick, which records "add
        // device".
        home.findViewById(com.calverex.smart.device.list.R.id.homepage_empty_add).performClick();
        // The page going to the background hides the list's container.
        page.pause();
        list.unregisterContainerVisibilityListener(visibility);
        // The sequence is: the list shown when the page loaded, then the tap, then the hide from
        // pause.
        assertEquals("[shown, add device, hidden]", taps.toString());
        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        CloudServer.store().remove("home", "id", homeId);
    }

    @Test
    public void aFlingPausesTheCardsImagesUntilTheListRests() {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = row.getLongValue("id");
        JSONArray devices = new JSONArray();
        // 40 cards make the list taller than the 1920-pixel screen, so it can actually fling.
        for (int i = 0; i < 40; i++) {
            devices.add(new JSONObject().fluentPut("devId", "plug-" + homeId + "-" + i).fluentPut("name", "Plug " + i).fluentPut("homeId", homeId));
        }
        row.fluentPut("homeId", homeId).fluentPut("deviceList", devices);
        Await.homeLoaded(homeId);
        listService(homeId);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", ROOMS)).commitNow();
        shownTexts(home);
        RecyclerView cards = null;
        for (TextView view : textViews(home.findViewById(android.R.id.content))) {
            if ("Plug 0".contentEquals(view.getText())) {
                View parent = view;
                while (!(parent.getParent() instanceof RecyclerView) || ((RecyclerView) parent.getParent()).getAdapter() instanceof com.calverex.smart.device.list.adapter.FragmentRoomAdapter) parent = (View) parent.getParent();
                cards = (RecyclerView) parent.getParent();
                break;
            }
        }
        // A downward fling at 20000 pixels per second puts the card list into a settling scroll.
        cards.fling(0, 20000);
        // While the list moves, Glide's requests for this activity are paused.
        assertTrue(Glide.with(home).isPaused());
        // stopScroll brings the list back to rest, and the paused loads resume.
        cards.stopScroll();
        assertFalse(Glide.with(home).isPaused());
        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        CloudServer.store().remove("home", "id", homeId);
    }

    /**
     * Walks the view tree depth first in child order and collects every TextView that is shown. A
     * shown TextView found in a hidden subtree is not returned, because isShown also checks its
     * ancestors.
     */
    private static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void aGroupJustMadeOrItsCardsNameTappedOpensTheGroupsPanel() {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = row.getLongValue("id");
        // The group id is offset from homeId, like the device ids in the other tests.
        long groupId = homeId + 7000;
        row.fluentPut("homeId", homeId).fluentPut("groupList", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("id", groupId).fluentPut("name", "Lights").fluentPut("productId", "pid-lights").fluentPut("homeId", homeId)));
        Await.homeLoaded(homeId);
        listService(homeId);
        FragmentActivity home = openHome();

        // Posting the group-jump event on the SDK event bus stands for a group that was just made.
        // The list reacts to it by opening the group's panel.
        ThingSdk.getEventBus().post(new GroupDeviceJumpEventModel(groupId));
        // Advancing the main looper by one second lets any delayed handling of the event run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent panel = shadowOf(home).getNextStartedActivity();
        assertEquals("/panel", panel.getStringExtra("flutter_path"));
        // The panel gets the group's id and product id from the group list. isAdmin comes from the
        // relation manager, which returns true.
        assertEquals(groupId, panel.getLongExtra("groupId", 0));
        assertEquals("pid-lights", panel.getStringExtra("pid"));
        assertTrue(panel.getBooleanExtra("isAdmin", false));

        // A hand-made card marked as a group, with the group id as a string. That is enough for
        // the name-click block to open the same panel.
        HomeItemUIBean card = new HomeItemUIBean();
        card.setId(String.valueOf(groupId));
        card.setGroup(true);
        View name = new View(home);
        // Runs the device_card_name_click block directly. The arguments are the tapped view, the
        // card, and null for the last argument.
        logic().executeBlockEx("device_card_name_click", new DeviceCardClickInfo(name, card, null));
        assertEquals(groupId, shadowOf(home).getNextStartedActivity().getLongExtra("groupId", 0));

        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        CloudServer.store().remove("home", "id", homeId);
    }
}
