/*
 * Checks that ElectionGatewayUtils.goPanel starts the device panel page with the panel UI of the
 * device's product, looked up in the CloudServer store, and with the launch extras kept for that
 * device by the panel-caller expand service. The started helper pumps the main looper until the
 * page records a started intent, because the lookup answers later. A product with no panelUi row
 * still gets a panel page, just without a UI.
 */
package com.calverex.smart.panelcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** A device's panel opens with the panel UI of its product (from the cloud when the device names none) and the extras kept for it. */
@RunWith(RobolectricTestRunner.class)
public class PanelCallerTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Tries up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so that posted work runs; it returns null if no page was started in that time.
     */
    private static Intent started(Activity page) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(page).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aDevicesPanelOpensWithItsProductsUiAndItsExtras() throws InterruptedException {
        CloudServer.startOnce();
        // A fresh pid keeps this test's panelUi row from matching a product added by another test
        // in the shared store.
        String pid = "pid-" + System.nanoTime();
        CloudServer.store().add("panelUi", new JSONObject().fluentPut("pid", pid).fluentPut("ui", "lamp_1.0.2").fluentPut("type", "RN"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp-" + pid);
        lamp.setProductId(pid);
        Bundle extra = new Bundle();
        extra.putString("source", "doorbell");
        // Extras are kept under the device id, so only the lamp's intent carries "source"; the
        // plug below has none.
        MicroContext.<AbsPanelCallerExpandService>findServiceByInterface(AbsPanelCallerExpandService.class.getName())
                .putExpandLaunchExtra(lamp.getDevId(), extra);

        ElectionGatewayUtils.goPanel(page, lamp);
        Intent panel = started(page);
        // Every device's panel uses the one route "/panel", with the device and its UI passed as
        // extras.
        assertEquals("/panel", panel.getStringExtra("flutter_path"));
        assertEquals(lamp.getDevId(), panel.getStringExtra("devId"));
        assertEquals(pid, panel.getStringExtra("pid"));
        assertEquals("lamp_1.0.2", panel.getStringExtra("ui"));
        assertEquals("RN", panel.getStringExtra("uiType"));
        assertEquals("doorbell", panel.getStringExtra("source"));

        // A product the cloud has no panel for still opens the device's panel, with no UI named.
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug-" + pid);
        // The "unknown-" prefix ensures that no panelUi row matches the plug's product.
        plug.setProductId("unknown-" + pid);
        ElectionGatewayUtils.goPanel(page, plug);
        panel = started(page);
        assertEquals(plug.getDevId(), panel.getStringExtra("devId"));
        assertNull(panel.getStringExtra("ui"));
        assertNull(panel.getStringExtra("source"));
    }
}
