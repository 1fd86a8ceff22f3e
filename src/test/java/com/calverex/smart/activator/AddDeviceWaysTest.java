/*
 * Drives two entry pages that lead into SearchResultActivity, and checks what they start and where
 * the device ends up. The Matter test types setup codes, opens the intent that was started as the
 * search result, then reads the device row in CloudServer to see that it was bound to the home
 * made current for the test. The choice test clicks each of the three options and checks the
 * config_mode that each started intent carries. It follows the Wi-Fi option through the network
 * confirmation to a found device. Both pairing tests switch the current home first and switch it
 * back at the end.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager;
import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum;
import com.calverex.smart.activator.matter.ui.ui.InputManualCodeActivity;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.BleWiredWifiChooseTypeActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.activator.search.result.ui.fragment.ActivatorFailureFragment;
import com.calverex.smart.activator.search.result.ui.fragment.SearchDeviceListFragment;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * Ways of adding a device that come before the search: the Matter setup code typed by hand
 * (InputManualCodeActivity) and the choice of Bluetooth, cable or Wi-Fi (BleWiredWifiChooseTypeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceWaysTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Returns the page the search result's navigation host shows now. Idling the main looper first
     * lets pending fragment transactions run, so index 0 of the child fragments is the current
     * destination; an empty list would throw here.
     */
    private static Fragment page(SearchResultActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_search_result);
        return host.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void aMatterSetupCodeIsCheckedThenPairsItsDeviceIntoTheHome() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Matter home"));
        // CloudServer gives the row an id. Copying it into homeId lets the final check compare it
        // with the homeId the device row gets when it is paired.
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The home that is current now is kept so that the last line of the test can make it
        // current again.
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Matter home");
        // The matterCode has the same digits as the valid code typed below, so pairing with that
        // code finds this device.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "matter-bulb1").fluentPut("uuid", "matter-bulb-uuid")
                .fluentPut("name", "Matter bulb").fluentPut("matterCode", "29411234567"));
        InputManualCodeActivity codePage = Robolectric.buildActivity(InputManualCodeActivity.class).setup().get();
        EditText code = codePage.findViewById(R.id.et_manual_code);
        code.setText("1234-567");
        codePage.findViewById(R.id.btn_manual_code_next).performClick();
        // A seven-digit code is refused on the page itself: the error text shows and no activity
        // is started.
        assertEquals(View.VISIBLE, codePage.findViewById(R.id.tv_manual_code_error).getVisibility());
        assertNull(shadowOf(codePage).getNextStartedActivity());

        code.setText("2941-123-4567");
        codePage.findViewById(R.id.btn_manual_code_next).performClick();
        Intent search = shadowOf(codePage).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The extra carries the typed digits without their dashes.
        assertEquals("29411234567", search.getStringExtra("config_matter_code"));
        assertTrue(codePage.isFinishing());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        Await.until("the device added", () -> page(result) instanceof SearchDeviceListFragment);
        // Pairing has written the test home's id into the device's row.
        assertEquals(home.getLongValue("homeId"), CloudServer.store().find("device", "devId", "matter-bulb1").getLongValue("homeId"));

        // A code that no device has ends on the failure page with the commissioner's message.
        codePage = Robolectric.buildActivity(InputManualCodeActivity.class).setup().get();
        ((EditText) codePage.findViewById(R.id.et_manual_code)).setText("3497-011-2332");
        codePage.findViewById(R.id.btn_manual_code_next).performClick();
        // No device row has the matterCode 34970112332, so the run ends on the failure page, whose
        // tv_response text is read below.
        SearchResultActivity failed = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(codePage).getNextStartedActivity()).setup().get();
        Await.until("the activation failure page", () -> page(failed) instanceof ActivatorFailureFragment);
        assertEquals("No Matter device has this setup code", ((TextView) failed.findViewById(R.id.tv_response)).getText().toString());
        // Makes the saved home current again for the tests that follow.
        family.shiftCurrentFamily(before, beforeName);
    }

    @Test
    public void aDeviceThatJoinsThreeWaysIsSearchedForTheWayChosen() {
        CloudServer.startOnce();
        BleWiredWifiChooseTypeActivity choose = Robolectric.buildActivity(BleWiredWifiChooseTypeActivity.class).setup().get();
        choose.findViewById(R.id.tv_choose_ble).performClick();
        // A missing extra reads as -1, so an intent without config_mode fails this comparison.
        assertEquals(ConfigModeEnum.BT.getType(), shadowOf(choose).getNextStartedActivity().getIntExtra("config_mode", -1));
        assertTrue(choose.isFinishing());

        // A new page is built for each choice, because a click finishes the page it was made on.
        choose = Robolectric.buildActivity(BleWiredWifiChooseTypeActivity.class).setup().get();
        choose.findViewById(R.id.tv_choose_wired).performClick();
        assertEquals(ConfigModeEnum.WN.getType(), shadowOf(choose).getNextStartedActivity().getIntExtra("config_mode", -1));

        // Wi-Fi: the network is asked for first; the search takes the one confirmed and the home's pairing
        // token, with which a device that joins over Wi-Fi reports and is found.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Three-way home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Three-way home");
        BleWiredWifiChooseTypeActivity wifiChoice = Robolectric.buildActivity(BleWiredWifiChooseTypeActivity.class).setup().get();
        wifiChoice.findViewById(R.id.tv_choose_wifi).performClick();
        assertEquals(InputWifiActivity.class.getName(), shadowOf(wifiChoice).getNextStartedActivity().getComponent().getClassName());
        // A bare AppCompatActivity is the page handed to quit. Confirming home-net through the
        // manager is what lets the choice page go on to start its search.
        AppCompatActivity wifiInput = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivatorInputWifiManager.INSTANCE.quit(wifiInput, null, "home-net", "secret", InputWifiClickTypeEnum.CONFIRM);
        // getNextStartedActivity hands each intent out only once. This one-slot array lets the
        // lambda keep the intent it read, for the checks that follow.
        Intent[] search = new Intent[1];
        Await.until("the Wi-Fi search", () -> (search[0] = shadowOf(wifiChoice).getNextStartedActivity()) != null);
        assertEquals(ConfigModeEnum.EZ.getType(), search[0].getIntExtra("config_mode", -1));
        assertEquals("home-net", search[0].getStringExtra("config_ssid"));
        assertTrue(wifiChoice.isFinishing());
        // The device row carries the token from the search intent's config_token extra, which is
        // how the search finds this plug.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "three-way-plug1").fluentPut("uuid", "three-way-plug-uuid")
                .fluentPut("name", "Three-way plug").fluentPut("token", search[0].getStringExtra("config_token")));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search[0]).setup().get();
        Await.until("the plug found", () -> page(result) instanceof SearchDeviceListFragment);
        // Like the Matter device, the plug is bound to the home made current above.
        assertEquals(home.getLongValue("homeId"), CloudServer.store().find("device", "devId", "three-way-plug1").getLongValue("homeId"));
        family.shiftCurrentFamily(before, beforeName);
    }
}
