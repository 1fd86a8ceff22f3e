/*
 * Reads a video's pixel size from its metadata and maps between quality levels, resolutions and
 * target bitrates. getVideoResolution opens a MediaMetadataRetriever, returns 0x0 on any failure,
 * and always releases the retriever. videoLevel2VideoInfo and getVideoBitrateByResolution use the
 * same four bitrate tiers, so a change to one should be mirrored in the other.
 */
package com.calverex.smart.camera.panelimpl.videoedit.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import com.calverex.smart.camera.panelimpl.videoedit.model.RequestVideoInfo;
import com.calverex.smart.camera.panelimpl.videoedit.model.VideoLevel;

import java.io.IOException;

public class VideoUtils {

    /**
     * videoPath is parsed as a Uri string. Any failure while opening or reading it, including
     * non-numeric metadata, is logged and yields 0x0, which callers must treat as unknown.
     */
    public static Size getVideoResolution(Context context, String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Size size = new Size(0, 0);
        try {
            mediaMetadataRetriever.setDataSource(context, Uri.parse(videoPath));
            // 18 and 19 are the video width and height metadata keys
            String widthText = mediaMetadataRetriever.extractMetadata(18);
            String heightText = mediaMetadataRetriever.extractMetadata(19);
            // Both dimensions must be present; if either is missing the result stays 0x0 rather
            // than a half-filled size.
            if (!TextUtils.isEmpty(widthText) && !TextUtils.isEmpty(heightText)) {
                size = new Size(Integer.parseInt(widthText), Integer.parseInt(heightText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release runs on both the success and the failure path, so the retriever is freed
            // either way.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return size;
    }

    public static RequestVideoInfo videoLevel2VideoInfo(int type) {
        int videoWidth;
        int videoHeight;
        int videoBitrate;
        if (type == VideoLevel.Level_480_854_1572.getLevel()) {
            videoHeight = 854;
            videoWidth = 480;
            videoBitrate = 1572000;
        } else if (type == VideoLevel.Level_540_960_2128.getLevel()) {
            videoHeight = 960;
            videoWidth = 540;
            videoBitrate = 2128000;
        } else {
            int level = VideoLevel.Level_720_1280_3145.getLevel();
            videoBitrate = 3145000;
            // unknown levels fall back to 720p
            if (type == level || type != VideoLevel.Level_1080_1920_3500.getLevel()) {
                videoWidth = 720;
                videoHeight = 1280;
            } else {
                videoHeight = 1920;
                videoWidth = 1080;
                videoBitrate = 3500000;
            }
        }
        // The constructor takes height before width, so the argument order here must be kept.
        return new RequestVideoInfo(videoHeight, videoWidth, videoBitrate);
    }

    /**
     * Picks a bitrate tier by total pixel count. For example, 540x960 = 518400 falls in the second
     * tier and returns 2128000, and 720x1280 = 921600 returns 3145000.
     */
    public static int getVideoBitrateByResolution(int videoWidth, int videoHeight) {
        int pixels = videoWidth * videoHeight;
        if (pixels <= 409920) {
            return 1572000;
        }
        if (pixels <= 518400) {
            return 2128000;
        }
        if (pixels <= 921600) {
            return 3145000;
        }
        // Up to 2073600 pixels (1920x1080) gives 3500000; anything larger drops back to the
        // 3145000 tier.
        return pixels <= 2073600 ? 3500000 : 3145000;
    }
}
