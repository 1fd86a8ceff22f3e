package com.calverex.smart.gallery.util;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's media store query values, in the order of the loaders' selections: the media types
 * (a video's MIME type and longest duration with them), the bucket id unless it is all buckets
 * ("-1" or none), then the MIME types chosen.
 */
public final class QueryUtil {
    private static final String VIDEO_MIME_TYPE = "video/mp4";

    private QueryUtil() {
    }

    /** "?,?,?" for three values. */
    public static String genQueryHolder(int count) {
        StringBuilder holders = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) holders.append(',');
            holders.append('?');
        }
        return holders.toString();
    }

    public static String[] getSelectionAlbumArgsForeMediaType(boolean showImage, boolean showVideo, String bucketId,
            List<String> mimeTypes, int videoMaxDuration) {
        List<String> args = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (showImage && !showVideo) {
            args.add(image);
        } else if (!showImage && showVideo) {
            args.add(video);
            args.add(VIDEO_MIME_TYPE);
            args.add(String.valueOf(videoMaxDuration));
        } else {
            args.add(image);
            args.add(video);
            args.add(VIDEO_MIME_TYPE);
            args.add(String.valueOf(videoMaxDuration));
        }
        if (!TextUtils.isEmpty(bucketId) && !"-1".equals(bucketId)) {
            args.add(bucketId);
        }
        if (mimeTypes != null) {
            args.addAll(mimeTypes);
        }
        return args.toArray(new String[0]);
    }
}
