/*
 * Creates devices in CloudServer's store and the SDK's cache, then drives the restart service and
 * the restart timer pages against them. The first test reads no timer, builds one on the page with
 * its day chooser, reads it back, edits it and restarts the device. The second removes a stored
 * timer and then reads none. The third checks that an offline device is refused both a restart and
 * a timer save. Every callback answer is appended to one list, and each step waits until the list
 * reaches the next size, so an answer's index is its order.
 */
package com.calverex.smart.device.restart;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean;
import com.calverex.smart.device.restart.sdk.AbsDeviceRestartService;
import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** A device's restart timer: the restart page saves it to the cloud stand-in, the restart service reads it back; a restart now goes to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRestartTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * This counter is static, so it is shared by all tests in the class and gives device ids
     * router1, router2 and so on, with no repeat within a run.
     */
    private static int devices;

    /** A device of a home in the SDK's cache, online or not. */
    private static String device(boolean online) {
        // startOnce is called for every device, so whichever test runs first starts the server.
        CloudServer.startOnce();
        String devId = "router" + (++devices);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Router").fluentPut("isOnline", online);
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Restart home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        // The SDK must hold the home before the service looks the device up in its cache.
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    private static AbsDeviceRestartService service() {
        return MicroContext.findServiceByInterface(AbsDeviceRestartService.class.getName());
    }

    /**
     * Adapts a result callback to the shared list: a null result is stored as "none" and an error
     * as "code: message", so each answer adds exactly one entry.
     */
    private static <T> IThingResultCallback<T> into(List<Object> answers) {
        return new IThingResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result == null ? "none" : result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add(errorCode + ": " + errorMessage);
            }
        };
    }

    @Test
    public void restartTimerIsSavedFromItsPageAndReadByTheService() {
        // The system time format is set to 24-hour before any page opens; the "03:30" and "07:30"
        // checks below are made under this setting.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        String devId = device(true);
        List<Object> answers = new ArrayList<>();
        service().getDeviceRebootTimer(devId, into(answers));
        // The first read happens before any timer exists and answers with a null result, which
        // into stores as "none".
        until(() -> answers.size() == 1);
        assertEquals("none", answers.get(0));

        // The page is opened for a new timer bean with mode 2; the timer read back after saving
        // has mode 1.
        DeviceTimerWrapperBean newTimer = new DeviceTimerWrapperBean();
        newTimer.setMode(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceRestartTimerSettingActivity.class)
                .putExtra("device_restart_devId", devId).putExtra("device_timer_data", newTimer);
        DeviceRestartTimerSettingActivity page = Robolectric.buildActivity(DeviceRestartTimerSettingActivity.class, open).setup().get();
        ((NumberPicker) page.findViewById(R.id.np_hour)).setValue(3);
        ((NumberPicker) page.findViewById(R.id.np_minute)).setValue(30);
        // Repeat on Sundays.
        page.findViewById(R.id.tvRemark).performClick();
        // The day chooser is started for a result. It is built from that Intent, and its result is
        // later handed back with receiveResult, because separately built activities do not pass
        // results to each other on their own.
        Intent daysIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        TimerOptionActivity days = Robolectric.buildActivity(TimerOptionActivity.class, daysIntent).setup().get();
        RecyclerView dayRows = days.findViewById(R.id.rv_choose_clock_day);
        // measure(0, 0) and a 1000 by 2000 layout make the list bind its rows, so position 0 has a
        // view holder to click.
        dayRows.measure(0, 0);
        dayRows.layout(0, 0, 1000, 2000);
        // Row 0 sets the first character of the seven-character loops string, as the stored
        // "1000000" below shows.
        dayRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chooser's result intent is read after its back press and passed to the page as
        // RESULT_OK.
        days.onBackPressed();
        shadowOf(page).receiveResult(daysIntent, Activity.RESULT_OK, shadowOf(days).getResultIntent());
        // Saving goes through the toolbar menu item, and the page is awaited until it finishes.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        until(page::isFinishing);

        // The saved bean comes back in the page's result under device_timer_data, and its tid is
        // the groupId of the store's timer row.
        DeviceTimerWrapperBean saved = (DeviceTimerWrapperBean) shadowOf(page).getResultIntent().getSerializableExtra("device_timer_data");
        JSONObject cloud = CloudServer.store().find("timer", "groupId", saved.getTid());
        assertEquals("device_restart", cloud.get("category"));
        assertEquals("03:30", cloud.get("time"));
        assertEquals("1000000", cloud.get("loops"));
        service().getDeviceRebootTimer(devId, into(answers));
        until(() -> answers.size() == 2);
        DeviceTimerWrapperBean read = (DeviceTimerWrapperBean) answers.get(1);
        assertEquals(saved.getTid(), read.getTid());
        assertEquals("03:30", read.getTime());
        assertEquals(1, read.getMode());

        // The timer read back opens the page again: a new time and switched off, saved as an update of the same timer.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), DeviceRestartTimerSettingActivity.class)
                .putExtra("device_restart_devId", devId).putExtra("device_timer_data", read);
        DeviceRestartTimerSettingActivity again = Robolectric.buildActivity(DeviceRestartTimerSettingActivity.class, edit).setup().get();
        assertEquals(3, ((NumberPicker) again.findViewById(R.id.np_hour)).getValue());
        ((NumberPicker) again.findViewById(R.id.np_hour)).setValue(7);
        // One click on the switch gives the status false that is checked below.
        again.findViewById(R.id.timer_switch).performClick();
        again.getToolBar().getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        until(again::isFinishing);
        service().getDeviceRebootTimer(devId, into(answers));
        until(() -> answers.size() == 3);
        DeviceTimerWrapperBean updated = (DeviceTimerWrapperBean) answers.get(2);
        assertEquals(saved.getTid(), updated.getTid());
        assertEquals("07:30", updated.getTime());
        assertFalse(updated.isStatus());
        // The device still has one timer row, so the edit updated the timer with the same tid
        // rather than adding a second one.
        assertEquals(1, CloudServer.store().list("timer", "devId", devId).size());

        // Restarting it now asks the cloud to restart the device.
        service().rebootImmediately(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answers.add(code + ": " + error);
            }

            @Override
            public void onSuccess() {
                answers.add("restarted");
            }
        });
        until(() -> answers.size() == 4);
        assertEquals("restarted", answers.get(3));
        // The store marks the restart with a restartTime key on the device row.
        assertTrue(CloudServer.store().find("device", "devId", devId).containsKey("restartTime"));
    }

    @Test
    public void aRestartTimerRemovedInTheCloudIsReadAsNone() {
        String devId = device(true);
        List<Object> answers = new ArrayList<>();
        DeviceTimerWrapperBean timer = new DeviceTimerWrapperBean();
        timer.setTime("06:00");
        timer.setLoops("0000000");
        timer.setStatus(true);
        // The add answers with the new timer's id, which the read-back's tid must equal.
        service().addDeviceRebootTimer(devId, timer, into(answers));
        until(() -> answers.size() == 1);
        service().getDeviceRebootTimer(devId, into(answers));
        until(() -> answers.size() == 2);
        assertEquals(answers.get(0), ((DeviceTimerWrapperBean) answers.get(1)).getTid());

        // remove returns true here because a row with that groupId exists.
        assertTrue(CloudServer.store().remove("timer", "groupId", answers.get(0)));
        service().getDeviceRebootTimer(devId, into(answers));
        until(() -> answers.size() == 3);
        assertEquals("none", answers.get(2));
    }

    @Test
    public void anOfflineDeviceIsNotRestarted() {
        String devId = device(false);
        List<Object> answers = new ArrayList<>();
        service().rebootImmediately(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answers.add(code + ": " + error);
            }

            @Override
            public void onSuccess() {
                answers.add("restarted");
            }
        });
        until(() -> answers.size() == 1);
        // The offline device is refused, and the error arrives as code 1001 with its message.
        assertEquals("1001: device is offline", answers.get(0));
        // A device the app knows can be restarted (once online), one it does not know cannot.
        service().isSupportDeviceRestart(devId, into(answers));
        service().isSupportDeviceRestart("nowhere", into(answers));
        until(() -> answers.size() == 3);
        // All three answers are in call order: the offline error, true for the known device, and
        // false for the unknown id.
        assertEquals(List.of("1001: device is offline", true, false), answers);

        // The same new-timer page, saved for the offline device, shows the offline toast and
        // stores no timer.
        DeviceTimerWrapperBean newTimer = new DeviceTimerWrapperBean();
        newTimer.setMode(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceRestartTimerSettingActivity.class)
                .putExtra("device_restart_devId", devId).putExtra("device_timer_data", newTimer);
        DeviceRestartTimerSettingActivity page = Robolectric.buildActivity(DeviceRestartTimerSettingActivity.class, open).setup().get();
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        until(() -> page.getString(R.string.remote_reboot_device_offline).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CloudServer.store().list("timer", "devId", devId).isEmpty());
    }
}
