/*
 * Tests the camera task API end to end: a home holding an online and an offline camera is stored
 * in the cloud server and loaded, and ISktCamera objects made for those device ids then receive
 * events through dispatchEvent. Each task's callback result is collected as a string and polled
 * for, a task observer records begin and end in order, and getCameraStatus is read between tasks.
 * The tests cover success results and status changes, tasks dispatched together running one after
 * the other, and the error codes for bad parameters, an early stream task and an offline device.
 */
package com.calverex.smart.camera.skt;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer;

/** The camera task API: a device's camera takes tasks in order and answers each through the P2P camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraTaskTest {
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The nanoTime suffix gives each test instance device ids of its own, so homes stored by
     * earlier tests hold no device with these ids.
     */
    private final String camera = "cam-" + System.nanoTime();
    private final String offline = camera + "-off";

    /**
     * Both devices are category "sp" and differ only in isOnline; the offline one is the device
     * whose connect is expected to end with -1.
     */
    private void loadHome() {
        CloudServer.startOnce();
        JSONArray devices = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", camera).fluentPut("name", "Porch camera")
                        .fluentPut("category", "sp").fluentPut("isOnline", true))
                .fluentAdd(new JSONObject().fluentPut("devId", offline).fluentPut("name", "Garage camera")
                        .fluentPut("category", "sp").fluentPut("isOnline", false));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home").fluentPut("deviceList", devices));
        // The id the store assigned on add is copied into homeId on the returned home.
        home.put("homeId", home.get("id"));
        // Waits for the home with that id to load before any camera object is made from its device
        // ids.
        Await.homeLoaded(home.getLongValue("id"));
    }

    /** Dispatches a task and returns its results as "code" or "code:data" once it ends. */
    private static List<String> run(ISktCamera skt, ThingCameraEvent event, Map<String, Object> params, boolean async) {
        // The list is handed back before the task ends, and with async dispatch it may still be
        // empty, so callers read it only through end.
        List<String> results = new ArrayList<>();
        skt.dispatchEvent(event, params, async, new ThingCameraTaskCallback() {
            @Override
            public void onFinish(int code, Object data) {
                // Example: code 0 with data "{}" becomes "0:{}", and code -1310 with null data
                // becomes "-1310".
                results.add(data == null ? String.valueOf(code) : code + ":" + data);
            }
        });
        return results;
    }

    private static String end(List<String> results) {
        // Blocks until the callback has added a result and returns the first one; any later
        // entries are ignored.
        until("the task's end", () -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void connectPreviewAndSnapshotReachTheCamera() throws Exception {
        loadHome();
        ISktCamera skt = SktCameraFactory.createCameraSkt(camera);
        List<String> events = new ArrayList<>();
        // Observer calls are recorded apart from the task callbacks, so their begin and end order
        // can be compared across tasks.
        skt.addTaskObserver(new ThingCameraTaskObserver() {
            @Override
            public void onTaskBegin(String devId, ThingCameraEvent event, Map<String, Object> param) {
                events.add("begin " + event);
            }

            @Override
            public void onTaskEnd(String devId, ThingCameraEvent event, Map<String, Object> param, int errorCode, Object resultData) {
                events.add("end " + event + " " + errorCode);
            }
        });
        // A fresh camera object reads 0 for its connect status before any task.
        assertEquals(0, skt.getCameraStatus(ThingCameraStatus.CONNECT));

        assertEquals("0:{}", end(run(skt, ThingCameraEvent.CONNECT, null, false)));
        assertEquals("0:{}", end(run(skt, ThingCameraEvent.PREVIEW, new HashMap<>(), false)));
        // After connect and preview both statuses read 2, and the disconnect at the end brings
        // connect back to 0.
        assertEquals(2, skt.getCameraStatus(ThingCameraStatus.CONNECT));
        assertEquals(2, skt.getCameraStatus(ThingCameraStatus.PREVIEW));
        // The observer list is awaited rather than read at once, since end only waited for the
        // task callback.
        until("both ends observed", () -> events.size() == 4);
        assertEquals("[begin CONNECT, end CONNECT 0, begin PREVIEW, end PREVIEW 0]", events.toString());

        IPCSnapshotConfig config = new IPCSnapshotConfig();
        // The snapshot is written into the temporary folder under the given file name, and the
        // result data is the full path of that file.
        config.setDictionary(folder.getRoot().getPath());
        config.setFileName("shot.jpg");
        Map<String, Object> params = new HashMap<>();
        params.put("config", config);
        File shot = new File(folder.getRoot(), "shot.jpg");
        // Snapshot, mute and time-slice queries are dispatched with async true, while connect,
        // preview and disconnect use false.
        assertEquals("0:" + shot.getPath(), end(run(skt, ThingCameraEvent.SNAPSHOT, params, true)));
        assertTrue(shot.length() > 0);

        Map<String, Object> mute = new HashMap<>();
        mute.put("mute", 0);
        // Muting with 0 returns 0 as data, and the MUTE status then reads the same value.
        assertEquals("0:0", end(run(skt, ThingCameraEvent.MUTE, mute, true)));
        assertEquals(0, skt.getCameraStatus(ThingCameraStatus.MUTE));

        Map<String, Object> day = new HashMap<>();
        day.put("year", 2026);
        day.put("month", 12);
        day.put("day", 17);
        String slices = end(run(skt, ThingCameraEvent.QUERY_TIME_SLICE_DATA_OF_DAY, day, true));
        // Only the success code is fixed: the data after the colon is not checked, and the string
        // itself serves as the failure message.
        assertTrue(slices, slices.startsWith("0:"));

        assertEquals("0:{}", end(run(skt, ThingCameraEvent.DISCONNECT, null, false)));
        assertEquals(0, skt.getCameraStatus(ThingCameraStatus.CONNECT));
    }

    @Test
    public void aSyncTaskWaitsForTheOneBeforeIt() {
        loadHome();
        ISktCamera skt = SktCameraFactory.createCameraSkt(camera);
        List<String> events = new ArrayList<>();
        skt.addTaskObserver(new ThingCameraTaskObserver() {
            @Override
            public void onTaskBegin(String devId, ThingCameraEvent event, Map<String, Object> param) {
                events.add("begin " + event);
            }

            @Override
            public void onTaskEnd(String devId, ThingCameraEvent event, Map<String, Object> param, int errorCode, Object resultData) {
                events.add("end " + event + " " + errorCode);
            }
        });
        // both dispatched at once: the preview starts only when the connection has ended
        List<String> connect = run(skt, ThingCameraEvent.CONNECT, null, false);
        List<String> preview = run(skt, ThingCameraEvent.PREVIEW, new HashMap<>(), false);
        assertEquals("0:{}", end(connect));
        assertEquals("0:{}", end(preview));
        until("both ends observed", () -> events.size() == 4);
        // "begin PREVIEW" after "end CONNECT" proves the order; an interleaved run would put it
        // between connect's begin and end.
        assertEquals("[begin CONNECT, end CONNECT 0, begin PREVIEW, end PREVIEW 0]", events.toString());
    }

    @Test
    public void missingParametersAndOfflineCamerasEndWithTheirCodes() {
        loadHome();
        ISktCamera skt = SktCameraFactory.createCameraSkt(camera);
        // The empty maps lack the "mute" and "config" keys, and both tasks end with -1310 and no
        // data.
        assertEquals("-1310", end(run(skt, ThingCameraEvent.MUTE, new HashMap<>(), true)));
        assertEquals("-1310", end(run(skt, ThingCameraEvent.SNAPSHOT, new HashMap<>(), true)));
        Map<String, Object> bad = new HashMap<>();
        // A config string that is not valid JSON makes connect end with -1303.
        bad.put("config", "{not json");
        assertEquals("-1303", end(run(skt, ThingCameraEvent.CONNECT, bad, false)));
        // a stream task before a connection: the camera refuses it
        assertEquals("-3", end(run(skt, ThingCameraEvent.PREVIEW, new HashMap<>(), false)));

        ISktCamera off = SktCameraFactory.createCameraSkt(offline);
        // Connecting the offline device ends with -1 and leaves its connect status at 0.
        assertEquals("-1", end(run(off, ThingCameraEvent.CONNECT, null, false)));
        assertEquals(0, off.getCameraStatus(ThingCameraStatus.CONNECT));
    }
}
