/*
 * Derives a timestamp and an id match from a CameraMessageBean. There are two timestamp paths with
 * opposite field priority. normalizeEventTimeValue prefers the dateTime string and yields seconds,
 * and extractTimestamp and getNormalizedEventKey build on it. getMessageTimestampMillis prefers
 * the numeric time field and yields milliseconds. Both use a threshold of 1_000_000_000_000 to
 * tell seconds from milliseconds.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

/**
 * Message normalization helpers.
 */
public final class NmcMessageUtils {

    private NmcMessageUtils() {
    }

    /**
     * Extract the normalized timestamp of the given message, in seconds.
     */
    public static long extractTimestamp(@Nullable CameraMessageBean message) {
        Long normalized = normalizeEventTimeValue(message);
        // 0 stands for no usable time, whether the message is null or neither field parses.
        return normalized != null ? normalized : 0L;
    }

    public static String getNormalizedEventKey(@Nullable CameraMessageBean message) {
        Long normalized = normalizeEventTimeValue(message);
        // The key is the seconds value as a decimal string, or null when no time can be found, so
        // two messages in the same second share a key.
        return normalized != null ? String.valueOf(normalized) : null;
    }

    public static boolean isMessageIdMatch(@Nullable CameraMessageBean message, @Nullable String id) {
        if (message == null || TextUtils.isEmpty(id)) {
            return false;
        }
        String currentMessageId = message.getId();
        // Both ids must be non-empty, and the comparison is exact, with no trimming or case
        // folding.
        return !TextUtils.isEmpty(currentMessageId) && id.equals(currentMessageId);
    }

    public static long getMessageTimestampMillis(@Nullable CameraMessageBean message) {
        if (message == null) {
            return 0L;
        }
        long rawTimestamp = message.getTime();
        // The numeric time field wins. The dateTime string is parsed only when time is zero or
        // negative, and an unparsable string ends with 0 rather than falling through.
        if (rawTimestamp <= 0) {
            String rawDateTime = message.getDateTime();
            if (!TextUtils.isEmpty(rawDateTime)) {
                try {
                    rawTimestamp = Long.parseLong(rawDateTime.trim());
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }
        }
        if (rawTimestamp <= 0) {
            return 0L;
        }
        // Values below 1_000_000_000_000 are taken as seconds, so 1700000000 becomes
        // 1700000000000, while 1700000000000 is already milliseconds and is returned unchanged.
        return rawTimestamp < 1_000_000_000_000L ? rawTimestamp * 1000L : rawTimestamp;
    }

    /**
     * Normalize the message timestamp to a second-level key.
     */
    public static Long normalizeEventTimeValue(@Nullable CameraMessageBean message) {
        if (message == null) {
            return null;
        }
        try {
            String timeText = message.getDateTime();
            if (!TextUtils.isEmpty(timeText)) {
                long numeric = Long.parseLong(timeText.trim());
                // A parsed dateTime wins over the time field here, so 1700000000123 becomes
                // 1700000000 and 1700000000 stays as is. A string that does not parse falls
                // through to getTime.
                return numeric > 1_000_000_000_000L ? numeric / 1000L : numeric;
            }
        } catch (NumberFormatException ignored) {
            // Fallback to numeric time below.
        }
        long type = message.getTime();
        if (type > 0) {
            return type > 1_000_000_000_000L ? type / 1000L : type;
        }
        return null;
    }
}
