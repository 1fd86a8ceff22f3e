/*
 * Tests NFC-driven pairing into a home named "NFC home", which setup finds or creates and makes
 * current. Some tests call the NFC service directly with a device uuid. Others go through
 * ScanActivity's decoded code or through MainActivity's pid and virtualId extras. They then wait
 * until the store's device record carries that homeId, or until the tag record names the device.
 * The remaining tests cover the scan step's timeout, the "scan" URL route, and the pairing guide
 * in HelpActivity. Because CloudServer's store outlives each test, the home is looked up before it
 * is created.
 */
package com.solvivik.smart.nfc;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.module.connect.scane.ScanActivity;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.nfc.activity.HelpActivity;
import com.solvivik.smart.nfc.pop.NfcPopConnecting;
import com.solvivik.smart.service.MiffyNfcService;
import com.solvivik.sq_home.activity.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * NFC bind of a device whose tag the bind check reported as bound: the home screen hands its uuid to
 * the NFC service (NfcManager), which scans for it over BLE (the stand-in's devices nearby) and
 * pairs it into the current home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NfcBindTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private long homeId;

    @Before
    public void startCloud() {
        CloudServer.startOnce();
        // The user's privacy consent brings up the device SDK and its family service.
        ((App) RuntimeEnvironment.getApplication()).initModules();
        // Find-or-create keeps later tests from adding a second home with the same name. On
        // creation, homeId is copied from the store's id.
        JSONObject home = CloudServer.store().find("home", "name", "NFC home");
        if (home == null) {
            home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "NFC home"));
            home.put("homeId", home.getLongValue("id"));
        }
        homeId = home.getLongValue("homeId");
        NativeScreens.chooseHome(homeId);
    }

    @Test
    public void aTaggedDeviceNearbyIsPairedIntoTheCurrentHome() {
        CloudServer.store().add("device", new JSONObject().fluentPut("uuid", "nfc-oven").fluentPut("mac", "AA:BB")
                .fluentPut("deviceType", 404).fluentPut("devId", "dev-nfc-oven").fluentPut("name", "Oven").fluentPut("productId", "pid-oven"));
        // A mutable holder is needed for the method reference the callback uses; AtomicReference
        // also makes the value visible across threads.
        AtomicReference<DeviceBean> paired = new AtomicReference<>();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MiffyNfcService nfc = NfcManager.getInstance().getMiffyNfcService();
        assertFalse(nfc.checkUuidExit(home, "nfc-oven"));
        // The service is handed the uuid, pid and tag id. It calls paired::set with the DeviceBean
        // once the device is paired.
        nfc.showBleConnecting(home, "nfc-oven", "pid-oven", "tag-1", false, paired::set);

        await(() -> paired.get() != null);
        assertEquals("dev-nfc-oven", paired.get().getDevId());
        // Pairing puts the stored device into the current home.
        assertEquals(homeId, CloudServer.store().find("device", "uuid", "nfc-oven").getLongValue("homeId"));
        // After success, the connecting dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScannedDeviceCodeOpensTheHomeWhoseBindCheckPairsTheTagsDevice() {
        CloudServer.store().add("device", new JSONObject().fluentPut("uuid", "lamp-uuid").fluentPut("mac", "CC:DD")
                .fluentPut("deviceType", 404).fluentPut("devId", "dev-lamp").fluentPut("name", "Lamp").fluentPut("productId", "pid-lamp"));
        CloudServer.store().add("nfcTag", new JSONObject().fluentPut("virtualId", "tag-lamp").fluentPut("pid", "pid-lamp")
                .fluentPut("deviceUuid", "lamp-uuid"));
        // Location, Bluetooth and camera permissions are granted to the application before the
        // scanner and home screen run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The decoded text is passed straight to the scanner. Its pid and id match the pid and
        // virtualId of the nfcTag seeded above, and the scanner should start MainActivity.
        scan.dealDecodeMsg("https://cloud.vendor.example/d?pid=pid-lamp&id=tag-lamp");
        Intent home = shadowOf(scan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Setting up MainActivity from that intent runs the bind check for the tag.
        Robolectric.buildActivity(MainActivity.class, home).setup();

        // The NFC service knows the tag's device: it is found over BLE and paired into the home.
        await(() -> CloudServer.store().find("device", "uuid", "lamp-uuid").getBooleanValue("bound")
                && CloudServer.store().find("device", "uuid", "lamp-uuid").getLongValue("homeId") == homeId);
        // The NFC service's popup must close once the pairing has finished.
        await(() -> !NfcManager.getInstance().getMiffyNfcService().isShowPop());
    }

    @Test
    public void aTagThatNamesNoDeviceBindsTheChosenDeviceAndForgetsItWhenRemoved() {
        CloudServer.store().add("device", new JSONObject().fluentPut("uuid", "fan-uuid").fluentPut("mac", "12:34")
                .fluentPut("deviceType", 404).fluentPut("devId", "dev-fan").fluentPut("name", "Fan").fluentPut("productId", "pid-fan"));
        // This tag has no deviceUuid, so the user has to choose the device from a search popup.
        JSONObject tag = CloudServer.store().add("nfcTag", new JSONObject().fluentPut("virtualId", "tag-fan").fluentPut("pid", "pid-fan"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        // MainActivity is started with the tag's pid and virtualId as extras, the same way the
        // scanner starts it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("pid", "pid-fan").putExtra("virtualId", "tag-fan");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();

        // The search popup lists the product's device nearby; the user picks it.
        await(() -> ShadowDialog.getLatestDialog() != null && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rvSearchDevice)).getChildCount() > 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rvSearchDevice)).getChildAt(0).performClick();
        // Choosing the device writes its uuid into the tag record, which is read from the object
        // add returned, and moves the device into the current home.
        await(() -> "fan-uuid".equals(tag.get("deviceUuid"))
                && CloudServer.store().find("device", "uuid", "fan-uuid").getLongValue("homeId") == homeId);

        // The refreshed home lists the paired device; the SDK then reports it removed.
        home.mViewModel.refreshHomes(0);
        // The test waits until the SDK's data cache holds the device before reporting it removed.
        await(() -> com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean("dev-fan") != null);
        home.mViewModel.onDeviceRemoved("dev-fan");
        // Removing the device clears the tag's deviceUuid.
        await(() -> tag.get("deviceUuid") == null);
        await(() -> !NfcManager.getInstance().getMiffyNfcSearchService().isShowPop());
    }

    @Test
    public void theScanRouteOpensTheScanner() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Executing the "scan" URL through UrlRouter should report success and start ScanActivity.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "scan")));
        assertEquals(ScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaggedDeviceOutOfReachTimesOutOnTheScanStep() {
        AtomicReference<DeviceBean> paired = new AtomicReference<>();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // No stored device has this uuid, so the BLE scan finds nothing to pair.
        NfcManager.getInstance().getMiffyNfcService().showBleConnecting(home, "nfc-far-away", "pid-oven", "tag-2", false, paired::set);

        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NfcPopConnecting pop = (NfcPopConnecting) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        idle(6500); // the scan step's timeout runs on the main looper
        // Item 1 of the popup describes the scan step, and after the timeout it shows the timeout
        // message. The dialog stays open and the pairing callback is never called.
        assertEquals(home.getString(R.string.mf_nfc_connect_ble_timeout), pop.getItem(1).getDes());
        assertTrue(dialog.isShowing());
        assertNull(paired.get());

        // The user gives up: the popup closes and a later tag starts afresh.
        pop.findViewById(R.id.btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theHelpRouteWalksThroughTheProductsPairingGuide() {
        // The product's scheme holds one link mode with two lead steps, so the guide has two
        // pages.
        CloudServer.store().add("productScheme", new JSONObject().fluentPut("productKey", "pid-kettle").fluentPut("linkModes",
                JSON.parseArray("[{\"linkMode\":7,\"leadList\":[{\"title\":\"Hold the tag\"},{\"title\":\"Press the button\"}]}]")));
        HelpActivity help = openHelp("pid-kettle");
        await(() -> help.findViewById(R.id.viewPager).getVisibility() == View.VISIBLE);
        assertEquals("Press the button", help.getData(1).title);
        // On page 0 the back button is disabled.
        assertFalse(help.findViewById(R.id.btn_back).isEnabled());

        help.findViewById(R.id.btn_next).performClick();
        // Next moves to page 1. That is the last page, so back becomes enabled and next becomes
        // disabled.
        assertEquals(1, ((ViewPager) help.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(help.findViewById(R.id.btn_back).isEnabled());
        assertFalse(help.findViewById(R.id.btn_next).isEnabled());

        // A product without a guide keeps the placeholder.
        HelpActivity none = openHelp("pid-unknown");
        idle(500);
        // For a pid with no scheme in the store, the empty placeholder shows and next stays
        // disabled.
        assertEquals(View.VISIBLE, none.findViewById(R.id.llEmpty).getVisibility());
        assertFalse(none.findViewById(R.id.btn_next).isEnabled());
    }

    /**
     * ARouter is destroyed and initialised again with the current application before each
     * navigation. openHelp runs twice within one test, and this class has no such reset in its
     * setup.
     */
    private static HelpActivity openHelp(String pid) {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/nfc/HelpActivity").withString("pid", pid).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    /**
     * Sleeps for real time, at most 50 ms, so background threads can progress. It then advances
     * the main looper by the full duration. For example, idle(6500) sleeps 50 ms and then runs
     * every main-looper task due within the next 6.5 s, such as the scan timeout.
     */
    private static void idle(long millis) {
        try {
            Thread.sleep(Math.min(millis, 50));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
