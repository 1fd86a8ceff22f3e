package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;

/** The gateway's sub-device search: the sub-devices that report the gateway join and show; none in time offers to search again. */
@RunWith(RobolectricTestRunner.class)
public class GatewaySubDeviceSearchTest {

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    private static void gateway(String gwId) {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Gateway home"));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", gwId).fluentPut("name", "Gateway")
                .fluentPut("homeId", home.get("id")).fluentPut("bound", true));
    }

    private static void subDevice(String devId, String name, String gwId) {
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", name).fluentPut("parentDevId", gwId));
    }

    private static SubDeviceConfigSearchActivity open(String gwId, long timeout) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubDeviceConfigSearchActivity.Companion.actionStart(from, gwId, true, timeout);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SubDeviceConfigSearchActivity.class, intent).setup().get();
    }

    @Test
    public void subDevicesThatReportTheGatewayShowAndGoToTheResult() throws InterruptedException {
        gateway("gw1");
        subDevice("door1", "Door sensor", "gw1");
        SubDeviceConfigSearchActivity page = open("gw1", 120);
        View complete = page.findViewById(R.id.btnComplete);
        runUntil(() -> complete.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.tvConfigSeeHelp).getVisibility());
        ViewGroup shown = page.findViewById(R.id.rlRectContainer);
        assertEquals("Door sensor", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_config_scan_name)).getText().toString());

        // A second sub-device joins while the search goes on.
        subDevice("motion1", "Motion sensor", "gw1");
        runUntil(() -> shown.getChildCount() == 2);
        assertEquals("2 devices added", ((TextView) page.findViewById(R.id.tvConfigFreeTip)).getText().toString());

        complete.performClick();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("[door1, motion1]", result.getStringArrayListExtra("device_id_list").toString());
    }

    @Test
    public void noSubDeviceInTimeOffersToSearchAgain() throws InterruptedException {
        gateway("gw2");
        SubDeviceConfigSearchActivity page = open("gw2", 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) timeout.findViewById(android.R.id.message)).getText().toString().startsWith("No device was found near the gateway"));

        subDevice("plug7", "Plug", "gw2");
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View complete = page.findViewById(R.id.btnComplete);
        runUntil(() -> complete.getVisibility() == View.VISIBLE);
        assertEquals("1 devices added", ((TextView) page.findViewById(R.id.tvConfigFreeTip)).getText().toString());
    }
}
