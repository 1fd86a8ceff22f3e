/*
 * Static helpers for video thumbnails. One hands a URL to the app's ImageLoader for display in an
 * ImageView. The other takes a frame from a video path and falls back to a small system thumbnail
 * when no frame can be taken.
 */
package com.solvivik.smart.post.video.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.solvivik.smart.impl.ImageLoader;

import java.util.Hashtable;

public class Utils {

    public static void displayVideoThumb(ImageView view, final String vidoeUrl) {
        // All four radii are 0, so the corners stay square.
        ImageLoader.getInstance().loadWithCorners(vidoeUrl, view, new GranularRoundedCorners(0, 0, 0, 0));
    }

    public static Bitmap getVideoThumb(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap frameAtTime;
        try {
            // The overload with a header map is the one that accepts remote URLs; here the map is
            // empty.
            media.setDataSource(videoPath, new Hashtable<String, String>());
            // With no time given, the retriever picks a representative frame; the result may be null.
            frameAtTime = media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
        if (frameAtTime == null) {
            // The fallback is a small MICRO_KIND thumbnail and can itself be null.
            return ThumbnailUtils.createVideoThumbnail(
                    videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        }
        return frameAtTime;

    }

}
