/*
 * Mini-app configuration as a bean: page and window settings, tab bar, caching flags, prefetch,
 * network timeouts, theme, plugins and display mode. When the field is null, the getters for
 * tabBar, window, pages, networkTimeout and dependencies create and store an empty default on
 * first read, so they never return null. The getters for preFetch, webviewRoots and
 * functionalPages can return null. isCustomTheme and isMiniAppRayType derive flags from the stored
 * darkmode and miniAppType strings.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields without an initializer default to false or null. The exceptions are
 * enableVerifyStaticResource and enableIFR, which start true, miniAppType, which starts as
 * "default", and largeScreenDisplayMode, which starts as CONTAINED.
 */
@Keep
public class GZLMiniAppConfig {

    /**
     * 是否禁止缓存，true表示禁止，false表示不禁止
     */
    private boolean disableCache;

    /**
     * 是否缓存页面栈，默认false
     */

    private boolean cachePageStack = false;


    /**
     * 是否有可用的缓存，默认false
     * true表示有缓存可用，false表示无缓存可用
     */
    private boolean diffViewCacheable;

    /**
     *  表示页面配置
     */
    private Map<String, MiniAppPageConfig> pages;

    /**
     * tabBar界面配置
     */
    private MiniAppTabBarConfig tabBar;

    /**
     * 是否开启离线资源检验
     * 默认true
     */
    private boolean enableVerifyStaticResource = true;


    private Map<String, GZLPreFetchBean> preFetch;  // 服务的预加载

    private MiniAppNetworkTimeoutConfig networkTimeout; // 请求连接的超时时间

    private String darkmode; // 深色/浅色模式，dark,light,不写或其他值则不使用

    private List<String> webviewRoots; // domain

    private boolean useCloudTheme; // 优化主题显示模式

    private String minJssdkVersion; // 判断开发中的sdk版本号是否符合最小要求

    private Map<String, Object> dependencies; // 引入插件配置

    private boolean enableRNAPI; // 是否开启RN api功能

    private Map<String, FunctionalPageConfigBean> functionalPages; // 功能页暂定

    private boolean enableIFR = true; // 是否开启冰点还原配置

    private String miniAppType = "default"; // default - 大应用; ray - 插件

    /**
     * Held as the enum, not the raw string. A string value can be mapped with
     * LargeScreenDisplayMode.fromString, which falls back to CONTAINED.
     */
    private LargeScreenDisplayMode largeScreenDisplayMode = LargeScreenDisplayMode.CONTAINED; // 在超过幅员值后是否需要居中/填充虚拟宽度的方式展示 fullscreen; contained(default)

    /**
     *  window配置
     */
    private MiniAppWindowConfig window;

    // 首页
    private String entryPagePath;

    public boolean isDiffViewCacheable() {
        return diffViewCacheable;
    }

    public void setDiffViewCacheable(boolean diffViewCacheable) {
        this.diffViewCacheable = diffViewCacheable;
    }


    /**
     * The first call on a null field stores a new MiniAppTabBarConfig. Changes made to the
     * returned object therefore stay in this config.
     */
    public MiniAppTabBarConfig getTabBar() {
        if (tabBar == null) {
            tabBar = new MiniAppTabBarConfig();
        }
        return tabBar;
    }

    public void setTabBar(MiniAppTabBarConfig tabBar) {
        this.tabBar = tabBar;
    }

