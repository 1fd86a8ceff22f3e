/*
 * Opens the grid settings page twice from one explicit intent to show that the wake-up switch's
 * state outlives the page, then follows the guide row. The switch starts checked. Once it is
 * unchecked, a new page built from the same intent reads it unchecked, so the value is stored
 * outside the activity. The guide page is only built from the intent the row started.
 */
package com.calverex.smart.ipc.camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiSetActivity;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiSettingGuideActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The multi-camera grid's settings page: the wake-up switch kept on the phone, and its guide. */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiSetTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void wakeUpSwitchStartsOnIsKeptWhenTurnedOffAndTheGuideRowOpensTheGuide() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraMultiSetActivity.class);
        CameraMultiSetActivity page = Robolectric.buildActivity(CameraMultiSetActivity.class, open).setup().get();
        SwitchButton wake = page.findViewById(R.id.sb_switch);
        assertTrue(wake.isChecked());
        // setChecked alone, with no click, is enough for the off state to be kept.
        wake.setChecked(false);
        assertFalse("kept for the next opening", Robolectric.buildActivity(CameraMultiSetActivity.class, open).setup().get()
                .<SwitchButton>findViewById(R.id.sb_switch).isChecked());

        // The row's click starts the guide page, which the shadow records.
        page.findViewById(R.id.rl_multi_setting_guide_item).performClick();
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraMultiSettingGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Passes as long as creating, starting and resuming the guide page from that intent throws
        // nothing.
        Robolectric.buildActivity(CameraMultiSettingGuideActivity.class, guide).setup();
    }
}
