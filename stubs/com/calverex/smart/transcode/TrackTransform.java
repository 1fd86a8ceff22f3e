/*
 * Stand-in for the media transcoding library's track job (the library is not served): which
 * source track goes to which target track; the stand-in engine copies samples, so the codecs,
 * renderer and target format it is given are not used.
 */
package com.calverex.smart.transcode;

import android.media.MediaFormat;

import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.render.Renderer;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.target.MediaTarget;

public final class TrackTransform {
    public final MediaSource mediaSource;
    public final int sourceTrack;
    public final MediaTarget mediaTarget;
    public final int targetTrack;

    private TrackTransform(Builder builder) {
        mediaSource = builder.mediaSource;
        sourceTrack = builder.sourceTrack;
        mediaTarget = builder.mediaTarget;
        targetTrack = builder.targetTrack;
    }

    public static final class Builder {
        private final MediaSource mediaSource;
        private final int sourceTrack;
        private final MediaTarget mediaTarget;
        private int targetTrack;

        public Builder(MediaSource mediaSource, int sourceTrack, MediaTarget mediaTarget) {
            this.mediaSource = mediaSource;
            this.sourceTrack = sourceTrack;
            this.mediaTarget = mediaTarget;
            this.targetTrack = sourceTrack;
        }

        public Builder setTargetTrackIndex(int targetTrack) {
            this.targetTrack = targetTrack;
            return this;
        }

        public Builder setDecoder(MediaCodecDecoder decoder) {
            return this;
        }

        public Builder setEncoder(MediaCodecEncoder encoder) {
            return this;
        }

        public Builder setRenderer(Renderer renderer) {
            return this;
        }

        public Builder setTargetFormat(MediaFormat targetFormat) {
            return this;
        }

        public TrackTransform build() {
            return new TrackTransform(this);
        }
    }
}
