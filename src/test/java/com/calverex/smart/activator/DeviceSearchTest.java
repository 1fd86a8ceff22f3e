package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.activator.search.result.ui.fragment.DeviceNotFoundFragment;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudServer;

/** The add-device home's search for devices nearby (the core kit's BLE scan): found ones go to the search result, none gives the not-found page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** Only the devices a test adds advertise: the rows other tests left unbound are taken out of reach. */
    private static void nothingNearby() {
        CloudServer.startOnce();
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            device.remove("mac");
        }
    }

    private static ActivityController<ActivatorHomeActivity> openHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "config_device")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ActivatorHomeActivity.class, intent).setup();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void devicesFoundNearbyOpenTheSearchResult() throws InterruptedException {
        nothingNearby();
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "plug-pid").fluentPut("name", "Smart plug"));
        JSONObject plug = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "plug1").fluentPut("uuid", "plug-uuid")
                .fluentPut("mac", "AA:BB:CC:00:22:33").fluentPut("productId", "plug-pid").fluentPut("configType", "BLE_WIFI"));

        ActivityController<ActivatorHomeActivity> controller = openHome();
        ActivatorHomeActivity home = controller.get();
        View bar = home.findViewById(R.id.rl_scan_result);
        Await.until("the bar of devices found", () -> bar.getVisibility() == View.VISIBLE);
        // The count and the bar change in one step.
        assertEquals("1 devices found nearby", ((TextView) home.findViewById(R.id.tv_scan_result_num)).getText().toString());

        bar.performClick();
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) result.getSerializableExtra("display_device_list");
        assertEquals(1, rows.size());
        assertEquals("plug-uuid Smart plug", rows.get(0).getUniqueId() + " " + rows.get(0).getDeviceName());
        controller.destroy();
        plug.remove("mac"); // out of reach of the searches of later tests
    }

    @Test
    public void aSearchThatFindsNothingShowsTheNotFoundPageWhoseLinkSearchesAgain() throws InterruptedException {
        nothingNearby();
        ActivityController<ActivatorHomeActivity> controller = openHome();
        ActivatorHomeActivity home = controller.get();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.rlAutoConfig));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Await.until("the not-found page", () -> home.getSupportFragmentManager().findFragmentById(R.id.rlAutoConfig) instanceof DeviceNotFoundFragment);
        TextView desc = home.findViewById(com.calverex.smart.activator.search.result.R.id.tvDeviceStateDesc);
        assertTrue(desc.getText().toString().endsWith("then search again"));
        assertEquals(View.GONE, home.findViewById(R.id.rl_scan_result).getVisibility());

        // The device is reset and advertises; the link is the one tappable part and searches again.
        JSONObject lamp = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "lamp9").fluentPut("uuid", "lamp9-uuid")
                .fluentPut("mac", "AA:BB:CC:00:99:99").fluentPut("productId", "lamp-pid").fluentPut("configType", "BLE"));
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("search again", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(desc);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.rlAutoConfig));
        Await.until("the bar of devices found", () -> home.findViewById(R.id.rl_scan_result).getVisibility() == View.VISIBLE);
        assertEquals("1 devices found nearby", ((TextView) home.findViewById(R.id.tv_scan_result_num)).getText().toString());
        controller.destroy();
        lamp.remove("mac");
    }
}
