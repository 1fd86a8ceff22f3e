/*
 * Checks the timing of the scene recommendation handler on a bare FragmentActivity with a headless
 * fragment. The handler records an added device's id and keeps it while the home is hidden, even
 * after a panel page closes. Once the home is visible and resumed, it clears the id 500
 * milliseconds later, and that is when it asks for the device's scenes. Visibility comes from a
 * supplier that the test flips through a one-element array.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.panel.common.guide.PanelImageGuideActivity;
import com.tuya.smart.homepage.common.block.inner.SceneRecommendationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The older home page's scene recommendation: a device added is offered its scenes once its panel
 * has closed and the home shows again, once.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRecommendationTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aDeviceAddedIsOfferedItsScenesAfterItsPanelClosesWhileTheHomeShows() {
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so the handler is built with an attached
        // fragment.
        home.get().getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        // A one-element array lets the lambda see a value the test changes later; a plain local
        // variable would have to be effectively final.
        boolean[] visible = {false};
        SceneRecommendationHandler handler = new SceneRecommendationHandler(home.get(), fragment, () -> visible[0]);

        Bundle added = new Bundle();
        // The added device's id travels under the "_gwId_" key.
        added.putString("_gwId_", "dev1");
        handler.run(added);
        assertEquals("dev1", handler.getLastDeviceId());

        closePanel();
        assertEquals("a panel closed while the home is hidden waits", "dev1", handler.getLastDeviceId());

        visible[0] = true;
        // With the supplier now reporting visible, pausing and resuming the home starts the
        // pending request.
        home.pause().resume();
        // Robolectric's main looper advances only when idled: after 499 ms the id is still held,
        // and one more millisecond clears it, so the request runs at 500 ms after the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals("dev1", handler.getLastDeviceId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull("the home shown again asks for the device's scenes once", handler.getLastDeviceId());
    }

    private static void closePanel() {
        // Runs PanelImageGuideActivity through its whole lifecycle; its destruction is the panel
        // closing that the handler waits for.
        Robolectric.buildActivity(PanelImageGuideActivity.class).setup().pause().stop().destroy();
    }
}
