/* Stand-in for ExoPlayer 2's playback parameters: the speed. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
