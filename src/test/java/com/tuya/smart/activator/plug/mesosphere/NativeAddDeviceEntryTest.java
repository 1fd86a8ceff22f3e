/*
 * Checks that the native home's add-device entry opens the activator's add-device home page. A
 * view model built on the test application, with an empty current home set, is asked to start the
 * activator from a plain activity. The activity started next must be ActivatorHomeActivity.
 * Robolectric records the intents an activity starts on its shadow, so the test reads the intent
 * back instead of watching a page appear.
 */
package com.tuya.smart.activator.plug.mesosphere;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.evteria.smart.app.App;
import com.solvivik.sq_home.viewmodel.HomeViewModel;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The native home's add-device entry reaches the activator's entrance service, which opens the add-device home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NativeAddDeviceEntryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void homeAddDeviceEntryOpensTheAddDeviceHome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeViewModel viewModel = new HomeViewModel(RuntimeEnvironment.getApplication());
        viewModel.currentHome = new HomeBean();

        viewModel.startDeviceActivator(activity);

        // getNextStartedActivity returns null when nothing was started, so a missing start fails
        // at getComponent with a NullPointerException, not with an assertion message.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivatorHomeActivity.class.getName(), intent.getComponent().getClassName());
    }
}
