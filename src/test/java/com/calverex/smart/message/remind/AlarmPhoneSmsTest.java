/*
 * Tests the phone alarm pages against the local CloudServer, with a home, one smoke device and two
 * phone-notify alarm configs added before each test and made the current family. One test walks
 * from the notification settings to AlarmPhoneSMSActivity and checks the home label, device row,
 * service tip, repeat-reminder picker, exit dialog and Send Alarms switch. Another opens a
 * device's alarm list and checks that saving is refused until an alarmService row is in the store.
 * A third recreates the page and checks the device list is not doubled, and the @After step
 * removes the bought service again.
 */
package com.calverex.smart.message.remind;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.message.base.activity.remind.AlarmListActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * The paid phone alarm: opened from the notification settings, it shows the home's devices and a
 * service that is not bought (the stand-in sells nothing); the alarms a device sends are saved only
 * once the service is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPhoneSmsTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The home row as stored, with homeId copied from its id; alarm() and the device id are built
     * from it.
     */
    private JSONObject home;

    @Before
    public void addHome() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Alarm Home").fluentPut("admin", true));
        // shiftCurrentFamily and the device row read homeId, so it is filled from the id the store
        // assigned.
        home.put("homeId", home.get("id"));
        // The device id is derived from the home id, so home id 7 gives "smoke-7"; the two alarm
        // configs below hang off that id with serverType phone_notify_serve.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "smoke-" + home.get("id"))
                .fluentPut("homeId", home.get("homeId")).fluentPut("name", "Smoke Sensor"));
        for (String alarm : new String[]{"Smoke", "Low battery"}) {
            CloudServer.store().add("warnConfig", new JSONObject().fluentPut("devId", "smoke-" + home.get("id"))
                    .fluentPut("serverType", "phone_notify_serve").fluentPut("name", alarm));
        }
        // Switching the family answers asynchronously: an observer flags the first family-detail
        // callback, the setup waits on it, then unregisters so the observer does not outlive this
        // setup.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        boolean[] detail = new boolean[1];
        OnFamilyDetailObserver observer = bean -> detail[0] = true;
        family.registerFamilyDetailObserver(observer);
        family.shiftCurrentFamily(home.getLongValue("homeId"), "Alarm Home");
        until(() -> detail[0]);
        family.unregisterFamilyDetailObserver(observer);
    }

    /**
     * Lays the list out at 1080 by 4000 and matches rows by title, reading menu_list_title first
     * and tvTitle when a row lacks it, since the lists here use both layouts; returns null while
     * no row matches.
     */
    private static View row(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.menu_list_title);
            if (text == null) text = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Takes the next activity the page started, checks its class and builds it from that intent,
     * so it gets the extras the page set.
     */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void thePhoneAlarmPageShowsTheUnboughtServiceAndSetsItsSwitch() {
        NodisturbSwitchActivity settings = Robolectric.buildActivity(NodisturbSwitchActivity.class).setup().get();
        RecyclerView ways = settings.findViewById(R.id.rv_system_switch);
        until(() -> row(ways, "Phone Alarm") != null);
        row(ways, "Phone Alarm").performClick();
        AlarmPhoneSMSActivity page = next(settings, AlarmPhoneSMSActivity.class);

        assertEquals("Current home:Alarm Home", ((TextView) page.findViewById(R.id.tvFamily)).getText().toString());
        RecyclerView devices = page.findViewById(R.id.rvDeviceList);
        until(() -> row(devices, "Smoke Sensor") != null);
        assertEquals("0 alarms sent", ((TextView) row(devices, "Smoke Sensor").findViewById(R.id.tvSubTitle)).getText().toString());
        TextView tip = page.findViewById(R.id.tvServiceTip);
        // The tip shows only once the service query has answered; with no alarmService row in the
        // store it reports the service as not opened.
        until(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("The phone alarm service is not opened.", tip.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutServer).getVisibility());

        // The cloud's switch is on until it is set: the repeat reminder shows under it, and goes with it.
        RecyclerView remind = page.findViewById(R.id.rvRemindList);
        until(() -> row(remind, "No Repeated Reminder Within") != null);
        assertEquals("1 min", ((TextView) row(remind, "No Repeated Reminder Within").findViewById(R.id.menu_list_sub_title)).getText().toString());
        // Its row opens the minute picker; saving 5 sets the reminder to 5 minutes.
        row(remind, "No Repeated Reminder Within").performClick();
        // The picker is a dialog fragment tagged with its class name; the wait covers its
        // asynchronous commit before its view is read.
        until(() -> page.getSupportFragmentManager().findFragmentByTag(
                com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment.class.getName()) != null);
        View picker = ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag(
                com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment.class.getName())).requireView();
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerMinute)).setValue(5);
        picker.findViewById(R.id.tv_save).performClick();
        until(() -> "5 min".equals(((TextView) row(remind, "No Repeated Reminder Within").findViewById(R.id.menu_list_sub_title)).getText().toString()));

        // Leaving with the alarms on and the service not bought offers the service first.
        page.onBackPressed();
        // Back does not finish the page here but shows a dialog offering the service, which is
        // dismissed so the test can carry on.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        ((CompoundButton) row(remind, "Send Alarms").findViewById(R.id.sb_subtitle)).performClick();
        // Turning Send Alarms off hides the reminder row and writes a PUSH_ALARM_PHONE pushStatus
        // row with open false; the wait needs both the row gone and the cloud row present.
        until(() -> row(remind, "No Repeated Reminder Within") == null
                && CloudServer.store().find("pushStatus", "type", "PUSH_ALARM_PHONE") != null);
        assertFalse(CloudServer.store().find("pushStatus", "type", "PUSH_ALARM_PHONE").getBooleanValue("open"));
    }

    @Test
    public void aDevicesAlarmsAreSavedOnlyWithTheServiceBought() {
        // The page is opened directly with the TAG_ALARM_PHONE tag rather than through the
        // settings page.
        AlarmPhoneSMSActivity page = Robolectric.buildActivity(AlarmPhoneSMSActivity.class,
                new Intent().putExtra("tag", "TAG_ALARM_PHONE")).setup().get();
        RecyclerView devices = page.findViewById(R.id.rvDeviceList);
        until(() -> row(devices, "Smoke Sensor") != null);
        row(devices, "Smoke Sensor").performClick();
        AlarmListActivity alarms = next(page, AlarmListActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvList);
        until(() -> row(list, "Smoke") != null && row(list, "Low battery") != null);
        row(list, "Smoke").performClick();

        // The save button is the toolbar's last child (see saveButton); unbought, the save is
        // refused with a "Service not opened" dialog and Smoke stays unselected in the store.
        saveButton(alarms).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Service not opened", title(ShadowDialog.getLatestDialog()));
        assertFalse(alarm("Smoke").getBooleanValue("selected"));

        // Bought (the tests alone can buy it), the choice is kept and handed back to the page.
        CloudServer.store().add("alarmService", new JSONObject().fluentPut("serverType", "phone_notify_serve").fluentPut("status", "1"));
        ShadowDialog.getLatestDialog().dismiss();
        // The retried save keeps Smoke picked from before and writes selected true to its config
        // only; the result's select extra is 1 with one alarm picked.
        saveButton(alarms).performClick();
        until(alarms::isFinishing);
        assertTrue(alarm("Smoke").getBooleanValue("selected"));
        assertFalse(alarm("Low battery").getBooleanValue("selected"));
        assertEquals(1, shadowOf(alarms).getResultIntent().getIntExtra("select", -1));
    }

    /** Turned (the page made again, its view model kept), the page lists each device once. */
    @Test
    public void aTurnedPageListsEachDeviceOnce() {
        // The controller is kept so recreate can rebuild the activity while its view model
        // survives, as a configuration change would.
        org.robolectric.android.controller.ActivityController<AlarmPhoneSMSActivity> controller = Robolectric.buildActivity(
                AlarmPhoneSMSActivity.class, new Intent().putExtra("tag", "TAG_ALARM_PHONE")).setup();
        RecyclerView before = controller.get().findViewById(R.id.rvDeviceList);
        until(() -> row(before, "Smoke Sensor") != null);
        // The LiveData's current value is kept to compare by identity once the page is recreated.
        Object kept = devices(controller.get()).getValue();

        controller.recreate();
        // A new value object shows the recreated page asked for the devices again; the list must
        // still hold one entry, not the old one plus the new.
        until("the devices are asked again", () -> devices(controller.get()).getValue() != kept);
        int[] rounds = {0};
        // The counter turns true on the eleventh poll, so this wait only lets ten more rounds pass
        // for the RecyclerView's diff to apply before the items are counted.
        until(() -> ++rounds[0] > 10); // the list's diff lands
        RecyclerView devices = controller.get().findViewById(R.id.rvDeviceList);
        assertEquals(1, devices.getAdapter().getItemCount());
        assertTrue(row(devices, "Smoke Sensor") != null);
    }

    @After
    public void unbuy() {
        CloudServer.store().remove("alarmService", "serverType", "phone_notify_serve");
    }

    /**
     * A ViewModelProvider scoped to the page returns the page's existing AlarmRemindViewModel when
     * one exists, so this reads the same LiveData the page observes, across recreate too.
     */
    private static androidx.lifecycle.LiveData<?> devices(AlarmPhoneSMSActivity page) {
        return new androidx.lifecycle.ViewModelProvider(page, AlarmRemindViewModel.getFactory())
                .get(AlarmRemindViewModel.class).getDeviceList();
    }

    /**
     * Reads this test's device configs from the store and returns the one with the given name, so
     * assertions see the cloud's selected flag rather than the page's state; null when no config
     * has that name.
     */
    private JSONObject alarm(String name) {
        for (JSONObject config : CloudServer.store().list("warnConfig", "devId", "smoke-" + home.get("id"))) {
            if (name.equals(config.getString("name"))) return config;
        }
        return null;
    }

    /**
     * The save action is taken as the toolbar's last child view; another view added after it in
     * the toolbar would change what gets clicked.
     */
    private static View saveButton(AlarmListActivity page) {
        androidx.appcompat.widget.Toolbar toolbar = page.getToolBar();
        return toolbar.getChildAt(toolbar.getChildCount() - 1);
    }

    /**
     * Reads an AppCompat alert dialog's title from its alertTitle view.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
