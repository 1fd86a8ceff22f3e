package com.calverex.smart.ipc.messagecenter;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The message center list (IPCCameraMessageCenterActivity, by its intent): today's messages of the camera, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageCenterListTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static String message(String devId, long time, String title) {
        return CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", time)
                .fluentPut("msgTitle", title).fluentPut("msgContent", title)
                .fluentPut("attachPics", "https://media.example/" + title + ".jpg@key")).getString("id");
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.camera_more_motion_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void todaysMessagesAreListedAPictureOpensAndPickedMessagesAreDeleted() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        long now = System.currentTimeMillis() / 1000L;
        String today = message(devId, now - 1, "Motion");
        String lastWeek = message(devId, now - 7 * 86400, "Old");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IPCCameraMessageCenterActivity.getCameraMoreMotionActivityIntent(devId, null, home);
        IPCCameraMessageCenterActivity page = Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, intent).setup().get();
        until(() -> list(page).getAdapter().getItemCount() == 1);

        list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_time_range_snapshot).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(today, viewer.getStringExtra("message_media_id"));

        page.findViewById(R.id.tv_title_edit).performClick(); // edit: pick messages
        list(page).findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.camera_message_delete_confirm).performClick();
        until(() -> page.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertNull(CloudServer.store().find("ipcMessage", "id", today));
        assertNotNull(CloudServer.store().find("ipcMessage", "id", lastWeek));
    }
}
