/*
 * Represents an image in a stream from one of three sources: raw bytes, an https URL or a path
 * starting with "/", with optional format, size and timestamp. The public constructors and Builder
 * apply the same source checks, but only Builder also requires a non-empty sessionId and can set a
 * timestamp. Its filePath setter lets a path be added to a builder started from bytes or a URL.
 * The result is a plain object with public fields.
 */
package com.calverex.smart.android.aistream.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StreamImage extends StreamData {
    /**
     * Source-only marker with no members, so it leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormatType {
    }

    public byte[] payload;
    public Integer format;
    public Integer width;
    public Integer height;
    public String imageUrl;
    public String filePath;
    public long timestamp;

    public StreamImage() {}

    /**
     * payload must be non-empty; width and height stay null with this constructor.
     */
    public StreamImage(byte[] payload, int format) {
        if (payload.length == 0) {
            throw new IllegalArgumentException("payload cannot be empty");
        }
        this.payload = payload;
        this.format = format;
    }

    public StreamImage(byte[] payload, int format, int width, int height) {
        if (payload.length == 0) {
            throw new IllegalArgumentException("payload cannot be empty");
        }
        this.payload = payload;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public StreamImage(String imageUrl, int format, int width, int height) {
        if (imageUrl.trim().isEmpty() || !imageUrl.startsWith("https://")) {
            throw new IllegalArgumentException("imageUrl format is invalid");
        }
        this.imageUrl = imageUrl;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /**
     * Only a path starting with "/" is accepted; format, size and payload stay null.
     */
    public StreamImage(String filePath) {
        if (filePath.trim().isEmpty()) {
            throw new IllegalArgumentException("filePath cannot be empty");
        } else if (!filePath.startsWith("/")) {
            throw new IllegalArgumentException("filePath format is invalid");
        }
        this.filePath = filePath;
    }

    public static class Builder {
        private final String sessionId;
        private byte[] payload;
        private String imageUrl;
        private String filePath;
        /**
         * A plain int, so the path-only constructor leaves it 0 and build always copies some
         * format, unlike width and height, which stay null if unset.
         */
        private int format;
        private Integer height;
        private Integer width;
        private Long timestamp;

        public Builder(String sessionId, int format, byte[] payload){
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (payload.length == 0) {
                throw new IllegalArgumentException("payload cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.format = format;
            this.payload = payload;
        }

        public Builder(String sessionId, int format, String imageUrl){
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (imageUrl.trim().isEmpty()) {
                throw new IllegalArgumentException("imageUrl cannot be null or empty");
            } else if (!imageUrl.startsWith("https://")) {
                throw new IllegalArgumentException("imageUrl format is invalid, must start with https://");
            }
            this.sessionId = sessionId;
            this.format = format;
            this.imageUrl = imageUrl;
        }

        public Builder(String sessionId, String filePath){
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (filePath.trim().isEmpty()) {
                throw new IllegalArgumentException("filePath cannot be null or empty");
            } else if (!filePath.startsWith("/")) {
               throw new IllegalArgumentException("filePath format is invalid, must start with /");
            }
            this.sessionId = sessionId;
            this.filePath = filePath;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }
        public Builder width(int width) {
            this.width = width;
            return this;
        }
        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        /**
         * Unlike the path constructor it skips the emptiness test, so "/" is accepted while ""
         * fails the prefix check; a second call overwrites the earlier path.
         */
        public Builder filePath(String filePath) {
            if (!filePath.startsWith("/")) {
                throw new IllegalArgumentException("filePath format is invalid, must start with /");
            }
            this.filePath = filePath;
            return this;
        }

        /**
         * Copies every source field, so the result can hold both a payload or imageUrl and a
         * filePath when filePath() was called; timestamp is copied only when set, otherwise the
         * image keeps 0.
         */
        public StreamImage build(){
            StreamImage builder = new StreamImage();
            builder.sessionId = this.sessionId;
            builder.format = this.format;
            builder.payload = this.payload;
            builder.imageUrl = this.imageUrl;
            builder.width = this.width;
            builder.height = this.height;
            if (this.timestamp != null) {
                builder.timestamp = this.timestamp;
            }
            builder.filePath = this.filePath;
            return builder;
        }
    }

}
