package com.calverex.smart.ipc.camera.doorbellpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

/** The doorbell camera page (DoorBellCameraActivity, by its intent): its live picture and sound over the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCameraPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theDoorbellPreviewsAndItsSoundIsSwitched() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorBellCameraActivity.class).putExtra("extra_camera_uuid", doorbell);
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
        controller.pause().stop().destroy();
        assertTrue(page.isFinishing() || page.isDestroyed());
    }
}
