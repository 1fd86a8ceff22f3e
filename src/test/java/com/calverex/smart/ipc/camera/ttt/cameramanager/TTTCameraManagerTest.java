/*
 * Tests the camera manager two ways. In one, a V8 mini app's script calls the TUNIIPCCameraManager
 * module and logs each answer to the console. In the other, TTTCameraManagerImpl is built
 * directly, with its temp directory inside a JUnit temporary folder. The script path needs
 * miniApp() before call(); answer(n) polls the GZL:JSConsole log for the n-th line, so within a
 * test the answer indices follow call order. The direct cases check that removeResourceAtPath and
 * downloadEncryptionImage stay inside their folders, that privacy processing still completes after
 * destroyMediaDevice, and that onContainerDestroy releases an audio-effect recorder.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;

/**
 * A mini app's camera calls through its API channel: the TUNI module TUNIIPCCameraManager is the camera manager
 * (TTTCameraManagerImpl) of the mini app's context, each call's values taken by name from the script's params and its
 * answer handed back to the script; the camera is the P2P stand-in. The cases on the mini app's files call the manager
 * straight, those files in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class TTTCameraManagerTest {
    /**
     * A fresh folder for each test, deleted afterwards; manager() points the mini app's temp
     * directory at its Temp child.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Direct calls pass one callback for both success and failure, so raw answers from both paths
     * interleave here, indexed by call order.
     */
    private final List<String> answers = new ArrayList<>();
    private final ITUNIChannelCallback callback = answers::add;

    /**
     * Clears the process-wide mini-app config that miniApp() installs, so a later test does not
     * start with it set.
     */
    @After
    public void tearDown() {
        MiniAppConfig.Companion.init(null);
    }

    /** A mini app's logic layer whose script calls the app's TUNI modules. */
    public static GZLServiceEnvironment<V8, V8Object> miniApp() throws InterruptedException {
        // Installs the adapter config globally before the V8 environment is made; tearDown resets
        // it to null.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        // preCreateJSRuntime reports readiness through the callback. The latch waits up to 10
        // seconds, and the assertion fails the test if the runtime never comes up.
        CountDownLatch ready = new CountDownLatch(1);
        env.preCreateJSRuntime(ready::countDown);
        assertTrue(ready.await(10, TimeUnit.SECONDS));
        MiniApp app = new MiniApp(env, "trace");
        app.setMiniAppId("camera-app");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("camera-app");
        info.setMiniProgramName("Camera app");
        info.setVersionCode("1.0.0");
        app.setFrameworkSupportRawDataChannel(true);
        app.setRawDataChannelEnabledInJs(true);
        env.updateMiniApp(app);
        app.setMiniAppInfo(info);
        env.updateJSEngine(app);
        // Defines the global answer function that every call() passes as its callback. It logs
        // 'answer' with the result as text, turning objects into JSON first, and answer(int) later
        // strips that prefix and parses the rest.
        env.executeVoidScript("function answer(res) { console.log('answer', typeof res === 'string' ? res : JSON.stringify(res)); }",
                "app-service.js", null);
        return env;
    }

    /** The script calls the module's method with these params (as JSON), its answer then told on the console. */
    public static void call(GZLServiceEnvironment<V8, V8Object> env, String module, String method, String params) {
        // The params are pasted into the script unquoted, so they must be a valid JavaScript
        // object literal. Module and method sit inside single quotes and must not contain one. The
        // data is wrapped with className set to fastjson's JSONObject.
        env.executeVoidScript("gzlServiceNativeBridge.callNativeAsync('" + module + "', '" + method
                + "', {className: 'com.alibaba.fastjson.JSONObject', data: " + params + "}, answer);", "app-service.js", null);
    }

    /** The script's answer number index (from 0), waited for. */
    public static JSONObject answer(int index) throws InterruptedException {
        // Polls for up to 10 seconds. Each pass runs the main looper, rebuilds the list of console
        // lines from scratch, and returns once line index exists; for example, index 2 needs three
        // logged lines.
        long until = System.currentTimeMillis() + 10_000;
        List<String> lines = new ArrayList<>();
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            lines.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GZL:JSConsole")) lines.add(item.msg);
            // The substring drops the 7-character 'answer ' prefix that the script's answer
            // function writes ahead of the JSON.
            if (lines.size() > index) return JSON.parseObject(lines.get(index).substring("answer ".length()));
            // Sleeps 20 ms between polls rather than spinning, giving work on other threads time
            // to log its answer.
            Thread.sleep(20);
        }
        // Reached only when the deadline passes with too few lines, naming the index that never
        // came.
        throw new AssertionError("no answer " + index + " of the script");
    }

    @Test
    public void aMiniAppConnectsTheCameraAndSetsItsVoiceEffect() throws Exception {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        GZLServiceEnvironment<V8, V8Object> env = miniApp();

        call(env, "TUNIIPCCameraManager", "connect", "{deviceId: '" + devId + "'}");
        assertEquals(0, answer(0).getIntValue("errorCode"));
        // Each later call in this environment reads the next answer index, since the log keeps
        // every earlier line.
        call(env, "TUNIIPCCameraManager", "isConnected", "{deviceId: '" + devId + "'}");
        assertEquals(Boolean.TRUE, answer(1).getBoolean("data"));
        // two values by name: the effect is kept for the camera and told back
        call(env, "TUNIIPCCameraManager", "enableVoiceEffect", "{deviceId: '" + devId + "', effectType: 2}");
        assertEquals(0, answer(2).getIntValue("errorCode"));
        call(env, "TUNIIPCCameraManager", "getLastAudioEffect", "{deviceId: '" + devId + "'}");
        assertEquals(2, answer(3).getIntValue("data"));
        // a camera the app doesn't have fails, and the failure comes back to the script
        call(env, "TUNIIPCCameraManager", "connect", "{deviceId: 'no-such-camera'}");
        assertNotEquals(0, answer(4).getIntValue("errorCode"));
        // Releases the V8 runtime so it does not outlive the test.
        env.destroyJSRuntime();
    }

    @Test
    public void aMiniAppSetsAndReadsTheCameraSmartImageQuality() throws Exception {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        GZLServiceEnvironment<V8, V8Object> env = miniApp();

        // the cover helper looks up the home page's trigger and device services before it answers
        call(env, "TUNIIPCCameraManager", "setAIFrameFeatureTTT", "{deviceId: '" + devId + "', enable: true, scene: 'preview',"
                + " aiFrameFeature: {scope: {inPreview: true}, feature: {srModelStatus: 1}}}");
        // The set call's data gives back the enabled flag and the nested feature that was sent.
        JSONObject set = answer(0).getJSONObject("data");
        assertEquals(Boolean.TRUE, set.getBoolean("enabled"));
        assertEquals(1, set.getJSONObject("aiFrameFeature").getJSONObject("feature").getIntValue("srModelStatus"));
        call(env, "TUNIIPCCameraManager", "getAIFrameFeatureTTT", "{deviceId: '" + devId + "'}");
        JSONObject got = answer(1).getJSONObject("data");
        assertEquals(Boolean.TRUE, got.getBoolean("enabled"));
        assertTrue(got.getJSONObject("aiFrameFeature").getJSONObject("scope").getBooleanValue("inPreview"));
        env.destroyJSRuntime();
    }

    /** A camera manager whose mini app keeps its files in the temporary folder's "Temp". */
    private TTTCameraManagerImpl manager() {
        TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        // Only the path is set here and Temp is not created, so the tests that need it create it
        // first.
        context.getExtraEnv().setTempDir(new File(folder.getRoot(), "Temp").getPath());
        return new TTTCameraManagerImpl(context);
    }

    @Test
    public void aResourceIsRemovedInsideTheMiniAppsFolderOnly() throws Exception {
        File own = new File(folder.newFolder("Temp"), "clip.wav");
        assertTrue(own.createNewFile());
        // A file in the application's own files directory, outside the temp folder, is the path
        // that must survive removal.
        File appFile = File.createTempFile("settings", ".xml", RuntimeEnvironment.getApplication().getFilesDir());
        TTTCameraManagerImpl manager = manager();

        manager.removeResourceAtPath(own.getPath(), callback, callback);
        assertFalse(own.exists());
        manager.removeResourceAtPath(appFile.getPath(), callback, callback);
        assertTrue(appFile.exists());
        // Index 1 is the second call's answer; the refused path comes back with errorCode -1.
        assertEquals(-1, JSON.parseObject(answers.get(1)).getIntValue("errorCode"));
    }

    @Test
    public void aPhotoOfTheLibraryIsFoundInTheDevicesFolderOnly() throws Exception {
        // The library folder sits beside Temp, named by the temp path with
        // ipc_mini_params_photo_library appended without a separator.
        File library = folder.newFolder("Tempipc_mini_params_photo_library");
        assertTrue(new File(library, "dev1").mkdir());
        assertTrue(new File(library, "dev1/shot.jpg").createNewFile());
        assertTrue(new File(library, "shot.jpg").createNewFile());
        TTTCameraManagerImpl manager = manager();

        // The second and third arguments are left empty; the name is looked up under library/dev1,
        // and the answer is the file's path.
        manager.downloadEncryptionImage("dev1", "", "", "shot.jpg", callback, callback);
        assertEquals(new File(library, "dev1/shot.jpg").getPath(), answers.get(0));
        // '../shot.jpg' would lead to the library root, where a shot.jpg does exist, so errorCode
        // -1 shows the name is kept inside the device's folder.
        manager.downloadEncryptionImage("dev1", "", "", "../shot.jpg", callback, callback);
        assertEquals(-1, JSON.parseObject(answers.get(1)).getIntValue("errorCode"));
    }

    @Test
    public void aPrivacyProcessAfterTheMediaDeviceIsDestroyedMakesTheCloudDeviceAgain() throws Exception {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        File clip = folder.newFile("clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        // Seconds, the unit both the stored message and the bean's setTime are given.
        long time = System.currentTimeMillis() / 1000;
        TTTCameraManagerImpl manager = manager();
        List<String> events = new ArrayList<>();
        // This manager's events arrive on a bus channel keyed by its context's hash code as a
        // string; each one is recorded as its name plus the data's errorCode.
        ThingLiveBus.<TUNIEvent<Map<String, Object>>>with(String.valueOf(manager.getUniContext().hashCode()))
                .observeForever(event -> events.add(event.eventName + " " + event.data.get("errorCode")));

        // Two rounds: the second privacy process starts after destroyMediaDevice, so it can only
        // complete if the device is made again.
        for (int i = 0; i < 2; i++) {
            String msgId = CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", time)
                    .fluentPut("attachVideos", new JSONArray(List.of(clip.getPath() + "@k")))).getString("id");
            CameraMessageBean message = new CameraMessageBean();
            message.setId(msgId);
            message.setTime(time);
            // holdFeedbackMessage is static; it registers the message under devId and msgId before
            // startPrivacyProcess is asked for that id.
            TTTCameraManagerImpl.holdFeedbackMessage(devId, msgId, message);
            manager.startPrivacyProcess(devId, msgId, 0, "", callback, callback);
            // Waits for one more event than has been seen so far, so each round waits for its own
            // completion rather than the one before.
            int done = events.size() + 1;
            Await.until("the privacy process of " + msgId, () -> events.size() >= done);
            // the mini app destroys its media device after each message
            manager.destroyMediaDevice(devId, callback, callback);
        }
        // Neither completion carries an errorCode, so both entries end in null.
        assertEquals(List.of("TUNIIPCCameraManager.onPrivacyProcessCompleted null",
                "TUNIIPCCameraManager.onPrivacyProcessCompleted null"), events);
    }

    @Test
    public void aRecordingWithAudioEffectEndsWhenTheMiniAppCloses() throws Exception {
        // The application shadow grants RECORD_AUDIO before recording is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The temp directory given to the manager is created before recording starts.
        folder.newFolder("Temp");
        TTTCameraManagerImpl manager = manager();

        manager.startRecordingWithAudioEffect(0, 16000, 1, "wav", 64000, callback, callback);
        assertEquals(0, JSON.parseObject(answers.get(0)).getIntValue("errorCode"));
        // Stands for the mini app's container going away while the recording is still running.
        manager.onContainerDestroy();
        // the recorder is let go, so nothing is recording any more
        manager.stopRecordingWithAudioEffect(callback, callback);
        assertEquals("recording not started", JSON.parseObject(answers.get(1)).getString("errorMsg"));
    }
}
