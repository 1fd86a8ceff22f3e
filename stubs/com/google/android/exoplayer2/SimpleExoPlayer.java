/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (the library is not served here). It decodes and
 * shows nothing: it keeps the player's state as the library does (the media item, play-when-ready,
 * the playback state, position, volume, speed and repeat mode) and tells its listeners of the
 * changes. A prepared player with a media item is ready, one without has ended; its duration
 * stays unknown and its position moves only by seeks.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        notifyIsPlaying(wasPlaying);
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        positionMs = 0;
    }

    public void clearMediaItems() {
        mediaItem = null;
        positionMs = 0;
        if (playbackState != STATE_IDLE) {
            setState(STATE_ENDED);
        }
    }

    public void prepare() {
        // Goes straight to ready, skipping the buffering state the library passes through first,
        // so listeners never hear STATE_BUFFERING.
        setState(mediaItem != null ? STATE_READY : STATE_ENDED);
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public long getDuration() {
        // Always unset here, even when ready; the library reports the media's length once known.
        return TIME_UNSET;
    }

    public int getBufferedPercentage() {
        // A fixed 0, where the library reports how much media is buffered.
        return 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    private void setState(int state) {
        if (state == playbackState) {
            return;
        }
        boolean wasPlaying = isPlaying();
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
        notifyIsPlaying(wasPlaying);
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            for (EventListener listener : listeners) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }
}
