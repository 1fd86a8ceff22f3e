/*
 * Attaches a VideoEditPresenter to a proxy view that records each callback, then runs one flow end
 * to end: the pet effect, its repeat, a download and a failing conversion. The cloud store
 * supplies the model as an upload row plus a videoEditFile row whose URL points at it.
 * Robolectric's media shadows describe a 64-byte clip as a 1920x1080 AVC track of 8 sample bytes.
 * cleanUp removes those rows and resets the extractor shadow.
 */
package com.calverex.smart.camera.panelimpl.videoedit;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.panelimpl.videoedit.presenter.VideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The video edit page's presenter over its model, as VideoEditingActivity joins them: a pet effect fetches the
 * cloud's detection model (its file into the model cache), converts the original video through the transcoder (its stand-in copies the samples)
 * with the convert dialog and plays the result; a second choice of it plays the made video again; the playing
 * video is saved to the download folder; a video the
 * transcoder cannot read fails and goes back to what played.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditPresenterTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    /**
     * A copy-on-write list lets the polling loop read it while callbacks append to it.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /**
     * The unique token links the upload row, the model's URL and cleanUp's removal.
     */
    private final String token = "model-" + System.nanoTime();

    @After
    public void cleanUp() {
        CloudServer.store().remove("videoEditFile", "type", "AlgoModel");
        CloudServer.store().remove("fileUpload", "token", token);
        ShadowMediaExtractor.reset();
    }

    /**
     * Every view method returns null and records "name" or "name firstArg"; progress calls are
     * left out, so each expected list holds only the other callbacks, in order.
     */
    private IVideoEditView view() {
        return (IVideoEditView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IVideoEditView.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("onViewConvertProgress")) {
                        shown.add(method.getName() + (args == null ? "" : " " + args[0]));
                    }
                    return null;
                });
    }

    @Test
    public void aPetEffectIsConvertedOnceAndPlayed() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoEditPresenter presenter = new VideoEditPresenter();
        // The presenter is attached with its own model, as the page joins them.
        presenter.attachMV(view(), presenter.getModel(), page);
        presenter.createCacheDir(page);
        String modelCache = presenter.getModel().getModelCache();
        // Deleting any cached model forces a fetch, so the model's length of 3 shows it came from
        // the cloud.
        new File(modelCache, "pets.tflite").delete();
        CloudServer.startOnce();
        // The upload holds 3 bytes, the length the cached model must have afterwards.
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", token).fluentPut("bytes", new byte[]{7, 7, 7}));
        CloudServer.store().add("videoEditFile", new JSONObject().fluentPut("type", "AlgoModel")
                .fluentPut("fileName", "pets.tflite").fluentPut("fileUrl", CloudServer.url() + "/file/upload/" + token));

        File video = new File(page.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 64 zero bytes; the clip's size and track come from the shadows, not from these
            // bytes.
            out.write(new byte[64]);
        }
        // The retriever learns a width of 1920 and a height of 1080 for the clip's path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(page, Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(page, Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // One AVC track with 8 sample bytes; the made video's length of at least 8 shows these
        // samples were copied.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(page, Uri.fromFile(video), null),
                MediaFormat.createVideoFormat("video/avc", 1920, 1080), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        presenter.setOriginVideoData(video.getPath());

        presenter.selectVideoEffect(page, VideoEffectType.VIDEO_EFFECT_TYPE_PET);
        // The made file lies in the video cache under a name derived from the effect type.
        String made = presenter.getModel().getVideoCache() + File.separator + "video_effect_type_pet.mp4";
        // The wait's message is the list of recorded calls, so a timeout shows what did arrive.
        until(shown.toString(), () -> shown.contains("onViewStartPlayEffectVideo " + made));
        // The order must be exact: the dialog is shown, then hidden, then the made video plays.
        assertEquals(List.of("onViewShowConvertDialog", "onViewHideConvertDialog", "onViewStartPlayEffectVideo " + made), shown);
        assertTrue("the converted video holds the clip's samples", new File(made).length() >= 8);
        assertEquals(modelCache + File.separator + "pets.tflite", presenter.getModel().getCurrentModelPath());
        assertEquals("the model is fetched from the cloud", 3, new File(modelCache, "pets.tflite").length());

        // After the effect is removed, choosing the pet effect again only replays the existing
        // file, without the dialog.
        presenter.removeVideoEffect();
        shown.clear();
        presenter.selectVideoEffect(page, VideoEffectType.VIDEO_EFFECT_TYPE_PET);
        assertEquals("made once, then played again", List.of("onViewStartPlayEffectVideo " + made), shown);

        presenter.removeVideoEffect();
        shown.clear();
        File downloads = new File(page.getCacheDir(), "download");
        // Saves the playing video under the given folder and name; progress is recorded once, at
        // 1.0.
        presenter.downloadVideo(page, downloads.getPath(), "transform-.mp4");
        until(shown.toString(), () -> shown.contains("onViewDownloadSuccess"));
        assertEquals(List.of("onViewShowDownloadDialog", "onViewDownloadProgress 1.0", "onViewHideDownloadDialog", "onViewDownloadSuccess"), shown);
        assertTrue("the playing video is saved", new File(downloads, "transform-.mp4").length() >= 8);

        // A path with no file behind it, which the transcoder cannot read.
        presenter.setOriginVideoData(new File(page.getCacheDir(), "missing.mp4").getPath());
        shown.clear();
        presenter.selectVideoEffect(page, VideoEffectType.VIDEO_EFFECT_TYPE_HUMAN);
        until(() -> shown.contains("onViewConvertFail"));
        // The failure is followed by a cancel that names the current playing path, so play goes
        // back to that video.
        assertEquals(List.of("onViewShowConvertDialog", "onViewHideConvertDialog", "onViewConvertFail",
                "onViewCancelVideoEffect " + presenter.getModel().getCurrentPlayingVideoPath()), shown);
        // onDestroy comes before detachMV.
        presenter.onDestroy();
        presenter.detachMV();
    }
}
