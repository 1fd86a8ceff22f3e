/*
 * Tests the weekly recording plan page, whose data is a 168-character string with one character
 * per hour, indexed day * 24 + hour from Sunday midnight. The test seeds a plan with only Sunday
 * midnight set to '1' and waits for the calendar to show it. It then picks the event mode, taps
 * cells to write '2' and taps a cell again to clear it to '0'. Finally it saves from the toolbar
 * and waits for the camera's dp to equal the calendar's data.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.cloudValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordModeTimingSettingActivity;
import com.calverex.smart.ipc.panelmore.view.RecordPlanCalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recording timing page (CameraRecordModeTimingSettingActivity, by its intent): the week's plan of recording modes. */
@RunWith(RobolectricTestRunner.class)
public class RecordTimingTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void hoursTakeTheModeChosenAndThePlanIsSavedToTheCamera() {
        // 7 days times 24 hours gives 168 characters; only index 0, Sunday at midnight, is set.
        String plan = "1" + "0".repeat(167);
        String devId = camera("record_mode_timing", plan);
        CameraRecordModeTimingSettingActivity page = Robolectric.buildActivity(CameraRecordModeTimingSettingActivity.class,
                CameraRecordModeTimingSettingActivity.getRecordModeTimingSettingActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        RecordPlanCalendarView week = page.findViewById(R.id.view_calendar);
        until("the camera's plan is shown", () -> plan.equals(week.getData()));
        View clear = page.findViewById(R.id.tv_select_clear);
        // Clear is enabled because the seeded plan has a set hour.
        assertTrue(clear.isEnabled());

        // The mode must be picked before cells are tapped, because each tap writes the current
        // mode.
        page.findViewById(R.id.tv_record_event).performClick();
        week.getCell(1, 3).performClick(); // Monday, 3 o'clock: event recording
        week.getCell(0, 0).performClick(); // Sunday, midnight: continuous becomes event
        // Monday at 3 o'clock is index 1 * 24 + 3 = 27.
        assertEquals('2', week.getData().charAt(24 + 3));
        assertEquals('2', week.getData().charAt(0));
        // Tapping a cell that already holds the current mode clears it to '0' instead of writing
        // it again.
        week.getCell(0, 0).performClick(); // tapped again: cleared
        assertEquals('0', week.getData().charAt(0));

        // The toolbar's choice action saves the plan and closes the page.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        until("the plan reaches the camera", () -> week.getData().equals(cloudValue(devId, "record_mode_timing")));
        until("the page closes", page::isFinishing);
        // The only '1' was overwritten and then cleared, so the saved plan has none.
        assertFalse(String.valueOf(cloudValue(devId, "record_mode_timing")).contains("1"));
    }
}
