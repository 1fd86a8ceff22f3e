/*
 * Drives the older doorbell call page and the call-state lookup under Robolectric. Each page test
 * first registers a call with the SDK's doorbell manager under a message id, then builds the page
 * from an intent carrying that id. It checks the page's buttons, the static doorbell marks in
 * ActivityUtils and the manager's call model against one another. All three must agree at every
 * step, and must be reset once the page is destroyed. The status helper asks a call's state
 * through DoorbellCallStatusBusiness and turns the callback into a plain string.
 */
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

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The older doorbell call page (DoorBellDirectCameraActivity, by its intent as DoorbellPanelApp starts it) and the
 * call state DoorbellPanelApp asks when a doorbell push is opened (DoorbellCallStatusBusiness).
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellDirectCallPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theCallRingsIsAnsweredOnceThePictureIsUpAndHangsUp() {
        // RECORD_AUDIO is granted before the page starts because this call goes on from answering
        // to talk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The returned string is the test camera's device id. It is used both for the call model
        // and for the page's extra_camera_uuid, so the two refer to the same doorbell.
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        // the doorbell's push hands its call to the SDK's doorbell manager
        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().generateCallModel(doorbell, "doorbell", "call-1", System.currentTimeMillis(), null);
        // msgid carries call-1, the same id as the call generated above, which is what ties the
        // page to the manager's call model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class)
                .putExtra("extra_camera_uuid", doorbell).putExtra("msgid", "call-1").putExtra("extra_camera_type", "doorbell");
        // setup() takes the page through create, start, resume and visible, so it has registered
        // itself as the doorbell page before the checks below.
        ActivityController<DoorBellDirectCameraActivity> controller = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, intent).setup();
        DoorBellDirectCameraActivity page = controller.get();

        // while the page is up it is the doorbell call of its message
        assertTrue(ActivityUtils.isInDoorbellActivity());
        // The static mark holds the message id of the page that is up, which lets other code tell
        // which call is already on screen.
        assertEquals("call-1", ActivityUtils.getCurrentDoorbellMessageId());
        assertEquals("Camera", ((TextView) page.findViewById(R.id.tv_doorbell_title)).getText().toString());

        // answer waits for the picture
        android.view.View accept = page.findViewById(R.id.speaker_accept);
        // Each poll idles the main looper so the work the page posts, such as enabling answer on
        // the first picture, runs between checks.
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return accept.isEnabled();
        });
        // The click only happens after the poll has seen answer enabled, so it reaches a page
        // whose picture is already up.
        accept.performClick();
        // the talk view (the answer row goes) comes once the talk has started and the call is answered;
        // the talk controls show from the start
        until("the talk", () -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.speaker_accept_ll).getVisibility() == android.view.View.GONE;
        });
        // The talk controls row stays visible through the whole switch, unlike the answer row that
        // has just gone.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.speaker_opera_ll).getVisibility());
        // Answering is recorded on the manager's call model as answered by this phone, not only on
        // the page.
        assertTrue(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("call-1").isAnsweredBySelf());

        // the red button now hangs up: the call ends and the page closes
        page.findViewById(R.id.speaker_reject).performClick();
        // Idling lets the hang-up work posted by the red button run, after which the page finishes
        // itself.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        // The doorbell marks are cleared and the call model dropped only once the page is
        // destroyed. The three checks below therefore need the full pause, stop and destroy
        // sequence.
        controller.pause().stop().destroy();
        assertFalse(ActivityUtils.isInDoorbellActivity());
        assertNull(ActivityUtils.getCurrentDoorbellMessageId());
        assertNull(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("call-1"));
    }

    @Test
    public void anOpenCallIsAnsweredWhenTheNotificationsAnswerOpensItAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().generateCallModel(doorbell, "doorbell", "call-3", System.currentTimeMillis(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class)
                .putExtra("extra_camera_uuid", doorbell).putExtra("msgid", "call-3").putExtra("extra_camera_type", "doorbell");
        ActivityController<DoorBellDirectCameraActivity> controller = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, intent).setup();
        DoorBellDirectCameraActivity page = controller.get();
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.speaker_accept).isEnabled();
        });

        // The same call is delivered again, with extra_doorbell_auto_accept set, to the page that
        // is already running. The page then answers with no click at all.
        controller.newIntent(new Intent(intent).putExtra("extra_doorbell_auto_accept", true));
        until("the talk", () -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.speaker_accept_ll).getVisibility() == android.view.View.GONE;
        });
        // The auto-accepted call ends up answered by this phone, exactly as a clicked answer does.
        assertTrue(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("call-3").isAnsweredBySelf());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCallAnsweredOnAnotherPhoneIsNotAnsweredHere() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        IThingIPCDoorbell.IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        calls.generateCallModel(doorbell, "doorbell", "call-2", System.currentTimeMillis(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class)
                .putExtra("extra_camera_uuid", doorbell).putExtra("msgid", "call-2").putExtra("extra_camera_type", "doorbell");
        // No permission is granted here because this call never reaches talk.
        DoorBellDirectCameraActivity page = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, intent).setup().get();
        android.view.View accept = page.findViewById(R.id.speaker_accept);
        until("the picture", () -> {
            ShadowLooper.idleMainLooper();
            return accept.isEnabled();
        });
        // The call is marked as answered elsewhere only after the picture is up. The click
        // therefore meets a call that has already been taken.
        calls.getCallModelByMessageId("call-2").setAnsweredByOther(true);

        accept.performClick();
        ShadowLooper.idleMainLooper();
        // The page shows the accepted-warning toast, closes, and refuses the call, so the manager
        // no longer holds call-2.
        assertEquals(page.getString(R.string.ipc_video_call_accepted_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertNull("the call is refused here", calls.getCallModelByMessageId("call-2"));
    }

    @Test
    public void aCallsStateIsWhatTheDoorbellManagerKnows() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        IThingIPCDoorbell.IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // Three calls on one doorbell give three different reported states. The first is made now,
        // the second 60,000 ms earlier, and the third is marked answered by another phone.
        calls.generateCallModel(doorbell, "doorbell", "ringing", System.currentTimeMillis(), null);
        calls.generateCallModel(doorbell, "doorbell", "late", System.currentTimeMillis() - 60_000, null);
        calls.generateCallModel(doorbell, "doorbell", "elsewhere", System.currentTimeMillis(), null);
        calls.getCallModelByMessageId("elsewhere").setAnsweredByOther(true);
        // These three calls report callStatus "0", "1" and "3" in that order. A message id the
        // manager lacks, or the right id asked for under another device id, goes to onFailure.
        assertEquals("0", status(doorbell, "ringing"));
        assertEquals("1", status(doorbell, "late"));
        assertEquals("3", status(doorbell, "elsewhere"));
        assertEquals("failed", status(doorbell, "unknown"));
        assertEquals("failed", status("other-bell", "ringing"));
        // Refusing a call removes it from the manager, so asking its state afterwards fails just
        // as it does for an unknown id.
        calls.refuseDoorBellCall("ringing");
        assertEquals("failed", status(doorbell, "ringing"));
        // The remaining calls are hung up so they do not stay in the doorbell manager for later
        // tests.
        calls.hangupDoorBellCall("late");
        calls.hangupDoorBellCall("elsewhere");
    }

    /**
     * Runs the lookup and idles the main looper so the posted callback fires before reading. It
     * returns "failed" on failure, the callStatus field on success, and null if neither callback
     * ran.
     */
    private static String status(String devId, String messageId) {
        AtomicReference<String> answer = new AtomicReference<>();
        new DoorbellCallStatusBusiness().getDoorbellCallStatus(devId, messageId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                answer.set("failed");
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // Only callStatus is read from the result object; the rest of the response is
                // ignored here.
                answer.set(result.getString("callStatus"));
            }
        });
        ShadowLooper.idleMainLooper();
        return answer.get();
    }
}
