/*
 * Checks that tapping the home tab's add-device button leads to the add-device home screen. The
 * test signs in, makes a home with one device current and grants both location permissions before
 * the shell opens. It then waits until the tab's view model holds the current home before tapping,
 * because the tap is checked only after that. After the tap, it drains the activities started from
 * the application until one is ActivatorHomeActivity.
 */
package com.solvivik.sq_home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.evteria.smart.app.App;
import com.solvivik.smart.NativeScreens;
import com.solvivik.sq_home.activity.MainActivity;
import com.solvivik.sq_home.fragment.SqHomeFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/** The home tab's add-device button opens the add-device home, once the tab has the user's home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeTabAddDeviceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theHomeTabsAddButtonOpensTheAddDeviceHome() {
        CloudServer.startOnce();
        App app = NativeScreens.signedIn("u1", "a@b.example");
        NativeScreens.settle();
        NativeScreens.currentHomeWithDevice("oven-add", "Oven", true);
        // Both location permissions are granted before the shell is built, so they are in place
        // when the button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SqHomeFragment tab = (SqHomeFragment) home.mViewModel.getFragmentList().get(0);
        // The tap must wait until the tab has loaded the current home from the cloud.
        NativeScreens.await(() -> tab.mViewModel.currentHome != null);
        tab.binding.tvAddDevice.performClick();

        AtomicReference<Intent> opened = new AtomicReference<>();
        NativeScreens.await(() -> {
            // Other screens started on the way are read and dropped; the loop stops at the first
            // ActivatorHomeActivity intent. If none has arrived yet, await polls again, and the
            // AtomicReference keeps a match across polls.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && opened.get() == null; next = shadowOf(app).getNextStartedActivity()) {
                if (ActivatorHomeActivity.class.getName().equals(next.getComponent().getClassName())) opened.set(next);
            }
            return opened.get() != null;
        });
        assertNotNull(opened.get());
    }
}
