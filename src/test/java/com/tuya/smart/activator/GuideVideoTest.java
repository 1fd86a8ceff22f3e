/*
 * Checks the pairing guide's video page. open() starts it through actionStart from a host
 * activity, passing a view as the tapped one, and builds it from the intent that was started.
 * Given a readable file URL, the page copies the video into a folder under the app's cache
 * directory and plays the copy; the play button toggles pause and play, the end of the video
 * pauses it and close finishes the page. Given a URL that cannot be fetched, the page hands that
 * URL to the video view as a path. Each test ends by pausing, stopping and destroying the page
 * through its controller.
 */
package com.tuya.smart.activator;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.tuya.smart.activator.wifi.reset.R;
import com.tuya.smart.activator.wifi.reset.ui.activity.ConfigPlayVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

/** The pairing guide's video page: it fetches the video into the cache and plays it; the buttons pause, play and close. */
@RunWith(RobolectricTestRunner.class)
public class GuideVideoTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The host activity needs a content view, because actionStart is given a view that lives in
     * it.
     */
    private static ActivityController<ConfigPlayVideoActivity> open(String url) {
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        View tapped = new View(guide);
        guide.setContentView(tapped);
        ConfigPlayVideoActivity.Companion.actionStart(guide, url, tapped);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ConfigPlayVideoActivity.class.getName(), next.getComponent().getClassName());
        // The controller is returned so the test can drive the page's later lifecycle steps
        // itself.
        return Robolectric.buildActivity(ConfigPlayVideoActivity.class, next).setup();
    }

    @Test
    public void theVideoIsFetchedAndPlaysAndTheButtonsPauseAndClose() throws Exception {
        File source = File.createTempFile("guide", ".mp4");
        // Eight bytes, so the cached copy can be checked by its length.
        Files.write(source.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ActivityController<ConfigPlayVideoActivity> page = open(source.toURI().toString());
        ConfigPlayVideoActivity activity = page.get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        // Fetching happens off the main flow, so the test waits until the video view has a URI.
        until(() -> video.getVideoURIString() != null);
        File cached = new File(video.getVideoURIString());
        // The copy sits one folder down from the app's cache directory.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), cached.getParentFile().getParentFile());
        assertEquals(8, cached.length());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        activity.findViewById(R.id.ivPlayOrStop).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        activity.findViewById(R.id.ivPlayOrStop).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // A finished video puts the view back in the paused state.
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so the page does not stay open after the test.
        page.pause().stop().destroy();
    }

    @Test
    public void aVideoThatCannotBeFetchedStreamsFromItsUrl() throws Exception {
        // A file URI that does not exist, so fetching it fails.
        String url = new File("/nonexistent/guide.mp4").toURI().toString();
        ActivityController<ConfigPlayVideoActivity> page = open(url);
        ShadowVideoView video = shadowOf((VideoView) page.get().findViewById(R.id.videoView));
        // The page falls back to the URL itself, handed to the view as a path.
        until(() -> url.equals(video.getVideoPath()));
        page.pause().stop().destroy();
    }
}
