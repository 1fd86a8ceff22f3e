/*
 * Describes a file sent in a stream, given either as in-memory bytes or as a URL, along with its
 * format and file name. Builder offers one constructor per source, each rejecting a null or empty
 * sessionId, format and fileName and an empty payload or URL. As a result, a built object always
 * has exactly one of payload and fileUrl set.
 */
package com.calverex.smart.android.aistream.data;

public class StreamFile extends StreamData {
    public String format;
    public String fileName;
    public byte[] payload;
    public String filePath;
    public String fileUrl;
    /**
     * filePath and seq are never assigned by Builder, so they stay null and 0 unless set directly.
     */
    public long seq;

    public static class Builder{
        private final String sessionId;
        private final String format;
        private final String fileName;
        /**
         * Not final, unlike the required fields, because each of payload and fileUrl is assigned
         * by only one of the two constructors.
         */
        private byte[] payload;
        private String fileUrl;

        public Builder(String sessionId, String format, String fileName, byte[] payload) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (format == null || format.isEmpty()) {
                throw new IllegalArgumentException("format cannot be null or empty");
            }
            if (fileName == null || fileName.isEmpty()) {
                throw new IllegalArgumentException("fileName cannot be null or empty");
            }
            if (payload == null || payload.length == 0) {
                throw new IllegalArgumentException("payload cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.format = format;
            this.fileName = fileName;
            this.payload = payload;
        }

        public Builder(String sessionId, String format, String fileName, String fileUrl) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (format == null || format.isEmpty()) {
                throw new IllegalArgumentException("format cannot be null or empty");
            }
            if (fileName == null || fileName.isEmpty()) {
                throw new IllegalArgumentException("fileName cannot be null or empty");
            }
            if (fileUrl == null || fileUrl.isEmpty()) {
                throw new IllegalArgumentException("fileUrl cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.format = format;
            this.fileName = fileName;
            this.fileUrl = fileUrl;
        }

        /**
         * Copies both sources as they stand; the unused one contributes null, so a builder made
         * from a URL yields payload == null.
         */
        public StreamFile build() {
            StreamFile builder = new StreamFile();
            builder.sessionId = this.sessionId;
            builder.format = this.format;
            builder.fileName = this.fileName;
            builder.payload = this.payload;
            builder.fileUrl = this.fileUrl;
            return builder;
        }
    }
}