    public boolean isDisableCache() {
        return disableCache;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public boolean isCachePageStack() {
        return cachePageStack;
    }

    public void setCachePageStack(boolean cachePageStack) {
        this.cachePageStack = cachePageStack;
    }

    /**
     * Same lazy default as getTabBar; setWindow(null) clears the field only until the next read
     * recreates it.
     */
    public MiniAppWindowConfig getWindow() {
        if (window == null) {
            window = new MiniAppWindowConfig();
        }
        return window;
    }

    public void setWindow(MiniAppWindowConfig window) {
        this.window = window;
    }

    /**
     * Returns the live map, creating and storing an empty HashMap when none is set, so callers can
     * add pages to it directly.
     */
    public Map<String, MiniAppPageConfig> getPages() {
        if (pages == null) {
            pages = new HashMap<>();
        }
        return pages;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
        this.pages = pages;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public boolean isEnableVerifyStaticResource() {
        return enableVerifyStaticResource;
    }

    public void setEnableVerifyStaticResource(boolean enableVerifyStaticResource) {
        this.enableVerifyStaticResource = enableVerifyStaticResource;
    }

    /**
     * Unlike pages, there is no default here: it returns null until setPreFetch is called.
     */
    public Map<String, GZLPreFetchBean> getPreFetch() {
        return preFetch;
    }

    public void setPreFetch(Map<String, GZLPreFetchBean> preFetch) {
        this.preFetch = preFetch;
    }

    /**
     * Same lazy create-and-store pattern; a new MiniAppNetworkTimeoutConfig carries whatever
     * defaults that class sets.
     */
    public MiniAppNetworkTimeoutConfig getNetworkTimeout() {
        if (networkTimeout == null) {
            networkTimeout = new MiniAppNetworkTimeoutConfig();
        }
        return networkTimeout;
    }

    public void setNetworkTimeout(MiniAppNetworkTimeoutConfig networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public String getDarkmode() {
        return darkmode;
    }

    public void setDarkmode(String darkmode) {
        this.darkmode = darkmode;
    }

    /**
     * May return null; no default list is created.
     */
    public List<String> getWebviewRoots() {
        return webviewRoots;
    }

    public void setWebviewRoots(List<String> webviewRoots) {
        this.webviewRoots = webviewRoots;
    }

    public boolean isUseCloudTheme() {
        return useCloudTheme;
    }

    public void setUseCloudTheme(boolean useCloudTheme) {
        this.useCloudTheme = useCloudTheme;
    }

    public String getMinJssdkVersion() {
        return minJssdkVersion;
    }

    public void setMinJssdkVersion(String minJssdkVersion) {
        this.minJssdkVersion = minJssdkVersion;
    }

    /**
     * Lazily creates and stores an empty HashMap, so a config with no plugin entries yields an
     * empty map, not null.
     */
    public Map<String, Object> getDependencies() {
        if (dependencies == null) {
            dependencies = new HashMap<>();
        }
        return dependencies;
    }

    public void setDependencies(Map<String, Object> dependencies) {
        this.dependencies = dependencies;
    }

    public boolean isEnableRNAPI() {
        return enableRNAPI;
    }

    public void setEnableRNAPI(boolean enableRNAPI) {
        this.enableRNAPI = enableRNAPI;
    }

    public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
        return functionalPages;
    }

    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
        this.functionalPages = functionalPages;
    }

    public boolean isEnableIFR() {
        return enableIFR;
    }

    public void setEnableIFR(boolean enableIFR) {
        this.enableIFR = enableIFR;
    }

    public String getMiniAppType() {
        return miniAppType;
    }

    public void setMiniAppType(String miniAppType) {
        this.miniAppType = miniAppType;
    }

    public LargeScreenDisplayMode getLargeScreenDisplayMode() {
        return largeScreenDisplayMode;
    }

    public void setLargeScreenDisplayMode(LargeScreenDisplayMode largeScreenDisplayMode) {
        this.largeScreenDisplayMode = largeScreenDisplayMode;
    }

    /**
     * The comparison is exact and case-sensitive. "dark" or "light" gives true; "Dark", "auto", an
     * empty string or null gives false.
     */
    public boolean isCustomTheme(){
        return  TextUtils.equals(darkmode, "dark") || TextUtils.equals(darkmode, "light") ;
    }

    /**
     * "ray" gives true. The initial "default" and null give false, because equals is called on the
     * literal.
     */
    public boolean isMiniAppRayType(){
        return "ray".equals(getMiniAppType());
    }
}
