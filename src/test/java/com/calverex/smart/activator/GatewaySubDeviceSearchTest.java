/*
 * Drives the gateway panel's search pages end to end against CloudServer's store. Each test seeds
 * a home and a gateway with gateway(), adds sub-devices or lightning devices as store records
 * whose parentDevId names the gateway, then opens a page through a UrlRouter route via route(). It
 * then waits with Await for the page to show what the store holds. The store and the current
 * family are shared by all tests, so each test uses its own gateway id, and the lightning test
 * puts the previous current home back in a finally block. Robolectric runs the activities and
 * records the intents they start, and the assertions read those intents.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.calverex.smart.activator.panel.search.lightning.activity.LightningDeviceBindActivity;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.cloud.CloudServer;

/**
 * A gateway's searches, from the gateway panel's routes (ThingPanelSearchApp): its sub-devices
 * that report it join and show, none in time offers to search again; the lightning devices behind
 * it are found and added on the bind page.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySubDeviceSearchTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** A gateway in a home whose data the app holds; answers the home's id. */
    private static long gateway(String gwId) throws InterruptedException {
        // Used for a gateway owned by the home; only the shared-gateway check passes true instead.
        return gateway(gwId, false);
    }

    /**
     * Seeds a home record and one bound gateway device in it, then asks ThingHomeSdk for the
     * home's detail so the app's data layer takes the gateway in. It returns only once the core
     * kit's data instance can look the gateway up, so a page opened right after finds it. shared
     * is written as the device's isShare field, and the test below shows the sub-device search
     * route refusing such a gateway.
     */
    private static long gateway(String gwId, boolean shared) throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Gateway home"));
        // The record passed to add had no id, so the one read here comes from the store; the home
        // needs it under homeId, which the detail call and the return value both read.
        home.put("homeId", home.get("id"));
        JSONObject gateway = CloudServer.store().add("device", new JSONObject().fluentPut("devId", gwId).fluentPut("name", "Gateway")
                .fluentPut("homeId", home.get("id")).fluentPut("bound", true).fluentPut("isShare", shared));
        // The gateway goes into the home's deviceList so the home detail carries it.
        JSONArray devices = new JSONArray();
        devices.add(gateway);
        home.put("deviceList", devices);
        // Both callbacks are empty because the result is never read here; the wait below is what
        // tells the gateway's data has arrived.
        ThingHomeSdk.newHomeInstance(home.getLongValue("homeId")).getHomeDetail(new IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { }
            @Override public void onError(String errorCode, String errorMsg) { }
        });
        Await.until("the gateway's data", () -> ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(gwId) != null);
        return home.getLongValue("homeId");
    }

    /**
     * Runs a route from a bare activity and returns the intent it started, or null when it started
     * nothing. execute must return true even for a route that ends in a toast and opens no page,
     * as the shared-gateway check relies on.
     */
    private static Intent route(String route, Bundle bundle) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, route, bundle)));
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * A sub-device is only a store record whose parentDevId is the gateway's devId; some tests add
     * it after the page is open so a running search has to find it.
     */
    private static void subDevice(String devId, String name, String gwId) {
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", name).fluentPut("parentDevId", gwId));
    }

    /**
     * timeout travels as a string of seconds in the route bundle; "120" keeps the search going for
     * a whole test, while "20" lets it run out.
     */
    private static SubDeviceConfigSearchActivity open(String gwId, String timeout) {
        Bundle bundle = new Bundle();
        bundle.putString("gwId", gwId);
        bundle.putString("timeout", timeout);
        return Robolectric.buildActivity(SubDeviceConfigSearchActivity.class, route("device_only_search_config_gw_sub", bundle)).setup().get();
    }

    /** On a narrow screen, the devices that find no free place are counted all the same. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w120dp")
    public void devicesBeyondTheFreePlacesAreStillCounted() throws InterruptedException {
        gateway("gw-narrow");
        // Five sub-devices, more than a 120dp-wide screen has places for.
        for (int i = 1; i <= 5; i++) {
            subDevice("narrow" + i, "Sensor " + i, "gw-narrow");
        }
        SubDeviceConfigSearchActivity page = open("gw-narrow", "120");
        TextView tip = page.findViewById(R.id.tvConfigFreeTip);
        // The tip counts all five found, not just those given a place.
        Await.untilEquals("5 devices added", () -> tip.getText().toString());
        ViewGroup shown = page.findViewById(R.id.rlRectContainer);
        // At most three views fit in the container, so the tip's count of 5 can only come from
        // devices that were counted without being placed.
        assertTrue(shown.getChildCount() >= 1 && shown.getChildCount() <= 3);
    }

    /**
     * A sub-device present when the search opens is shown, one added mid-search is picked up too,
     * and Complete hands both ids to the result page in the order they were found.
     */
    @Test
    public void subDevicesThatReportTheGatewayShowAndGoToTheResult() throws InterruptedException {
        gateway("gw1");
        subDevice("door1", "Door sensor", "gw1");
        SubDeviceConfigSearchActivity page = open("gw1", "120");
        View complete = page.findViewById(R.id.btnComplete);
        ViewGroup shown = page.findViewById(R.id.rlRectContainer);
        // The device view appears only after the search finds it, so the test waits rather than
        // asserting right after setup.
        Await.until("the sub-device shown", () -> shown.getChildCount() == 1);
        // The device's view, the complete button and the help link change in one step.
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tvConfigSeeHelp).getVisibility());
        assertEquals("Door sensor", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_config_scan_name)).getText().toString());

        // A second sub-device joins while the search goes on.
        subDevice("motion1", "Motion sensor", "gw1");
        TextView tip = page.findViewById(R.id.tvConfigFreeTip);
        Await.untilEquals("2 devices added", () -> tip.getText().toString());
        assertEquals(2, shown.getChildCount());

        complete.performClick();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        // The list's toString is compared, so the order matters: door1, found first, comes before
        // motion1.
        assertEquals("[door1, motion1]", result.getStringArrayListExtra("device_id_list").toString());
    }

    /**
     * With no sub-device before the timeout, a dialog offers to search again; a device added
     * before accepting is then found by the new search.
     */
    @Test
    public void noSubDeviceInTimeOffersToSearchAgain() throws InterruptedException {
        gateway("gw2");
        // 20 s: the search again's poll has at least 8 s of real time (Await) to find the plug.
        SubDeviceConfigSearchActivity page = open("gw2", "20");
        // Moves the main looper's clock past the 20-second timeout at once instead of waiting that
        // long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Await.until("the time-out dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) timeout.findViewById(android.R.id.message)).getText().toString().startsWith("No device was found near the gateway"));

        // Added before the positive button is pressed, so the restarted search can find it.
        subDevice("plug7", "Plug", "gw2");
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView tip = page.findViewById(R.id.tvConfigFreeTip);
        Await.untilEquals("1 devices added", () -> tip.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnComplete).getVisibility());
    }

    @Test
    public void theHelpListOpensForAGatewayOfTheHomeAndASharedOneOnlySaysWhyNot() throws InterruptedException {
        gateway("gw4");
        Bundle bundle = new Bundle();
        bundle.putString("gwId", "gw4");
        Intent help = route("device_gw_sub_device_help_list", bundle);
        assertEquals(SubDeviceConfigHelpListActivity.class.getName(), help.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SubDeviceConfigHelpListActivity.class, help).setup().get();
        RecyclerView steps = page.findViewById(R.id.rv);
        // A RecyclerView binds no rows until it is measured and laid out; without these two calls
        // findViewHolderForAdapterPosition(0) below would return null.
        steps.measure(0, 0);
        steps.layout(0, 0, 1000, 2000);
        // Three help steps, the first of which is checked by its text.
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("Power on the sub-device near the gateway.",
                ((TextView) steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        // A gateway the app doesn't hold opens nothing; a shared one (sub-devices of shared gateways are off) says why.
        bundle.putString("gwId", "no-such-gateway");
        // presentGatewayCategroy with an id the core kit can't look up starts nothing.
        assertNull(route("presentGatewayCategroy", bundle));
        gateway("gw5", true);
        bundle.putString("gwId", "gw5");
        // route still asserted that execute returned true, so the route was handled and its only
        // outcome is the toast.
        assertNull(route("device_only_search_config_gw_sub", bundle));
        assertEquals("Sub-devices can't be added to a shared gateway", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightningDevicesBehindTheGatewayAreFoundAndAdded() throws InterruptedException {
        // The bind page adds the devices to the current home: the gateway's, for this test.
        AbsFamilyService family = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        // The current home is saved so the finally block can restore it even when the test fails,
        // keeping the gateway's home from staying current for later tests.
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        // gateway returns the home id, which becomes current before the search page opens.
        family.shiftCurrentFamily(gateway("gw3"), "Gateway home");
        try {
            addLightningDevice();
        } finally {
            family.shiftCurrentFamily(before, beforeName);
        }
    }

    /**
     * Seeds a lightning product and one device under gw3, searches for it, binds it on the bind
     * page and checks that the result page receives its id.
     */
    private static void addLightningDevice() throws InterruptedException {
        // The product's name is what the found device's view shows.
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "lightning-bulb-pid").fluentPut("name", "Lightning bulb"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "bulb7").fluentPut("uuid", "bulb7-uuid")
                .fluentPut("productId", "lightning-bulb-pid").fluentPut("ip", "local").fluentPut("parentDevId", "gw3"));
        Bundle bundle = new Bundle();
        bundle.putString("gwId", "gw3");
        DeviceLightningConfigActivity page = Robolectric.buildActivity(DeviceLightningConfigActivity.class,
                route("config_lightning_search_config", bundle)).setup().get();
        View complete = page.findViewById(R.id.btnComplete);
        ViewGroup shown = page.findViewById(R.id.rlRectContainer);
        Await.until("the lightning device shown", () -> shown.getChildCount() == 1);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals("Lightning bulb", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_config_scan_name)).getText().toString());

        // The one device found still needs the network: the bind page adds it to the home.
        complete.performClick();
        // Complete opens the bind page, not the result page; its intent is kept so it can be
        // passed back as the request in receiveResult.
        Intent bindIntent = shadowOf(page).getNextStartedActivity();
        LightningDeviceBindActivity bind = Robolectric.buildActivity(LightningDeviceBindActivity.class, bindIntent).setup().get();
        TextView tip = bind.findViewById(R.id.tv_add_tip);
        Await.untilEquals("1 devices found, 1 added", () -> tip.getText().toString());
        bind.findViewById(R.id.btn_complete).performClick();
        assertTrue(bind.isFinishing());

        // Robolectric does not pass results between activities by itself; receiveResult delivers
        // the bind page's result to the search page, which only then opens the result page.
        shadowOf(page).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("[bulb7]", result.getStringArrayListExtra("device_id_list").toString());
    }
}
