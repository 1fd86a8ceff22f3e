/*
 * Drives the do-not-disturb period editor and its device picker. The add-device row starts the
 * picker for a result, and the picker's result intent is handed back with receiveResult, as
 * Android would do on return. Saving writes a dnd record to CloudServer's store, whose devIds
 * field is a JSON string holding allDevIds and a devIds array. The tests cover picking one device,
 * choosing selected devices with none checked, and reopening an all-devices period from the period
 * list.
 */
package com.calverex.smart.message.nodisturb;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.CloudServer;

/** The do-not-disturb period's devices: the device page lists the homes' devices, and the ones picked are saved with the period. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbDevicesTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds a fresh period page from an explicit intent on each call.
     */
    private static NoDisturbSettingActivity periodPage() {
        return Robolectric.buildActivity(NoDisturbSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDisturbSettingActivity.class)).setup().get();
    }

    /** The row of the expanded device list that shows the name. */
    private static View row(ExpandableListView list, String name) {
        // Laying out at 1080x4000 creates views for the rows in range. The match is on tv_title,
        // and null means the name is not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theDevicesPickedAreSavedWithThePeriod() {
        CloudServer.startOnce();
        CloudServer.store().add("home", new JSONObject().fluentPut("homeId", 7701L).fluentPut("name", "DND House")
                .fluentPut("deviceList", JSON.parseArray("[{\"devId\":\"dnd-lamp\",\"name\":\"DND Lamp\"},{\"devId\":\"dnd-plug\",\"name\":\"DND Plug\"}]")));
        NoDisturbSettingActivity period = periodPage();
        TextView scope = period.findViewById(R.id.tv_select_device_type);
        // A new period starts scoped to all devices.
        assertEquals("All Devices", scope.getText().toString());

        period.findViewById(R.id.fl_add_device).performClick();
        // The picker is started for a result. Its intent is kept and passed back when the result
        // is delivered.
        Intent opened = shadowOf(period).getNextStartedActivityForResult().intent;
        NodisturbDeviceActivity devices = Robolectric.buildActivity(NodisturbDeviceActivity.class, opened).setup().get();
        ExpandableListView list = devices.findViewById(R.id.elv_select_device);
        // The homes are loaded, yet the list stays hidden until "selected devices" is chosen.
        until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(View.GONE, list.getVisibility());
        devices.findViewById(R.id.rl_section_device_select).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // The group is found by name because homes from other tests share the store.
        int house = -1;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if ("DND House".equals(((com.calverex.smart.sdk.bean.message.NodisturbDevicesBean) list.getExpandableListAdapter().getGroup(i)).getName())) house = i;
        }
        list.expandGroup(house);
        // Earlier tests' homes come first: the house's rows are scrolled into view.
        list.setSelectedGroup(house);
        row(list, "DND Lamp").performClick();
        // Only the tapped device shows its check mark. The other is INVISIBLE, so it keeps its
        // space.
        assertEquals(View.VISIBLE, row(list, "DND Lamp").findViewById(R.id.iv_nodisturb_device_check).getVisibility());
        assertEquals(View.INVISIBLE, row(list, "DND Plug").findViewById(R.id.iv_nodisturb_device_check).getVisibility());
        devices.onBackPressed();
        // After back, the picker's result intent holds the choice that is handed to the period
        // page.
        Intent answer = shadowOf(devices).getResultIntent();

        shadowOf(period).receiveResult(opened, Activity.RESULT_OK, answer);
        // Once a device is picked, the scope label changes.
        assertEquals("Selected Devices", scope.getText().toString());
        period.findViewById(R.id.tv_save).performClick();
        until(period::isFinishing);
        List<JSONObject> saved = CloudServer.store().list("dnd", null, null);
        // The last dnd record is the one just saved, and devIds is parsed from its string.
        JSONObject devIds = JSON.parseObject(saved.get(saved.size() - 1).getString("devIds"));
        // allDevIds is false and the array holds exactly the lamp, so only the picked device was
        // saved.
        assertEquals(false, devIds.getBooleanValue("allDevIds"));
        assertArrayEquals(new Object[]{"dnd-lamp"}, devIds.getJSONArray("devIds").toArray());
    }

    @Test
    public void someDevicesWithNonePickedAreNotSaved() {
        CloudServer.startOnce();
        // The dnd table is counted first because it keeps the periods of earlier tests.
        int before = CloudServer.store().list("dnd", null, null).size();
        NoDisturbSettingActivity period = periodPage();
        period.findViewById(R.id.fl_add_device).performClick();
        Intent opened = shadowOf(period).getNextStartedActivityForResult().intent;
        NodisturbDeviceActivity devices = Robolectric.buildActivity(NodisturbDeviceActivity.class, opened).setup().get();
        // Selected devices is chosen, but nothing is checked before going back.
        devices.findViewById(R.id.rl_section_device_select).performClick();
        devices.onBackPressed();
        shadowOf(period).receiveResult(opened, Activity.RESULT_OK, shadowOf(devices).getResultIntent());

        period.findViewById(R.id.tv_save).performClick();
        // Saving shows a notice instead of writing; the count check confirms that no record was
        // added.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Select at least one device", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(before, CloudServer.store().list("dnd", null, null).size());
    }

    /** Picks "All devices" or "Selected devices" on the period's device page and goes back. */
    private static void pick(NoDisturbSettingActivity period, int choice) {
        period.findViewById(R.id.fl_add_device).performClick();
        Intent opened = shadowOf(period).getNextStartedActivityForResult().intent;
        NodisturbDeviceActivity devices = Robolectric.buildActivity(NodisturbDeviceActivity.class, opened).setup().get();
        // choice is the id of the option row to tap, such as rl_all_device_select or
        // rl_section_device_select.
        devices.findViewById(choice).performClick();
        devices.onBackPressed();
        shadowOf(period).receiveResult(opened, Activity.RESULT_OK, shadowOf(devices).getResultIntent());
    }

    @Test
    public void aPeriodForAllDevicesReopensForAllDevices() {
        CloudServer.startOnce();
        NoDisturbSettingActivity period = periodPage();
        ((SETimerPicker) period.findViewById(R.id.se_time_picker)).getStartPicker().setHour(5);
        pick(period, R.id.rl_all_device_select);
        period.findViewById(R.id.tv_save).performClick();
        until(period::isFinishing);
        // The next period is started for selected devices and left.
        pick(periodPage(), R.id.rl_section_device_select);

        NoDisturbListActivity list = Robolectric.buildActivity(NoDisturbListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_no_disturb_list);
        // Each poll lays the list out again and taps the row that reads 05:00 - 07:00.
        // performClick returns whether a listener ran, so the wait ends only on a handled tap.
        until(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView text = rows.getChildAt(i).findViewById(android.R.id.text1);
                if ("05:00 - 07:00".contentEquals(text.getText())) return rows.getChildAt(i).performClick();
            }
            return false;
        });
        // The editor is built from the intent that the list started for a result when the row was
        // tapped.
        NoDisturbSettingActivity edit = Robolectric.buildActivity(NoDisturbSettingActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The reopened period shows All Devices, unaffected by the unsaved selected-devices page.
        assertEquals("All Devices", ((TextView) edit.findViewById(R.id.tv_select_device_type)).getText().toString());
        // Saving the unchanged period also finishes the page.
        edit.findViewById(R.id.tv_save).performClick();
        until(edit::isFinishing);
    }
}
