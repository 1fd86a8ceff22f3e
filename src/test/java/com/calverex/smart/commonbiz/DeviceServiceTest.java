/*
 * Checks the common device service through the services its callers find in MicroContext, against
 * homes and devices written into the CloudServer store. device() builds a device row with a
 * category, an optional parent id and the product's infraredSubDevDisplayInList flag, and each row
 * starts offline. The first test inflates the home menu into a Toolbar and watches its gateway
 * icon change when a hub's row goes online. The second attaches the device data service and reads
 * which devices its data container keeps. The third mounts the device list in a ThingDPCFragment,
 * opens a card's data point dialog, and expects the dialog to close when the device goes offline
 * or is removed.
 */
package com.calverex.smart.commonbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.filter.DeviceFilterImpl;
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.OpenPages;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** The common device service as its callers reach it: devices' online state (the gateway entry, a card's dialog) and a camera's sub-devices in the list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceTest {
    @Rule public final OpenPages openPages = new OpenPages();

    /**
     * Adds the row to the store's device table and returns the added row; the tests later change
     * fields such as isOnline on that returned object. The category is written to both the device
     * and its productBean.
     */
    private static JSONObject device(long homeId, String devId, String category, String parent, boolean subDevicesShown) {
        return CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("homeId", homeId)
                .fluentPut("name", devId).fluentPut("category", category).fluentPut("parentDevId", parent).fluentPut("isOnline", false).fluentPut("productBean",
                        new JSONObject().fluentPut("category", category).fluentPut("infraredSubDevDisplayInList", subDevicesShown)));
    }

    @Test
    public void aDeviceComingOnlineChecksTheGatewayEntryAgain() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Gateway Home").fluentPut("admin", true));
        long homeId = home.getLongValue("id");
        home.fluentPut("homeId", homeId).fluentPut("deviceList", new ArrayList<>());
        // This one FragmentActivity serves as both of the first two arguments to
        // onContainerCreated and to inflateMenu, which adds the menu's entries to the toolbar.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsHomeMenuService menu = MicroContext.findServiceByInterface(AbsHomeMenuService.class.getName());
        menu.onContainerCreated(page, page);
        Toolbar bar = new Toolbar(page);
        page.setContentView(bar);
        menu.inflateMenu(page, page, bar);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // A one-element array, so the observer lambda can set a flag that the test's wait
        // condition reads.
        boolean[] loaded = new boolean[1];
        family.registerFamilyDetailObserver(detail -> loaded[0] = true);
        // The test waits for the detail observer to fire before adding devices, so the family is
        // current when the devices arrive.
        family.shiftCurrentFamily(homeId, "Gateway Home");
        Await.until("the family's detail", () -> loaded[0]);

        // A hub and its sensor join the family; the device SDK fetches the home again, which no menu hears.
        String hub = "hub-" + homeId;
        // A wg2 hub and an mcs door sensor whose parentDevId is the hub; the home row's deviceList
        // is replaced with both.
        JSONObject hubRow = device(homeId, hub, "wg2", null, false);
        home.put("deviceList", Arrays.asList(hubRow, device(homeId, hub + "-door", "mcs", hub, false)));
        Await.homeLoaded(homeId);
        View gateway = entry(bar);
        // While the hub is still offline, the gateway entry stays hidden.
        assertEquals(View.GONE, gateway.getVisibility());

        // The hub comes online: the menu's gateway entry is checked again, and shows.
        hubRow.put("isOnline", true);
        Await.until("the gateway entry", () -> gateway.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCamerasSubDevicesShowInTheDeviceListWhenTheirGatewaySaysSo() {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", new JSONObject().fluentPut("name", "Cameras"));
        long homeId = home.getLongValue("id");
        String station = "station-" + homeId;
        String nvr = "nvr-" + homeId;
        // A sp_wnykq station with one camera, and a sp_nvr recorder whose product sets
        // infraredSubDevDisplayInList to true, with one camera. The expected list is ordered, so
        // the container's key order must be the station, the NVR, then the NVR's camera.
        home.fluentPut("homeId", homeId).fluentPut("deviceList", Arrays.asList(device(homeId, station, "sp_wnykq", null, false),
                device(homeId, station + "-cam", "sp", station, false), device(homeId, nvr, "sp_nvr", null, true),
                device(homeId, nvr + "-cam", "sp", nvr, false)));
        Await.homeLoaded(homeId);
        IRelationManager relation = relation(homeId);
        AbsDeviceDataService data = MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        // Each call to this owner returns a new LifecycleRegistry.
        LifecycleOwner owner = () -> new LifecycleRegistry(() -> null);
        data.attachToLifecycle(RuntimeEnvironment.getApplication(),
                new DeviceListConfig.Builder().relationManager(relation).deviceFilter(new DeviceFilterImpl(relation)).build(), owner);

        // The station keeps its cameras off the list; the NVR's product shows its cameras.
        assertEquals(Arrays.asList(station, nvr, nvr + "-cam"), new ArrayList<>(data.getDataApi().getDataContainer().getMap().keySet()));
    }

    @Test
    public void aCardsDataPointDialogClosesWhenItsDeviceGoesOfflineOrIsRemoved() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Lamp Home"));
        long homeId = home.getLongValue("id");
        String lamp = "lamp-" + homeId;
        JSONObject power = new JSONObject().fluentPut("id", "1").fluentPut("code", "power").fluentPut("name", "Power")
                .fluentPut("property", "{\"type\":\"bool\"}");
        List<JSONObject> rows = new ArrayList<>();
        for (String devId : Arrays.asList(lamp, lamp + "-plug")) {
            // Both lamps are online with data point 1 set to true, and each product schema maps id
            // 1 to a bool point named Power.
            JSONObject row = device(homeId, devId, "dj", null, false).fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("1", true));
            row.getJSONObject("productBean").put("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("1", power)));
            rows.add(row);
        }
        // deviceList gets a copy of the list but shares the same row objects, so changing
        // rows.get(0) later still changes the lamp's stored row.
        home.fluentPut("homeId", homeId).fluentPut("deviceList", new ArrayList<>(rows));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        boolean[] loaded = new boolean[1];
        family.registerFamilyDetailObserver(detail -> loaded[0] = true);
        family.shiftCurrentFamily(homeId, "Lamp Home");
        Await.until("the family's detail", () -> loaded[0]);
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        // The list service is given its config builder before the fragment is mounted. The builder
        // carries this home's relation and a controller whose add actions do nothing.
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder().relationManager(relation(homeId)).deviceListController(new IDeviceListController() {
            @Override public void onAddDeviceClick() { }
            @Override public void onAddSceneClick() { }
        }));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the list plugins are running before
        // any dialog is opened.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home",
                "{\"container\":{\"name\":\"list\"},\"content\":[{\"name\":\"DeviceListPlugin\"},"
                + "{\"name\":\"DeviceListProvider\"}],\"skeleton\":{\"name\":\"DPCSkeleton\"}}")).commitNow();

        // The lamp goes offline: its dialog closes.
        Dialog dialog = dialog(lamp);
        rows.get(0).put("isOnline", false);
        Await.until("the lamp's dialog closed", () -> !dialog.isShowing());
        // The plug is removed from its home (as its detail page does): its dialog closes.
        Dialog plugDialog = dialog(lamp + "-plug");
        // The removal goes through the device SDK instance; its callback ignores both outcomes,
        // and the closing dialog is what the test checks.
        ThingHomeSdk.newDeviceInstance(lamp + "-plug").removeDevice(new IResultCallback() {
            @Override public void onError(String code, String error) { }
            @Override public void onSuccess() { }
        });
        Await.until("the plug's dialog closed", () -> !plugDialog.isShowing());
    }

    /** The data point dialog of the device's card, opened as a card's tap does. */
    private static Dialog dialog(String devId) {
        HomeItemUIBean card = new HomeItemUIBean();
        card.setId(devId);
        card.setDeviceUiBeanList(Arrays.asList(new ClientDpUiBean("1")));
        MicroContext.<AbsHomeCommonLogicService>findServiceByInterface(AbsHomeCommonLogicService.class.getName())
                .executeBlockEx("device_card_show_dp_controller", card);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Gives the home id as the relation id, with admin rights; the same helper feeds both the data
     * service's filter and the list config.
     */
    private static IRelationManager relation(long homeId) {
        return new IRelationManager() {
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        };
    }

    /**
     * Returns the toolbar child whose drawable Robolectric records as created from
     * home_toolbar_ic_gateway. ImageViews without a drawable are skipped, and if nothing matches
     * the test fails.
     */
    private static View entry(Toolbar bar) {
        int icon = com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_gateway;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == icon) return child;
        }
        throw new AssertionError("no gateway entry");
    }
}
