/*
 * Plays one video at a time into a TextureView with the platform MediaPlayer, and tells its
 * listener when playback starts, the first frame renders, the position moves (every half second),
 * and playback completes, resets or stops. prepare() is asynchronous: playback starts once the
 * source is ready.
 */
package com.solvivik.smart.post.video.utils;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Set the listener and texture view, then call setDataSource and prepare; playback starts by
 * itself once prepared. reset returns the player to idle for a new source, and after release the
 * next call builds a fresh MediaPlayer.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {

    public interface OnStateChangeListener {
        void onReset();

        void onRenderingStart();

        void onProgressUpdate(long progress);

        void onPause();

        void onStop();

        void onStart();

        void onComplete();
    }

    private static final long PROGRESS_INTERVAL_MS = 500;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private OnStateChangeListener listener;
    /**
     * Bound to the main looper, so progress callbacks reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 500 ms only while playing; once playback stops the loop ends, and only
     * the prepared callback starts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (listener != null) listener.onProgressUpdate(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * An already-available texture won't raise the available callback, so it is handled here
     * directly; width and height are unused.
     */
    public void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 0, 0);
        }
    }

    /**
     * Errors go to the listener as onStop instead of being thrown, e.g. a second setDataSource
     * without reset fails with IllegalStateException.
     */
    public void setDataSource(String path) {
        try {
            player().setDataSource(path);
        } catch (IOException | IllegalStateException e) {
            if (listener != null) listener.onStop();
        }
    }

    /**
     * Returns at once; the prepared listener in player() then starts playback, reports onStart and
     * begins the progress loop.
     */
    public void prepare() {
        try {
            player().prepareAsync();
        } catch (IllegalStateException e) {
            if (listener != null) listener.onStop();
        }
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    /**
     * The progress loop is stopped before the reset so it doesn't read a reset player. The
     * MediaPlayer and its listeners are kept.
     */
    public void reset() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) mediaPlayer.reset();
        if (listener != null) listener.onReset();
    }

    /**
     * Nulling the field makes player() build a new MediaPlayer, attached to the current surface,
     * on the next use.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) listener.onStop();
    }

    /**
     * Built lazily. If no surface exists yet, onSurfaceTextureAvailable attaches one when it does.
     */
    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) listener.onStart();
                handler.post(progressTask);
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onRenderingStart();
                }
                // Returning false marks the info as not handled.
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressTask);
                if (listener != null) listener.onComplete();
            });
        }
        return mediaPlayer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The new surface is attached before the old one is released, so the player never renders
        // into a released surface.
        Surface previous = surface;
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        if (previous != null) previous.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Playback is paused before the surface goes. Returning true tells the TextureView to
        // release the SurfaceTexture itself.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) listener.onPause();
        }
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
