/*
 * A host's say on the storage panel's cloud or SD card page: its title, whether the top right item
 * shows, whether the product's abilities are checked before the page is offered, and whether the
 * smart image quality control shows. A host may also mark AOV recordings with their logo, keep the page from full
 * screen (or allow it upright), widen an event's time range, show event pictures upright, centre the video's time stamp, and tell a cloud notice
 * (its text, link and how long it shows); unless it does, the page keeps its own way.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;

public interface ICameraStorageCustomListener {
    String getTitle(Context context);

    boolean isShowTopRightItem();

    boolean needsProductAbilityValidation();

    boolean isSupportSmartImageQuality();

    default boolean isShowAOVLogo() {
        return false;
    }

    default boolean isSupportFullScreen() {
        return true;
    }

    default boolean isSupportVerticalFullScreen() {
        return false;
    }

    /** The seconds an event's time may lie off its recording and still belong to it. */
    default int getEventTimeErrorRangeSecond() {
        return 1;
    }

    default boolean isPortraitEventImage() {
        return false;
    }

    /** Whether the video's time stamp (OSD) shows in the middle rather than in its corner. */
    default boolean isOSDMarkCenterPosition() {
        return false;
    }

    /** The host's cloud notice, if it has one; none by default. */
    default void queryCloudInfo(QueryCloudInfoCallback callback) {
    }

    /** A cloud notice: whether it shows, its text, the link it opens and how long it stays (ms). */
    class CloudInfo {
        public boolean show;
        public String description;
        public String url;
        public long durationMs;
    }

    interface QueryCloudInfoCallback {
        void onFailure(int errorCode, String errorMsg);

        void onSuccess(CloudInfo info);
    }
}
