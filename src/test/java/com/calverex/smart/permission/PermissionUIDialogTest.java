/*
 * Checks that PermissionUIDialog follows the lifecycle of its page. isActivityFront tracks pause
 * and resume, and resuming calls the focus listener once. After removeObserver, a further pause
 * and resume leave the count unchanged.
 */
package com.calverex.smart.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.permission.ui.dialog.PermissionUIDialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The permission dialog follows its page: paused, the page is not in front; back in front, the
 * dialog refreshes; once it stops observing, it hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUIDialogTest {

    @Test
    public void theDialogRefreshesWhenItsPageIsBackInFront() {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PermissionUIDialog dialog = new PermissionUIDialog(page.get());
        AtomicInteger refreshed = new AtomicInteger();
        // Counts each call of the listener; the count is the number of refreshes.
        dialog.setOnWindowFocusChangedListener(refreshed::incrementAndGet);
        assertTrue(dialog.isActivityFront());

        page.pause();
        assertFalse(dialog.isActivityFront());
        page.resume();
        assertTrue(dialog.isActivityFront());
        // One call only: the dialog was created after the page's setup, so just this resume
        // counts.
        assertEquals(1, refreshed.get());

        dialog.removeObserver();
        // Once removeObserver has run, this pause and resume reach the dialog no more.
        page.pause().resume();
        assertEquals(1, refreshed.get());
    }
}
