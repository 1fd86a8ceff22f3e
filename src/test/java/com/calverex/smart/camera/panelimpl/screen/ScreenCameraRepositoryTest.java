/*
 * Checks CameraRepository for one device in a freshly loaded home. startVideoTalk fails before
 * connect and succeeds after it; the connected flag follows start and stop; a voice mode set
 * through changeVoice is read back by a new repository for the same id; and the supported
 * clarities are exactly [4].
 */
package com.calverex.smart.camera.panelimpl.screen;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The screen camera's stream: a video talk needs the P2P session, and the voice changer's mode is kept for the device. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraRepositoryTest {
    /**
     * The nanoTime suffix gives each run its own device id in the shared cloud store.
     */
    private final String screen = "screen-" + System.nanoTime();

    /**
     * Registers a collector on the task, polls until the first result arrives and returns it; any
     * later results are ignored.
     */
    private static Result<Boolean, Integer> await(com.calverex.smart.asynclib.Async<Result<Boolean, Integer>> task) {
        List<Result<Boolean, Integer>> results = new ArrayList<>();
        task.finish(results::add);
        until("the camera's answer", () -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void aVideoTalkRunsOverTheSessionAndTheVoiceModeIsKept() {
        CloudServer.startOnce();
        JSONArray devices = new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", screen)
                .fluentPut("name", "Hall screen").fluentPut("category", "sp").fluentPut("isOnline", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Screen home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        CameraRepository repository = new CameraRepository(screen);
        // Before connect there is no session, so the video talk answers with a failed result.
        Result<Boolean, Integer> early = await(repository.startVideoTalk());
        assertFalse("no session yet", early.success);
        assertFalse(repository.getVideoTalkConnected());

        // connect opens the session; only after it succeeds can the video talk start.
        assertTrue(await(repository.connect()).success);
        assertTrue(await(repository.startVideoTalk()).success);
        assertTrue(repository.getVideoTalkConnected());
        // stopVideoTalk is called directly, not awaited, and the flag reads false right after it.
        repository.stopVideoTalk();
        assertFalse(repository.getVideoTalkConnected());

        repository.changeVoice(new VoiceTypeBean(2));
        // A second repository for the same id reads mode 2, so the mode outlives the instance that
        // set it.
        assertEquals(2, new CameraRepository(screen).selectLastChangeVoiceMode());
        assertEquals(List.of(4), repository.getSupportedClarities());
    }
}
