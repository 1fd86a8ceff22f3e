/*
 * Opens the face recognition service page for a camera and reads its texts once the service lookup
 * has answered. The first camera has a running faceService record in the CloudServer store and the
 * second has none, so both branches of the page are checked.
 */
package com.calverex.smart.ipc.recognition;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionAddedServiceStatueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The face recognition service page: the camera's service as the cloud stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceStatusTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds the page from an intent carrying the camera id under extra_camera_uuid.
     */
    private static FaceRecognitionAddedServiceStatueActivity open(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionAddedServiceStatueActivity.class)
                .putExtra("extra_camera_uuid", devId);
        return Robolectric.buildActivity(FaceRecognitionAddedServiceStatueActivity.class, intent).setup().get();
    }

    private static String text(FaceRecognitionAddedServiceStatueActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsARunningServiceAndOffersASubscriptionWithoutOne() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // The end time is 30 days ahead in milliseconds. The L suffixes keep the product in long,
        // because 30 times 86400000 is 2592000000, above the int maximum.
        CloudServer.store().add("faceService", new JSONObject().fluentPut("devId", devId).fluentPut("servedStatus", "running")
                .fluentPut("commodityName", "Face plan").fluentPut("gmtServedEnd", System.currentTimeMillis() + 30L * 86400000L));
        FaceRecognitionAddedServiceStatueActivity page = open(devId);
        // The page fills in after its request returns, so the service name is awaited before the
        // other texts are read.
        until("the service shows", () -> text(page, R.id.service_name).equals("Face plan"));
        assertEquals(page.getString(R.string.ipc_ai_fr_service_activated), text(page, R.id.service_statue));
        assertEquals(page.getString(R.string.ipc_ai_fr_renewal), text(page, R.id.service_buy));

        FaceRecognitionAddedServiceStatueActivity none = open(CameraSettingPagesTest.camera("basic_flip", false));
        // Without a record the status reads inactive, the button offers a subscription and the
        // service name row is hidden.
        until("no service shows", () -> text(none, R.id.service_statue).equals(none.getString(R.string.ipc_ai_fr_service_inactive)));
        assertEquals(none.getString(R.string.ipc_ai_fr_subscribe_now), text(none, R.id.service_buy));
        assertEquals(View.GONE, none.findViewById(R.id.service_name_rl).getVisibility());
    }
}
