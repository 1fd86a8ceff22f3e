/*
 * Tests OtaApConnectViewController, a dialog that asks the user to join a device's hotspot.
 * present shows the dialog, or returns null and reports a failure when the SSID is blank. Its
 * confirm button opens the Wi-Fi settings; handleHostResume, called when the host resumes, has the
 * connected SSID checked on the main looper. Joining the hotspot reports true once and closes the
 * dialog. Being on another network turns confirm into a reconnect button with tips. A missing
 * location permission is requested first, and the check follows the grant.
 */
package com.calverex.smart.ota.ui.kit.view.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.ota.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The firmware upgrade's hotspot sheet: the user is sent to the Wi-Fi settings until the phone is on the device's hotspot. */
@RunWith(RobolectricTestRunner.class)
public class OtaApConnectTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds a WifiInfo with the given SSID in the COMPLETED supplicant state and installs it on
     * the shadow WifiManager, so the sheet's next read finds the phone on that network.
     */
    private static void onWifi(FragmentActivity activity, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void sheetWaitsForThePhoneToJoinTheHotspot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Android reports the connected SSID only with location permission and location enabled,
        // so both are set before the check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        onWifi(activity, "Home");
        List<Object> heard = new ArrayList<>();
        // The callback is a two-argument Kotlin function, so each Java lambda has to return
        // kotlin.Unit.INSTANCE.
        OtaApConnectViewController sheet = OtaApConnectViewController.present(activity, "Plug-AP", "12345678", (ok, error) -> {
            heard.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Plug-AP", ((TextView) dialog.findViewById(R.id.ota_ap_connect_wifi_label)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.ota_ap_connect_confirm);

        // On another network after the settings: the sheet stays and offers to try again.
        confirm.performClick();
        // Confirm leaves the app for the system Wi-Fi settings; the sheet stays open while the
        // user is there.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(sheet.handleHostResume());
        // The check posted by handleHostResume runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.config_reconnect), confirm.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ota_ap_connect_reconnect_tips).getVisibility());
        assertTrue(heard.isEmpty());

        // On the hotspot: the sheet closes and says so.
        dialog.findViewById(R.id.ota_ap_connect_reconnect_tips).performClick();
        // Once the phone is on Plug-AP, the next resume answers true exactly once and dismisses
        // the dialog.
        onWifi(activity, "Plug-AP");
        sheet.handleHostResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), heard);
        assertFalse(sheet.isShowing());
    }

    /** No hotspot name: nothing shows and the caller hears the failure; closing the sheet is a cancel. */
    @Test
    public void aSheetNeedsAHotspotAndClosingItCancels() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> heard = new ArrayList<>();
        // A whitespace-only SSID counts as missing, so nothing is shown and the failure's message
        // reaches the callback at once.
        assertNull(OtaApConnectViewController.present(activity, " ", "", (ok, error) -> {
            heard.add(error.getMessage());
            return kotlin.Unit.INSTANCE;
        }));
        assertEquals(List.of("missing hotspot ssid"), heard);

        // An empty password is accepted; only the SSID is required.
        OtaApConnectViewController sheet = OtaApConnectViewController.present(activity, "Plug-AP", "", (ok, error) -> {
            heard.add(ok + " " + error.getMessage());
            return kotlin.Unit.INSTANCE;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.ota_ap_connect_close).performClick();
        assertEquals("false user cancel", heard.get(1));
        // After closing, the sheet no longer consumes the back press.
        assertFalse(sheet.handleBackPressed());
    }

    /** Without location the check asks for it; once the user grants it, the return checks the hotspot. */
    @Test
    public void aLocationGrantFromTheCheckIsFollowedByTheCheck() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf((LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        onWifi(activity, "Plug-AP");
        List<Object> heard = new ArrayList<>();
        OtaApConnectViewController sheet = OtaApConnectViewController.present(activity, "Plug-AP", "12345678", (ok, error) -> {
            heard.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        // Location is on but not granted, so the check after resume asks for the permission
        // instead of answering.
        ShadowDialog.getLatestDialog().findViewById(R.id.ota_ap_connect_confirm).performClick();
        assertTrue(sheet.handleHostResume());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission request goes through a fragment, so the grant is delivered to every
        // fragment of the activity with request code 1.
        for (Fragment request : activity.getSupportFragmentManager().getFragments()) {
            request.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
        sheet.handleHostResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), heard);
        assertFalse(sheet.isShowing());
    }
}
