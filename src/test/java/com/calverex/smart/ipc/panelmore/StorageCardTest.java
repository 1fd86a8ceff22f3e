/*
 * Drives the SD card settings page and the recording settings page through Robolectric. Each test
 * seeds a camera's data points with camera, opens the page, then checks its rows and dialogs
 * through the shared helpers rows and row. A change only counts once polling cloudValue finds the
 * sent data point on the camera, because the pages answer asynchronously. The first test covers
 * capacity and formatting, the second the card states and unmounting, and the third the route to
 * the recording settings and its switches.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.cloudValue;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.row;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordMaxDayActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The SD card page (CameraStorageCardActivity, by its intent) and the recording settings page on it (route camera_record_switch), on the camera's SD card data points. */
@RunWith(RobolectricTestRunner.class)
public class StorageCardTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds the page from an explicit intent carrying the camera id under extra_camera_uuid;
     * setup runs it through create, start and resume, so its views exist when it is returned.
     */
    private static CameraStorageCardActivity open(String devId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraStorageCardActivity.class).putExtra("extra_camera_uuid", devId);
        return Robolectric.buildActivity(CameraStorageCardActivity.class, open).setup().get();
    }

    /**
     * Reads the subtitle of row 1, the used-space row, after running rows, as every row lookup in
     * these tests does.
     */
    private static String used(Activity page) {
        rows(page);
        return ((TextView) row(page, 1).findViewById(R.id.menu_list_sub_title)).getText().toString();
    }

    /**
     * Text of the dialog's standard message view; a dialog without one ends in a
     * NullPointerException here.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aCardShowsItsSpaceAndIsFormattedOnceConfirmed() {
        // Status 1 with the three storage figures and sd_format yields the three capacity rows
        // plus an untitled fourth row. With these pipe-separated figures the used row must read
        // 10.0 GB.
        String devId = camera(new JSONObject().fluentPut("sd_status", 1).fluentPut("sd_storge", "31457280|10485760|20971520")
                .fluentPut("sd_format", false), null);
        CameraStorageCardActivity page = open(devId);
        assertEquals(page.getString(R.string.ipc_sdcard_settings), page.getTitle().toString());
        assertEquals(List.of(page.getString(R.string.ipc_sdcard_capacity_total), page.getString(R.string.ipc_sdcard_capacity_used),
                page.getString(R.string.ipc_sdcard_capacity_residue), ""), rows(page));
        assertEquals("10.0 GB", used(page));

        // Row 3 is the untitled format row; tapping it first asks, and button1, the dialog's
        // positive button, confirms.
        row(page, 3).performClick();
        until("the format is asked", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The used space is expected to drop to 0.0 GB only after the camera's stored sd_format
        // has become true.
        until("the format reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "sd_format")));
        until("the page shows the card emptied", () -> "0.0 GB".equals(used(page)));
    }

    @Test
    public void theCardsStateIsToldAndACardIsEjectedOnceConfirmed() {
        // With sd_status 5 the page opens straight into a no-card dialog, and confirming that
        // dialog finishes the page.
        CameraStorageCardActivity none = open(camera("sd_status", 5));
        until("the state is told", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(none.getString(R.string.pps_no_sdcard), message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(none.isFinishing());

        CameraStorageCardActivity full = open(camera("sd_status", 3));
        // With sd_status 3 the page shows the insufficient-capacity tip instead.
        until("the full card is told", () -> full.getString(R.string.ipc_sdcard_state_capacity_insufficient_tip).equals(message(ShadowDialog.getLatestDialog())));

        // With only sd_status and sd_umount set, the page lists the single unmount row, so the
        // rows shown follow the data points the camera has.
        String devId = camera(new JSONObject().fluentPut("sd_status", 1).fluentPut("sd_umount", false), null);
        CameraStorageCardActivity page = open(devId);
        assertEquals(List.of(page.getString(R.string.ipc_sdcard_umount)), rows(page));
        row(page, 0).performClick();
        until("the unmount is asked", () -> page.getString(R.string.ipc_sdcard_umount_tip).equals(message(ShadowDialog.getLatestDialog())));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until("the unmount reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "sd_umount")));
        // Once the unmount is sent, the page reports that no card is present, the same message as
        // status 5.
        until("the card is told out", () -> page.getString(R.string.pps_no_sdcard).equals(message(ShadowDialog.getLatestDialog())));
    }

    @Test
    public void recordSettingsOpenByTheirRouteAndSendTheSwitchesChanged() {
        String devId = camera(new JSONObject().fluentPut("sd_status", 1).fluentPut("record_switch", true).fluentPut("record_mute", false)
                .fluentPut("ipc_max_record", 7), null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // The route is resolved through UrlRouter from a bare activity. Two checks together show
        // the route is registered: execute returns true, and the started intent names
        // CameraRecordSettingActivity.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_record_switch", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraRecordSettingActivity.class.getName(), open.getComponent().getClassName());
        CameraRecordSettingActivity page = Robolectric.buildActivity(CameraRecordSettingActivity.class, open).setup().get();
        assertEquals(page.getString(R.string.ipc_record_setting), page.getTitle().toString());
        String timer = page.getString(R.string.ipc_alarm_timer_settings);
        // The timer row appears only once the cloud answers, so the full row list is compared only
        // after that row shows.
        until("the cloud's timers are told", () -> rows(page).contains(timer));
        assertEquals(List.of("", page.getString(R.string.ipc_sdcard_record_switch), page.getString(R.string.ipc_sdcard_record_mute), timer,
                page.getString(R.string.ipc_record_max_storage_days_count)), rows(page));

        ((SwitchButton) row(page, 2).findViewById(R.id.sb_switch)).setChecked(true);
        // Checking the mute switch in row 2 must send record_mute true to the camera.
        until("the mute reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "record_mute")));
        rows(page);
        row(page, 4).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // that follows still finds it.
        until("the kept days page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(CameraRecordMaxDayActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
