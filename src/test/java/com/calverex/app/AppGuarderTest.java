/*
 * Starts the app guard with its default config on a build whose tags mark it rooted, resumes a
 * screen, and checks the root warning dialog and its "do not remind me" choice. The choice is
 * stored in the security preferences, and the default config then reads it back as root detection
 * turned off.
 */
package com.calverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app guard: once started, a screen resumed on a rooted device (a test-keys build) warns the
 * user; in notice mode (this app's is_root_exit_app is false) "do not remind me" keeps it quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGuarderTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aRootedDeviceIsWarnedUntilTheUserAsksForNoReminder() {
        // Build.TAGS containing "test-keys" is what the guard takes as the sign of a rooted
        // device.
        ShadowBuild.setTags("test-keys");
        AppGuarder.getInstance().startMonitor(RuntimeEnvironment.getApplication(), AppGuarderConfig.getDefault(null));

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The warning comes after the resume through the main looper, so the queue is run before
        // the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Continue", warning.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", warning.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        CheckedTextView noRemind = warning.findViewById(com.calverex.smart.reverse.R.id.reminder_check);
        noRemind.performClick();
        // Ticking the box and then pressing Continue is what stores the no-remind flag checked
        // below.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ThingSecurityPreferenceGlobalUtil.getBoolean("reverse_no_remind"));
        assertTrue(AppGuarderConfig.getDefault(null).disableRootDetect());
    }
}
