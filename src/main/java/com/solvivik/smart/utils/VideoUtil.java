/*
 * Builds a Bitmap preview for a video path or URL, and returns null when neither way yields a
 * frame.
 */
package com.solvivik.smart.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class VideoUtil {

    //获取视频缩略图，取帧失败时改用系统缩略图
    public static Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(url);
            // With no time argument, the retriever picks a representative frame itself, and it may
            // return null.
            bitmap = media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MICRO_KIND);
        }
        return bitmap;
    }

}
