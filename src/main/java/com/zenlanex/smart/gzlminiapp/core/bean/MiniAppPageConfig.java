/*
 * Holds one mini app page's display and behaviour settings: orientation, renderer, skeleton,
 * background, navigation bar, scrolling, menus and button visibility. Values arrive through the
 * setters or JSON binding and are read back in two forms. Plain getters and the original* methods
 * return the stored strings unchanged. Overloads taking light_version resolve colours through
 * GZLColorUtil, falling back to the AppThemeUtil theme colour for that version. Several derived
 * getters let one flag override another, such as disableScroll overriding pull-down refresh.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

@Keep
public class MiniAppPageConfig implements Serializable {
    private String pageOrientation;
    /** The page's renderer: "native" (self-render) or "web". */
    private String renderer;

    /**
     * Left out when fastjson serializes this bean, so pagePath only exists through setPagePath and
     * is not carried in the JSON form.
     */
    @JSONField(serialize = false)
    private String pagePath;

    private GZLSkeletonDrawingBean skeletonDrawing;
    private String backgroundColor;
    private String backgroundTextStyle;

    private String navigationBarTitleText;
    private String navigationBarBackgroundColor;
    private String navigationBarTextStyle;
    private String navigationBarLeftImage;
    private String navigationStyle;

    private boolean disableScroll;
    private boolean enablePullDownRefresh;
    private boolean manualHideLoading;
    /**
     * Starts at -1 rather than 0, so a distance that was never set can be told apart from an
     * explicit zero.
     */
    private int onReachBottomDistance = -1;
    private boolean hideMenuButton = false;
    private boolean hideHomeButton = false;

    private List<CustomBoardItem> systemMenus;

    private List<CustomBoardItem> boardMenus;

    /**
     * The fallback passed to parseColor is the theme's B1 colour as hex, looked up for
     * light_version on every call; the stored backgroundColor itself is never changed.
     */
    public String getBackgroundColor(String light_version) {
        return GZLColorUtil.parseColor(light_version, backgroundColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(light_version).get_B1_Color()));
    }

    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    /**
     * Resolves the bar colour the same way as the page background, with the theme's B1 colour as
     * the default when parsing.
     */
    public String getNavigationBarBackgroundColor(String light_version) {
        return GZLColorUtil.parseColor(light_version, navigationBarBackgroundColor,
                GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(light_version).get_B1_Color()));
    }

    public String getNavigationBarLeftImage() {
        return navigationBarLeftImage;
    }

    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    /**
     * navigationBarTextStyle may hold either a colour or a keyword. A value GZLColorUtil accepts
     * as a colour is reduced to "white" when isLightColor is true, otherwise "black"; any other
     * value, null included, is returned as stored.
     */
    public String getNavigationBarTextStyle(String light_version) {
        if (GZLColorUtil.isColor(navigationBarTextStyle)) {
            if (GZLColorUtil.isLightColor(light_version, navigationBarTextStyle)) {
                return "white";
            } else {
                return "black";
            }
        } else {
            return navigationBarTextStyle;
        }
    }

    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    /**
     * The stored title is treated as an i18n key and looked up for the given mini app, so the
     * displayed text can differ from originalNavigationBarTitleText.
     */
    public String getNavigationBarTitleText(MiniApp miniApp) {
        return GZLMiniAppUtil.getLangStringByI18nKey(miniApp, navigationBarTitleText);
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    /**
     * Null or empty maps to DEFAULT. Upper-casing uses Locale.ENGLISH so a device locale such as
     * Turkish cannot turn "custom" into a string that fails to match CUSTOM. An unknown value like
     * "foo" makes valueOf throw IllegalArgumentException, which also yields DEFAULT.
     */
    public GZLNavigationStyle getNavigationStyleValue() {
        if (TextUtils.isEmpty(navigationStyle)) {
            return GZLNavigationStyle.DEFAULT;
        }
        try {
            return GZLNavigationStyle.valueOf(navigationStyle.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return GZLNavigationStyle.DEFAULT;
        }
    }

    /**
     * Maps the resolved keyword to fixed hex: "white" gives "#ffffff", "black" gives "#000000".
     * Anything else is handed to parseColor with the theme's B1_N1 colour as the fallback. The
     * resolver is called again in each branch rather than cached.
     */
    public String getNavigatorBarTextColor(String light_version) {
        if ("white".equals(getNavigationBarTextStyle(light_version))) {
            return "#ffffff";
        } else if ("black".equals(getNavigationBarTextStyle(light_version))) {
            return "#000000";
        }
        return GZLColorUtil.parseColor(light_version, getNavigationBarTextStyle(light_version),
                GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(light_version).get_B1_N1_Color()));
    }

    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    public String getPagePath() {
        return pagePath;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    /**
     * @return true 禁止页面滚动
     */
    public boolean isDisableScroll() {
        return disableScroll;
    }

    /**
     * Scrolling being disabled wins: with disableScroll true this returns false even when
     * enablePullDownRefresh was set.
     */
    public boolean isEnablePullDownRefresh() {
        if (disableScroll) {
            return false;
        }
        return enablePullDownRefresh;
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    /**
     * 是否需要手动关闭loading视图
     *
     * @return 需要手动关闭 loading
     */
    public boolean isManualHideLoading() {
        return manualHideLoading;
    }

    /**
     * True only when navigationStyle parses to CUSTOM, so null, empty and unknown values all count
     * as not custom.
     */
    public boolean isNavigationStyleCustom() {
        return GZLNavigationStyle.CUSTOM == getNavigationStyleValue();
    }

    /**
     * Reads the raw, unthemed text style. Only the exact string "white" gives true; "black",
     * colour values and null all give false.
     */
    public boolean isStatusBarDark() {
        if ("white".equals(getNavigationBarTextStyle())) {
            return true;
        } else if ("black".equals(getNavigationBarTextStyle())) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * 原始背景颜色
     */
    public String originalBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 原始背景字体颜色
     */
    public String originalBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    /**
     * 原始头部背景颜色
     */
    public String originalNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    /**
     * 原始头部字体颜色
     */
    public String originalNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    /**
     * 原始头部标题
     */
    public String originalNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    /**
     * Setters store values as given with no validation; interpretation happens later in the
     * getters.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public void setManualHideLoading(boolean manualHideLoading) {
        this.manualHideLoading = manualHideLoading;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public void setNavigationBarLeftImage(String navigationBarLeftImage) {
        this.navigationBarLeftImage = navigationBarLeftImage;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }



    /**
     * Returns the stored string with no theme fallback, unlike the overload taking light_version,
     * so it can be null.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String getRenderer() {
        return renderer;
    }

    public void setRenderer(String renderer) {
        this.renderer = renderer;
    }
}
