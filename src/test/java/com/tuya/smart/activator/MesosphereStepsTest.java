/*
 * Drives the pairing hub through its steps under Robolectric. Each test starts a step with launch
 * or ends one with quit on the hub singleton, then reads the Intent that the source activity was
 * asked to start, to check which page came next and which extras it carries. Several tests go
 * further: they build that page from the Intent and act on its views, so the listeners the flow
 * reports to are checked end to end. These include the device-active listener, the Wi-Fi step's
 * callback and the scanner's result listener. The hub, the activator and the scan manager are
 * singletons whose state outlives a test, so each test sets and clears the listeners and options
 * it uses.
 */
package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager;
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideQuitBean;
import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceBean;
import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceQuitBean;
import com.tuya.smart.activator.input.wifi.InputWifiActivity;
import com.tuya.smart.activator.input.wifi.R;
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiBean;
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean;
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit;
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.plug.mesosphere.os.ModuleBridge;
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultQuitBean;
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetBean;
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetQuitBean;
import com.tuya.smart.activator.wifi.reset.ui.activity.ActivatorResetActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The com.tuya pairing flow's hub (ActivatorMesophereKit): a step's end picks the next step, whose
 * service opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MesosphereStepsTest {
    /**
     * Applied around every test of the class, as in the other page tests of this flow.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Removes and returns the oldest Intent the activity was asked to start, so each call consumes
     * one. When nothing new was started it returns null, which the on-sale case asserts.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theStepsGoFromTheHomeThroughTheGuideToTheSearchResult() {
        // A plain activity is enough as the source, because only the Intents it is asked to start
        // are read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivatorMesophereKit.INSTANCE.launch(from, new ActivatorHomeEntranceBean());
        assertEquals(ActivatorHomeActivity.class.getName(), next(from).getComponent().getClassName());

        // A Wi-Fi reset that ends in a camera's QR mode goes on to the device guide.
        ActivatorMesophereKit.INSTANCE.quit(from, new ActivatorWifiResetQuitBean(ConfigModeEnum.QC.getType(),
                "home", "pw", "token-1", null, null, false));
        // The reset's quit bean carries the QC mode, the network and "token-1", and the hub
        // forwards the mode and token to the guide.
        Intent guide = next(from);
        assertEquals(DeviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(ConfigModeEnum.QC.getType(), guide.getIntExtra("mode", -1));
        assertEquals("token-1", guide.getStringExtra("token"));

        // The guide's end searches in its mode.
        ActivatorMesophereKit.INSTANCE.quit(from, new ActivatorDeviceGuideQuitBean(ConfigModeEnum.QC.getType(),
                "home", "pw", "token-1", "", "", 120, "", "", 0, false, -1, null, null, false, null));
        // The search page reads the same values under other keys: "config_mode" and "config_token"
        // rather than "mode" and "token".
        Intent search = next(from);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(ConfigModeEnum.QC.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("token-1", search.getStringExtra("config_token"));
    }

    @Test
    public void aCategoryOnSaleOpensNothingAndAnUnknownModeTakesTheCategorysFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The category has exactly one link mode, NB, so any fallback can only land on NB.
        int nb = ConfigModeEnum.NB.getType();
        List<CategoryLevelThirdBean.LinkModeBean> modes = Collections.singletonList(new CategoryLevelThirdBean.LinkModeBean(nb));
        // Mode -1 is not a link mode. With "on sale" as the category's first value, the bridge
        // starts no page at all, so next(from) is null.
        ModuleBridge.INSTANCE.launch(from, -1, new CategoryLevelThirdBean("on sale", modes), null);
        assertNull(next(from));

        // With that value null, the same call starts a page, and the unknown mode -1 falls back to
        // the category's first and only mode, NB.
        ModuleBridge.INSTANCE.launch(from, -1, new CategoryLevelThirdBean(null, modes), null);
        assertEquals(ConfigModeEnum.NB.getType(), next(from).getIntExtra("mode", -1));
    }

    @Test
    public void aFinishedSearchOpensTheOneDeviceAddedAndTellsTheListeners() {
        List<String> opened = new ArrayList<>();
        List<String> added = new ArrayList<>();
        ITuyaDeviceActiveListener listener = new ITuyaDeviceActiveListener() {
            @Override
            public void onDevicesAdd(List<String> devIds) {
                added.addAll(devIds);
            }

            @Override
            public void onOpenDevicePanel(String devId) {
                opened.add(devId);
            }

            @Override
            public void onRoomDataUpdate() {
            }
        };
        // The activator singleton keeps its listeners across tests, so the finally block removes
        // this one. Otherwise later tests' search ends would still fill these lists.
        TuyaDeviceActivatorImpl.INSTANCE.addListener(listener);
        try {
            DeviceBean device = new DeviceBean();
            device.setDevId("mesosphere-dev1");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // A search result holding one found device. The hub opens that device's panel and
            // reports it as added, so its id reaches each list exactly once.
            ActivatorMesophereKit.INSTANCE.quit(from, new ActivatorSearchResultQuitBean(-1, false, false, true,
                    Collections.singletonList(new ThingDisplayActiveBean(device))));
            assertEquals(Collections.singletonList("mesosphere-dev1"), opened);
            assertEquals(Collections.singletonList("mesosphere-dev1"), added);
        } finally {
            TuyaDeviceActivatorImpl.INSTANCE.removeListener(listener);
        }
    }

    @Test
    public void theHomesScanRequestOpensTheScannerWhoseCodeGoesToTheScanPresenter() {
        // Clearing the options first means the non-null options read below can only have been set
        // by this quit.
        ScanQRCodeManager.INSTANCE.setScanOptions(null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This home quit bean asks for a scan rather than carrying a category.
        ActivatorMesophereKit.INSTANCE.quit(from, new ActivatorHomeEntranceQuitBean(true, null, null, null, true));
        // The scanner keeps its options and listener for its capture page (the scan_qrcode route), which takes them.
        assertEquals(false, ScanQRCodeManager.INSTANCE.getScanOptions().getDisplayActionTitle());
        assertNotNull(ScanQRCodeManager.INSTANCE.getScanQRCodeResultListener());
        Intent scanner = next(from);
        // The capture page's class is compared by its name string.
        assertEquals("com.calverex.smart.scankit.qrcode.activity.CaptureActivity", scanner.getComponent().getClassName());
        com.calverex.smart.scankit.qrcode.activity.CaptureActivity page =
                Robolectric.buildActivity(com.calverex.smart.scankit.qrcode.activity.CaptureActivity.class, scanner).setup().get();
        assertNotNull(page.getResultListener());
        assertNull(ScanQRCodeManager.INSTANCE.getScanQRCodeResultListener());
    }

    @Test
    public void theWifiInputStepOpensTheWifiScreenWhoseNetworkReachesTheStepsListener() {
        // The Wi-Fi page is built with both location permissions already granted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<ActivatorInputWifiQuitBean> heard = new ArrayList<>();
        // The bean's third argument is the step's listener: heard::add collects every quit bean
        // the page hands back.
        ActivatorMesophereKit.INSTANCE.launch(from, new ActivatorInputWifiBean(null, true, heard::add));
        Intent input = next(from);
        assertEquals(InputWifiActivity.class.getName(), input.getComponent().getClassName());
        InputWifiActivity page = Robolectric.buildActivity(InputWifiActivity.class, input).setup().get();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.tvSkip).getVisibility());
        // One tap of Next with a non-empty password reports the network right away.
        typeAndGoOn(page, "home", "pw");
        assertEquals(1, heard.size());
        // The SSID and password are joined by a space, giving "home pw".
        assertEquals("home pw", heard.get(0).getSsid() + " " + heard.get(0).getPass());
        // Once it has handed the network on, the page finishes itself.
        assertEquals(true, page.isFinishing());
    }

    /** An empty password is asked about before the network goes on; Skip tells the step's listener it was skipped. */
    @Test
    public void anEmptyPasswordGoesOnOnceConfirmedAndSkipEndsTheStepWithoutANetwork() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<ActivatorInputWifiQuitBean> heard = new ArrayList<>();
        ActivatorMesophereKit.INSTANCE.launch(from, new ActivatorInputWifiBean(null, true, heard::add));
        Intent input = next(from);
        InputWifiActivity open = Robolectric.buildActivity(InputWifiActivity.class, input).setup().get();
        // An empty password does not reach the listener at once; a dialog asks first.
        typeAndGoOn(open, "guest", "");
        assertEquals(0, heard.size());
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(com.calverex.smart.uicommoncomponents.R.id.thing_dialog_btn_positive).performClick();
        // Confirming sends the network on with its empty password, hence the trailing space in
        // "guest ".
        assertEquals("guest ", heard.get(0).getSsid() + " " + heard.get(0).getPass());

        // The second launch reuses the same list, so the skip's bean lands at index 1.
        ActivatorMesophereKit.INSTANCE.launch(from, new ActivatorInputWifiBean(null, true, heard::add));
        InputWifiActivity skipped = Robolectric.buildActivity(InputWifiActivity.class, next(from)).setup().get();
        skipped.findViewById(R.id.tvSkip).performClick();
        assertEquals(2, heard.size());
        assertEquals(true, heard.get(1).isSkip());
        // A skipped step carries no SSID.
        assertNull(heard.get(1).getSsid());
        assertEquals(true, skipped.isFinishing());
    }

    /** For a device whose product has a pairing guide, the network typed goes on with the guide to the Wi-Fi reset. */
    @Test
    public void aDevicesNetworkGoesOnWithItsProductsGuideToTheWifiReset() {
        // The cloud store gets a home with a bound device whose product id has a one-step pairing
        // guide. The home must be loaded before the page looks the device up by its id.
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Guide home"));
        // The store's generated id is copied under "homeId", the key that homeLoaded reads below.
        home.put("homeId", home.get("id"));
        JSONArray devices = new JSONArray();
        devices.add(CloudServer.store().add("device", new JSONObject().fluentPut("devId", "guided-dev").fluentPut("name", "Plug")
                .fluentPut("productId", "guided-pid").fluentPut("homeId", home.get("id")).fluentPut("bound", true)));
        home.put("deviceList", devices);
        JSONArray steps = new JSONArray();
        steps.add(new JSONObject().fluentPut("title", "Reset").fluentPut("content", "Hold the button for 5 s"));
        CloudServer.store().add("productGuide", new JSONObject().fluentPut("productId", "guided-pid").fluentPut("guideInfo", steps));
        com.calverex.smart.activator.Await.homeLoaded(home.getLongValue("homeId"));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch names a device and passes no listener. Next therefore goes on to the device's
        // reset instead of reporting back, after fetching the product guide.
        ActivatorMesophereKit.INSTANCE.launch(from, new ActivatorInputWifiBean("guided-dev", false, null));
        InputWifiActivity page = Robolectric.buildActivity(InputWifiActivity.class, next(from)).setup().get();
        typeAndGoOn(page, "office", "secret");
        // The guide is fetched asynchronously, so the test polls for the start.
        // peekNextStartedActivity leaves the Intent queued for next(page).
        com.calverex.smart.activator.Await.until("the Wi-Fi reset", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent reset = next(page);
        assertEquals(ActivatorResetActivity.class.getName(), reset.getComponent().getClassName());
        // The whole reset bean travels as one Serializable extra, carrying the typed network and
        // the product's guide steps.
        ActivatorWifiResetBean bean = (ActivatorWifiResetBean) reset.getSerializableExtra(ActivatorResetActivity.CATEGORY_LEVEL_THIRD_BEAN);
        assertEquals("office secret", bean.getSsid() + " " + bean.getPass());
        assertEquals("Hold the button for 5 s", bean.getGuideInfo().getGuideInfo().get(0).getContent());
    }

    /**
     * Next starts disabled on the empty page and is enabled once the fields are filled, an empty
     * password included, as the confirm test shows. Then it is tapped.
     */
    private static void typeAndGoOn(InputWifiActivity page, String ssid, String password) {
        android.view.View next = page.findViewById(R.id.tvConfirm);
        assertEquals(false, next.isEnabled());
        ((android.widget.EditText) page.findViewById(R.id.et_wifi_ssid)).setText(ssid);
        ((android.widget.EditText) page.findViewById(R.id.et_wifi_password)).setText(password);
        assertEquals(true, next.isEnabled());
        next.performClick();
    }
}
