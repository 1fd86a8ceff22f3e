/*
 * Sets the record button to its recording icon and straight back to its idle icon. It then runs
 * the main looper past three seconds and checks that the idle icon and the enabled state remain.
 */
package com.calverex.smart.camera.uiview.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The camera toolbar's record button around the three seconds after recording starts. */
@RunWith(RobolectricTestRunner.class)
public class TabViewLayoutTest {
    @Test
    public void aRecordingThatEndsWithinThreeSecondsKeepsTheIdleIcon() {
        TabViewLayout tabs = new TabViewLayout(RuntimeEnvironment.getApplication());
        ImageView record = (ImageView) tabs.getChildView(R.id.camera_iv_record);
        tabs.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "");
        tabs.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "");
        // Four seconds of looper time lets every task posted for up to three seconds after the
        // recording icon run before the checks.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(R.drawable.camera_record_video, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertTrue(record.isEnabled());
    }
}
