/*
 * Covers the Wi-Fi input screen through three entry points: the device activator facade, the
 * screen's own static start, and launchInputWifi with InputWifiParams. Each opener starts the
 * screen from a host activity, takes the intent Robolectric recorded as next started, and builds
 * the activity from it. The screen thus receives the same extras a real launch sends. The phone's
 * connection and scan results are set on the shadow WifiManager before opening, because the screen
 * reads them while it is set up. Answers come back through callbacks that append "ssid/password"
 * or "ssid/password/clickType" to a list. Asserts then compare the whole joined string, where a
 * null prints as "null".
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager;
import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The activator's facade: it opens the add-device home, and the Wi-Fi input screen for a device's new network. */
@RunWith(RobolectricTestRunner.class)
public class WifiInputTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Only the SSID is set on the shadow connection info; the screen's tvSubtitle is later
     * compared with this exact string.
     */
    private static void connectPhoneTo(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Asks the facade for the Wi-Fi input screen of a device and opens it; what it hands back lands in the list. */
    private static ActivityController<InputWifiActivity> openWifiInput(Activity from, List<String> answers) {
        // "dev1" is the device id handed to the facade. The callback joins ssid and password with
        // "/", so empty strings give "/" and nulls give "null/null".
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().startWifiChangeOperate(from, "dev1",
                new IThingWifiInputOperateCallback() {
                    @Override
                    public void wifiInfo(String ssid, String password) {
                        answers.add(ssid + "/" + password);
                    }
                });
        // getNextStartedActivity removes the intent it returns, so each opener sees only its own
        // start. Checking the class first fails early if the facade opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(InputWifiActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume to visible, so its views can
        // be found as soon as this returns.
        return Robolectric.buildActivity(InputWifiActivity.class, intent).setup();
    }

    @Test
    public void theFacadeOpensTheHomeAndTheWifiInputHandsBackTheNetwork() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The home screen is only checked by the class of the intent it sent; it is never built.
        ThingDeviceActivatorManager.INSTANCE.startDeviceActiveAction(host);
        assertEquals(ActivatorHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        connectPhoneTo("home-net");
        List<String> answers = new ArrayList<>();
        InputWifiActivity input = openWifiInput(host, answers).get();
        assertEquals("home-net", ((TextView) input.findViewById(R.id.tvSubtitle)).getText().toString());
        ((EditText) input.findViewById(R.id.etPassword)).setText("secret");
        // With the phone on "home-net" and a typed password, Next hands back "home-net/secret" and
        // finishes the screen.
        input.findViewById(R.id.btnNext).performClick();
        assertEquals("[home-net/secret]", answers.toString());
        assertTrue(input.isFinishing());
    }

    @Test
    public void withoutANetworkNextStaysAndBackCancels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        InputWifiActivity input = openWifiInput(host, answers).get();

        // No network was set on the phone here, so Next shows tvPwdError, adds nothing to answers
        // and leaves the screen open.
        input.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.tvPwdError).getVisibility());
        assertTrue(answers.isEmpty());
        assertFalse(input.isFinishing());

        // The arrow goes back: the opener hears no network.
        input.findViewById(R.id.leftActionIcon).performClick();
        // "[/]" comes from "" + "/" + "", so going back hands the opener empty strings rather than
        // nulls.
        assertEquals("[/]", answers.toString());
        assertTrue(input.isFinishing());
    }

    /** Opened by its own start, which hands in no network settings, the Wi-Fi input shows the phone's network. */
    @Test
    public void openedByItsOwnStartTheWifiInputShowsThePhonesNetwork() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        connectPhoneTo("home-net");
        // The screen's own static start, with true and REQUESTCODE_WIFI_PWD; the subtitle shows
        // that even this path reads the phone's connection.
        InputWifiActivity.actionStart(host, true, InputWifiActivity.REQUESTCODE_WIFI_PWD);
        InputWifiActivity input = Robolectric.buildActivity(InputWifiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("home-net", ((TextView) input.findViewById(R.id.tvSubtitle)).getText().toString());
    }

    /**
     * Frequencies are in MHz: 2412 and 2437 fall in the 2.4 GHz band, and 5180 in the 5 GHz band.
     * A capabilities string of "[ESS]" with no security flag marks an open network. Every network
     * gets the same level, so signal strength never orders two networks in one band.
     */
    private static ScanResult network(String ssid, int frequency, String capabilities) {
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.frequency = frequency;
        network.level = -50;
        network.capabilities = capabilities;
        return network;
    }

    private static InputWifiActivity openForAccessPoint(Activity from, List<String> answers) {
        InputWifiParams params = new InputWifiParams();
        // In AP mode the screen lists scanned networks in rvWifiList instead of only showing the
        // phone's current network.
        params.setConfigModeEnum(ConfigModeEnum.AP);
        return openWith(from, params, answers);
    }

    private static InputWifiActivity openWith(Activity from, InputWifiParams params, List<String> answers) {
        ActivatorInputWifiManager.INSTANCE.launchInputWifi(from, params,
                (ssid, password, clickType) -> answers.add(ssid + "/" + password + "/" + clickType));
        InputWifiActivity input = Robolectric.buildActivity(InputWifiActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Idles after setup so the scan list is bound before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    private static TextView row(RecyclerView list, int position, int viewId) {
        // Returns a view of the row bound at position; the caller must have laid out the list, or
        // findViewHolderForAdapterPosition returns null here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void accessPointPairingPicksTheNetworkFromTheListThenItsPassword() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();

        // The phone's scan found nothing: one tip row, which chooses nothing.
        InputWifiActivity empty = openForAccessPoint(host, answers);
        RecyclerView tipList = empty.findViewById(R.id.rvWifiList);
        // With no scan results the adapter still holds one row, a tip; clicking it chooses
        // nothing, so answers stays empty.
        assertEquals(1, tipList.getAdapter().getItemCount());
        assertEquals("No Wi-Fi network found", row(tipList, 0, R.id.tvWifiName).getText().toString());
        tipList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(answers.isEmpty());

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("fast-net", 5180, "[WPA2-PSK-CCMP]"),
                network("home-net", 2437, "[WPA2-PSK-CCMP]"), network("cafe", 2412, "[ESS]")));
        InputWifiActivity input = openForAccessPoint(host, answers);
        RecyclerView list = input.findViewById(R.id.rvWifiList);
        // 2.4 GHz networks first, then 5 GHz; an open network shows no lock.
        assertEquals(3, list.getAdapter().getItemCount());
        // Of the 3 rows, "fast-net" at 5180 MHz sorts after both 2.4 GHz networks, so it sits at
        // position 2, with its 5G tag visible.
        assertEquals("fast-net", row(list, 2, R.id.tvWifiName).getText().toString());
        assertEquals(View.VISIBLE, row(list, 2, R.id.tv_5g_tag).getVisibility());
        // "cafe" and "home-net" share a band and a level, so the test does not fix their order. It
        // finds cafe's position and takes home-net at 1 - cafe; for example, cafe at 0 puts
        // home-net at 1.
        int cafe = "cafe".equals(row(list, 0, R.id.tvWifiName).getText().toString()) ? 0 : 1;
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(cafe).itemView.findViewById(R.id.iconLock).getVisibility());

        list.findViewHolderForAdapterPosition(1 - cafe).itemView.performClick();
        // Picking a network moves to the password step; idling lets tvSubtitle change to the
        // chosen SSID.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home-net", ((TextView) input.findViewById(R.id.tvSubtitle)).getText().toString());
        ((EditText) input.findViewById(R.id.etPassword)).setText("pw");
        input.findViewById(R.id.btnNext).performClick();
        assertEquals("[home-net/pw/CONFIRM]", answers.toString());
    }

    @Test
    public void joiningTheDeviceHotspotListsOnlyDeviceHotspotsAndConfirmsOnceJoined() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on first; the cache test shows that a scan with Wi-Fi off fails and
        // falls back to cached results.
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network("home-net", 2437, "[WPA2-PSK-CCMP]"),
                network("Evteria-1a2b", 2412, "[ESS]")));
        InputWifiParams params = new InputWifiParams();
        params.setConfigModeEnum(ConfigModeEnum.AP);
        // With goSettingConnectWifi in AP mode, the screen lists device hotspots to join. Of the
        // two scanned networks, "home-net" is dropped, leaving one row.
        params.setGoSettingConnectWifi(true);
        InputWifiActivity input = openWith(host, params, answers);
        assertEquals("Join the device's hotspot", ((TextView) input.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = input.findViewById(R.id.rvWifiList);
        // The list is measured with unspecified specs and laid out in a 1000 by 2000 box by hand,
        // so a view holder exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Evteria-1a2b", row(list, 0, R.id.tvWifiName).getText().toString());

        // The hotspot tapped is asked for; the system failing to join it keeps the page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.ConnectivityManager.NetworkCallback join = null;
        // Of all registered network callbacks, this picks the one whose class is in the connect
        // helper package; the last match wins. If none matched, join stays null and the next line
        // throws a NullPointerException.
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback.getClass().getName().startsWith("com.calverex.smart.android.common.connecthelper.")) join = callback;
        }
        // Calling onUnavailable directly plays the system failing to join: a toast appears, no
        // answer is given and the page stays.
        join.onUnavailable();
        assertEquals("Could not join the network", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
        // A later onAvailable counts as joined: the screen answers CONFIRM, with null for both
        // ssid and password.
        join.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(7));
        assertEquals("[null/null/CONFIRM]", answers.toString());

        // With no device hotspot around, the page gives up.
        answers.clear();
        // The params object is reused with a scan that has no hotspot; opening alone answers
        // CANCEL and finishes the screen.
        shadowOf(wifi).setScanResults(Arrays.asList(network("home-net", 2437, "[WPA2-PSK-CCMP]")));
        InputWifiActivity none = openWith(host, params, answers);
        assertEquals("[null/null/CANCEL]", answers.toString());
        assertTrue(none.isFinishing());
    }

    @Test
    public void aPausedPlugAndPlayDeviceWithNoWifiListCanGoOnWithoutWifi() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        InputWifiParams params = new InputWifiParams();
        // A paused, plug-and-play device with no Wi-Fi list gets the "No Wi-Fi list from the
        // device" title. Its btnDoneNext answers SKIP with nulls.
        params.setPauseState(true);
        params.setPlugPlay(true);
        InputWifiActivity input = openWith(host, params, answers);
        assertEquals("No Wi-Fi list from the device", ((TextView) input.findViewById(R.id.tvTitle)).getText().toString());
        input.findViewById(R.id.btnDoneNext).performClick();
        assertEquals("[null/null/SKIP]", answers.toString());
        assertTrue(input.isFinishing());
    }

    @Test
    public void theManualPageHandsBackATypedNetworkAndNeedsItsName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        InputWifiParams params = new InputWifiParams();
        params.setOpenManualPage(true);
        InputWifiActivity input = openWith(host, params, answers);
        // On the manual page an empty SSID blocks Next with tvPwdError. Once etSsid and etPassword
        // are filled, both typed values come back with CONFIRM.
        input.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.tvPwdError).getVisibility());
        assertTrue(answers.isEmpty());
        ((EditText) input.findViewById(R.id.etSsid)).setText("hidden-net");
        ((EditText) input.findViewById(R.id.etPassword)).setText("pw");
        input.findViewById(R.id.btnNext).performClick();
        assertEquals("[hidden-net/pw/CONFIRM]", answers.toString());
    }
}
