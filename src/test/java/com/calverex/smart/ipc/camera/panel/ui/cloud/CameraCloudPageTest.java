package com.calverex.smart.ipc.camera.panel.ui.cloud;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.cameraWithCard;

import android.content.Intent;

import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The cloud recording page, opened by its intent on a camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void opens() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String camera = cameraWithCard("cloudCamera");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        CameraCloudActivity page = controller.get();
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        controller.pause().stop().destroy();
    }
}
