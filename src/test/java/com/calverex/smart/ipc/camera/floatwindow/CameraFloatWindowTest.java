/*
 * Drives the camera panel's overlay button twice for one new device: first with the draw-over-apps
 * right refused, then with it granted. After each click it checks the float window service and the
 * window manager's views. The device and its home go into CloudServer's store, and the home is
 * awaited before any page opens, because the panel is reached through the router by device id.
 * open builds a bare host activity, routes through it and builds the panel from the intent the
 * router started. floatWindow picks the float layout out of the views the shadow window manager
 * holds.
 */
package com.calverex.smart.ipc.camera.floatwindow;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.calverex.smart.camera.floatwindow.view.FloatLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import standin.cloud.CloudServer;

/** The live panel's float window button: the camera goes on in a window over the apps once they may be drawn over, and its close button ends it. */
@RunWith(RobolectricTestRunner.class)
public class CameraFloatWindowTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theLivePanelGoesOnInTheFloatWindowWhichClosesByItsButton() {
        // The nanoTime suffix gives each run a device id no earlier test stored, so the service's
        // per-device state starts empty for it.
        String devId = "float-" + System.nanoTime();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch").fluentPut("category", "sp")
                .fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("basic_private", false));
        CloudServer.startOnce();
        CloudServer.store().add("device", new JSONObject(device));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Float home").fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // Copies the id the store assigned into homeId as well, so the home record carries both
        // keys.
        home.put("homeId", home.get("id"));
        // Waits for the home with that id to load before the panel is routed to the device inside
        // it.
        Await.homeLoaded(home.getLongValue("id"));
        AbsCameraFloatWindowService service = MicroContext.findServiceByInterface(AbsCameraFloatWindowService.class.getName());

        // without the right to draw over apps the system page that gives it opens and the panel stays
        ShadowSettings.setCanDrawOverlays(false);
        CameraPanelActivity refused = open(devId);
        refused.findViewById(R.id.camera_iv_overlay).performClick();
        // Runs the work the click posted to the main looper, so the started activity is recorded
        // before the assertions.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off the shadow's queue; the refused panel is
        // then finished so it does not stay open into the granted half.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(refused).getNextStartedActivity().getAction());
        assertFalse(refused.isFinishing());
        assertFalse(service.isPlayInFloatWindow(devId));
        refused.finish();

        ShadowSettings.setCanDrawOverlays(true);
        try {
            CameraPanelActivity page = open(devId);
            // The snapshot button turning enabled is the sign the preview plays, and the overlay
            // is only clicked after that.
            until("the preview plays", () -> page.findViewById(R.id.camera_iv_snapshot).isEnabled());
            page.findViewById(R.id.camera_iv_overlay).performClick();
            ShadowLooper.idleMainLooper();
            // With the right granted, the click finishes the panel, and the service reports this
            // device as playing in the float window.
            assertTrue(page.isFinishing());
            assertTrue(service.isPlayInFloatWindow(devId));
            // floatWindow throws an AssertionError when no FloatLayout was added to the window
            // manager.
            FloatLayout window = floatWindow();
            assertTrue(window.isAttachedToWindow());

            // The close button's id comes from the float window module's R, not from the camera UI
            // R imported above.
            window.findViewById(com.calverex.smart.camera.floatwindow.R.id.view_float_close).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(service.isPlayInFloatWindow(devId));
            assertFalse(window.isAttachedToWindow());
        } finally {
            // Runs even when an assertion fails, so neither an open float window nor the granted
            // overlay right carries into later tests.
            service.closeFloatWindow();
            ShadowSettings.setCanDrawOverlays(false);
        }
    }

    private static CameraPanelActivity open(String devId) {
        // A bare activity hosts the router call, so the shadow of that activity records the panel
        // start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_2", extras)));
        Intent open = shadowOf(host).getNextStartedActivity();
        // setup runs create, start and resume on the panel with the routed intent, so the panel
        // reads the extra_camera_uuid put in above.
        return Robolectric.buildActivity(CameraPanelActivity.class, open).setup().get();
    }

    private static FloatLayout floatWindow() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Shadow.extract returns Robolectric's window manager shadow, whose getViews lists the
        // added views; the first FloatLayout among them is returned.
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager)).getViews()) {
            if (view instanceof FloatLayout) return (FloatLayout) view;
        }
        throw new AssertionError("no float window");
    }
}
