/*
 * Drives ScreenCameraPanelActivity under Robolectric through three cases: a ringing call whose
 * video answer waits for the camera's picture and is then refused, a ringing call answered by a
 * second intent carrying the auto-accept flag, and a page opened with no call at all. The call
 * helper can leave thing_call out, and that case is what makes the page finish during create. The
 * assertions read the close button's text, which changes from the refuse string to the hang-up
 * string once the call is answered.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallType;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The screen camera's two-way call page (ScreenCameraPanelActivity, by its intent with the call as thing_call). */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * withCall false yields an intent holding only extra_camera_uuid. True adds a one-to-one
     * ThingCall built the same way as in the new page's test, but its extra map never has
     * answerBeforePreview.
     */
    private static Intent call(String devId, boolean withCall) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenCameraPanelActivity.class).putExtra("extra_camera_uuid", devId);
        if (withCall) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("category", "sp_dpsxj");
            extra.put("bizType", "screen_ipc");
            intent.putExtra("thing_call", new ThingCall("", ThingCallType.oneToOne, "", devId, "screen-" + devId,
                    System.currentTimeMillis() + 60_000, extra));
        }
        return intent;
    }

    @Test
    public void anIncomingCallRingsWithItsAnswersWaitingForThePictureAndIsRefused() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // the camera is reached once the page resumes: until its picture shows, the answers wait
        org.robolectric.android.controller.ActivityController<ScreenCameraPanelActivity> controller =
                Robolectric.buildActivity(ScreenCameraPanelActivity.class, call(devId, true)).create().start().postCreate(null);
        ScreenCameraPanelActivity page = controller.get();
        TextView tip = page.findViewById(R.id.screen_ipc_call_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(page.getString(R.string.ipc_two_way_call_someone_calling_tips), tip.getText().toString());
        assertEquals("Camera", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        View videoAnswer = page.findViewById(R.id.tv_screen_cam_video_answer);
        assertEquals(View.VISIBLE, videoAnswer.getVisibility());
        assertFalse(videoAnswer.isEnabled()); // until the camera's picture shows
        controller.resume().visible();
        // The condition idles the main looper before each read, so the posted work that enables
        // video answer gets to run between checks.
        com.calverex.smart.activator.Await.until("the picture shows", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return videoAnswer.isEnabled();
        });
        // Even with the picture shown, the mobile window stays gone and close still reads as
        // refuse, since nothing has been answered.
        assertEquals(View.GONE, page.findViewById(R.id.screen_ipc_mobile_window).getVisibility());
        TextView close = page.findViewById(R.id.tv_screen_cam_close);
        assertEquals(page.getString(R.string.ipc_two_way_call_refuse_title), close.getText().toString());

        close.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRingingCallIsAnsweredWhenTheNotificationsAnswerOpensItAgain() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        org.robolectric.android.controller.ActivityController<ScreenCameraPanelActivity> controller =
                Robolectric.buildActivity(ScreenCameraPanelActivity.class, call(devId, true)).setup();
        ScreenCameraPanelActivity page = controller.get();
        TextView close = page.findViewById(R.id.tv_screen_cam_close);
        assertEquals(page.getString(R.string.ipc_two_way_call_refuse_title), close.getText().toString());

        // The re-delivered call with extra_screen_camera_auto_accept reaches onNewIntent and is
        // answered in the same page. Close switches to the hang-up text, video answer is hidden
        // and the page does not finish.
        controller.newIntent(call(devId, true).putExtra("extra_screen_camera_auto_accept", true));
        assertEquals(page.getString(R.string.ipc_two_way_call_hangup_title), close.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_screen_cam_video_answer).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPageWithoutACallClosesAtOnce() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // Only create() is run: with no thing_call in the intent, finish is already requested
        // before start.
        ScreenCameraPanelActivity page = Robolectric.buildActivity(ScreenCameraPanelActivity.class, call(devId, false)).create().get();
        assertTrue(page.isFinishing());
    }
}
