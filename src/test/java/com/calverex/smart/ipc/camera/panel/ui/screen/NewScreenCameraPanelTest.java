/*
 * Drives NewScreenCameraPanelActivity under Robolectric through three incoming-call cases, each
 * opened with an intent from the call helper for a camera made by CameraSettingPagesTest.camera.
 * The tests check the toolbar title, the calling tip, and which answer, hang-up and close buttons
 * are shown or enabled, then press a button and check whether the page finishes. One test holds
 * the lifecycle before resume to show that the answers stay disabled until the camera's picture
 * arrives. Another delivers a second intent carrying the auto-accept flag to the running page.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

/** The screen camera's new-style call page (NewScreenCameraPanelActivity, by its intent with the call as thing_call). */
@RunWith(RobolectricTestRunner.class)
public class NewScreenCameraPanelTest {
    /**
     * JUnit builds a new test object for every test method, so each test gets its own rule
     * instance.
     */
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Puts the camera id in extra_camera_uuid and a one-to-one ThingCall in thing_call; the call's
     * extra map always carries category and bizType. When answerBeforePreview is false the key is
     * left out entirely rather than stored as false. The fifth argument prefixes the camera id, so
     * device abc gives screen-abc, and the time argument lies one minute past the test's current
     * clock.
     */
    private static Intent call(String devId, boolean answerBeforePreview) {
        Map<String, Object> extra = new HashMap<>();
        if (answerBeforePreview) extra.put("answerBeforePreview", true);
        extra.put("category", "sp_dpsxj");
        extra.put("bizType", "screen_ipc");
        return new Intent(RuntimeEnvironment.getApplication(), NewScreenCameraPanelActivity.class).putExtra("extra_camera_uuid", devId)
                .putExtra("thing_call", new ThingCall("", ThingCallType.oneToOne, "", devId, "screen-" + devId,
                        System.currentTimeMillis() + 60_000, extra));
    }

    @Test
    public void aCallThatMayBeAnsweredBeforeThePictureRingsWithItsChannelAndIsAnsweredThenHungUp() {
        // The camera is made with the ipc_c_switch_channel value cc set to 2. The title assertion
        // below expects that 2 right after the channel string, as "Camera" + channel string + "2".
        String devId = CameraSettingPagesTest.camera("ipc_c_switch_channel", new JSONObject().fluentPut("cc", 2));
        // setup() runs create, start, postCreate, resume and visible, so the page is fully shown
        // before the first assertion.
        NewScreenCameraPanelActivity page = Robolectric.buildActivity(NewScreenCameraPanelActivity.class, call(devId, true)).setup().get();
        assertEquals("Camera " + page.getString(R.string.ipc_call_channel) + "2", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        TextView tip = page.findViewById(R.id.screen_ipc_call_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(page.getString(R.string.ipc_two_way_call_someone_calling_tips), tip.getText().toString());
        View voiceAnswer = page.findViewById(R.id.tv_screen_cam_voice_answer);
        // Because answerBeforePreview is set, voice answer is already enabled here, with no wait
        // for the picture such as the next test needs; hang-up stays gone while the call rings.
        assertTrue(voiceAnswer.isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.tv_hangup_close).getVisibility());

        // Answering hides the calling tip and shows both the control row and the hang-up button;
        // pressing hang-up then finishes the page.
        voiceAnswer.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_screen_cam_control).getVisibility());
        View hangUp = page.findViewById(R.id.tv_hangup_close);
        assertEquals(View.VISIBLE, hangUp.getVisibility());
        hangUp.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCallWaitsForThePictureToBeAnsweredAndIsRefused() {
        // Unlike the first test, this camera is made without the channel value, and the title
        // expected below has no channel part.
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        // the camera is reached once the page resumes: until its picture shows, the answers wait
        org.robolectric.android.controller.ActivityController<NewScreenCameraPanelActivity> controller =
                Robolectric.buildActivity(NewScreenCameraPanelActivity.class, call(devId, false)).create().start().postCreate(null);
        // The controller stops after postCreate, so the page is created and started but not
        // resumed when the two disabled answers are checked.
        NewScreenCameraPanelActivity page = controller.get();
        assertEquals("Camera", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(page.findViewById(R.id.tv_screen_cam_voice_answer).isEnabled());
        assertFalse(page.findViewById(R.id.tv_screen_cam_video_answer).isEnabled());
        // The condition given to Await.until idles the main looper before it reads the buttons, so
        // each check sees the UI work posted since the previous one; both answers must be enabled
        // for the wait to end.
        controller.resume().visible();
        com.calverex.smart.activator.Await.until("the picture shows", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.tv_screen_cam_voice_answer).isEnabled() && page.findViewById(R.id.tv_screen_cam_video_answer).isEnabled();
        });
        // Closing a call that was never answered finishes the page.
        page.findViewById(R.id.tv_screen_cam_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRingingCallIsAnsweredWhenTheNotificationsAnswerOpensItAgain() {
        // This call comes without answerBeforePreview and is opened with a full setup, so it rings
        // with hang-up hidden.
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        org.robolectric.android.controller.ActivityController<NewScreenCameraPanelActivity> controller =
                Robolectric.buildActivity(NewScreenCameraPanelActivity.class, call(devId, false)).setup();
        NewScreenCameraPanelActivity page = controller.get();
        assertEquals(View.GONE, page.findViewById(R.id.tv_hangup_close).getVisibility());

        // ActivityController.newIntent hands the second intent to the running page through
        // onNewIntent. With extra_screen_camera_auto_accept set, the same page answers in place:
        // hang-up appears, video answer is hidden, and the page stays open.
        controller.newIntent(call(devId, false).putExtra("extra_screen_camera_auto_accept", true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hangup_close).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_screen_cam_video_answer).getVisibility());
        assertFalse(page.isFinishing());
    }
}
