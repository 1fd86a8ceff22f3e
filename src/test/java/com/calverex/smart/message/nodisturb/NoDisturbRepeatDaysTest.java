/*
 * Tests the repeat days of a period. The editor opens NoDisturbTimerOptionActivity for a result,
 * and that page lists seven checkable rows starting with Sunday. Its result carries a
 * seven-character day string back under EXTRA_CHOOSE_DAY, one character per row in list order. The
 * helpers build the days page and lay out its list, and the tests click rows by index.
 */
package com.calverex.smart.message.nodisturb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The do-not-disturb period's repeat days: the period page opens the days page, whose checks come back as the period's days. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbRepeatDaysTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static NoDisturbTimerOptionActivity daysPage(Intent intent) {
        return Robolectric.buildActivity(NoDisturbTimerOptionActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays the list out at 1080 by 2000 so the seven rows are created as child views
     * the tests can reach by index.
     */
    private static RecyclerView days(Activity page) {
        RecyclerView list = page.findViewById(R.id.lv_choose_clock_day);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void theDaysPickedComeBackAsThePeriodsRepeat() {
        NoDisturbSettingActivity period = Robolectric.buildActivity(NoDisturbSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDisturbSettingActivity.class)).setup().get();
        TextView repeat = period.findViewById(R.id.tv_add_period_repeat_setting);
        // A new period repeats every day, so all seven characters start set.
        assertEquals("Every day", repeat.getText().toString());

        period.findViewById(R.id.fl_add_period_repeat).performClick();
        Intent opened = shadowOf(period).getNextStartedActivityForResult().intent;
        assertEquals(NoDisturbTimerOptionActivity.class.getName(), opened.getComponent().getClassName());
        NoDisturbTimerOptionActivity daysPage = daysPage(opened);
        RecyclerView list = days(daysPage);
        assertEquals(7, list.getChildCount());
        assertEquals("Sunday", ((TextView) list.getChildAt(0).findViewById(R.id.menu_list_title)).getText().toString());
        // Clicking rows 0 and 6 unchecks Sunday and the last day, so "1111111" becomes "0111110",
        // which the editor names Weekdays once it gets the result.
        list.getChildAt(0).performClick();
        list.getChildAt(6).performClick();
        // Going back is what hands the checked days back as the activity's result.
        daysPage.onBackPressed();
        Intent answer = shadowOf(daysPage).getResultIntent();
        assertEquals("0111110", answer.getStringExtra(NoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY));

        // The result is fed to the editor by hand with RESULT_OK against the intent that opened
        // the days page, and the repeat label updates at once.
        shadowOf(period).receiveResult(opened, Activity.RESULT_OK, answer);
        assertEquals("Weekdays", repeat.getText().toString());
    }

    @Test
    public void theLastDayCannotBeUnchecked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoDisturbTimerOptionActivity.class)
                .putExtra("extra_choose_day_mode", "0001000");
        NoDisturbTimerOptionActivity daysPage = daysPage(intent);
        RecyclerView list = days(daysPage);
        // Unchecking the only checked day is refused with a toast and leaves it checked.
        list.getChildAt(3).performClick();
        assertEquals("Scene no repeat selected", ShadowToast.getTextOfLatestToast());
        // With row 5 checked first ("0001010"), row 3 may be unchecked, leaving "0000010".
        list.getChildAt(5).performClick();
        list.getChildAt(3).performClick();
        daysPage.onBackPressed();
        assertEquals("0000010", shadowOf(daysPage).getResultIntent().getStringExtra(NoDisturbTimerOptionActivity.EXTRA_CHOOSE_DAY));
    }
}
