/*
 * Tests the weekday picker for a do-not-disturb period, opened with a seven-character day string
 * in which position 0 is Sunday. day() lays the list out and returns a row's view, so each check
 * reads or clicks the current rows. The test shows that the one chosen day cannot be cleared and
 * that taps toggle days. It also checks that pressing back returns the chosen days with RESULT_OK.
 */
package com.calverex.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.ReceiverNoDisturbTimerOptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The indoor receiver's do-not-disturb repeat page: the weekdays a period repeats on. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverNoDisturbTimerOptionTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Lays the list out at 1000 by 3000 so all seven rows get view holders; it is called again
     * before every use so that clicks and checks see fresh rows.
     */
    private static View day(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.lv_choose_clock_day);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDaysTappedComeBackAndTheLastDayCannotBeCleared() {
        // Each character stands for one day starting with Sunday, so "0100000" picks Monday alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiverNoDisturbTimerOptionActivity.class)
                .putExtra(ReceiverNoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY, "0100000"); // Monday
        ReceiverNoDisturbTimerOptionActivity page = Robolectric.buildActivity(ReceiverNoDisturbTimerOptionActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.sunday), ((TextView) day(page, 0).findViewById(R.id.menu_list_title)).getText().toString());
        assertEquals(View.VISIBLE, day(page, 1).findViewById(R.id.iv_checked).getVisibility());

        day(page, 1).performClick(); // the only day: it stays, and the page says so
        // Clearing the last picked day is refused with this toast.
        assertEquals(page.getString(R.string.scene_no_repeat_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, day(page, 1).findViewById(R.id.iv_checked).getVisibility());

        // Sunday is added, then Saturday is set and cleared again, so only Sunday and Monday
        // remain, "1100000".
        day(page, 0).performClick(); // Sunday too
        day(page, 6).performClick(); // and Saturday
        day(page, 6).performClick(); // then not
        assertEquals(View.VISIBLE, day(page, 0).findViewById(R.id.iv_checked).getVisibility());

        // Leaving by back, not by a save button, is what hands the days back to the caller.
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1100000", shadowOf(page).getResultIntent().getStringExtra(ReceiverNoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY));
    }
}
