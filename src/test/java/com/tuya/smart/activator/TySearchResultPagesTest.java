/*
 * Opens the search-result page for several link modes and checks which navigation page it shows
 * and what that page offers. Each test launches a search bean through the hub, builds
 * SearchResultActivity from the started Intent and reads the nav host's child fragment. It idles
 * the main looper or moves its clock forward so that loading, timeouts and Wi-Fi changes can play
 * out. Tests that need a real pairing token get one from the cloud server through the SDK's
 * activator-token call. Global state that a test changes, such as the target category or the BLE
 * scan's timeout, is put back so that later tests start clean.
 */
package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.scan.usecase.bluescan.ThingBlueToothScanControlKit;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.wifi.reset.ui.activity.ActivatorResetActivity;
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultBean;
import com.tuya.smart.activator.search.result.plug.api.enums.SearchResultNavEnum;
import com.tuya.smart.activator.search.result.ui.fragment.SearchFailureFragment;
import com.tuya.smart.activator.search.result.ui.fragment.SearchLoadingFragment;
import com.tuya.smart.activator.search.result.viewmodel.SearchActiveViewModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * The com.tuya pairing flow's search step shows that flow's own search pages: the loading page
 * with its steps, then, when the search finds nothing, the failure page with what to check for the
 * link mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TySearchResultPagesTest {
    /**
     * Applied around every test, as in the other pairing page tests.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Idles the main looper first so that pending navigation has run, then treats the nav host's
     * first child fragment as the page shown.
     */
    private static Fragment page(SearchResultActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_search_result);
        return host.getChildFragmentManager().getFragments().get(0);
    }

    /** A pairing token the cloud stand-in gave out, for a home of its own. */
    private static String pairingToken() {
        // Each call creates its own home, so every token belongs to a fresh home.
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Ty search home"));
        home.put("homeId", home.get("id"));
        // The callback writes into a one-element array, because an anonymous class can only
        // capture effectively final locals. onFailure leaves the slot null, so the wait below
        // never succeeds.
        String[] token = new String[1];
        ThingHomeSdk.getActivatorInstance().getActivatorToken(home.getLongValue("id"), new IThingActivatorGetToken() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailure(String code, String msg) { }
        });
        Await.until("the pairing token", () -> token[0] != null);
        return token[0];
    }

    @Test
    public void anEzSearchThatFindsNothingShowsLoadingThenTheFailurePageWithTheEzTips() throws Exception {
        CloudServer.startOnce();
        // Every device already in the store loses its "mac" field before the search starts, and
        // the test then expects the search to find nothing.
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            device.remove("mac");
        }
        String token = pairingToken();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorSearchResultBean bean = new ActivatorSearchResultBean();
        bean.setMode(ConfigModeEnum.EZ.getType());
        bean.setSsid("home-net");
        bean.setPass("secret");
        bean.setToken(token);
        // The LOADING nav makes the page open on the loading page.
        bean.setNav(SearchResultNavEnum.LOADING.getType());
        ActivatorMesophereKit.INSTANCE.launch(from, bean);
        Intent intent = shadowOf(from).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();

        assertTrue(page(result) instanceof SearchLoadingFragment);
        // Five seconds of looper time out of the two-minute search is about 4%, a value the
        // pattern "[1-9]%" admits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The percentage counts up over the search's two minutes.
        String percent = ((TextView) result.findViewById(R.id.tv_progress)).getText().toString();
        assertTrue(percent, percent.matches("[1-9]%"));

        // 121 seconds carries the clock just past the 120-second search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The page's BLE scan ended with those two minutes on the looper's clock, but the activator
        // kit times its shared scan by the wall clock, which idleFor leaves still: mark it ended there
        // too, or a later test's shorter scan would join this dead one.
        java.lang.reflect.Field scanTimeout = ThingBlueToothScanControlKit.class.getDeclaredField("scanTimeout");
        // The field is static, so it is set with a null receiver.
        scanTimeout.setAccessible(true);
        scanTimeout.setLong(null, 0L);
        // The failure page comes after more work on other threads, so the test polls for it.
        Await.until("failure page", () -> page(result) instanceof SearchFailureFragment);
        assertEquals("Adding the device timed out", ((TextView) result.findViewById(R.id.tv_response)).getText().toString());
        RecyclerView steps = result.findViewById(R.id.rv_step);
        // The EZ tips (powered on, near the router, the password) and "More questions".
        assertEquals(4, steps.getAdapter().getItemCount());

        // Retry hands the link mode back to the pairing flow, which goes on; the screen closes.
        result.findViewById(R.id.retry_step_bt).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aSubDeviceFailureWithAGatewayNotInTheHomeAsksForAnotherGateway() {
        // The FAILURE nav opens the failure page directly, so no token, network or cloud setup is
        // needed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorSearchResultBean bean = new ActivatorSearchResultBean();
        bean.setMode(ConfigModeEnum.ZIGSUB.getType());
        // No stored home has this gateway, which is the case under test.
        bean.setGwId("no-such-gateway");
        bean.setNav(SearchResultNavEnum.FAILURE.getType());
        ActivatorMesophereKit.INSTANCE.launch(from, bean);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertTrue(page(result) instanceof SearchFailureFragment);
        RecyclerView steps = result.findViewById(R.id.rv_step);
        // A RecyclerView creates no view holders until it is measured and laid out. The 1000 by
        // 4000 box is large enough for both rows, and findViewHolderForAdapterPosition needs them.
        steps.measure(0, 0);
        steps.layout(0, 0, 1000, 4000);
        // Switch gateway, check it is online: no "More questions" for a sub-device search.
        assertEquals(2, steps.getAdapter().getItemCount());
        TextView first = steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertTrue(first.getText().toString(), first.getText().toString().contains("Choose another gateway"));
    }

    /** An AP search's loading page, told by the device that it is ready for the network (PSK 3.0), on a phone then on ssid. */
    private static SearchResultActivity pskDeviceReadyThenPhoneOn(String ssid) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorSearchResultBean bean = new ActivatorSearchResultBean();
        bean.setMode(ConfigModeEnum.AP.getType());
        bean.setSsid("home-net");
        bean.setPass("secret");
        bean.setToken(pairingToken());
        bean.setNav(SearchResultNavEnum.LOADING.getType());
        ActivatorMesophereKit.INSTANCE.launch(from, bean);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(page(result) instanceof SearchLoadingFragment);
        // Setting the PSK notifier's value directly on the activity's view model plays the
        // device's ready signal.
        new androidx.lifecycle.ViewModelProvider(result).get(SearchActiveViewModel.class)
                .getMPskFlowNotifier().setValue(new kotlin.Pair<>("psk-uuid", 2));
        // The Wi-Fi the pairing pages read is that of the device SDK's application.
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) com.calverex.smart.sdk.ThingSdk.getApplication()
                .getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        // The broadcast makes the page re-read the connection.
        result.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return result;
    }

    @Test
    public void aPskDeviceWhosePhoneLeftTheNetworkHandsOnToTheHotspotGuide() throws InterruptedException {
        SearchResultActivity result = pskDeviceReadyThenPhoneOn("other-net");
        // The phone is on another network, so the page hands the AP mode and the original SSID to
        // the device guide and closes.
        Intent guide = shadowOf(result).getNextStartedActivity();
        assertEquals(com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(ConfigModeEnum.AP.getType(), guide.getIntExtra("mode", -1));
        assertEquals("home-net", guide.getStringExtra("ssid"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aPskDeviceWhosePhoneIsBackOnTheNetworkGoesOnActivating() throws InterruptedException {
        SearchResultActivity result = pskDeviceReadyThenPhoneOn("home-net");
        // The phone is back on "home-net", so nothing is started and the loading page stays.
        assertEquals(null, shadowOf(result).getNextStartedActivity());
        assertTrue(!result.isFinishing() && page(result) instanceof SearchLoadingFragment);
    }

    @Test
    public void anEzFailureOfAProductThatPairsBothWaysOffersTheApWay() {
        // A category offering both EZ and AP. It is set on the shared ActivatorContext singleton,
        // which the finally block clears so later tests see no target category.
        CategoryLevelThirdBean category = new CategoryLevelThirdBean(null, java.util.Arrays.asList(
                new CategoryLevelThirdBean.LinkModeBean(ConfigModeEnum.EZ.getType()),
                new CategoryLevelThirdBean.LinkModeBean(ConfigModeEnum.AP.getType())));
        ActivatorContext.INSTANCE.setTargetActivatorCategory(category);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivatorSearchResultBean bean = new ActivatorSearchResultBean();
            bean.setMode(ConfigModeEnum.EZ.getType());
            // The FAILURE nav opens the failure page for EZ at once.
            bean.setNav(SearchResultNavEnum.FAILURE.getType());
            ActivatorMesophereKit.INSTANCE.launch(from, bean);
            SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            assertTrue(page(result) instanceof SearchFailureFragment);

            android.view.View other = result.findViewById(R.id.switch_config_way_bt);
            // The switch button shows because the category offers a way besides the one that
            // failed.
            assertEquals(android.view.View.VISIBLE, other.getVisibility());
            other.performClick();
            // The AP way's reset steps (the Wi-Fi reset screen), and the screen closes.
            Intent reset = shadowOf(result).getNextStartedActivity();
            assertEquals(ActivatorResetActivity.class.getName(), reset.getComponent().getClassName());
            // The reset screen gets AP under LINK_MODE, the other way the category offered.
            assertEquals(ConfigModeEnum.AP.getType(), reset.getIntExtra(ActivatorResetActivity.LINK_MODE, -1));
            assertTrue(result.isFinishing());
        } finally {
            ActivatorContext.INSTANCE.setTargetActivatorCategory(null);
        }
    }

    /** A device found by the search keeps the network's password, which the next Wi-Fi input of the flow fills in. */
    @Test
    public void aDeviceAddedKeepsTheNetworksPasswordForTheFlowsNextWifiInput() {
        String token = pairingToken();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorSearchResultBean bean = new ActivatorSearchResultBean();
        bean.setMode(ConfigModeEnum.EZ.getType());
        bean.setSsid("kept-net");
        bean.setPass("kept-secret");
        bean.setToken(token);
        bean.setNav(SearchResultNavEnum.LOADING.getType());
        // The search starts with the password "kept-secret" for "kept-net".
        ActivatorMesophereKit.INSTANCE.launch(from, bean);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // A device record carrying this search's token is added while the page is searching.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "kept-plug").fluentPut("uuid", "kept-uuid").fluentPut("name", "Plug").fluentPut("token", token));
        Await.until("the device added", () -> {
            // Looper time does not pass on its own, so each poll moves the clock two seconds
            // before checking whether the loading page has gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return !(page(result) instanceof SearchLoadingFragment);
        });

        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The next Wi-Fi input is opened with location granted and enabled, and with the phone
        // connected to "kept-net", the network whose password the search kept.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(true);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("kept-net");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(info);
        ActivatorMesophereKit.INSTANCE.launch(from, new com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiBean(null, true, null));
        com.tuya.smart.activator.input.wifi.InputWifiActivity input = Robolectric.buildActivity(
                com.tuya.smart.activator.input.wifi.InputWifiActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The password field comes filled with the password that the earlier search kept for this
        // network.
        assertEquals("kept-secret", ((TextView) input.findViewById(com.tuya.smart.activator.input.wifi.R.id.et_wifi_password)).getText().toString());
    }
}
