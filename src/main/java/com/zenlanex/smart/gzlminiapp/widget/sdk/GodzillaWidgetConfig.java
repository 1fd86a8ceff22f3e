/*
 * Holds preload and placeholder settings as a mutable bean with defaults. Animation and
 * screenshots start enabled, height and color start at 0, corner radius and margin at -1, and the
 * hide and screenshot timeouts at 200 and 500. The two timeout getters repair a negative value by
 * writing the default back into the field, so a bad value passed to a setter is corrected on the
 * next read. All other getters return what was stored.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

/**
 * 控制预加载相关配置
 */
public class GodzillaWidgetConfig {

    private boolean isEnablePlaceholderAni = true;
    private int alreadyHeight = 0;
    private int placeholderColor = 0;
    /**
     * -1 is only the starting value; the setters for radius and margin accept any int unchecked.
     */
    private int placeholderCornerRadius = -1;
    private int placeholderMargin = -1;
    public static final int DEFAULT_HIDE_TIME_OUT = 200; // 默认预加载View隐藏时动画效果时间
    public static final int DEFAULT_SCREENSHOT_TIME_OUT = 500; // 默认截图超时时间
    private long placeholderHideTimeOut = DEFAULT_HIDE_TIME_OUT; // 占位图隐藏的超时时间，动画时间
    private long screenshotsTimeOut = DEFAULT_SCREENSHOT_TIME_OUT;
    private boolean isEnableScreenshots = true;

    public GodzillaWidgetConfig() {
    }

    public boolean isEnablePlaceholderAni() {
        return isEnablePlaceholderAni;
    }

    public int getAlreadyHeight() {
        return alreadyHeight;
    }

    public int getPlaceholderColor() {
        return placeholderColor;
    }

    public int getPlaceholderCornerRadius() {
        return placeholderCornerRadius;
    }

    public long getPlaceholderHideTimeOut() {
        // A stored -5 is overwritten with 200 and stays 200 until set again; zero passes through
        // unchanged.
        if (placeholderHideTimeOut < 0) {
            placeholderHideTimeOut = DEFAULT_HIDE_TIME_OUT;
        }
        return placeholderHideTimeOut;
    }

    public int getPlaceholderMargin() {
        return placeholderMargin;
    }

    public long getScreenshotsTimeOut() {
        // Same repair as the hide timeout, falling back to 500.
        if (screenshotsTimeOut < 0) {
            screenshotsTimeOut = DEFAULT_SCREENSHOT_TIME_OUT;
        }
        return screenshotsTimeOut;
    }

    public boolean isEnableScreenshots() {
        return isEnableScreenshots;
    }

    public void setAlreadyHeight(int alreadyHeight) {
        this.alreadyHeight = alreadyHeight;
    }

    public void setEnablePlaceholderAni(boolean enablePlaceholderAni) {
        isEnablePlaceholderAni = enablePlaceholderAni;
    }

    public void setEnableScreenshots(boolean enableScreenshots) {
        isEnableScreenshots = enableScreenshots;
    }

    public void setPlaceholderColor(int placeholderColor) {
        this.placeholderColor = placeholderColor;
    }

    public void setPlaceholderCornerRadius(int placeholderCornerRadius) {
        this.placeholderCornerRadius = placeholderCornerRadius;
    }

    /**
     * Stored unchecked; a negative value is corrected only when getPlaceholderHideTimeOut reads
     * it.
     */
    public void setPlaceholderHideTimeOut(long placeholderHideTimeOut) {
        this.placeholderHideTimeOut = placeholderHideTimeOut;
    }

    public void setPlaceholderMargin(int placeholderMargin) {
        this.placeholderMargin = placeholderMargin;
    }

    public void setScreenshotsTimeOut(long screenshotsTimeOut) {
        this.screenshotsTimeOut = screenshotsTimeOut;
    }
}
