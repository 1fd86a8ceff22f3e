/*
 * Checks the Wi-Fi reset step. Each test ends the add-device home with a category through the hub
 * and builds the reset screen from the started Intent. It then confirms the reset, taps Next and
 * waits for the page the next step starts, checking that page's mode, token, network and gateway
 * extras. Which page follows depends on the link mode: the camera QR mode goes to the device
 * guide, while the Wi-Fi mode and the sub-device mode go to the search result. Tokens are issued
 * by the cloud server for the current family, so tests that need one first make a home they
 * created the current family.
 */
package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceQuitBean;
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit;
import com.tuya.smart.activator.wifi.reset.ui.activity.ActivatorResetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.cloud.CloudServer;

/**
 * The com.tuya pairing flow's Wi-Fi reset step ("wifi-reset"): a category chosen on the add-device
 * home opens the reset guide, whose Next (once the reset is confirmed) goes on through the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiResetTest {

    /**
     * Applied around every test, as in the other pairing page tests.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** Chooses a category of one link mode on the add-device home; the hub opens the reset screen. */
    private static ActivatorResetActivity openReset(int mode, String gwId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryLevelThirdBean category = new CategoryLevelThirdBean(null,
                Collections.singletonList(new CategoryLevelThirdBean.LinkModeBean(mode)));
        // The quit bean's first flag is false, so the home ends with a category rather than a
        // scan. The assert below checks that the hub chose the reset screen before the screen is
        // built.
        ActivatorMesophereKit.INSTANCE.quit(home, new ActivatorHomeEntranceQuitBean(false, null, category, gwId, true));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivatorResetActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivatorResetActivity.class, intent).setup().get();
    }

    /** Confirms the reset and taps Next, which asks the cloud for the home's token first. */
    private static void confirmAndTapNext(ActivatorResetActivity reset) {
        View next = reset.findViewById(R.id.btn_next);
        // Next stays disabled until the reset checkbox is clicked.
        assertFalse(next.isEnabled());
        reset.findViewById(R.id.checkbox).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
    }

    /** The step's end: the page it starts once the token has come. */
    private static Intent confirmAndNext(ActivatorResetActivity reset) throws InterruptedException {
        confirmAndTapNext(reset);
        Intent[] started = new Intent[1];
        // The token arrives asynchronously, so the test polls. The assignment inside the condition
        // keeps the Intent, because getNextStartedActivity consumes it.
        Await.until("the next step's page", () -> (started[0] = shadowOf(reset).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aResetCameraGoesOnToItsGuideWithTheHomesToken() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Reset home"));
        home.put("homeId", home.get("id"));
        // The token is requested for the current family, so the new home is made current first.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(home.getLongValue("id"), "Reset home");

        Intent guide = confirmAndNext(openReset(ConfigModeEnum.QC_NO_WIFI.getType(), null));
        assertNotNull(guide);
        assertEquals(DeviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(ConfigModeEnum.QC_NO_WIFI.getType(), guide.getIntExtra("mode", -1));
        // The token in the guide's extra is looked up in the store, and its homeId must be the
        // home that was made current.
        JSONObject token = CloudServer.store().find("activatorToken", "token", guide.getStringExtra("token"));
        assertEquals(home.getLongValue("id"), token.getLongValue("homeId"));
    }

    @Test
    public void aWifiOnlyDeviceAsksForTheNetworkFirstThenItsResetThenSearchesWithThem() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Wi-Fi reset home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(home.getLongValue("id"), "Wi-Fi reset home");

        ActivatorResetActivity reset = openReset(ConfigModeEnum.EZ.getType(), null);
        // For EZ the screen opens without a Next button and shows a network form instead.
        // Confirming the form, then idling, brings in the confirm-and-Next part.
        assertNull(reset.findViewById(R.id.btn_next));
        ((EditText) reset.findViewById(R.id.et_wifi_ssid)).setText("home-net");
        ((EditText) reset.findViewById(R.id.et_wifi_password)).setText("secret");
        reset.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent search = confirmAndNext(reset);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(ConfigModeEnum.EZ.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("home-net", search.getStringExtra("config_ssid"));
        assertEquals("secret", search.getStringExtra("config_pass"));
        // The search's token must be one that the cloud store issued.
        assertNotNull(CloudServer.store().find("activatorToken", "token", search.getStringExtra("config_token")));
    }

    @Test
    public void aResetSubDeviceSearchesBehindItsGatewayWithNoToken() throws InterruptedException {
        // With no cloud setup at all, the sub-device mode still reaches the search, carrying
        // gateway "gw-1" instead of a token.
        Intent search = confirmAndNext(openReset(ConfigModeEnum.ZIGSUB.getType(), "gw-1"));
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(ConfigModeEnum.ZIGSUB.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("gw-1", search.getStringExtra("config_gwid"));
    }

    @Test
    public void aCategoryOfSeveralWaysLetsTheResetPageChangeTheWayNextTakes() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryLevelThirdBean category = new CategoryLevelThirdBean(null, Arrays.asList(
                new CategoryLevelThirdBean.LinkModeBean(ConfigModeEnum.QC_NO_WIFI.getType()),
                new CategoryLevelThirdBean.LinkModeBean(ConfigModeEnum.ZIGSUB.getType())));
        // The category offers two ways, QC_NO_WIFI first and ZIGSUB second, with gateway "gw-2".
        ActivatorMesophereKit.INSTANCE.quit(home, new ActivatorHomeEntranceQuitBean(false, null, category, "gw-2", true));
        ActivatorResetActivity reset = Robolectric.buildActivity(ActivatorResetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling lets the screen set up its change control, which shows because the category has
        // more than one way.
        shadowOf(Looper.getMainLooper()).idle();
        View change = reset.findViewById(R.id.tvChange);
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        PopupWindow ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = ways.getContentView().findViewById(R.id.rvChangeConfigWay);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's list is measured exactly at 1000 by 1000 so that its rows get view holders.
        // Position 1 is the second way, ZIGSUB, following the category's order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a way closes the popup.
        assertFalse(ways.isShowing());

        Intent search = confirmAndNext(reset);
        // Next now takes the picked way, ZIGSUB, and carries the category's gateway.
        assertEquals(ConfigModeEnum.ZIGSUB.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("gw-2", search.getStringExtra("config_gwid"));
    }

    @Test
    public void aTokenTheCloudRefusesIsShownAndTheStepStays() throws InterruptedException {
        CloudServer.startOnce();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The current family is switched to a home id that no stored home has.
        family.shiftCurrentFamily(987654321L, "No such home");
        ActivatorResetActivity reset = openReset(ConfigModeEnum.QC_NO_WIFI.getType(), null);
        confirmAndTapNext(reset);
        // The refused token request shows its message as a toast naming that home id, and the step
        // starts no page.
        Await.untilEquals("no home 987654321", ShadowToast::getTextOfLatestToast);
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
