/*
 * Opens IPCCameraMessageCenterActivity with the intent from getCameraMoreMotionActivityIntent and
 * drives its list against messages seeded in CloudServer's store. Today's messages appear, a
 * snapshot tap starts CameraPhotoActivity with the message id, and edit mode deletes a picked
 * message from the store. Other tests cover the tablet subclass under a large-screen qualifier,
 * class filtering with pages of ten loaded on scroll, and AI tags narrowing the list. Every
 * RecyclerView is measured and laid out by hand before its rows are read or clicked, and
 * asynchronous loads are awaited with until.
 */
package com.calverex.smart.ipc.messagecenter;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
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
        // Time is in seconds, and the content repeats the title; attachPics takes the url@key
        // form. Returns the id the store assigned.
        return CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", time)
                .fluentPut("msgTitle", title).fluentPut("msgContent", title)
                .fluentPut("attachPics", "https://media.example/" + title + ".jpg@key")).getString("id");
    }

    private static IPCCameraMessageCenterActivity open(String devId) {
        // The intent is built with a bare home activity as its context, then the list page is
        // created and resumed with it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IPCCameraMessageCenterActivity.getCameraMoreMotionActivityIntent(devId, null, home);
        return Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity page) {
        // Measures and lays out at 1000x4000 on every call, so rows match the adapter's current
        // data; each read calls it afresh rather than keeping an older layout.
        RecyclerView list = page.findViewById(R.id.camera_more_motion_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void todaysMessagesAreListedAPictureOpensAndPickedMessagesAreDeleted() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // In seconds: now - 1 is today and now - 7 * 86400 is a week back, so only the first
        // belongs in today's list.
        long now = System.currentTimeMillis() / 1000L;
        String today = message(devId, now - 1, "Motion");
        String lastWeek = message(devId, now - 7 * 86400, "Old");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IPCCameraMessageCenterActivity.getCameraMoreMotionActivityIntent(devId, null, home);
        IPCCameraMessageCenterActivity page = Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, intent).setup().get();
        // A count of 1 shows the week-old message is left out.
        until(() -> list(page).getAdapter().getItemCount() == 1);

        list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_time_range_snapshot).performClick();
        // The started intent is only recorded, not run, so its component and extras can be checked
        // directly.
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(today, viewer.getStringExtra("message_media_id"));

        page.findViewById(R.id.tv_title_edit).performClick(); // edit: pick messages
        // In edit mode a row tap picks the message instead of opening it.
        list(page).findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.camera_message_delete_confirm).performClick();
        // The empty text shows once the only listed message is gone; the week-old one stays in the
        // store because it was never listed or picked.
        until(() -> page.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertNull(CloudServer.store().find("ipcMessage", "id", today));
        assertNotNull(CloudServer.store().find("ipcMessage", "id", lastWeek));
    }

    /** The tablet list (IPCCameraMessageCenterActivityHD), on a pad, lists the same. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadTheTabletListShowsTodaysMessages() {
        // The qualifier gives an 800dp smallest width in landscape; the same intent is redirected
        // with setClass to the HD page, and only the list filling is checked.
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        message(devId, System.currentTimeMillis() / 1000L - 1, "Motion");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IPCCameraMessageCenterActivity.getCameraMoreMotionActivityIntent(devId, null, home)
                .setClass(home, com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivityHD.class);
        IPCCameraMessageCenterActivity page = Robolectric.buildActivity(
                com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivityHD.class, intent).setup().get();
        until(() -> list(page).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aClassListsOnlyItsMessagesATenAtATimeAndTheNextTenComeWhenTheListEndsIsScrolledTo() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        CloudServer.store().add("ipcMessageClassify", new JSONObject().fluentPut("devId", devId).fluentPut("className", "motion")
                .fluentPut("describe", "Motion").fluentPut("msgCode", new JSONArray().fluentAdd("ipc_motion")));
        long now = System.currentTimeMillis() / 1000L;
        // Twelve messages one second apart, newest first: i = 0 is the doorbell code, and i = 1 to
        // 11 are motion, titled m1 to m11.
        for (int i = 0; i < 12; i++) {
            CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", now - 1 - i)
                    .fluentPut("msgCode", i == 0 ? "ipc_doorbell" : "ipc_motion").fluentPut("msgTitle", "m" + i));
        }
        IPCCameraMessageCenterActivity page = open(devId);
        // Before a class is chosen, the first page holds ten of all twelve.
        until(() -> list(page).getAdapter().getItemCount() == 10);

        // Opens the class list, which holds the single class seeded above.
        page.findViewById(R.id.class_selector_tv).performClick();
        RecyclerView classes = page.findViewById(R.id.message_center_type_rv);
        until(() -> classes.getAdapter().getItemCount() == 1);
        // laid out after the wait: the page's own layout passes may run during it, at the window's size
        list(page, R.id.message_center_type_rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The class's first ten (the newest, the doorbell's, left out), not the ten shown before its answer came.
        until(() -> list(page).getAdapter().getItemCount() == 10 && !page.isFinishing() && "m1".equals(((TextView) list(page)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_msg_content)).getText().toString()));

        // A 400-pixel viewport, shorter than list(page)'s, lets the end of the ten rows be
        // scrolled to.
        RecyclerView rows = page.findViewById(R.id.camera_more_motion_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 400);
        // Scrolling to the last loaded row, index 9, asks for the next page; the class has eleven
        // motion messages, so one more arrives.
        rows.smoothScrollToPosition(9);
        until(() -> rows.getAdapter().getItemCount() == 11); // the eleventh motion message, not the doorbell's
    }

    @Test
    public void theAiClassShowsTheCamerasTagsAndATagPickedListsOnlyItsMessages() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        CloudServer.store().add("ipcMessageClassify", new JSONObject().fluentPut("devId", devId).fluentPut("className", "ai")
                .fluentPut("describe", "AI").fluentPut("msgCode", new JSONArray().fluentAdd("ipc_ai")));
        // Two tags are seeded; of the messages, one is tagged person, one car, and the third is a
        // plain motion message.
        CloudServer.store().add("ipcAiTag", new JSONObject().fluentPut("devId", devId).fluentPut("code", "person").fluentPut("description", "Person"));
        CloudServer.store().add("ipcAiTag", new JSONObject().fluentPut("devId", devId).fluentPut("code", "car").fluentPut("description", "Car"));
        long now = System.currentTimeMillis() / 1000L;
        CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", now - 1)
                .fluentPut("msgCode", "ipc_ai").fluentPut("aiTags", new JSONArray().fluentAdd("person")));
        CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", now - 2)
                .fluentPut("msgCode", "ipc_ai").fluentPut("aiTags", new JSONArray().fluentAdd("car")));
        CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", now - 3)
                .fluentPut("msgCode", "ipc_motion"));
        IPCCameraMessageCenterActivity page = open(devId);
        // All three are listed before any class is picked.
        until(() -> list(page).getAdapter().getItemCount() == 3);

        page.findViewById(R.id.class_selector_tv).performClick();
        RecyclerView classes = page.findViewById(R.id.message_center_type_rv);
        until(() -> classes.getAdapter().getItemCount() == 1);
        list(page, R.id.message_center_type_rv).findViewHolderForAdapterPosition(0).itemView.performClick(); // laid out after the wait
        RecyclerView tags = page.findViewById(R.id.ai_all_tags_rv);
        // Choosing the AI class keeps its two ipc_ai messages and shows the tag list with both
        // seeded tags.
        until(() -> list(page).getAdapter().getItemCount() == 2 && tags.getVisibility() == View.VISIBLE
                && tags.getAdapter().getItemCount() == 2);

        // Only one AI message carries the person tag, so the list drops to one.
        list(page, R.id.ai_all_tags_rv).findViewHolderForAdapterPosition(0).itemView.performClick(); // Person
        until(() -> list(page).getAdapter().getItemCount() == 1);
    }

    private static RecyclerView list(Activity page, int id) {
        // Lays out any list by id at 1000x1000; it is called after each wait, so the page's own
        // layout passes cannot replace these bounds before the click.
        RecyclerView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }
}
