/*
 * Holds one video chunk with codec, dimensions, frame rate and sample rate, built through Builder,
 * which checks every required value up front and keeps them final. Only timestamp is optional, and
 * bitrate and filePath are never set by Builder, so they stay null.
 */
package com.calverex.smart.android.aistream.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StreamVideo extends StreamData{
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoCodecType {
    }

    public byte[] payload;
    public Integer codecType;
    public Integer width;
    public Integer height;
    public Integer fps;
    public Integer sampleRate;
    public Integer bitrate;
    public long timestamp;
    public String filePath;

    public StreamVideo() {}

    public static class Builder{
        private final String sessionId;
        private final int codecType;
        private final byte[] payload;
        private final int width;
        private final int height;
        private final int fps;
        private final int sampleRate;
        /**
         * Boxed to record whether timestamp() was called.
         */
        private Long timestamp;

        /**
         * Checks run in the order sessionId, payload, width, height, fps, sampleRate, so the first
         * bad argument decides the message. fps and sampleRate must be at least 1, while width and
         * height reject only negatives, so 0 x 0 is accepted; codecType is not checked.
         */
        public Builder(String sessionId, byte[] payload, int codecType, int width, int height, int fps, int sampleRate) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (payload == null || payload.length == 0) {
                throw new IllegalArgumentException("payload cannot be null or empty");
            }
            if (width < 0) {
                throw new IllegalArgumentException("width must be positive");
            }
            if (height < 0) {
                throw new IllegalArgumentException("height must be positive");
            }
            if (fps <= 0) {
                throw new IllegalArgumentException("fps must be positive");
            }
            if (sampleRate <= 0) {
                throw new IllegalArgumentException("sampleRate must be positive");
            }
            this.sessionId = sessionId;
            this.payload = payload;
            this.codecType = codecType;
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.sampleRate = sampleRate;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * A builder without timestamp() yields timestamp 0, because the field is copied only when
         * non-null and the long defaults to 0.
         */
        public StreamVideo build() {
            StreamVideo builder = new StreamVideo();
            builder.sessionId = this.sessionId;
            builder.payload = this.payload;
            builder.codecType = this.codecType;
            builder.width = this.width;
            builder.height = this.height;
            builder.fps = this.fps;
            builder.sampleRate = this.sampleRate;
            if (this.timestamp != null) {
                builder.timestamp = this.timestamp;
            }
            return builder;
        }

    }

}
