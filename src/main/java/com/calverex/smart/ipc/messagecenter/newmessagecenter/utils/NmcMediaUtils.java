/*
 * Answers media questions about a CameraMessageBean so the message center can decide how to render
 * it: whether it carries video, audio or pictures, whether it is text only, and the home id and
 * prefix time. Most checks end in isValidMediaUrl, which decides whether one attachment string
 * counts as real media. Preview pictures come from MessageMediaExtractor.getPreviewPicUrls.
 * Multi-fragment video is read from two extendParams entries, supportMultiFragments and
 * prefixTime. All methods are static, hold no state and treat a null message as having no media.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

import java.util.Map;

public final class NmcMediaUtils {

    private NmcMediaUtils() {
    }

    /**
     * True for any non-empty attachVideos array, even if every entry is empty or not a URL;
     * hasValidVideoUrl checks each entry instead.
     */
    public static boolean hasLocalVideoAttachment(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        String[] videos = message.getAttachVideos();
        return videos != null && videos.length > 0;
    }

    public static String getHomeId(@Nullable CameraMessageBean message) {
        if (message == null) {
            return "";
        }
        long homeId = message.getHomeId();
        // A home id of 0 is treated as absent and gives the same empty string as a null message.
        return homeId != 0 ? String.valueOf(homeId) : "";
    }

    public static long getPrefixTime(@Nullable CameraMessageBean message) {
        if (message == null) {
            return 0;
        }
        Map<String, Object> extendParams = message.getExtendParams();
        if (extendParams == null) {
            return 0;
        }
        // The value may be stored as a number or as a numeric string, so 1500 and "1500" both give
        // 1500L. A number such as 1.9 is truncated to 1 by longValue, while "1.9", "abc" or a
        // missing key give 0.
        Object prefixTime = extendParams.get("prefixTime");
        if (prefixTime instanceof Number) {
            return ((Number) prefixTime).longValue();
        }
        if (prefixTime instanceof String) {
            try {
                return Long.parseLong((String) prefixTime);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static boolean hasImageOrVideo(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        // Each check returns as soon as it holds, so the order only decides which test answers
        // first. Audio attachments are not counted here, unlike in hasPreviewMedia.
        if (message.isHasCloudVideo()) {
            return true;
        }
        String cloudVideoFiles = message.getCloudVideoFiles();
        if (!TextUtils.isEmpty(cloudVideoFiles)) {
            return true;
        }
        if (isMultiFragmentsVideo(message)) {
            return true;
        }
        if (hasValidVideoUrl(message)) {
            return true;
        }
        String[] pics = MessageMediaExtractor.getPreviewPicUrls(message);
        for (String pic : pics) {
            if (isValidMediaUrl(pic)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts multi-fragment video, cloud video files, valid video or audio URLs, preview pictures
     * and attachPics. Unlike hasImageOrVideo, it does not consult the isHasCloudVideo flag.
     */
    public static boolean hasPreviewMedia(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        if (isMultiFragmentsVideo(message)) {
            return true;
        }
        if (!TextUtils.isEmpty(message.getCloudVideoFiles())) {
            return true;
        }
        if (hasValidVideoUrl(message)) {
            return true;
        }
        if (hasValidAudioUrl(message)) {
            return true;
        }
        String[] picUrls = MessageMediaExtractor.getPreviewPicUrls(message);
        if (picUrls.length > 0) {
            for (String url : picUrls) {
                if (isValidMediaUrl(url)) {
                    return true;
                }
            }
        }
        String attachPics = message.getAttachPics();
        return !TextUtils.isEmpty(attachPics) && isValidMediaUrl(attachPics);
    }

    /**
     * A null message counts as text only. Any video, audio, preview picture or attachPics string
     * that passes isValidMediaUrl makes it false. Cloud video fields and the multi-fragment flag
     * are not consulted.
     */
    public static boolean isTextOnlyMessage(@Nullable CameraMessageBean message) {
        if (message == null) {
            return true;
        }
        String[] videos = message.getAttachVideos();
        if (videos != null && videos.length > 0) {
            for (String video : videos) {
                if (isValidMediaUrl(video)) {
                    return false;
                }
            }
        }
        String[] audioUrls = message.getAttachAudios();
        if (audioUrls != null && audioUrls.length > 0) {
            for (String audioUrl : audioUrls) {
                if (isValidMediaUrl(audioUrl)) {
                    return false;
                }
            }
        }
        String[] pics = MessageMediaExtractor.getPreviewPicUrls(message);
        if (pics.length > 0) {
            for (String pic : pics) {
                if (isValidMediaUrl(pic)) {
                    return false;
                }
            }
        }
        return !isValidMediaUrl(message.getAttachPics());
    }

    public static boolean isValidMediaUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String validUrl = url;
        if (validUrl.contains("@")) {
            validUrl = validUrl.substring(0, validUrl.lastIndexOf("@"));
        }
        if (URLUtil.isValidUrl(validUrl)) {
            return true;
        }
        return validUrl.startsWith("/") || validUrl.startsWith("file://");
    }

    public static boolean hasValidVideoUrl(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        String[] urls = message.getAttachVideos();
        if (urls == null || urls.length <= 0) {
            return false;
        }
        for (String url : urls) {
            if (isValidMediaUrl(url)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasValidAudioUrl(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        String[] urls = message.getAttachAudios();
        if (urls == null || urls.length <= 0) {
            return false;
        }
        for (String url : urls) {
            if (isValidMediaUrl(url)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMultiFragmentsVideo(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        Map<String, Object> extendParams = message.getExtendParams();
        if (extendParams == null) {
            return false;
        }
        // The flag may be a Boolean or any value whose string form is exactly "true". "TRUE", "1"
        // or a missing key count as false.
        Object supportMultiFragments = extendParams.get("supportMultiFragments");
        boolean isSupport = false;
        if (supportMultiFragments instanceof Boolean) {
            isSupport = (Boolean) supportMultiFragments;
        } else if ("true".equals(String.valueOf(supportMultiFragments))) {
            isSupport = true;
        }
        // The flag alone is not enough: a nonzero prefixTime is also required, so a message with
        // the flag set and no usable prefixTime is not multi-fragment.
        return isSupport && getPrefixTime(message) != 0;
    }
}
