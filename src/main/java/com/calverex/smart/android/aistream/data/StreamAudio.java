/*
 * Carries one chunk of audio on top of the inherited StreamData fields: a raw payload plus codec,
 * sample rate, channel count and bit depth, with optional bitrate and frame details. It is filled
 * either by the eight-argument constructor, which also sets the inherited dataId and streamFlag,
 * or by Builder, which requires a non-empty sessionId. Fields are public and mutable, so any
 * holder can change them after construction.
 */
package com.calverex.smart.android.aistream.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StreamAudio extends StreamData {
    /**
     * Marker kept only in source code, so it has no members and no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioCodecType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioChannel {
    }

    /**
     * Boxed so a missing value stays null; Builder always fills codecType, sampleRate, channels
     * and bitDepth, while bitrate, frameSize and frameDuration stay null unless their setters were
     * called.
     */
    public Integer codecType;
    public Integer sampleRate;
    public Integer channels;
    public Integer bitDepth;
    public long timestamp;
    public byte[] payload;
    public Integer bitrate;
    public Integer frameSize;
    public Integer frameDuration;
    public String filePath;
    public Integer errorCode;

    public StreamAudio() {}

    public StreamAudio(byte[] payload, int dataId, int streamFlag, long timestamp,
                        int codecType, int sampleRate, int channels, int bitDepth) {
        this.payload = payload;
        this.streamFlag = streamFlag;
        this.dataId = dataId;
        this.timestamp = timestamp;
        this.codecType = codecType;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }

    public static class Builder{
        private final String sessionId;
        private final byte[] payload;
        private final int codecType;
        private final int sampleRate;
        private final int channels;
        private final int bitDepth;
        private Integer streamFlag;
        private Integer bitrate;
        private Integer frameSize;
        private Integer frameDuration;
        private long timestamp;

        /**
         * Only sessionId is validated here; payload may be null or empty and the numeric values
         * are taken as given.
         */
        public Builder(String sessionId, byte[] payload, int codecType, int sampleRate, int channels, int bitDepth) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.payload = payload;
            this.codecType = codecType;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitDepth = bitDepth;
        }

        public Builder streamFlag(int streamFlag) {
            this.streamFlag = streamFlag;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder frameSize(int frameSize) {
            this.frameSize = frameSize;
            return this;
        }

        public Builder frameDuration(int frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }

        /**
         * timestamp is copied unconditionally, so it is 0 when never set, while the four optional
         * values are copied only when set and otherwise keep the new object's defaults; dataId,
         * filePath and errorCode are never assigned here.
         */
        public StreamAudio build() {
            StreamAudio builder = new StreamAudio();
            builder.sessionId = this.sessionId;
            builder.payload = this.payload;
            builder.codecType = this.codecType;
            builder.sampleRate = this.sampleRate;
            builder.channels = this.channels;
            builder.bitDepth = this.bitDepth;
            builder.timestamp = this.timestamp;
            if (this.streamFlag != null) {
                builder.streamFlag = this.streamFlag;
            }
            if (this.bitrate != null) {
                builder.bitrate = this.bitrate;
            }
            if (this.frameSize != null) {
                builder.frameSize = this.frameSize;
            }
            if (this.frameDuration != null) {
                builder.frameDuration = this.frameDuration;
            }
            return builder;
        }
    }
}
