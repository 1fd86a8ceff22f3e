/*
 * Builds the doorbell camera page from the intent its route produces, for devices made by
 * CameraSettingPagesTest, and follows the page through its camera connection. Most waits idle the
 * main looper on every poll, because updates the page posts to the main thread only run when it is
 * idled. The tests cover the preview, sound, quality and record controls, an offline device,
 * release of the connection when the activity is destroyed, and waking a sleeping low-power
 * doorbell that then offers waiting firmware. board() finds control-board buttons by their label.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.middleware.p2p.StandInCameraP2P;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The doorbell camera page (DoorBellCameraActivity, by its route): its live picture, sound and the control board's recording over the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCameraPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theDoorbellPreviewsItsSoundIsSwitchedAndTheBoardRecords() {
        // The storage write permission is granted on the application before the page is built, so
        // the page finds it held from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        Intent intent = CameraSettingPagesTest.byRoute("doorbell_camera_panel", doorbell, DoorBellCameraActivity.class);
        ActivityController<DoorBellCameraActivity> controller = Robolectric.buildActivity(DoorBellCameraActivity.class, intent).setup();
        DoorBellCameraActivity page = controller.get();

        // connected and previewing, the loading view goes
        View loading = page.findViewById(R.id.lv_video_loading);
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return loading.getVisibility() == View.GONE;
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_controller).getVisibility());

        // the picture comes muted, as the camera plays it; the sound button turns the sound on, and off again
        View mute = page.findViewById(R.id.iv_camera_mute_preview_screen);
        // Selected means muted: the preview starts selected, and each tap must flip the state,
        // which the waits check after idling.
        assertTrue(mute.isSelected());
        mute.performClick();
        until("the sound on", () -> {
            ShadowLooper.idleMainLooper();
            return !mute.isSelected();
        });
        mute.performClick();
        until("the sound off", () -> {
            ShadowLooper.idleMainLooper();
            return mute.isSelected();
        });

        // the picture comes in HD; the quality button switches the camera to SD
        ViewGroup quality = page.findViewById(R.id.tv_quality);
        // The quality control is a group whose first child holds the label; it starts on the HD
        // string and must turn to the standard one.
        TextView qualityText = (TextView) quality.getChildAt(0);
        assertEquals(page.getString(R.string.pps_hd), qualityText.getText().toString());
        quality.performClick();
        until("SD", () -> {
            ShadowLooper.idleMainLooper();
            return page.getString(R.string.pps_standard).equals(qualityText.getText().toString());
        });

        // the control board's record button records on the camera (the full-screen button gives way to the timer), and stops
        View record = board(page, page.getString(R.string.ipc_panel_button_record));
        View fullScreen = page.findViewById(R.id.iv_full_screen);
        record.performClick();
        until("recording", () -> {
            ShadowLooper.idleMainLooper();
            return fullScreen.getVisibility() == View.GONE;
        });
        board(page, page.getString(R.string.ipc_panel_button_record)).performClick();
        until("stopped", () -> {
            ShadowLooper.idleMainLooper();
            return fullScreen.getVisibility() == View.VISIBLE;
        });
        // Runs the remaining lifecycle steps through the controller; the page must end finishing
        // or destroyed.
        controller.pause().stop().destroy();
        assertTrue(page.isFinishing() || page.isDestroyed());
    }

    @Test
    public void anOfflineDoorbellIsToldAndNotConnected() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        // The device bean is marked offline before the page is built, so the page must stop at its
        // loading view with the offline message and leave the separate tv_error view GONE.
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(doorbell).setIsOnline(false);
        Intent intent = CameraSettingPagesTest.byRoute("doorbell_camera_panel", doorbell, DoorBellCameraActivity.class);
        DoorBellCameraActivity page = Robolectric.buildActivity(DoorBellCameraActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lv_video_loading).getVisibility());
        assertEquals(page.getString(R.string.equipment_offline), ((TextView) page.findViewById(R.id.tv_loading_err)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_error).getVisibility());
    }

    /** A page the system destroys without finishing it (no finishing pause before) still lets go of the doorbell. */
    @Test
    public void aPageDestroyedWithoutFinishingLetsGoOfTheDoorbell() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        Intent intent = CameraSettingPagesTest.byRoute("doorbell_camera_panel", doorbell, DoorBellCameraActivity.class);
        ActivityController<DoorBellCameraActivity> controller = Robolectric.buildActivity(DoorBellCameraActivity.class, intent).setup();
        View loading = controller.get().findViewById(R.id.lv_video_loading);
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return loading.getVisibility() == View.GONE;
        });
        // Asks the SDK for the camera object of this id and expects it to be connected by the
        // page, so its status can be watched after the page goes.
        StandInCameraP2P camera = (StandInCameraP2P) ThingIPCSdk.getCameraInstance().createCameraP2P(doorbell);
        assertTrue(camera.getCameraStatus().isConnected());
        // Destroys without a finishing pause first; the page must still disconnect the doorbell,
        // which the wait checks.
        controller.pause().stop().destroy();
        until("the doorbell disconnected", () -> !camera.getCameraStatus().isConnected());
    }

    /** A sleeping low-power doorbell is woken before it connects; once connected, a firmware waiting for it is offered. */
    @Test
    public void aSleepingDoorbellIsWokenAndItsWaitingFirmwareOffered() {
        String doorbell = CameraSettingPagesTest.camera("wireless_awake", false);
        // A firmware record with upgradeStatus 1 and a newer version waits for this device; its
        // desc is the text the upgrade dialog must show.
        standin.cloud.CloudServer.store().add("firmware", new com.alibaba.fastjson.JSONObject().fluentPut("devId", doorbell).fluentPut("type", 0)
                .fluentPut("currentVersion", "1.0.0").fluentPut("version", "1.2.0").fluentPut("desc", "Longer battery").fluentPut("upgradeStatus", 1));
        // Clears the static OTA manager so this page does not reuse one set by an earlier panel.
        com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager.setIpcOtaManager(null); // another device's panel may hold the last one
        Intent intent = CameraSettingPagesTest.byRoute("doorbell_camera_panel", doorbell, DoorBellCameraActivity.class);
        DoorBellCameraActivity page = Robolectric.buildActivity(DoorBellCameraActivity.class, intent).setup().get();
        // wireless_awake starts false; the waits run in order: the page must write it true to the
        // store, then the preview must start, then the upgrade dialog must show.
        until("the doorbell woken", () -> Boolean.TRUE.equals(
                standin.cloud.CloudServer.store().find("device", "devId", doorbell).getJSONObject("dps").get("wireless_awake")));
        View loading = page.findViewById(R.id.lv_video_loading);
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return loading.getVisibility() == View.GONE;
        });
        until("the upgrade offered", () -> {
            ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && com.solvivik.smart.NativeScreens.shows(dialog.getWindow().getDecorView(), "Longer battery");
        });
    }

    /** The control board's button of this name. */
    private static View board(DoorBellCameraActivity page, String name) {
        // Scans only the grid's attached children, compares each item's tv_panel_func text with
        // contentEquals, and fails the test with an AssertionError when no label matches.
        ViewGroup grid = page.findViewById(R.id.rv_controller);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv_panel_func)).getText())) return item;
        }
        throw new AssertionError("no " + name + " on the board");
    }
}
