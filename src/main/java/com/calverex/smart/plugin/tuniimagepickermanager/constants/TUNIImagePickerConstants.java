/*
 * Shared string constants for picking images and audio: size and source keywords, gallery extra
 * keys, and MIME filters. Each audio extension has its own list of MIME aliases, and AudioTypeUtil
 * matches the extension keywords here against a caller's requested types. It then merges the
 * matching alias lists into one MIME filter. The arrays are public and mutable, so every reader
 * sees any change made to their elements.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.constants;

public class TUNIImagePickerConstants {
    public static final String SIZE_TYPE_ORIGINAL = "original";
    public static final String SIZE_TYPE_COMPRESSED = "compressed";
    public static final String SOURCE_TYPE_ALBUM = "album";
    public static final String SOURCE_TYPE_CAMERA = "camera";
    public static final String IMAGE_TYPE_IMAGE = "image";
    public static final String IMAGE_TYPE_GIF = "gif";

    public static final String GALLERY_EXTRA_IMG_TYPE_LIST = "imge_type_list";
    public static final String GALLERY_EXTRA_ALL_IMG_TYPE = "all_img";

    /**
     * Image MIME types without any GIF entry, for image pickers that must exclude GIFs.
     */
    public static final String[] IMAGE_MIME_TYPES_NO_GIF = {
            "image/jpg",
            "image/jpeg",
            "image/png",
            "image/webp",
            "image/bmp",
            "image/heic",
            "image/x-heic",
            "image/tiff",
            "image/x-tiff",
            "image/vnd.wap.wbmp",
            "image/avif",
            "image/x-icon",
            "image/ico"
    };

    public static final String AUDIO_INTENT_TYPE = "audio/*";

    public static final String AUDIO_TYPE_MP3 = "mp3";
    public static final String AUDIO_TYPE_WAV = "wav";
    public static final String AUDIO_TYPE_M4A = "m4a";
    public static final String AUDIO_TYPE_AAC = "aac";

    /**
     * This is the whitelist and the default set that AudioTypeUtil.normalizeExtensions uses. Its
     * order sets the order of default extensions and so the order of the merged MIME types.
     */
    public static final String[] AUDIO_EXTENSIONS = {
            AUDIO_TYPE_MP3,
            AUDIO_TYPE_WAV,
            AUDIO_TYPE_M4A,
            AUDIO_TYPE_AAC
    };

    /**
     * Aliases for the mp3 extension; mimeTypesForExtension returns this array for "mp3".
     */
    public static final String[] AUDIO_MIME_TYPES_MP3 = {
            "audio/mpeg",
            "audio/mp3",
            "audio/x-mpeg",
            "audio/mpeg3",
            "audio/x-mpeg-3"
    };
    public static final String[] AUDIO_MIME_TYPES_WAV = {
            "audio/wav",
            "audio/x-wav",
            "audio/wave",
            "audio/vnd.wave"
    };
    public static final String[] AUDIO_MIME_TYPES_M4A = {
            "audio/mp4",
            "audio/m4a",
            "audio/x-m4a",
            "audio/mp4a-latm"
    };
    public static final String[] AUDIO_MIME_TYPES_AAC = {
            "audio/aac-adts",
            "audio/aac",
            "audio/x-aac",
            "audio/aacp",
            "audio/vnd.dlna.adts"
    };

}
