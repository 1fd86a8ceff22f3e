/*
 * Walks the LINE push settings across three activities. The settings list opens the pushed-device
 * page, and its add button opens a per-home device picker with one tab per home. Each page is
 * built from the intent its parent started, after its class is checked. Results are verified
 * against the linePushDevice and pushStatus tables in CloudServer's store. A second test turns the
 * LINE switch off and checks both the stored status and the switch.
 */
package com.calverex.smart.message.line;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineDeviceListFragment;
import com.calverex.smart.message.base.activity.line.LineHomeDeviceActivity;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.line.LineNotifyDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;

/**
 * The devices that push to LINE: from the LINE notification page's device row, the pushing devices;
 * "Add devices" chooses more in a home's tab (a home with none shows the empty picture) and saves
 * them; unchecking one there saves the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class LineNotifyDevicesTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Lays the list out at 1080x4000 so that its children exist, then returns the first child
     * whose title equals text, or null. A titleId of 0 means the child itself is the TextView, as
     * with the CheckBox rows.
     */
    private static View row(RecyclerView list, String text, int titleId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = titleId == 0 ? (TextView) child : child.findViewById(titleId);
            if (text.contentEquals(title.getText())) return child;
        }
        return null;
    }

    /**
     * Takes the next intent that from started, asserts that it targets page, and builds and sets
     * up that activity with it. The controller is returned so that a caller can drive the page's
     * lifecycle later.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    /**
     * Depth-first search for the first TextView under root that shows exactly text; returns null
     * if there is none.
     */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A device counts as pushing only when its linePushDevice row exists and checked is true.
     */
    private static boolean pushes(String devId) {
        JSONObject row = CloudServer.store().find("linePushDevice", "devId", devId);
        return row != null && row.getBooleanValue("checked");
    }

    @Test
    public void aHomesDeviceIsChosenToPushToLineAndUncheckedAgain() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Line Home"));
        // Copying the store's id into homeId gives the record the field that list() compares with
        // each fragment's homeId argument.
        home.put("homeId", home.get("id"));
        // Device ids include the home's id, so devices added in repeated runs against the shared
        // store stay distinct.
        String lamp = "line-lamp-" + home.get("id");
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", lamp).fluentPut("homeId", home.get("homeId")).fluentPut("name", "Line Lamp"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "line-fan-" + home.get("id")).fluentPut("homeId", home.get("homeId")).fluentPut("name", "Line Fan"));
        // A second home with no devices exercises the empty picture.
        JSONObject empty = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Empty Line Home"));
        empty.put("homeId", empty.get("id"));

        LineNotifyActivity settings = Robolectric.buildActivity(LineNotifyActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_line_switch);
        until(() -> row(rows, "Devices Pushing to LINE", R.id.menu_list_title) != null);
        row(rows, "Devices Pushing to LINE", R.id.menu_list_title).performClick();
        // The controller is kept so that this page can be paused and resumed after the picker
        // saves.
        ActivityController<LineNotifyDeviceActivity> pushedPage = next(settings, LineNotifyDeviceActivity.class);
        LineNotifyDeviceActivity pushed = pushedPage.get();

        pushed.findViewById(R.id.tv_add_device).performClick();
        LineHomeDeviceActivity homes = next(pushed, LineHomeDeviceActivity.class).get();
        View tabs = homes.findViewById(R.id.pager_sliding_tab);
        until(() -> text(tabs, "Line Home") != null);
        text(tabs, "Empty Line Home").performClick();
        // The empty home's list is found by its homeId, and the empty picture is looked for in the
        // list's parent, next to the list.
        until(() -> list(homes, empty.getLongValue("homeId")) != null
                && ((View) list(homes, empty.getLongValue("homeId")).getParent()).findViewById(R.id.iv_line_empty) != null);
        text(tabs, "Line Home").performClick();
        until(() -> list(homes, home.getLongValue("homeId")) != null && row(list(homes, home.getLongValue("homeId")), "Line Lamp", 0) != null);
        // With titleId 0 the row is the CheckBox itself, so it can be cast and its state read.
        CheckBox lampRow = (CheckBox) row(list(homes, home.getLongValue("homeId")), "Line Lamp", 0);
        assertFalse(lampRow.isChecked());
        lampRow.performClick();
        // Save is found by its text anywhere in the picker's window.
        text(homes.getWindow().getDecorView(), "Save").performClick();
        until(homes::isFinishing);
        assertTrue(pushes(lamp));
        // Only the lamp was checked, so the fan does not push.
        assertFalse(pushes("line-fan-" + home.get("id")));

        // Pausing and resuming brings the pushed-device page back after the picker, and the lamp
        // is then awaited in its list.
        pushedPage.pause().resume();
        RecyclerView pushedList = pushed.findViewById(R.id.rv_line_device);
        until(() -> row(pushedList, "Line Lamp", 0) != null);
        CheckBox pushedLamp = (CheckBox) row(pushedList, "Line Lamp", 0);
        assertTrue(pushedLamp.isChecked());
        // Unchecking on this page needs no Save: the store's flag clears, and the lamp's row
        // leaves the list.
        pushedLamp.performClick();
        until(() -> !pushes(lamp));
        until(() -> row(pushedList, "Line Lamp", 0) == null);
    }

    @Test
    public void turningTheLineSwitchOffClosesTheLinePush() {
        CloudServer.startOnce();
        LineNotifyActivity settings = Robolectric.buildActivity(LineNotifyActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_line_switch);
        // The switch has to be on before the test turns it off; its state is the sb_subtitle
        // compound button in the titled row.
        until(() -> row(rows, "LINE Notifications", R.id.menu_list_title) != null
                && ((CompoundButton) row(rows, "LINE Notifications", R.id.menu_list_title).findViewById(R.id.sb_subtitle)).isChecked());
        row(rows, "LINE Notifications", R.id.menu_list_title).findViewById(R.id.sb_subtitle).performClick();
        until(() -> {
            // The wait ends only when the pushStatus record with type "6" exists and open is
            // exactly false. A missing record or a missing field keeps it waiting.
            JSONObject status = CloudServer.store().find("pushStatus", "type", "6");
            return status != null && Boolean.FALSE.equals(status.getBoolean("open"));
        });
        until(() -> !((CompoundButton) row(rows, "LINE Notifications", R.id.menu_list_title).findViewById(R.id.sb_subtitle)).isChecked());
    }

    /**
     * Returns the rv_line_device list of the fragment whose homeId argument matches, once that
     * fragment has a view. It returns null while no fragment matches yet.
     */
    private static RecyclerView list(LineHomeDeviceActivity page, long homeId) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LineDeviceListFragment && fragment.getView() != null
                    && fragment.requireArguments().getLong("homeId") == homeId) {
                return fragment.getView().findViewById(R.id.rv_line_device);
            }
        }
        return null;
    }
}
