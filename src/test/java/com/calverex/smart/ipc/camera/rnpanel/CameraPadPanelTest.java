/*
 * Opens the HD camera panel in a landscape 1280 by 800 dp mdpi configuration and checks how its
 * root padding and the window's fullscreen flag follow orientation events. Events are posted on
 * the SDK event bus, and the main looper is idled before anything is read. Orientation 1 must drop
 * the side padding and set fullscreen. Orientation 0 must bring back both.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraHDPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.sdk.ThingSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The camera's React Native panel on a pad (TRCTSmartCameraHDPanelActivity, by its intent): a phone-wide panel that fills the window while the panel is turned. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CameraPadPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void thePanelIsPhoneWideAndFillsTheWindowWhileTurned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TRCTSmartCameraHDPanelActivity.class).putExtra("devId", "camera-pad");
        TRCTSmartCameraHDPanelActivity page = Robolectric.buildActivity(TRCTSmartCameraHDPanelActivity.class, intent).setup().get();
        View root = page.findViewById(R.id.thing_activity_rn_pad_root);
        DisplayMetrics metrics = page.getResources().getDisplayMetrics();
        // The padding centres a 9:16 panel in the window. On a 1280 by 800 px display, 800 * 9 /
        // 16 = 450, and (1280 - 450) / 2 = 415 px on each side, using integer division.
        int side = (metrics.widthPixels - metrics.heightPixels * 9 / 16) / 2;
        // Without positive padding, the later checks for zero padding would prove nothing.
        assertTrue(side > 0);
        assertEquals(side, root.getPaddingLeft());

        ThingSdk.getEventBus().post(orientation(1));
        // Idling lets the handlers run that the event posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals(0, root.getPaddingLeft());
        // Only the fullscreen bit is masked out, so other UI flags the page sets don't affect the
        // check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        ThingSdk.getEventBus().post(orientation(0));
        ShadowLooper.idleMainLooper();
        // The right side is checked after the turn back, to show the padding returns on both
        // sides.
        assertEquals(side, root.getPaddingRight());
        assertEquals(0, page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Builds an event with only its orientation field set.
     */
    private static PanelOrientationEventModel orientation(int value) {
        PanelOrientationEventModel event = new PanelOrientationEventModel();
        event.orientation = value;
        return event;
    }
}
