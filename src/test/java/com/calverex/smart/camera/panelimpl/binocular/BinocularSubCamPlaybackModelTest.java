/*
 * Drives one lens model, BinocularSubCamPlaybackModel, through its SD-card states on a one-device
 * home and records every play status it reports. handSdCardState(1) starts the path from
 * connecting to the day query. startDownload is then tried on a span with no recording, and
 * onSDCardStateChanged(5) marks the card as missing. Last, a CamPlaybackDownloadRepository is
 * built on the P2P object the model already holds and given a recording that overlaps the span, so
 * a file is written.
 */
package com.calverex.smart.camera.panelimpl.binocular;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackDownloadRepository;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.PlayStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import standin.cloud.CloudServer;

/**
 * A lens of the binocular camera playing its SD card (BinocularSubCamPlaybackModel, as the binocular playback page's
 * view model holds each lens): a card in order connects and loads the day, a missing card says so, and a span with no
 * recording is not downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BinocularSubCamPlaybackModelTest {
    private final String lens = "lens-" + System.nanoTime();

    @After
    public void cleanUp() {
        // Only the home is removed by name; this test adds no device record for the lens.
        CloudServer.store().remove("home", "name", "Lens home");
    }

    private static void settle(String what, java.util.function.BooleanSupplier done) {
        until(what, () -> {
            ShadowLooper.idleMainLooper();
            return done.getAsBoolean();
        });
    }

    @Test
    public void aCardInOrderLoadsTheDayAndAMissingCardIsShown() {
        CloudServer.startOnce();
        // Only dp 110 is given, mapped by the schema to sd_status with value 1.
        JSONArray devices = new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", lens).fluentPut("name", "Left lens")
                .fluentPut("category", "sp").fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("110", 1))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject()
                        .fluentPut("110", new JSONObject().fluentPut("id", "110").fluentPut("code", "sd_status").fluentPut("property", "{\"type\":\"value\"}"))))));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Lens home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BinocularSubCamPlaybackModel model = new BinocularSubCamPlaybackModel(lens, 0, page.getLifecycle());
        // The model gets the bean from the SDK's data instance, which holds it once the seeded
        // home has loaded.
        model.setMDeviceBean(ThingHomeSdk.getDataInstance().getDeviceBean(lens));
        List<PlayStatus> shown = new CopyOnWriteArrayList<>();
        // Appends each reported status; returning Unit.INSTANCE satisfies the Kotlin function
        // type.
        model.setOnVideoPlayStateChanged(status -> { shown.add(status.getStatus()); return Unit.INSTANCE; });

        model.handSdCardState(1);
        // RECORD_EMPTY marks the end of the day query, since the lens holds no recordings.
        settle("the day is asked", () -> shown.contains(PlayStatus.RECORD_EMPTY));
        // The first three statuses are CONNECTING twice and then P2P_CONNECTED.
        assertEquals(List.of(PlayStatus.CONNECTING, PlayStatus.CONNECTING, PlayStatus.P2P_CONNECTED), shown.subList(0, 3));

        List<PlayBackDownLoadStatus> downloads = new CopyOnWriteArrayList<>();
        model.startDownload(100, 200, status -> { downloads.add(status); return Unit.INSTANCE; });
        settle("the download's answer", () -> !downloads.isEmpty());
        assertEquals(PlayBackDownLoadStatus.DownLoadStatus.START, downloads.get(0).getStatus());
        // The first status is START but not a success: nothing in the day the model loaded covers
        // seconds 100–200.
        assertFalse("no recording in the span", downloads.get(0).isSuccess());

        model.onSDCardStateChanged(5);
        // Checked with no settle, so NO_SDCARD is reported within onSDCardStateChanged(5).
        assertTrue(shown.contains(PlayStatus.NO_SDCARD));

        // a span that holds a recording of the day is written into the device's record folder
        TimePieceBean recorded = new TimePieceBean();
        recorded.setStartTime(150);
        recorded.setEndTime(400);
        // Reuses the model's P2P object, so the download runs on the session the model already
        // opened.
        CamPlaybackDownloadRepository downloader = new CamPlaybackDownloadRepository(lens, model.getMCameraRepos().obtainCameraP2P());
        List<PlayBackDownLoadStatus> saved = new CopyOnWriteArrayList<>();
        // The piece 150–400 overlaps the requested span 100–200, unlike the empty day the model
        // loaded above.
        downloader.startPlayBackDownload(100, 200, List.of(recorded)).finish(saved::add);
        settle("the file", () -> !saved.isEmpty());
        // On FINISH, getObject holds the path of the written file.
        assertEquals(PlayBackDownLoadStatus.DownLoadStatus.FINISH, saved.get(0).getStatus());
        assertTrue(new java.io.File((String) saved.get(0).getObject()).exists());
        // Once FINISH has been reported, the repository no longer reports downloading.
        assertFalse(downloader.isDownloading());
    }
}
