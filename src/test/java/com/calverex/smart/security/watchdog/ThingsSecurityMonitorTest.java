package com.calverex.smart.security.watchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The security watchdog: the app going to the background is reported; the re-sign check fails closed. */
@RunWith(RobolectricTestRunner.class)
public class ThingsSecurityMonitorTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void reportsBackgroundAndAnUnverifiedSignature() {
        List<Activity> background = new ArrayList<>();
        List<Boolean> signature = new ArrayList<>();
        ThingsSecurityMonitor.getInstance().startWatchDoor(RuntimeEnvironment.getApplication(),
                new ThingsSecurityMonitorConfig.Builder()
                        .addBackgroundRunCallback(background::add)
                        .addSignatureCheckCallback(signature::add)
                        .build());
        // No publisher certificate in this build: the check does not pass.
        assertEquals(List.of(false), signature);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertTrue(background.isEmpty());
        second.pause().stop();
        assertSame(second.get(), background.get(0));

        // A finishing last activity is leaving, not going to the background.
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        third.get().finish();
        third.pause().stop();
        assertEquals(1, background.size());
    }
}
