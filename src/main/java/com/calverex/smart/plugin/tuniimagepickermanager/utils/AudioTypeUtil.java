/*
 * Turns loose audio type names from a caller into a checked extension list, then into a MIME
 * filter for a file picker. Call normalizeExtensions first so that mimeTypesFor only sees known
 * lowercase extensions.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.text.TextUtils;

import com.calverex.smart.plugin.tuniimagepickermanager.constants.TUNIImagePickerConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AudioTypeUtil {

    private AudioTypeUtil() {
    }

    /**
     * Merges each extension's alias list into a LinkedHashSet, which drops duplicates and keeps
     * first-seen order. Unknown extensions add nothing. For example, ["mp3","wav"] gives 5 + 4 = 9
     * types, and an empty list gives an empty array.
     */
    public static String[] mimeTypesFor(List<String> extensions) {
        Set<String> mimeTypes = new LinkedHashSet<>();
        for (String extension : extensions) {
            String[] types = mimeTypesForExtension(extension);
            if (types != null) {
                mimeTypes.addAll(Arrays.asList(types));
            }
        }
        return mimeTypes.toArray(new String[0]);
    }

    private static String[] mimeTypesForExtension(String extension) {
        if (TUNIImagePickerConstants.AUDIO_TYPE_MP3.equals(extension)) {
            return TUNIImagePickerConstants.AUDIO_MIME_TYPES_MP3;
        }
        if (TUNIImagePickerConstants.AUDIO_TYPE_WAV.equals(extension)) {
            return TUNIImagePickerConstants.AUDIO_MIME_TYPES_WAV;
        }
        if (TUNIImagePickerConstants.AUDIO_TYPE_M4A.equals(extension)) {
            return TUNIImagePickerConstants.AUDIO_MIME_TYPES_M4A;
        }
        if (TUNIImagePickerConstants.AUDIO_TYPE_AAC.equals(extension)) {
            return TUNIImagePickerConstants.AUDIO_MIME_TYPES_AAC;
        }
        return null;
    }

    /**
     * Trims each entry, lowercases it and strips one leading dot, then keeps only whitelisted
     * extensions with no duplicates. For example, [" .MP3", "mp3", "flac"] gives ["mp3"]. Null,
     * empty or all-invalid input returns the full default list, which is fixed-size.
     */
    public static List<String> normalizeExtensions(List<String> audioTypes) {
        List<String> defaults = Arrays.asList(TUNIImagePickerConstants.AUDIO_EXTENSIONS);
        if (audioTypes == null || audioTypes.isEmpty()) {
            return defaults;
        }
        List<String> result = new ArrayList<>();
        for (String type : audioTypes) {
            if (TextUtils.isEmpty(type)) continue;
            String ext = type.trim().toLowerCase();
            if (ext.startsWith(".")) {
                ext = ext.substring(1);
            }
            if (defaults.contains(ext) && !result.contains(ext)) {
                result.add(ext);
            }
        }
        return result.isEmpty() ? defaults : result;
    }
}
