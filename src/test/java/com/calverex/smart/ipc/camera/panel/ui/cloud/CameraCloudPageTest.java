package com.calverex.smart.ipc.camera.panel.ui.cloud;

import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.cameraWithCard;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The cloud recording page, opened by its intent on a camera whose cloud sells it no storage service. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void thePageNamesTheCameraAndShowsNoRecordingsWithoutAService() {
        String camera = cameraWithCard("cloudCamera");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        CameraCloudActivity page = controller.get();
        assertEquals("Camera", ((TextView) page.findViewById(R.id.tb_title_view)).getText().toString());
        ShadowLooper.idleMainLooper();
        // the cloud's answer (no service) leaves the day strip empty
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv_day_list)).getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}
