/*
 * Checks IjkVideoView's order of preparation in Robolectric. The path is set first, but nothing
 * plays until the surface's created callback runs. The listener then starts the prepared player.
 * Release leaves it stopped.
 */
package com.solvivik.smart.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solvivik.smart.post.view.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The forum's video view: a path is prepared once its surface is there, and the prepared video plays; a release stops it. */
@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewTest {
    @Test
    public void aPathIsPreparedOnItsSurfaceAndPlays() {
        String url = "http://127.0.0.1/topic-video.mp4";
        // ShadowMediaPlayer is given media info for the URL: a 5000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IjkVideoView view = new IjkVideoView(host);
        host.setContentView(view);
        view.setListener(new IjkVideoView.VideoPlayerListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                player.start();
            }

            @Override
            public void onCompletion(IMediaPlayer player) {
            }

            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {
                return false;
            }
        });
        view.setPath(url);
        // With no surface yet, setting the path alone does not start playback.
        assertFalse(view.isPlaying());

        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        // Robolectric has no real surface, so surfaceCreated is called by hand on each callback
        // registered on the surface's fake holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Idling the main looper delivers the prepared callback, whose listener starts the player.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        // 5000 is the duration registered for this URL above.
        assertEquals(5000, view.getDuration());

        view.release();
        assertFalse(view.isPlaying());
    }
}
