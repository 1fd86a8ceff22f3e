/*
 * Drives the device timers end to end against the CloudServer store: before each test a fresh
 * device with a Switch data point is put into a home and loaded into the SDK's cache. The UI tests
 * open the timer screens through UrlRouter routes, click through them in Robolectric, and then
 * check both the timer records the store holds and the rows the lists show. Screens hand work to
 * one another through intents started for a result, which next() rebuilds as real activities, and
 * results are delivered back by hand through the shadows. The later tests call IThingTimerManager
 * directly with TimerManagerBuilder requests, collect every callback's answer in a list and wait
 * on that list's size with until().
 */
package com.calverex.smart.timer;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.timer.manager.ThingTimerBizKit;
import com.calverex.smart.timer.manager.api.IThingTimerManager;
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack;
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder;
import com.calverex.smart.timer.ui.R;
import com.calverex.smart.timer.ui.activity.BleAlarmActivity;
import com.calverex.smart.timer.ui.activity.NewDpTimerActivity;
import com.calverex.smart.timer.ui.activity.TimerActivity;
import com.calverex.smart.timer.ui.activity.TimerOptionActivity;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel;
import com.calverex.smart.uispecs.component.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The device timers, opened by the "alarm" route for a device of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The counter is static so that each test gets its own device id (timerLamp1, timerLamp2, and
     * so on), and the store lookups filtered by devId see only this test's records.
     */
    private static int devices;
    private String devId;

    /** A device of a home, with the data point "1" (Switch) in its product's schema, in the SDK's cache. */
    @Before
    public void deviceInCache() {
        CloudServer.startOnce();
        devId = "timerLamp" + (++devices);
        // The schema maps data point "1" to the name "Switch"; that name is what the list rows
        // show, as in "Switch: true".
        JSONObject schema = new JSONObject().fluentPut("1", new JSONObject().fluentPut("id", "1").fluentPut("name", "Switch"));
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Lamp")
                .fluentPut("productBean", new JSONObject().fluentPut("id", "p-" + devId)
                        .fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schema)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Timer home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        // The device is stored a second time as its own "device" record, from a copy, so this
        // record and the entry inside the home's deviceList are separate objects.
        CloudServer.store().add("device", new JSONObject(device));
        // Waits until the SDK has loaded the home, so the device is in the cache before any screen
        // or manager looks it up.
        Await.homeLoaded(home.getLongValue("id"));
    }

    private List<JSONObject> cloudTimers() {
        return CloudServer.store().list("timer", "devId", devId);
    }

    /** A timer of the device that the cloud keeps, setting Switch off. */
    private JSONObject cloudTimer(String time) {
        // loops "1111111" repeats the timer on all seven days, status 1 starts it switched on, and
        // value sets data point 1 to false.
        JSONObject timer = CloudServer.store().add("timer", new JSONObject().fluentPut("devId", devId).fluentPut("category", "timer")
                .fluentPut("time", time).fluentPut("loops", "1111111").fluentPut("value", "{\"1\":false}").fluentPut("status", 1));
        // groupId is the store id as a string; the tests use it as the timer's id, both as the
        // timerId of manager requests and as the key for removing the record.
        timer.put("groupId", String.valueOf(timer.get("id")));
        return timer;
    }

    /** The list screen, as the "alarm" route opens it with the device and its switch data point. */
    private TimerActivity openList() {
        return openList("alarm", TimerActivity.class);
    }

    private <T extends TimerActivity> T openList(String route, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("extra_devid", devId);
        extras.putString("extra_task_name", "timer");
        // The data point list gives dp 1 the range keys true and false with the labels On and Off;
        // the action dialog offers these labels.
        extras.putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[\"true\",\"false\"],\"rangeValues\":[\"On\",\"Off\"]}]");
        // execute returns true when the route is handled, but the router only starts an intent;
        // that intent is read back from the shadow application, checked against the expected
        // screen, and then built and set up into a running activity.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, route, extras)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Lays the RecyclerView out at a fixed 1000 by 2000 size so that it binds view holders;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        // The position must already be bound by a prior rows() call on the same list, or the
        // holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens the next screen the activity asked a result of, and hands its result back. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent that the activity started for a result, so the assertion fails if
        // a different screen was asked for.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void addedTimerIsSavedToTheCloudAndListed() {
        TimerActivity list = openList();
        // The empty view appears once the first, empty load has finished, and waiting for it keeps
        // the add click from racing that load.
        until(() -> list.findViewById(R.id.tv_alarm_empty).isShown());

        list.findViewById(R.id.btn_add_alarm).performClick();
        TimerSettingActivity setting = next(list, TimerSettingActivity.class);
        ((NumberPicker) setting.findViewById(R.id.np_hour)).setValue(7);
        ((NumberPicker) setting.findViewById(R.id.np_minute)).setValue(30);
        ((NumberPicker) setting.findViewById(R.id.np_meridiem)).setValue(0);
        // Repeat on Monday and Wednesday.
        setting.findViewById(R.id.rl_add_alarm_repeat_layout).performClick();
        TimerOptionActivity days = next(setting, TimerOptionActivity.class);
        // Day rows 1 and 3 set the second and fourth characters of loops, giving "0101000", which
        // the setting screen shows as "Mon Wed".
        rows(days, R.id.rv_choose_clock_day).findViewHolderForAdapterPosition(1).itemView.performClick();
        rows(days, R.id.rv_choose_clock_day).findViewHolderForAdapterPosition(3).itemView.performClick();
        days.onBackPressed();
        // Robolectric does not pass results between separately built activities, so the days
        // screen's result intent is delivered to the setting screen by hand, with the intent it
        // had started as the request.
        shadowOf(setting).receiveResult(shadowOf(setting).peekNextStartedActivity(), Activity.RESULT_OK, shadowOf(days).getResultIntent());
        assertEquals("Mon Wed", ((TextView) setting.findViewById(R.id.tv_add_alarm_repeat_setting)).getText().toString());
        // The action: Switch on.
        rows(setting, R.id.rv_add_alarm_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog lists the labels On and Off; item 0 is On, whose key "true" becomes the saved
        // value {"1":true}.
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choose.getListView()).performItemClick(0);
        // Saving goes to the cloud asynchronously, and the setting screen finishes only after
        // that, which is why the test waits for isFinishing before reading the store.
        setting.getToolBar().getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        until(setting::isFinishing);

        assertEquals(1, cloudTimers().size());
        JSONObject timer = cloudTimers().get(0);
        // The meridiem picker was set to 0, the same value that reads as AM in the twelve-hour
        // test, so hour 7 is saved as "07".
        assertEquals("07:30", timer.get("time"));
        assertEquals("0101000", timer.get("loops"));
        assertEquals("{\"1\":true}", timer.get("value"));
        assertEquals("timer", timer.get("category"));

        // The list screen's result is also delivered by hand, which makes it load the timers again
        // from the cloud.
        shadowOf(list).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        RecyclerView timers = list.findViewById(R.id.rv_alarm_list);
        until(() -> timers.getAdapter().getItemCount() == 1);
        // The new row is bound only after another layout pass.
        rows(list, R.id.rv_alarm_list);
        assertEquals("07:30", text(timers, 0, R.id.tv_alarm_time).getText().toString());
        // The action text joins the schema's data point name with the raw key "true", not with the
        // label On.
        assertEquals("Switch: true", text(timers, 0, R.id.tv_alarm_action).getText().toString());
    }

    @Test
    public void listedTimerIsSwitchedOffAndDeleted() {
        // The timer is stored before the list opens, so the first load already shows it, with its
        // switch checked because of status 1.
        JSONObject saved = cloudTimer("21:00");
        TimerActivity list = openList();
        RecyclerView timers = list.findViewById(R.id.rv_alarm_list);
        until(() -> timers.getAdapter().getItemCount() == 1);
        CompoundButton onOff = rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_alarm);
        assertTrue(onOff.isChecked());
        onOff.performClick();
        // The store changes the record object that add returned, so the test can poll saved itself
        // for the new status.
        until(() -> saved.getIntValue("status") == 0);
        // the page reads the list back after the switch's answer: that read is to land before the delete, whose
        // own read-back it could otherwise overtake with the deleted timer
        TimerViewModel model = new ViewModelProvider(list).get(TimerViewModel.class);
        until(() -> {
            List<AlarmTimerBean> shown = model.listData.getValue();
            // Checking showLoading as well as the list makes sure the read-back has fully
            // finished, not only that the list value has changed.
            return shown != null && shown.size() == 1 && shown.get(0).getStatus() == 0 && !Boolean.TRUE.equals(model.showLoading.getValue());
        });

        // A long click asks for confirmation, and the positive button confirms the delete.
        rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the record is gone from the store and the list has also fallen back to its
        // empty view.
        until(() -> cloudTimers().isEmpty() && list.findViewById(R.id.tv_alarm_empty).isShown());
    }

    /** On a 12-hour clock, 00:15 shows as 12 AM, and is saved back as 00:xx with the action it had. */
    @Test
    public void editedTimerKeepsItsHourOnTheTwelveHourClock() {
        // Setting TIME_12_24 to "12" switches the system clock format to twelve hours before the
        // list and setting screens open.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        JSONObject saved = cloudTimer("00:15");
        TimerActivity list = openList();
        RecyclerView timers = list.findViewById(R.id.rv_alarm_list);
        until(() -> timers.getAdapter().getItemCount() == 1);
        rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        TimerSettingActivity setting = next(list, TimerSettingActivity.class);
        // Hour 00 appears on the twelve-hour pickers as 12, with meridiem 0 standing for AM.
        assertEquals(12, ((NumberPicker) setting.findViewById(R.id.np_hour)).getValue());
        assertEquals(0, ((NumberPicker) setting.findViewById(R.id.np_meridiem)).getValue());
        ((NumberPicker) setting.findViewById(R.id.np_minute)).setValue(45);
        setting.getToolBar().getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        until(setting::isFinishing);
        // 12 AM with minute 45 is converted back to hour 00, not 12, and the value stays as it was
        // because the action was never touched.
        assertEquals("00:45", saved.get("time"));
        assertEquals("{\"1\":false}", saved.get("value"));
    }

    /** A Bluetooth device's list ("bleAlarm") drops a deleted timer once the Bluetooth use case confirms it. */
    @Test
    public void bluetoothTimerListDropsADeletedTimer() {
        cloudTimer("04:00");
        // The "bleAlarm" route opens BleAlarmActivity, a subtype of TimerActivity, so the generic
        // openList can check and build it.
        BleAlarmActivity list = openList("bleAlarm", BleAlarmActivity.class);
        RecyclerView timers = list.findViewById(R.id.rv_alarm_list);
        until(() -> timers.getAdapter().getItemCount() == 1);
        // Deletion on this screen goes through the Bluetooth use case, and the test still expects
        // the cloud record to be gone.
        rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> cloudTimers().isEmpty() && list.findViewById(R.id.tv_alarm_empty).isShown());
    }

    /**
     * A group of the lamp, its list opened by "groupAlarm" (extra_group_id and no device): its timer
     * shows the lamp's data point name, and is switched off and deleted as the group's.
     */
    @Test
    public void groupTimerIsSwitchedOffAndDeleted() {
        String groupId = String.valueOf(CloudServer.store().add("group", new JSONObject().fluentPut("name", "Lamps")).get("id"));
        // Every test adds a home named "Timer home", so the loop picks this test's home by the
        // devId of its first device, gives it a group, and reloads it so the SDK's cache knows the
        // group.
        for (JSONObject home : CloudServer.store().list("home", "name", "Timer home")) {
            if (!home.getJSONArray("deviceList").getJSONObject(0).getString("devId").equals(devId)) continue;
            home.put("groupList", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", groupId).fluentPut("name", "Lamps")
                    .fluentPut("devIds", new JSONArray().fluentAdd(devId))));
            Await.homeLoaded(home.getLongValue("id"));
        }
        // The group's timer is stored with the group id as its devId, so the lookup at 511 filters
        // on groupId.
        JSONObject saved = CloudServer.store().add("timer", new JSONObject().fluentPut("devId", groupId).fluentPut("category", "timer")
                .fluentPut("time", "22:00").fluentPut("loops", "1111111").fluentPut("value", "{\"1\":false}").fluentPut("status", 1));
        saved.put("groupId", String.valueOf(saved.get("id")));
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // No extra_devid is given and extra_dp is empty, yet the row shows "Switch: false", so the
        // data point name comes from the schema of the lamp in the group.
        extras.putLong("extra_group_id", Long.parseLong(groupId));
        extras.putString("extra_task_name", "timer");
        extras.putString("extra_dp", "[]");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "groupAlarm", extras)));
        // The "groupAlarm" route starts NewDpTimerActivity, which is built straight from the
        // started intent without openList's class check.
        TimerActivity list = Robolectric.buildActivity(NewDpTimerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView timers = list.findViewById(R.id.rv_alarm_list);
        until(() -> timers.getAdapter().getItemCount() == 1);
        assertEquals("Switch: false", text(rows(list, R.id.rv_alarm_list), 0, R.id.tv_alarm_action).getText().toString());
        rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.<CompoundButton>findViewById(R.id.sw_alarm).performClick();
        until(() -> saved.getIntValue("status") == 0);
        rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> CloudServer.store().list("timer", "devId", groupId).isEmpty());
    }

    /** A timer the cloud no longer has is not deleted: the cloud's error is shown and the list stays. */
    @Test
    public void deletingATimerGoneFromTheCloudShowsTheError() {
        JSONObject saved = cloudTimer("06:00");
        TimerActivity list = openList();
        RecyclerView timers = list.findViewById(R.id.rv_alarm_list);
        until(() -> timers.getAdapter().getItemCount() == 1);
        // The record is removed only after the list has loaded, so the row is still shown when the
        // delete is confirmed.
        CloudServer.store().remove("timer", "groupId", saved.get("groupId"));
        rows(list, R.id.rv_alarm_list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast carries the cloud's error text, and the adapter still holds the one row.
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("no timer"));
        assertEquals(1, timers.getAdapter().getItemCount());
    }

    /** A request of the timer manager for the device's "timer" task; its answers are added to {@code answers}. */
    private TimerManagerBuilder request(List<Object> answers) {
        // Each builder carries its own callback, so answers go only to the list passed in, and
        // that list keeps them in arrival order.
        TimerManagerBuilder builder = new TimerManagerBuilder();
        builder.setDeviceId(devId);
        builder.setCategory("timer");
        builder.setCallback(new IThingTimerCallBack() {
            @Override
            public void successful(List<? extends AlarmTimerBean> list) {
                answers.add(list == null ? "ok" : list);
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                answers.add(errorCode + ": " + errorMsg);
            }
        });
        return builder;
    }

    @SuppressWarnings("unchecked")
    private static List<AlarmTimerBean> timersOf(Object answer) {
        // The cast checks only that the answer is a List, so an answer recorded as "ok" or an
        // error string makes it throw ClassCastException.
        return (List<AlarmTimerBean>) answer;
    }

    @Test
    public void timerManagerAddsListsSwitchesAndDeletesATimer() {
        IThingTimerManager manager = ThingTimerBizKit.getThingTimerManager();
        List<Object> answers = new ArrayList<>();
        TimerManagerBuilder add = request(answers);
        add.setTime("06:30");
        add.setDps("{\"1\":true}");
        manager.addTimer(add);
        until(() -> answers.size() == 1);
        // The add answers with the list holding the new timer, and that timer's groupId is the id
        // used by the later switch and delete requests.
        String timerId = timersOf(answers.get(0)).get(0).getGroupId();
        assertEquals("{\"1\":true}", cloudTimers().get(0).get("value"));

        // Each call waits for its answer before the next call is made, so index n of answers
        // always belongs to the n-th call.
        manager.getTimerList(request(answers));
        until(() -> answers.size() == 2);
        assertEquals("06:30", timersOf(answers.get(1)).get(0).getTime());

        TimerManagerBuilder off = request(answers);
        off.setTimerId(timerId);
        off.setOpen(false);
        manager.updateTimerStatus(off);
        until(() -> answers.size() == 3);
        assertEquals(0, cloudTimers().get(0).getIntValue("status"));

        TimerManagerBuilder delete = request(answers);
        delete.setTimerId(timerId);
        manager.deleteTimer(delete);
        until(() -> answers.size() == 4);
        assertTrue(cloudTimers().isEmpty());
        // A timer the cloud no longer has fails as a cloud error.
        manager.deleteTimer(delete);
        until(() -> answers.size() == 5);
        // The answer itself is the assertion message, so a failure shows what the manager actually
        // sent back.
        assertTrue(String.valueOf(answers.get(4)), String.valueOf(answers.get(4)).startsWith(IThingTimerCallBack.ERROR_CLOUD + ": no timer"));
        manager.onDestroy();
    }

    /** Two timers added at once: each request hears the answer to its own timer. */
    @Test
    public void timerManagerAnswersTwoAddsEachToItsOwnRequest() {
        IThingTimerManager manager = ThingTimerBizKit.getThingTimerManager();
        List<Object> morning = new ArrayList<>();
        List<Object> evening = new ArrayList<>();
        TimerManagerBuilder first = request(morning);
        first.setTime("06:30");
        first.setDps("{\"1\":true}");
        TimerManagerBuilder second = request(evening);
        second.setTime("19:30");
        second.setDps("{\"1\":false}");
        // Both adds are sent before either is awaited, and each answer has to land only in its own
        // request's list, one in morning and one in evening.
        manager.addTimer(first);
        manager.addTimer(second);
        until(() -> morning.size() + evening.size() == 2);
        assertEquals(1, morning.size());
        assertEquals("06:30", timersOf(morning.get(0)).get(0).getTime());
        assertEquals("19:30", timersOf(evening.get(0)).get(0).getTime());
    }

    /** The timers listed while one is switched off: the list and the switch each answer their own request. */
    @Test
    public void timerManagerAnswersAListAndASwitchEachToItsOwnRequest() {
        JSONObject saved = cloudTimer("08:00");
        IThingTimerManager manager = ThingTimerBizKit.getThingTimerManager();
        List<Object> listed = new ArrayList<>();
        List<Object> switched = new ArrayList<>();
        TimerManagerBuilder off = request(switched);
        off.setTimerId(saved.getString("groupId"));
        off.setOpen(false);
        // The list and the switch requests are in flight at the same time, and each answer has to
        // land only in its own request's list.
        manager.getTimerList(request(listed));
        manager.updateTimerStatus(off);
        until(() -> listed.size() + switched.size() == 2);
        assertEquals(1, listed.size());
        assertEquals("08:00", timersOf(listed.get(0)).get(0).getTime());
        assertEquals(List.of("ok"), switched);
    }

    /** A device whose Bluetooth capability has bit 5 keeps Bluetooth timers: the list comes once synced. */
    @Test
    public void timerManagerListsABluetoothDevicesTimers() {
        cloudTimer("05:00");
        DeviceBizPropBean bizProp = new DeviceBizPropBean();
        // Bit 5 set on its own is 1 << 5, which is 32, stored as the string "32".
        bizProp.setBluetoothCapability(String.valueOf(1 << 5));
        // The capability goes onto the device bean in the SDK's cache, which is where the manager
        // reads it from, so the request waits for the list that comes once the timers are synced.
        ThingHomeSdk.getDataInstance().getDev(devId).setDeviceBizPropBean(bizProp);
        List<Object> answers = new ArrayList<>();
        ThingTimerBizKit.getThingTimerManager().getTimerList(request(answers));
        until(() -> answers.size() == 1);
        assertEquals("05:00", timersOf(answers.get(0)).get(0).getTime());
    }
}
