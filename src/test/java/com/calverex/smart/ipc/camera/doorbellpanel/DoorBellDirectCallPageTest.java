package com.calverex.smart.ipc.camera.doorbellpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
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

/** The older doorbell call page (DoorBellDirectCameraActivity, by its intent as DoorbellPanelApp starts it). */
@RunWith(RobolectricTestRunner.class)
public class DoorBellDirectCallPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theCallRingsMayBeAnsweredOnceThePictureIsUpAndIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class)
                .putExtra("extra_camera_uuid", doorbell).putExtra("msgid", "call-1").putExtra("extra_camera_type", "doorbell");
        ActivityController<DoorBellDirectCameraActivity> controller = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, intent).setup();
        DoorBellDirectCameraActivity page = controller.get();

        // while the page is up it is the doorbell call of its message
        assertTrue(ActivityUtils.isInDoorbellActivity());
        assertEquals("call-1", ActivityUtils.getCurrentDoorbellMessageId());
        assertEquals("Camera", ((TextView) page.findViewById(R.id.tv_doorbell_title)).getText().toString());

        // answer waits for the picture
        android.view.View accept = page.findViewById(R.id.speaker_accept);
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return accept.isEnabled();
        });

        // the red button refuses the call and closes the page
        page.findViewById(R.id.speaker_reject).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(ActivityUtils.isInDoorbellActivity());
        assertNull(ActivityUtils.getCurrentDoorbellMessageId());
    }
}
