package com.calverex.smart.ipc.messagecenter.utils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The message viewers' pack settings: whether messages play on the newer media player pages (the "2" viewers), and
 * whether those offer the cloud storage's purchase; both off unless the pack turns them on.
 */
public class ThingConfigUtils {
    public static final String KEY_VIDEO_MESSAGE_MEDIA_PLAYER = "ipc_video_message_media_player";
    public static final String KEY_VIDEO_MESSAGE_MEDIA_PLAYER_CLOUD = "ipc_video_message_media_player_cloud";

    public static boolean isSupportVideoMessageMediaPlayerByNG() {
        return PackConfig.getBoolean(KEY_VIDEO_MESSAGE_MEDIA_PLAYER, false);
    }

    public static boolean isSupportVideoMessageMediaPlayerCloudByNG() {
        return PackConfig.getBoolean(KEY_VIDEO_MESSAGE_MEDIA_PLAYER_CLOUD, false);
    }
}
