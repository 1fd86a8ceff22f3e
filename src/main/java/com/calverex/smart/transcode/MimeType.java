/*
 * Holds MIME type constants used when building codec formats, plus helpers that classify a type by
 * the part before its slash.
 */
package com.calverex.smart.transcode;

/**
 * Constants with MIME types.
 */
public class MimeType {

    private static final String BASE_TYPE_VIDEO = "video";
    private static final String BASE_TYPE_AUDIO = "audio";

    /**
     * AVC video type.
     */
    public static final String VIDEO_AVC = "video/avc";

    /**
     * HEVC video type.
     */
    public static final String VIDEO_HEVC = "video/hevc";

    /**
     * Raw video type.
     */
    public static final String VIDEO_RAW = "video/raw";

    /**
     * AAC audio type.
     */
    public static final String AUDIO_AAC = "audio/mp4a-latm";

    /**
     * Raw audio type.
     */
    public static final String AUDIO_RAW = "audio/raw";

    /**
     * Returns the text before the first slash, or null for a null type or one with no slash;
     * "video/avc" gives "video", while "video" alone gives null, so isVideo("video") is false.
     */
    private static String getTopLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int indexOfSlash = mimeType.indexOf('/');
        if (indexOfSlash == -1) {
            return null;
        }
        return mimeType.substring(0, indexOfSlash);
    }

    public static boolean isAudio(String mimeType) {
        return BASE_TYPE_AUDIO.equals(getTopLevelType(mimeType));
    }

    public static boolean isVideo(String mimeType) {
        return BASE_TYPE_VIDEO.equals(getTopLevelType(mimeType));
    }
}
