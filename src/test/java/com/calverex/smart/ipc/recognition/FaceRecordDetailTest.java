/*
 * Opens FaceRecordDetailActivity with a FaceRecordAllBean that has a camera name and a time but no
 * person, and checks the three texts the page shows.
 */
package com.calverex.smart.ipc.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A face record's page, opened by its intent: who (or the unnamed placeholder), the camera and when. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecordDetailTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void recordShowsTheCameraTheTimeAndAnUnnamedPerson() {
        FaceRecordAllBean record = new FaceRecordAllBean();
        record.setDevName("Front door");
        // The create time is in seconds since the epoch.
        record.setCreateTime(1700000000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceRecordDetailActivity.class).putExtra("bean", record);
        FaceRecordDetailActivity page = Robolectric.buildActivity(FaceRecordDetailActivity.class, open).setup().get();

        assertEquals("Front door", ((TextView) page.findViewById(R.id.tv_device_name)).getText().toString());
        // With no name set, the face name falls back to the unnamed-person string.
        assertEquals(page.getString(R.string.ipc_ai_fr_list_person_unnamed), ((TextView) page.findViewById(R.id.tv_face_name)).getText().toString());
        // Only the start of the formatted time is checked, so the assertion holds in the time
        // zones that shift the exact day or hour.
        assertTrue(((TextView) page.findViewById(R.id.tv_time)).getText().toString().startsWith("2023-11-1"));
    }
}
