/*
 * Exercises the face pages against records in the CloudServer store: aiFace for faces and
 * aiFaceRecord for their captures. The detail tests add a face and its captures and open
 * FaceDetailActivity with a FaceDetectItem. They then rename and delete the face through its edit
 * menu, checking both the store and the result the page sets for its opener. The last test queues
 * two faces awaiting review and steps through them on FaceRecognitionAddFaceActivity. Every wait
 * uses until, because the pages load and send on their own schedule.
 */
package com.calverex.smart.ipc.recognition;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.ipc.recognition.activity.FaceDetailActivity;
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * A known face's page (FaceDetailActivity, by its intent): its captures by day from the cloud, renamed and deleted;
 * the page of new faces (FaceRecognitionAddFaceActivity, by its intent): each agreed or refused in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetailTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Adds one capture of the face with createTime in seconds; every other field is fixed, so only
     * the face and the time vary.
     */
    private static void capture(long faceId, int time) {
        CloudServer.store().add("aiFaceRecord", new JSONObject().fluentPut("faceId", faceId).fluentPut("devName", "Door")
                .fluentPut("path", "https://cloud/c.jpg").fluentPut("facePath", "https://cloud/f.jpg").fluentPut("encryption", new JSONObject())
                .fluentPut("createTime", time));
    }

    /**
     * Opens the edit menu and taps the list item at the given index, where these tests use 1 to
     * rename and 2 to delete. The returned dialog is the menu itself.
     */
    private static AlertDialog chooseOnMenu(FaceDetailActivity page, int item) {
        page.findViewById(R.id.iv_edit).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(item);
        return menu;
    }

    /**
     * Searches depth-first for the first EditText under a view, which lets the rename dialog's
     * input be found without an id. Returns null when there is none.
     */
    private static EditText editText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            EditText found = editText(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theFacesCapturesShowByDayAndTheFaceIsRenamedAndDeleted() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        long faceId = CloudServer.store().add("aiFace", new JSONObject().fluentPut("name", "Ann")).getLongValue("id");
        // The first two captures are 100 seconds apart on the same day, while the third is ten
        // million seconds earlier, so the list groups the three into two days.
        capture(faceId, 1700000000);
        capture(faceId, 1700000100);
        capture(faceId, 1690000000);
        // The face reaches the page as a FaceDetectItem extra, together with position 4, which the
        // page must echo back when the face is deleted.
        FaceDetectItem face = new FaceDetectItem("Ann", "", FaceDetectItem.STATUS.DETERMINED, faceId, 0, new JSONObject());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceDetailActivity.class)
                .putExtra("extra_camera_uuid", devId).putExtra("bean", face).putExtra("position", 4);
        FaceDetailActivity page = Robolectric.buildActivity(FaceDetailActivity.class, open).setup().get();
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_face_name)).getText().toString());
        RecyclerView days = page.findViewById(R.id.rv_face_list);
        until("the captures are listed", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2);

        chooseOnMenu(page, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog is shown
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The new name is typed into the first EditText of the dialog's window, and the positive
        // button submits it.
        editText(input.getWindow().getDecorView()).setText("Bob");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the name reaches the cloud", () -> "Bob".equals(CloudServer.store().find("aiFace", "id", faceId).getString("name")));
        // Renaming sets result code 201, with the new name in a name extra.
        until("the page tells its opener", () -> shadowOf(page).getResultCode() == 201);
        assertEquals("Bob", shadowOf(page).getResultIntent().getStringExtra("name"));

        chooseOnMenu(page, 2);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        // Deleting the face removes its captures too, and sets result 200 with the position the
        // page was opened with.
        until("the face leaves the cloud", () -> CloudServer.store().find("aiFace", "id", faceId) == null);
        assertTrue(CloudServer.store().list("aiFaceRecord", "faceId", faceId).isEmpty());
        assertEquals(200, shadowOf(page).getResultCode());
        assertEquals(4, shadowOf(page).getResultIntent().getIntExtra("position", -1));
    }

    /** A face with more captures than one page of 30 shows them all, a day each. */
    @Test
    public void capturesBeyondTheFirstPageAreListedToo() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        long faceId = CloudServer.store().add("aiFace", new JSONObject().fluentPut("name", "Cy")).getLongValue("id");
        // Each capture is 86400 seconds after the previous one, so 35 captures span 35 days. That
        // is more than the first page of 30 holds, so the count reaches 35 only if later pages are
        // fetched.
        for (int day = 0; day < 35; day++) capture(faceId, 1690000000 + day * 86400);
        FaceDetectItem face = new FaceDetectItem("Cy", "", FaceDetectItem.STATUS.DETERMINED, faceId, 0, new JSONObject());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceDetailActivity.class)
                .putExtra("extra_camera_uuid", devId).putExtra("bean", face);
        FaceDetailActivity page = Robolectric.buildActivity(FaceDetailActivity.class, open).setup().get();
        RecyclerView days = page.findViewById(R.id.rv_face_list);
        until("all 35 days are listed", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 35);
    }

    @Test
    public void newFacesAreAgreedOrRefusedOneAfterTheOther() {
        CloudServer.startOnce();
        long first = CloudServer.store().add("aiFace", new JSONObject().fluentPut("status", 0).fluentPut("devName", "Door")
                .fluentPut("encryption", new JSONObject()).fluentPut("createTime", 1700000000)).getLongValue("id");
        long second = CloudServer.store().add("aiFace", new JSONObject().fluentPut("status", 0).fluentPut("devName", "Yard")
                .fluentPut("encryption", new JSONObject()).fluentPut("createTime", 1700000100)).getLongValue("id");
        FaceRecognitionAddFaceActivity page = Robolectric.buildActivity(FaceRecognitionAddFaceActivity.class,
                FaceRecognitionAddFaceActivity.gotoAddFaceActivity(RuntimeEnvironment.getApplication())).setup().get();
        TextView count = page.findViewById(R.id.tv_tip_cur_location);
        // Faces with status 0 await review; the counter shows the current face's place among them.
        until("the first face shows", () -> "1 of 2".equals(count.getText().toString()));

        page.findViewById(R.id.iv_camera_agree_add_person).performClick();
        until("the second face shows", () -> "2 of 2".equals(count.getText().toString()));
        // Agreeing sets status 1 in the store and result code 202, then moves on to the next face.
        assertEquals(1, CloudServer.store().find("aiFace", "id", first).getIntValue("status"));
        assertEquals(202, shadowOf(page).getResultCode());

        page.findViewById(R.id.iv_camera_refuse_add_person).performClick();
        // Refusing removes the face from the store, and after the last face the page finishes.
        until("the page closes after the last", page::isFinishing);
        assertEquals(null, CloudServer.store().find("aiFace", "id", second));
        // The agreed face would otherwise stay in the store after this test, so it is removed
        // here.
        CloudServer.store().remove("aiFace", "id", first);
    }
}
