/*
 * Walks the push permission guide's chain of pages, PushPermissionGuideActivity,
 * ScreenPermissionGuideActivity, OtherPermissionGuideActivity and PhonePushSettingGuideActivity.
 * Robolectric records started activities but does not launch them, so each next page is built by
 * hand from the intent the previous one started. The cloud's answers are put into
 * CloudServer.store() before a page opens and removed right after, so later tests see the defaults
 * again. The tests check the push switch, the no-repeat minutes and a per-camera
 * push_permission_guide flag read through SharedPreferencesUtil.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

/** The push permission guide (the route push_permission_guide's pages), on a camera and the cloud's push switch. */
@RunWith(RobolectricTestRunner.class)
public class PushPermissionGuideTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * fromMessageCenter goes into isFromNewMessageCenter. The helper returns only after
     * tv_no_repeat_minute has text, which the tests take as the cloud's settings having reached
     * the page.
     */
    private static PushPermissionGuideActivity open(String devId, boolean fromMessageCenter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushPermissionGuideActivity.class)
                .putExtra("extra_camera_uuid", devId).putExtra("isFromNewMessageCenter", fromMessageCenter);
        PushPermissionGuideActivity page = Robolectric.buildActivity(PushPermissionGuideActivity.class, intent).setup().get();
        until(() -> ((TextView) page.findViewById(R.id.tv_no_repeat_minute)).length() > 0); // the cloud answered
        return page;
    }

    /** Presses a button of the question the page shows. */
    private static void answer(int button) {
        // getLatestDialog returns the most recently shown dialog, so this helper works only right
        // after a click that raised a question. The cast fails if that dialog is not an appcompat
        // AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(button).performClick();
        // Idling runs whatever the button click posted, such as a started page or a closed dialog,
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGuideGoesFromThePushSwitchToItsLastStepAndClosesAllItsPages() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // With noRepeatRemindDuration 5 stored when the page opens, the page shows 5. The third
        // test stores nothing and gets 1.
        CloudServer.store().add("pushRemind", new JSONObject().fluentPut("type", "PUSH_ALARM_SYSTEM").fluentPut("noRepeatRemindDuration", 5));
        PushPermissionGuideActivity first = open(devId, false);
        // The entry is removed once the page has read it, so tests that run later see no reminder
        // setting.
        CloudServer.store().remove("pushRemind", "type", "PUSH_ALARM_SYSTEM");
        assertEquals("5", ((TextView) first.findViewById(R.id.tv_no_repeat_minute)).getText().toString());
        assertTrue(((SwitchButton) first.findViewById(R.id.sw_notification)).isChecked()); // a switch never set is on
        // The getter's default is false, so reading true proves the page stored the flag when it
        // opened with push on.
        assertTrue(new SharedPreferencesUtil(first, devId).getBooleanValue("push_permission_guide", false));

        first.findViewById(R.id.btn_next).performClick();
        // With push on, Next starts the screen permission page straight away, with no question,
        // and passes the camera id on.
        Intent next = shadowOf(first).getNextStartedActivity(); // the app may not show full-screen calls yet
        assertEquals(ScreenPermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(devId, next.getStringExtra("extra_camera_uuid"));
        ScreenPermissionGuideActivity screen = Robolectric.buildActivity(ScreenPermissionGuideActivity.class, next).setup().get();
        assertFalse(((SwitchButton) screen.findViewById(R.id.sw_notification)).isChecked());
        // Next with the switch off raises a question. Its negative button opens the system's
        // full-screen intent setting and leaves the page in place; a second Next answered with the
        // positive button moves on to the other-permissions page.
        screen.findViewById(R.id.btn_next).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE); // to the system's setting
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.btn_next).performClick();
        answer(DialogInterface.BUTTON_POSITIVE); // go on without it
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherPermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        OtherPermissionGuideActivity other = Robolectric.buildActivity(OtherPermissionGuideActivity.class, next).setup().get();

        other.findViewById(R.id.btn_go_test).performClick();
        Intent last = shadowOf(other).getNextStartedActivity();
        assertEquals(PhonePushSettingGuideActivity.class.getName(), last.getComponent().getClassName());
        PhonePushSettingGuideActivity done = Robolectric.buildActivity(PhonePushSettingGuideActivity.class, last).setup().get();
        // Finish shows a progress dialog first. Only after two simulated seconds of idling is the
        // dialog gone and every page of the chain finishing, the first page included.
        done.findViewById(R.id.btn_finish).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertTrue(done.isFinishing() && other.isFinishing() && screen.isFinishing() && first.isFinishing());
    }

    @Test
    public void withPushOffTheNextStepAsksFirstAndLaterKeepsTheGuideFromShowingAgain() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // pushStatus with open false makes the switch read off. The entry is removed right after
        // opening, as the trailing remark says.
        CloudServer.store().add("pushStatus", new JSONObject().fluentPut("type", "PUSH_ALARM_SYSTEM").fluentPut("open", false));
        PushPermissionGuideActivity page = open(devId, false);
        CloudServer.store().remove("pushStatus", "type", "PUSH_ALARM_SYSTEM"); // on again for later tests
        assertFalse(((SwitchButton) page.findViewById(R.id.sw_notification)).isChecked());
        // The default passed here is true, so reading false proves the page stored false for this
        // camera.
        assertFalse(new SharedPreferencesUtil(page, devId).getBooleanValue("push_permission_guide", true));

        // With push off, Next starts nothing until the question is answered; the positive answer
        // then starts the screen permission page.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        answer(DialogInterface.BUTTON_POSITIVE); // go on all the same
        assertEquals(ScreenPermissionGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // btn_no_more finishes the page and sets the flag to true for this camera.
        page.findViewById(R.id.btn_no_more).performClick(); // set it later
        assertTrue(page.isFinishing());
        assertTrue(new SharedPreferencesUtil(page, devId).getBooleanValue("push_permission_guide", false));

        // from the message center there is no "later", and the page keeps no flag
        String other = CameraSettingPagesTest.camera("basic_flip", false);
        PushPermissionGuideActivity fromCenter = open(other, true);
        assertEquals(View.GONE, fromCenter.findViewById(R.id.btn_no_more).getVisibility());
        // The default false is read back, so the page stored nothing for this camera.
        assertFalse(new SharedPreferencesUtil(fromCenter, other).getBooleanValue("push_permission_guide", false));
    }

    @Test
    public void withNoRepeatReminderSavedTheGuideShowsOneMinute() {
        // With no pushRemind entry stored, the minutes fall back to 1.
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        PushPermissionGuideActivity page = open(devId, false);
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_no_repeat_minute)).getText().toString());
    }
}
