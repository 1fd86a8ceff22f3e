/*
 * Opens the multi-camera grid through the router for homes built in CloudServer's store, and
 * checks what the grid pages show. device stores each device record and returns its JSON, which
 * the caller places in a home's deviceList. Each test adds a home, waits for it to load, routes
 * from a bare activity and builds whichever page the router started, phone or tablet. grid
 * searches the ViewPager's children for its GridRecyclerView. until polls for the grid because the
 * cells fill in after the page shows. Ids carry nanoTime so that tests sharing the store do not
 * meet each other's devices.
 */
package com.calverex.smart.ipc.camera.multi;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.middleware.p2p.StandInCameraP2P;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

/**
 * The multi-camera grid (route camera_mutli_panel): the home's cameras in the grid, each cell's state, the camera in focus
 * previewing with the super resolution its advanced abilities allow, the camera tapped in focus.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The short form always stores an online device.
     */
    private static JSONObject device(String devId, String name, String category) {
        return device(devId, name, category, true);
    }

    /**
     * category is written both at the top level and inside productBean, and the same fields go to
     * the store and back to the caller.
     */
    private static JSONObject device(String devId, String name, String category, boolean online) {
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", name).fluentPut("isOnline", online)
                .fluentPut("category", category).fluentPut("productBean", new JSONObject().fluentPut("category", category));
        CloudServer.store().add("device", new JSONObject(device));
        return device;
    }

    @Test
    public void theRouteShowsTheHomesCamerasInTheGridAndATapPutsOneInFocus() {
        CloudServer.startOnce();
        String id = "multi" + System.nanoTime();
        // Three devices give two cameras: door and yard are category sp, the lamp is dj, and the
        // grid count expected below is 2. The door is offline so that its cell's text can be
        // checked.
        JSONArray devices = new JSONArray().fluentAdd(device(id + "-door", "Door camera", "sp", false))
                .fluentAdd(device(id + "-lamp", "Lamp", "dj")).fluentAdd(device(id + "-yard", "Yard camera", "sp"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // Only the yard camera, the one the route opens on, gets the super resolution ability in
        // its advanced abilities.
        CloudServer.store().add("deviceAdvancedAbility", new JSONObject().fluentPut("devId", id + "-yard").fluentPut("advancedAbility",
                new JSONObject().fluentPut(CameraAdvancedAbilityUtils.ABILITY_CODE_SUPER_RESOLUTION, 1)));

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("homeId", home.getLongValue("id"));
        // extra_camera_uuid picks the camera in focus when the grid opens, which the title check
        // below confirms.
        extras.putString("extra_camera_uuid", id + "-yard");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_mutli_panel", extras)));
        Intent open = shadowOf(start).getNextStartedActivity();
        // Under the default phone configuration the router resolves to CameraMultiActivity; the
        // pad test below gets the HD page instead.
        assertEquals(CameraMultiActivity.class.getName(), open.getComponent().getClassName());
        // visible() attaches the window so the RecyclerView lays out its cells, which the loop
        // over child views below relies on.
        CameraMultiActivity page = Robolectric.buildActivity(CameraMultiActivity.class, open).setup().visible().get();

        ViewPager pager = page.findViewById(R.id.vp_main);
        // grid is checked for null first because the pager's children appear only once its adapter
        // has built a page.
        until("the two cameras in the grid", () -> grid(pager) != null && grid(pager).getAdapter().getItemCount() == 2);
        TextView title = page.findViewById(R.id.tb_title_view);
        until("the camera it was opened for in focus", () -> "Yard camera".equals(title.getText().toString()));
        // The no-device tip stays hidden because the home holds cameras.
        assertEquals(View.GONE, page.<View>findViewById(R.id.tv_no_device_tip).getVisibility());
        // the camera in focus previews with super resolution, as its advanced abilities (the cloud's) allow
        StandInCameraP2P yard = (StandInCameraP2P) ThingIPCSdk.getCameraInstance().createCameraP2P(id + "-yard");
        until("the yard camera told its super resolution", () -> {
            ShadowLooper.idleMainLooper();
            // getAIFrameFeature holds a JSON string; a true deviceSrEnabled in it means super
            // resolution was requested for the preview.
            return yard.getAIFrameFeature() != null && JSON.parseObject(yard.getAIFrameFeature()).getBooleanValue("deviceSrEnabled");
        });

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a while after the page shows: a tap, not a double tap
        RecyclerView cells = grid(pager);
        // The door's cell is found by the camera's name, since the grid order is not asserted, and
        // only that cell is checked and tapped.
        for (int i = 0; i < cells.getChildCount(); i++) {
            android.view.ViewGroup cell = (android.view.ViewGroup) cells.getChildAt(i);
            MultiCameraView camera = (MultiCameraView) cell.getChildAt(0);
            if (!"Door camera".equals(camera.getCameraBean().getDeviceBean().getName())) continue;
            TextView state = camera.findViewById(R.id.tv_loading);
            // The offline text is read from the cell's loading view before the tap changes the
            // focus.
            assertEquals("an offline camera says so in its cell", page.getString(R.string.equipment_offline), state.getText().toString());
            cell.performClick();
        }
        // The title names the camera in focus, so after the tap it changes from Yard camera to
        // Door camera.
        assertEquals("a tap puts its camera in focus", "Door camera", title.getText().toString());

        cells.getChildAt(0).performLongClick(); // a long press opens the camera's panel
        // The camera in the first cell is read here, and the devId extra of the started panel must
        // match it.
        MultiCameraView pressed = (MultiCameraView) ((android.view.ViewGroup) cells.getChildAt(0)).getChildAt(0);
        until("the camera's panel opens", () -> {
            ShadowLooper.idleMainLooper();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns it.
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent panel = shadowOf(page).getNextStartedActivity();
        assertEquals(pressed.getCameraBean().getDeviceBean().getDevId(), panel.getStringExtra("devId"));
    }

    /** On a pad the route opens the tablet grid (CameraMultiActivityHD) with the home's cameras. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadTheRouteOpensTheTabletGrid() {
        // The Config qualifiers give an 800dp-wide landscape screen, which makes the router pick
        // the tablet grid.
        CloudServer.startOnce();
        String id = "multipad" + System.nanoTime();
        JSONArray devices = new JSONArray().fluentAdd(device(id + "-door", "Door camera", "sp")).fluentAdd(device(id + "-yard", "Yard camera", "sp"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("homeId", home.getLongValue("id"));
        extras.putString("extra_camera_uuid", id + "-yard");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_mutli_panel", extras)));
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivityHD.class.getName(), open.getComponent().getClassName());
        // Assigning CameraMultiActivityHD to a CameraMultiActivity variable compiles only because
        // it is a subclass, so the same view ids work for both pages.
        CameraMultiActivity page = Robolectric.buildActivity(com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivityHD.class, open)
                .setup().visible().get();
        ViewPager pager = page.findViewById(R.id.vp_main);
        until("the two cameras in the grid", () -> grid(pager) != null && grid(pager).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aStationsCamerasFillTheGridUnderTheStationsName() {
        CloudServer.startOnce();
        String nvr = "multinvr" + System.nanoTime();
        // The station itself is category nvr, and its two cameras are sp devices named after its
        // id.
        JSONArray devices = new JSONArray().fluentAdd(device(nvr, "Garage NVR", "nvr"))
                .fluentAdd(device(nvr + "-1", "Gate camera", "sp")).fluentAdd(device(nvr + "-2", "Drive camera", "sp"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Station home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", nvr);
        // subDeviceIds lists the station's two cameras, while extra_camera_uuid names the station
        // itself.
        extras.putStringArrayList("subDeviceIds", new java.util.ArrayList<>(java.util.List.of(nvr + "-1", nvr + "-2")));
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_mutli_panel", extras)));
        CameraMultiActivity page = Robolectric.buildActivity(CameraMultiActivity.class, shadowOf(start).getNextStartedActivity()).setup().visible().get();

        ViewPager pager = page.findViewById(R.id.vp_main);
        until("the station's two cameras in the grid", () -> grid(pager) != null && grid(pager).getAdapter().getItemCount() == 2);
        // The room name row shows the station's name, Garage NVR, instead of a room.
        assertEquals("Garage NVR", page.<TextView>findViewById(R.id.tv_room_name).getText().toString());
    }

    /** A station whose layouts are 9 and 16 a page opens on its first, 9: its five cameras share one page. */
    @Test
    public void aStationsFirstLayoutSetsHowManyCamerasAPageHolds() {
        CloudServer.startOnce();
        String nvr = "multinine" + System.nanoTime();
        JSONArray devices = new JSONArray().fluentAdd(device(nvr, "Garage NVR", "nvr"));
        java.util.ArrayList<String> cameras = new java.util.ArrayList<>();
        // Cameras -1 to -5 are stored, put in the home, and listed for subDeviceIds.
        for (int i = 1; i <= 5; i++) {
            devices.add(device(nvr + "-" + i, "Camera " + i, "sp"));
            cameras.add(nvr + "-" + i);
        }
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Station home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", nvr);
        extras.putStringArrayList("subDeviceIds", cameras);
        extras.putBoolean("supportMulti", true);
        // With supportMulti on, multiConfig lists the layouts 9 and 16, and the page opens on the
        // first one. Five cameras at nine per page fill a single page, so the page holds 5 items
        // and the pager has 1 page.
        extras.putString("multiConfig", "9,16");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "camera_mutli_panel", extras)));
        CameraMultiActivity page = Robolectric.buildActivity(CameraMultiActivity.class, shadowOf(start).getNextStartedActivity()).setup().visible().get();

        ViewPager pager = page.findViewById(R.id.vp_main);
        until("the five cameras on one page", () -> {
            // Idling on each poll lets the page's posted main-thread work run between checks.
            ShadowLooper.idleMainLooper();
            return grid(pager) != null && grid(pager).getAdapter().getItemCount() == 5;
        });
        assertEquals(1, pager.getAdapter().getCount());
    }

    /**
     * Returns null rather than throwing, so until can keep polling while the pager has no grid
     * child yet.
     */
    private static GridRecyclerView grid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridRecyclerView) return (GridRecyclerView) pager.getChildAt(i);
        }
        return null;
    }
}
