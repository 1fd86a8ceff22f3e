/*
 * Runs the object detection service, found in the module table, through one test: a readable video
 * is edited into a folder, an unreadable one is refused, and two pet photo checks are made. Both
 * callback factories write into the shared answers list, so each step clears it first and then
 * compares the whole list. The readable video works because Robolectric's shadows are given
 * metadata and a track for the written file before editVideo is called. init runs before the first
 * request and onDestroy after the last.
 */
package com.calverex.smart.transcode;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transcoder's object detection service, found by its interface in the module table: a video edited into a
 * folder lands as its _object_detect.mp4 (the transcoder's stand-in copies the samples), one it cannot read fails
 * with "1"; the pet photo check needs a photo, and the detector (a stand-in: no model runtime) answers its error.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectDetectionServiceTest {
    /**
     * Copy-on-write so a callback can add answers from another thread while the test thread polls
     * isEmpty, with no locking.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    @After
    public void cleanUp() {
        // ShadowMediaExtractor keeps registered tracks in static state, so resetting here keeps
        // the track added in the test out of later tests.
        ShadowMediaExtractor.reset();
    }

    /**
     * Records an edit's outcome as "done <data>" or "failed <code>"; the failure message and data
     * are dropped, so assertions compare only the code.
     */
    private VideoEditOperationCallback operation() {
        return new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object data) {
                answers.add("done " + data);
            }

            @Override
            public void onFailure(String code, String errorMsg, Object data) {
                answers.add("failed " + code);
            }
        };
    }

    /**
     * Records a pet check as "quality <lowQuality>" on success, or as "error <code> <message>" so
     * both parts of an error are asserted.
     */
    private IThingDataCallback<PetsDetectRequest> petCheck() {
        return new IThingDataCallback<PetsDetectRequest>() {
            @Override
            public void onSuccess(PetsDetectRequest result) {
                answers.add("quality " + result.lowQuality);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add("error " + errorCode + " " + errorMessage);
            }
        };
    }

    @Test
    public void editsAVideoAndChecksAPetPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ObjectDetectionService service = MicroContext.findServiceByInterface(ObjectDetectionService.class.getName());
        service.init(app);

        // Sixteen zero bytes only make the file exist; what the editor reads comes from the shadow
        // data registered next.
        File video = new File(app.getCacheDir(), "walk.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        // The same file is keyed twice, as a bare path for the metadata shadow and as a file URI
        // for the extractor shadow, one form for each.
        DataSource path = DataSource.toDataSource(app, Uri.parse(video.getPath()));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // One 640x480 AVC track with five sample bytes; those five bytes are why the edited file
        // is later required to be at least 5 bytes long.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, Uri.fromFile(video), null),
                MediaFormat.createVideoFormat("video/avc", 640, 480), new byte[]{9, 8, 7, 6, 5});
        File folder = new File(app.getCacheDir(), "edited");
        service.editVideo(video.getPath(), folder.getPath(), new Config(), operation(), null);
        // The expected output is _object_detect.mp4 directly inside the folder, with no part of
        // the input's name.
        File edited = new File(folder, "_object_detect.mp4");
        // Blocks until a callback has added an answer, because this edit reports after editVideo
        // returns.
        until(() -> !answers.isEmpty());
        assertEquals(List.of("done " + edited.getPath()), answers);
        assertTrue(edited.length() >= 5);

        answers.clear();
        // A path with no file behind it fails with code "1", and with no waiting: the answer is
        // already in the list when editVideo returns.
        service.editVideo(new File(app.getCacheDir(), "none.mp4").getPath(), folder.getPath(), new Config(), operation(), null);
        assertEquals(List.of("failed 1"), answers);

        answers.clear();
        // An empty request has no srcPath and is refused with 41021 "srcPath is null".
        service.petsPictureQualityDetectForImage(new PetsDetectResult(), petCheck());
        File photo = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 PNG, so with a valid source the check gets past the path test and fails
            // later with the same code 41021, "no model runtime".
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PetsDetectResult pet = new PetsDetectResult();
        pet.srcPath = photo.getPath();
        pet.modelPath = "pets.tflite";
        pet.LabelAllowList.add("cat");
        service.petsPictureQualityDetectForImage(pet, petCheck());
        assertEquals(List.of("error 41021 srcPath is null", "error 41021 no model runtime"), answers);
        // Releases the service once every request in the test has answered.
        service.onDestroy();
    }
}
