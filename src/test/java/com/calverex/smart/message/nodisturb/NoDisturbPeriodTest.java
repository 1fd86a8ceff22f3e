/*
 * Exercises the period editor NoDisturbSettingActivity against the local CloudServer's "dnd" rows.
 * It covers adding a first period, editing an existing one, a failed edit of an id the cloud
 * lacks, and the round trip from the notification settings through the period list to the editor
 * and back. Helpers open the editor with given extras, look a saved row up by its start time and
 * find a list row by its text after forcing a layout. Each test starts the cloud with startOnce
 * and then waits on cloud rows, the page finishing or toasts, because saves answer asynchronously.
 */
package com.calverex.smart.message.nodisturb;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The do-not-disturb period page: the times picked are saved as a period in the cloud, edited there, and a first period opens the list of periods. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbPeriodTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds the editor with the application as context and copies the given extras in, so callers
     * pass a bare Intent holding only the flags they need; an empty Intent opens it to add a new
     * period.
     */
    private static NoDisturbSettingActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoDisturbSettingActivity.class).putExtras(extras);
        return Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup().get();
    }

    /**
     * Scans every "dnd" row and returns the first whose startTime equals the given text, or null
     * when none does, which the waits read as "not saved yet"; rows left by other tests can be
     * present, so start times must differ.
     */
    private static JSONObject savedAt(String start) {
        for (JSONObject row : CloudServer.store().list("dnd", null, null)) {
            if (start.equals(row.getString("startTime"))) return row;
        }
        return null;
    }

    @Test
    public void aFirstPeriodIsSavedAndListed() {
        CloudServer.startOnce();
        // The first-period flag makes the editor start the period list after saving, which the
        // test reads back as the next started activity.
        NoDisturbSettingActivity page = open(new Intent().putExtra(NoDisturbSettingActivity.EXTRA_DEVICE_ALARM_NODISTURB_FIRST, true));
        SETimerPicker picker = page.findViewById(R.id.se_time_picker);
        // The picker opens at 23:00 to 07:00; only the four fields set below change, giving 21:45
        // to 06:15.
        assertEquals("23:00", picker.getStartTime());
        assertEquals("07:00", picker.getEndTime());
        picker.getStartPicker().setHour(21);
        picker.getStartPicker().setMinute(45);
        picker.getEndPicker().setHour(6);
        picker.getEndPicker().setMinute(15);
        page.findViewById(R.id.tv_save).performClick();
        // The save answers asynchronously, so the wait needs both the cloud row and the page
        // finishing.
        until(() -> savedAt("21:45") != null && page.isFinishing());
        JSONObject row = savedAt("21:45");
        assertEquals("06:15", row.getString("endTime"));
        // A new period repeats on all seven days ("1111111") and covers every device, as the
        // allDevIds flag inside the devIds JSON shows.
        assertEquals("1111111", row.getString("loops"));
        assertEquals(true, JSON.parseObject(row.getString("devIds")).getBooleanValue("allDevIds"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(NoDisturbListActivity.class.getName(), list.getComponent().getClassName());
        NoDisturbListActivity periods = Robolectric.buildActivity(NoDisturbListActivity.class, list).setup().get();
        RecyclerView rows = periods.findViewById(R.id.recycler_no_disturb_list);
        // Each poll measures and lays the list out at 1080 by 4000 so its rows exist as child
        // views, then searches them for the "21:45 - 06:15" label the list builds from start and
        // end time.
        until(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("21:45 - 06:15".contentEquals(((TextView) rows.getChildAt(i).findViewById(android.R.id.text1)).getText())) return true;
            }
            return false;
        });
    }

    @Test
    public void aPeriodIsEditedInTheCloud() {
        CloudServer.startOnce();
        // The row goes straight into the store; only its id links the VO built below to it, and
        // the VO's other fields are what the editor shows.
        JSONObject row = CloudServer.store().add("dnd", new JSONObject().fluentPut("startTime", "12:10").fluentPut("endTime", "13:10")
                .fluentPut("loops", "1000001").fluentPut("devIds", "{\"allDevIds\":true}"));
        DeviceAlarmNotDisturbVO period = new DeviceAlarmNotDisturbVO();
        period.setId(row.getLongValue("id"));
        period.setStartTime("12:10");
        period.setEndTime("13:10");
        period.setLoops("1000001");
        period.setDevIds("[]");
        NoDisturbSettingActivity page = open(new Intent().putExtra("extra_device_alarm_nodisturb", period)
                .putExtra("extra_device_alarm_nodisturb_edit", true));
        // The loops "1000001" set only the first and last days, which the page names Weekends.
        assertEquals("Weekends", ((TextView) page.findViewById(R.id.tv_add_period_repeat_setting)).getText().toString());
        SETimerPicker picker = page.findViewById(R.id.se_time_picker);
        assertEquals("12:10", picker.getStartTime());
        // Only the end hour moves, so 13:10 becomes 14:10 while the minute stays at 10.
        picker.getEndPicker().setHour(14);
        page.findViewById(R.id.tv_save).performClick();
        until(page::isFinishing);
        assertEquals(1002, shadowOf(page).getResultCode());
        // The JSONObject returned by add is asserted after the edit, so the store changes that
        // object in place; loops the page did not touch stay "1000001".
        assertEquals("14:10", row.getString("endTime"));
        assertEquals("1000001", row.getString("loops"));
    }

    @Test
    public void aPeriodTheCloudDoesNotHoldShowsItsError() {
        CloudServer.startOnce();
        DeviceAlarmNotDisturbVO period = new DeviceAlarmNotDisturbVO();
        // The store holds no row with this id, so the save fails, the page shows the cloud's
        // message as a toast and stays open.
        period.setId(987654321L);
        period.setStartTime("01:00");
        period.setEndTime("02:00");
        period.setLoops("1111111");
        period.setDevIds("[]");
        NoDisturbSettingActivity page = open(new Intent().putExtra("extra_device_alarm_nodisturb", period)
                .putExtra("extra_device_alarm_nodisturb_edit", true));
        page.findViewById(R.id.tv_save).performClick();
        until(() -> "no do-not-disturb period 987654321".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    /**
     * Lays the list out at 1080 by 4000 so its rows exist, then returns the first row whose view
     * with the given id shows exactly the text; rows lacking that view are skipped, and null means
     * no match yet.
     */
    private static android.view.View row(RecyclerView list, String text, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aListedPeriodOpensForEditingAndTheSettingsRecount() {
        CloudServer.startOnce();
        NodisturbSwitchActivity settings = Robolectric.buildActivity(NodisturbSwitchActivity.class).setup().get();
        RecyclerView dnd = settings.findViewById(R.id.rv_notify_switch);
        // The expected subtitle is built from the store's "dnd" row count at each poll, so it
        // matches whatever rows earlier tests left.
        until(() -> row(dnd, CloudServer.store().list("dnd", null, null).size() + " periods", R.id.menu_list_sub_title) != null);
        // The period added here raises the count that the settings page must show again once the
        // list returns; only the start hour moves to 3, so the period runs 03:00 to the default
        // 07:00.
        NoDisturbSettingActivity added = open(new Intent());
        ((SETimerPicker) added.findViewById(R.id.se_time_picker)).getStartPicker().setHour(3);
        added.findViewById(R.id.tv_save).performClick();
        until(() -> savedAt("03:00") != null && added.isFinishing());

        row(dnd, "Do Not Disturb", R.id.menu_list_title).performClick();
        // The settings page starts the list for a result; the intent is kept so the list's result
        // can be handed back against it at the end.
        Intent opened = shadowOf(settings).getNextStartedActivityForResult().intent;
        NoDisturbListActivity list = Robolectric.buildActivity(NoDisturbListActivity.class, opened).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_no_disturb_list);
        until(() -> row(rows, "03:00 - 07:00", android.R.id.text1) != null);
        row(rows, "03:00 - 07:00", android.R.id.text1).performClick();
        NoDisturbSettingActivity edit = Robolectric.buildActivity(NoDisturbSettingActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("03:00", ((SETimerPicker) edit.findViewById(R.id.se_time_picker)).getStartTime());

        // Finishing the list and feeding its result code and intent to the settings page replays
        // the user's return; the final wait expects the subtitle recounted with the 03:00 period
        // included.
        list.finish();
        shadowOf(settings).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        until(() -> row(dnd, CloudServer.store().list("dnd", null, null).size() + " periods", R.id.menu_list_sub_title) != null);
    }
}
