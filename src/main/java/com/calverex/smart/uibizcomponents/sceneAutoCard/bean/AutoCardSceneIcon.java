/*
 * Describes the icon shown on a scene automation card as a mutable value object. It holds a main
 * image as a URL and a drawable resource, an optional status image, a tap-to-run variant with its
 * own background color and icon URL, and an arrow flag. Each constructor fills only the fields for
 * one of these shapes. Every field it does not name keeps its Java default of 0, null or false, so
 * readers check isArrow, isTapToRun and isShowStatusIcon to learn which fields carry data.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import androidx.annotation.DrawableRes;

public class AutoCardSceneIcon {

    /**
     * Resource ID of the main image; it stays 0 when no constructor or setter sets it, and 0 is
     * never a valid Android resource ID.
     */
    private int mainImageDrawableRes;

    private String mainImageUrl;

    @DrawableRes
    private int statusImageDrawableRes;

    private String statusImageUrl;

    /**
     * Stored as the raw string; nothing here parses or checks its format.
     */
    private String tapToRunBackgroundColor;

    private String tapToRunIconUrl;

    private boolean showStatusIcon;

    private boolean isArrow;

    private boolean isTapToRun;

    public AutoCardSceneIcon() {
    }

    /**
     * Arrow-only icon: all image and tap-to-run fields stay 0 or null.
     */
    public AutoCardSceneIcon(boolean isArrow) {
        this.isArrow = isArrow;
    }

    public AutoCardSceneIcon(String mainImageUrl, @DrawableRes int mainImageDrawableRes) {
        this.mainImageUrl = mainImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    /**
     * Both a URL and a resource are kept for each image, and nothing here chooses between them.
     * The status image is stored even when showStatusIcon is false, so the flag must be checked
     * rather than whether the status fields are set.
     */
    public AutoCardSceneIcon(String mainImageUrl, @DrawableRes int mainImageDrawableRes, String statusImageUrl,
                              @DrawableRes int statusImageDrawableRes, boolean showStatusIcon) {
        this.mainImageUrl = mainImageUrl;
        this.statusImageUrl = statusImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.statusImageDrawableRes = statusImageDrawableRes;
        this.showStatusIcon = showStatusIcon;
    }

    /**
     * isTapToRun is taken as an argument rather than forced to true. mainImageUrl stays null here,
     * so only the drawable resource describes the main image.
     */
    public AutoCardSceneIcon(@DrawableRes int mainImageDrawableRes, boolean isTapToRun,
                              String tapToRunBackgroundColor, String tapToRunIconUrl) {
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.isTapToRun = isTapToRun;
        this.tapToRunBackgroundColor = tapToRunBackgroundColor;
        this.tapToRunIconUrl = tapToRunIconUrl;
    }

    @DrawableRes
    public int getMainImageDrawableRes() {
        return mainImageDrawableRes;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    @DrawableRes
    public int getStatusImageDrawableRes() {
        return statusImageDrawableRes;
    }

    public String getStatusImageUrl() {
        return statusImageUrl;
    }

    public String getTapToRunBackgroundColor() {
        return tapToRunBackgroundColor;
    }

    public String getTapToRunIconUrl() {
        return tapToRunIconUrl;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public boolean isShowStatusIcon() {
        return showStatusIcon;
    }

    public boolean isTapToRun() {
        return isTapToRun;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setMainImageDrawableRes(@DrawableRes int mainImageDrawableRes) {
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setShowStatusIcon(boolean showStatusIcon) {
        this.showStatusIcon = showStatusIcon;
    }

    public void setStatusImageDrawableRes(@DrawableRes int statusImageDrawableRes) {
        this.statusImageDrawableRes = statusImageDrawableRes;
    }

    public void setStatusImageUrl(String statusImageUrl) {
        this.statusImageUrl = statusImageUrl;
    }

    public void setTapToRun(boolean tapToRun) {
        isTapToRun = tapToRun;
    }

    public void setTapToRunBackgroundColor(String tapToRunBackgroundColor) {
        this.tapToRunBackgroundColor = tapToRunBackgroundColor;
    }

    public void setTapToRunIconUrl(String tapToRunIconUrl) {
        this.tapToRunIconUrl = tapToRunIconUrl;
    }
}
