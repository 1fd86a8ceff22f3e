package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The add-device home, opened by the "config_device" route as the scanner and the Wi-Fi linking screen open it. */
@RunWith(RobolectricTestRunner.class)
public class ActivatorHomeTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void configDeviceRouteOpensTheHomeAndItsBarWorks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "config_device")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivatorHomeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ActivatorHomeActivity> controller = Robolectric.buildActivity(ActivatorHomeActivity.class, intent).setup();
        Activity home = controller.get();
        assertEquals("Add Device", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

        // The search icon opens the search box in its place.
        View searchBox = home.findViewById(R.id.searchBoxRoot);
        assertEquals(View.GONE, searchBox.getVisibility());
        home.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, searchBox.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_search).getVisibility());

        // With no scanner module in the table, the scan icon opens nothing and the home stays.
        home.findViewById(R.id.iv_scan).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(home.isFinishing());

        // Back leaves the flow.
        home.findViewById(R.id.iv_back).performClick();
        assertTrue(home.isFinishing());
        controller.destroy(); // its search for devices nearby ends with it
    }
}
