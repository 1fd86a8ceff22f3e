/*
 * Covers SD-card playback for the binocular camera over a StandInCameraP2P session. It tests the
 * per-day record query, playing one time piece to its end, and how TimePieceTool merges event
 * pieces into recordings. connectedCamera() seeds a one-camera home and finishes the connect
 * before any repository is built, because both repositories take the connected P2P object. Time
 * pieces are plain second offsets built by piece(), so each expected split can be traced by hand.
 */
package com.calverex.smart.camera.panelimpl.binocular;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.StandInCameraP2P;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackPlayRepository;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackTimePieceRepository;
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/** The binocular camera's SD-card playback: a day's recordings asked of the camera, and a piece played to its end. */
@RunWith(RobolectricTestRunner.class)
public class BinocularPlaybackTest {
    private final String camera = "bino-" + System.nanoTime();

    /**
     * Returns only after a successful connect. The list holds 0 on success or the failure's error
     * code, so a failed connect shows its code in the assert.
     */
    private StandInCameraP2P connectedCamera() {
        CloudServer.startOnce();
        JSONArray devices = new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", camera)
                .fluentPut("name", "Yard camera").fluentPut("category", "sp").fluentPut("isOnline", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Playback home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        StandInCameraP2P p2p = new StandInCameraP2P(camera);
        List<Integer> connected = new ArrayList<>();
        p2p.connect(camera, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                connected.add(0);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                connected.add(errCode);
            }
        });
        // Ends on either callback; the assert below then tells success from failure.
        until("the connection", () -> !connected.isEmpty());
        assertEquals(0, (int) connected.get(0));
        return p2p;
    }

    private static TimePieceBean piece(int start, int end, int type) {
        TimePieceBean bean = new TimePieceBean();
        bean.setStartTime(start);
        bean.setEndTime(end);
        bean.setType(type);
        return bean;
    }

    @Test
    public void aDayIsAskedOfTheCameraAndAPiecePlaysToItsEnd() {
        StandInCameraP2P p2p = connectedCamera();
        CamPlaybackTimePieceRepository days = new CamPlaybackTimePieceRepository(camera, p2p, 0);
        List<PlayBackDataQueryResult<TimePieceBean>> results = new ArrayList<>();
        // finish hands each query result to the list, which the wait below polls.
        days.getPlaybackDataByDay("20261217", true, false, false, null).finish(results::add);
        until("the day's answer", () -> !results.isEmpty());
        assertTrue(results.get(0).isSuccess());
        // The camera holds no recordings, so the query succeeds with an empty result instead of
        // failing.
        assertTrue("the camera holds no recordings", results.get(0).isEmpty());
        // The requested day key is stored both on the P2P session and as the repository's current
        // play day.
        assertEquals("20261217", p2p.getDayKey());
        assertEquals("20261217", days.getCurrentPlayDay());

        // The constructor takes the IThingSmartCameraP2P interface type, hence the cast of the
        // session.
        CamPlaybackPlayRepository player = new CamPlaybackPlayRepository((com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P) p2p);
        List<VideoPlayStatus> states = new ArrayList<>();
        player.startPlayback(piece(100, 200, 0)).finish(states::add);
        // PLAY is the first status, reported once playback starts.
        until("the piece playing", () -> states.size() == 1);
        // it plays its 100 s, then ends
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.SECONDS);
        until("the piece's end", () -> states.size() == 2);
        assertEquals(VideoPlayStatus.PlayStatus.PLAY, states.get(0).getStatus());
        assertEquals(VideoPlayStatus.PlayStatus.OVER, states.get(1).getStatus());
        // The repository's own status matches the last callback it sent.
        assertEquals(VideoPlayStatus.PlayStatus.OVER, player.getPlayStatus());
    }

    @Test
    public void eventsCutTheRecordingsOnTheTimeLine() {
        TimePieceTool tool = new TimePieceTool();
        // The input is unsorted. The asserts expect two events, the second starting at 20, which
        // is where the (10, 20) event ends.
        List<TimePieceBean> events = tool.filterEventRecord(Arrays.asList(piece(15, 45, 2), piece(10, 20, 1), piece(22, 30, 3)));
        assertEquals(2, events.size());
        assertEquals(20, events.get(1).getStartTime());

        // Laying the events over one 0–100 recording gives four pieces. The first is plain
        // recording, the third carries the type 2 event, and the fourth resumes at 45, where that
        // event ends.
        List<TimePieceBean> all = tool.filterTimes(Arrays.asList(piece(0, 100, 0)), events);
        assertEquals(4, all.size());
        assertFalse(all.get(0).isEvent());
        assertEquals(2, all.get(2).getType());
        assertEquals(45, all.get(3).getStartTime());
        // With the third argument true, only two pieces come back, as many as there are events.
        assertEquals(2, tool.filterTimes(Arrays.asList(piece(0, 100, 0)), events, true).size());

        List<TimePieceBean> day = Arrays.asList(piece(0, 10, 0), piece(50, 60, 0));
        // 55 falls inside 50–60, so that piece is found. 30 falls in the gap between the two
        // pieces, and the piece starting at 0 comes back. An empty list gives null.
        assertEquals(50, TimePieceTool.binarySearch(day, 55).getStartTime());
        assertEquals(0, TimePieceTool.binarySearch(day, 30).getStartTime());
        assertNull(TimePieceTool.binarySearch(new ArrayList<>(), 5));
    }
}
