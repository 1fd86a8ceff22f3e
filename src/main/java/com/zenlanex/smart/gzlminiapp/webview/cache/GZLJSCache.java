/*
 * Loads JavaScript templates from the app's assets and fills their ${...} placeholders with
 * device, safe-area, system, tracking, theme and mini-app values before the scripts are injected.
 * Static volatile fields cache each raw template after its first read, so later calls substitute
 * into a copy and leave the cached text unchanged. All replaceJsEnvInfo overloads funnel into the
 * eight-argument version. That version does literal replacements in a fixed order and can append a
 * themeInfo assignment. The substituted common-constants script is stored by getGZLConstantCommon
 * and resetGZLConstantEnv, and the per-app builder falls back to it when the asset read comes back
 * empty. The lazy getters do not lock, so two threads may both read an asset, and the later write
 * wins.
 */
package com.zenlanex.smart.gzlminiapp.webview.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets;
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.Map;

public class GZLJSCache {

    private static final String TAG = "GZLJSCacheLog";

    /**
     * Raw templates, loaded on first use and reused; each getter replaces placeholders in its own
     * returned string.
     */
    private static volatile String jsTheme;
    private static volatile String jsOldTheme;
    private static volatile String jsBridgeV8;
    private static volatile String jsBridgeWebView;

    private static volatile String jsPolyfillMin;

    /**
     * Already-substituted common constants built with the global environment and merged theme,
     * unlike the raw templates around it.
     */
    private static volatile String gzlConstantCommon;

    /**
     * Raw extra-V8 template; replaceJsMiniAppInfo fills it per call, so it is never overwritten
     * with app-specific text.
     */
    private static volatile String gzlConstantMiniAppInfo;

    private static volatile String jsUILanguage;

    private static final String GZL_JS_STATIC_CONSTANT = "mini_app_js/gzlStaticConstant.js";
    private static final String GZL_JS_CONSTANT_COMMON = "mini_app_js/gzlConstantCommon.js";
    private static final String GZL_JS_CONSTANT_EXTRA_V8 = "mini_app_js/gzlConstantExtraV8.js";
    private static final String GZL_JS_BRIDGE_V8 = "mini_app_js/jsBridgeService.js";
    private static final String GZL_JS_BRIDGE_WEB_VIEW = "mini_app_js/jsBridgeWebView.js";
    private static final String THEME_JS_OLD = "mini_app_js/gzlThemeOld.js";
    private static final String THEME_JS = "mini_app_js/gzlTheme.js";
    private static final String POLYFILL_MIN_JS = "mini_app_js/polyfill.min.js";
    private static final String LANGUAGE_UI_JS = "mini_app_js/gzlUILanguage.js";

    /**
     * Uses merge = true, so the result ends with a themeInfo assignment built from AppThemeUtil's
     * global config map.
     */
    private static synchronized String replaceJsEnvInfo(@NonNull String js) {
        return replaceJsEnvInfo(js, true);
    }

    public static synchronized String replaceJsEnvInfo(@NonNull String js, boolean merge) {
        return replaceJsEnvInfo(js, merge, "");
    }

    /**
     * Passes 0 for both view sizes, so ${viewWidth} and ${viewHeight} stay unreplaced in the
     * output.
     */
    public static synchronized String replaceJsEnvInfo(@NonNull String js, boolean merge, String miniAppId) {
        DeviceInfo deviceInfo = GZLConstantEnv.getInstance().getDeviceInfo();
        return replaceJsEnvInfo(js, deviceInfo, merge, 0, 0, miniAppId);
    }

    /**
     * 默认是小程序，小组件会传 true
     */
    public static synchronized String replaceJsEnvInfo(@NonNull String js, DeviceInfo deviceInfo, boolean merge,
                                                       int viewWidth, int viewHeight, String miniAppId) {
        // Defaults to the mini-app path: isWidget false, so ${time} and ${launchType} are looked
        // up by miniAppId rather than widgetId.
        return replaceJsEnvInfo(js, deviceInfo, merge, viewWidth, viewHeight, miniAppId, false, "");
    }

    public static synchronized String replaceJsEnvInfo(@NonNull String js, DeviceInfo deviceInfo, boolean merge,
                                                       int viewWidth, int viewHeight, String miniAppId, boolean isWidget, String widgetId) {
        // String.replace swaps every literal occurrence of a placeholder, not only the first. A
        // placeholder skipped by a null or empty check below stays in the script as ${name} text.
        String replaceJs = js;
        if (deviceInfo != null) {
            replaceJs = replaceJs.replace("${platform}", deviceInfo.getPlatform())
                    .replace("${screenWidth}", String.valueOf(deviceInfo.getScreenWidth()))
                    .replace("${screenHeight}", String.valueOf(deviceInfo.getScreenHeight()));

            // The view size is written only when at least one side is positive. For 0x0 both
            // placeholders remain; for 300x0 they become "300" and "0".
            if (viewWidth > 0 || viewHeight > 0) {
                replaceJs = replaceJs.replace("${viewWidth}", String.valueOf(viewWidth))
                        .replace("${viewHeight}", String.valueOf(viewHeight));
            }

            replaceJs = replaceJs.replace("${pixelRatio}", String.valueOf(deviceInfo.getPixelRatio()));
        }

        // The device id is filled in even when deviceInfo is null, because this step sits outside
        // that check.
        replaceJs = replaceJs.replace("${deviceId}", GZLWrapper.INSTANCE.getDeviceId());

        SafeInsets safeInsets = GZLConstantEnv.getInstance().getSafeInsets();
        // With no insets from the environment, a fresh SafeInsets supplies the four values, so the
        // safe-area placeholders are always replaced.
        if (safeInsets == null) {
            safeInsets = new SafeInsets();
        }
        replaceJs = replaceJs.replace("${safeTop}", String.valueOf(safeInsets.getTop()))
                .replace("${safeLeft}", String.valueOf(safeInsets.getLeft()))
                .replace("${safeRight}", String.valueOf(safeInsets.getRight()))
                .replace("${safeBottom}", String.valueOf(safeInsets.getBottom()));

        SystemInfo systemInfo = GZLConstantEnv.getInstance().getSystemInfo(miniAppId);
        if (systemInfo != null) {
            // Apostrophes are escaped, so a value like it's is written as it\'s. The same escaping
            // is applied to brand, theme, app name and time zone below.
            if (systemInfo.getLanguage() != null) {
                replaceJs = replaceJs.replace("${language}", systemInfo.getLanguage().replace("'", "\\'"));
            }
            replaceJs = replaceJs.replace("${systemVersion}", systemInfo.getSystemVersion());
            if (systemInfo.getBrand() != null) {
                replaceJs = replaceJs.replace("${brand}", systemInfo.getBrand().replace("'", "\\'"));
            }
            if (systemInfo.getTheme() != null) {
                replaceJs = replaceJs.replace("${theme}", systemInfo.getTheme().replace("'", "\\'"));
            }

            if (systemInfo.getAppName() != null) {
                replaceJs = replaceJs.replace("${appName}", systemInfo.getAppName().replace("'", "\\'"));
            }

            replaceJs = replaceJs.replace("${appVersion}", systemInfo.getAppVersion());
            replaceJs = replaceJs.replace("${appIcon}", systemInfo.getAppIcon());

            if (systemInfo.getTimeZone() != null) {
                replaceJs = replaceJs.replace("${timeZone}", systemInfo.getTimeZone().replace("'", "\\'"));
            }
            replaceJs = replaceJs.replace("${thingImagesUrl}", systemInfo.getImageUrl());
            replaceJs = replaceJs.replace("${countryCode}", systemInfo.getCountryCode());
            String regionCode = GZLWrapper.INSTANCE.getRegionCode();
            // ${regionCode} is replaced only for a non-empty region code; otherwise the
            // placeholder text remains.
            if (!TextUtils.isEmpty(regionCode)) {
                replaceJs = replaceJs.replace("${regionCode}", regionCode);
            }
        }

        replaceJs = replaceJs.replace("${containerVersion}", GZLMiniAppVersion.getContainerVersion())
                .replace("${mode}", GZLMiniAppUtil.isAppDebug() ? "debug" : "release")
                .replace("${devType}", String.valueOf(GZLConstantEnv.getInstance().getDevType()));
        replaceJs = replaceJs.replace("${debugLangOn}", String.valueOf(GZLWrapper.INSTANCE.isDebugOpen()));
        // The start time comes from widget tracking keyed by widgetId for widgets, and from
        // mini-app tracking keyed by miniAppId otherwise.
        if (isWidget) {
            replaceJs = replaceJs.replace("${time}", String.valueOf(GZLWidgetTrackUtils.getWidgetStartTime(widgetId)));
        } else {
            replaceJs = replaceJs.replace("${time}", String.valueOf(GZLMiniAppTrackUtils.getMiniAppStartTimeMap(miniAppId)));
        }
        // This value is always read from mini-app tracking by miniAppId, even on the widget path.
        replaceJs = replaceJs.replace("${startUpDuration}", String.valueOf(GZLMiniAppTrackUtils.getMiniAppPreProcessTime(miniAppId)));
        replaceJs = replaceJs.replace("${device}", DeviceUtil.getLevel(GZLMiniAppUtil.getApplication()).getName());
        if (isWidget) {
            replaceJs = replaceJs.replace("${launchType}", GZLWidgetTrackUtils.getWidgetHasCache(widgetId) ? "cached" : "uncached");
        } else {
            replaceJs = replaceJs.replace("${launchType}", GZLMiniAppTrackUtils.getMiniAppHasCache(miniAppId) ? "cached" : "uncached");
        }

        // globalConfig
        replaceJs = replaceJs.replace("${globalConfig}", GZLGlobalConfig.getGlobalConfigJs());

        // Appends the global theme map as window.gzlConstant.themeInfo. Per-app callers pass false
        // and append their own map instead.
        if (merge) {
            replaceJs += themeAppendString();
        }
        return replaceJs;
    }

    /**
     * Reads the common-constants asset and substitutes it with the global device info and merged
     * theme. The cache is updated only when the asset text is non-empty.
     */
    public static void getGZLConstantCommon() {
        String readJS = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_COMMON);
        if (!TextUtils.isEmpty(readJS)) {
            gzlConstantCommon = replaceJsEnvInfo(readJS);
        }
    }

    /**
     * Builds an app-specific copy with merge off, then appends the caller's theme map. If the
     * asset read is empty, it returns the cached copy, which is null until getGZLConstantCommon or
     * resetGZLConstantEnv has stored one.
     */
    public static String getGZLConstantCommonWithMiniAppConfigTheme(String miniAppId, Map<String, Object> miniAppConfigTheme) {
        GZLLog.i(TAG, "getGZLConstantCommonWithMiniAppConfigTheme");
        String readJS = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_COMMON);
        if (!TextUtils.isEmpty(readJS)) {
            readJS = replaceJsEnvInfo(readJS, false, miniAppId);
            String appendJS = themeAppendMergeConfigMapString(miniAppConfigTheme);
            return readJS + appendJS;
        }
        return gzlConstantCommon;
    }

    /**
     * Appends assignments that overwrite deviceInfo fields with values from getDeviceInfoNew.
     * Because they run after the common script, they take precedence. The leading ";\n" ends
     * whatever statement the theme append left open.
     */
    public static String getGZLConstantWebView(boolean updateConstantEnv, Map<String, Object> miniAppConfigTheme, String miniAppId) {
        String gzlConstantCommon = getGZLConstantCommonWithMiniAppConfigTheme(miniAppId, miniAppConfigTheme);
        DeviceInfo deviceInfo =
                GZLConstantEnv.getInstance().getDeviceInfoNew(GZLMiniAppUtil.getApplication(), updateConstantEnv);
        // Orientation and deviceId are wrapped in single quotes as string literals; the numeric
        // sizes are written bare.
        gzlConstantCommon += ";\n" +
                "window.gzlConstant.deviceInfo.screenWidth = " + deviceInfo.getScreenWidth() + ";\n"
                + "window.gzlConstant.deviceInfo.screenHeight = " + deviceInfo.getScreenHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.navbarHeight = " + deviceInfo.getNavbarHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.tabbarHeight = " + deviceInfo.getTabbarHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.statusHeight = " + deviceInfo.getStatusHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.orientation = '" + deviceInfo.getOrientation() + "';\n" +
                "window.gzlConstant.deviceInfo.deviceId = '" + GZLWrapper.INSTANCE.getDeviceId() + "';\n" +
                "window.gzlConstant.deviceInfo.simulator = false;\n";
        return gzlConstantCommon;
    }

    /**
     * The template is loaded before the null check, so a null miniAppInfo still triggers the asset
     * read but yields an empty string.
     */
    public static String getGzlConstantMiniAppInfo(MiniAppInfo miniAppInfo) {
        if (TextUtils.isEmpty(gzlConstantMiniAppInfo)) {
            gzlConstantMiniAppInfo = GZLFileUtils
                    .readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_EXTRA_V8);
        }
        if (miniAppInfo == null) {
            return "";
        }
        String miniAppConstantStr = replaceJsMiniAppInfo(gzlConstantMiniAppInfo, miniAppInfo);
        return miniAppConstantStr;
    }

    /**
     * Returns the V8 bridge script with its webview id bound to pageId and pre-injects that id
     * into the framework preload manager.
     */
    public static String getJsBridgeV8(String pageId) {
        GZLLog.i("GZL_PRELOAD", "getJsBridgeV8 pageId: " + pageId);

        if (TextUtils.isEmpty(jsBridgeV8)) {
            jsBridgeV8 = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_BRIDGE_V8);
        }

        String tempJsBridgeV8 = null;
        // replace webview id
        if (jsBridgeV8.contains("window.__webviewId__ = '100';")) {
            if (TextUtils.isEmpty(pageId)) {
                GZLLog.w("GZL_PRELOAD", "[PAGE_ID_BINDING] pageId is empty, miniAppCount=" + GZLConstants.miniAppCount);
                // The fallback id is the current miniAppCount plus one, without changing the
                // counter; a count of 3 gives '4'.
                int miniAppCount = GZLConstants.miniAppCount + 1;
                pageId = String.valueOf(miniAppCount);
            }
            GZLLog.i("GZL_PRELOAD", "[PAGE_ID_BINDING] GZLJSCache replace jsBridgeV8 pageId: " + pageId);
            tempJsBridgeV8 = jsBridgeV8.replace("window.__webviewId__ = '100';",
                    "window.__webviewId__ = '" + pageId + "';");
        }

        // tempJsBridgeV8 is still null when the marker was not found, so the unmodified cached
        // script is returned.
        if (TextUtils.isEmpty(tempJsBridgeV8)) {
            // 如果没有找到指定的字符串或替换失败，则使用原始的 jsBridgeV8
            tempJsBridgeV8 = jsBridgeV8;
        }

        // webview预注入pageId
        GZLFrameworkPreloadManager.instance().preInjectWebViewId(pageId);
        return tempJsBridgeV8;
    }

    public static String getJsBridgeWebView() {
        if (TextUtils.isEmpty(jsBridgeWebView)) {
            jsBridgeWebView = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_BRIDGE_WEB_VIEW);
        }
        return jsBridgeWebView;
    }

    /**
     * Fills the old theme template with AppThemeUtil's current CSS string, read on every call.
     */
    public static String getOldThemeJs() {
        GZLLog.i(TAG, "getThemeJs");
        if (TextUtils.isEmpty(jsOldTheme)) {
            jsOldTheme = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), THEME_JS_OLD);
        }
        String cssVariable = AppThemeUtil.INSTANCE.getConfigCSSString();
        return jsOldTheme.replace("${nativeStyles}", cssVariable);
    }

    /**
     * @param nativeStyles 全局样式配置
     * @return 全局样式js
     */
    public static String getThemeJsReplaceByConfig(String nativeStyles) {
        // Same old-theme template as getOldThemeJs, but the caller supplies the style text instead
        // of AppThemeUtil.
        GZLLog.i(TAG, "getThemeJsReplaceByConfig");
        if (TextUtils.isEmpty(jsOldTheme)) {
            jsOldTheme = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), THEME_JS_OLD);
        }
        return jsOldTheme.replace("${nativeStyles}", nativeStyles);
    }

    /**
     * 获取新的全局样式配置
     */
    public static String getNewThemeJsReplaceByConfig(String nativeStyles) {
        // New-theme template with caller-supplied styles; it shares the jsTheme cache with
        // getThemeJs.
        GZLLog.i(TAG, "getNewThemeJsReplaceByConfig");

        if (TextUtils.isEmpty(jsTheme)) {
            jsTheme = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), THEME_JS);
        }

        return jsTheme.replace("${nativeStyles}", nativeStyles);
    }

    /**
     * Fills the new-theme template with AppThemeUtil's current CSS string, read on every call.
     */
    public static String getThemeJs() {
        GZLLog.i(TAG, "getThemeJs");
        if (TextUtils.isEmpty(jsTheme)) {
            jsTheme = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), THEME_JS);
        }

        String cssVariable = AppThemeUtil.INSTANCE.getConfigCSSString();
        return jsTheme.replace("${nativeStyles}", cssVariable);
    }

    public static String getPolyfillMinJs() {
        // The polyfill is returned only when isLessThanAndroid7 is true; otherwise an empty string
        // comes back without reading the asset.
        if (!GZLMiniAppUtil.isLessThanAndroid7()) {
            return "";
        }
        if (TextUtils.isEmpty(jsPolyfillMin)) {
            jsPolyfillMin = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), POLYFILL_MIN_JS);
        }
        return jsPolyfillMin;
    }

    private static String themeAppendString() {
        // Serializes the global theme map with fastjson and turns every double quote into a single
        // quote, so {"b1":"#fff"} becomes {'b1':'#fff'}.
        String result = "\nwindow.gzlConstant.themeInfo = " +
                JSON.toJSONString(AppThemeUtil.INSTANCE.getConfigMap()).replace("\"", "'") + ";";
        return result;
    }

    /**
     * 配色方案 merge
     * @param configMap data 数据
     */
    public static String themeAppendMergeConfigMapString(Map<String, Object> configMap) {
        // Same conversion as themeAppendString but for a caller-supplied map. Double quotes inside
        // values are also turned into single quotes.
        String result = "\nwindow.gzlConstant.themeInfo = " +
                JSON.toJSONString(configMap).replace("\"", "'") + ";";
        return result;
    }

    public static String replaceJsMiniAppInfo(@NonNull String js, @NonNull MiniAppInfo miniAppInfo) {
        // Works on a copy, so the cached template passed in keeps its placeholders for the next
        // app.
        String replaceOutput = new StringBuilder(js).toString();
        replaceOutput = replaceOutput.replace("${appId}", miniAppInfo.getMiniProgramId());
        // The name is substituted only when the program id is non-null. Its apostrophes are
        // escaped so a name like Bob's becomes Bob\'s.
        if (miniAppInfo.getMiniProgramId() != null) {
            String appName = miniAppInfo.getMiniProgramName();
            appName = appName.replace("'", "\\'");
            replaceOutput = replaceOutput.replace("${name}", appName);
        }
        replaceOutput = replaceOutput.replace("${icon}", miniAppInfo.getIcon());
        // ${rateOn} becomes "true" or "false" from the experience manager for this id, version
        // code and channel.
        replaceOutput = replaceOutput.replace("${rateOn}",
                String.valueOf(
                        GZLExperienceManager.instance(
                                miniAppInfo.getMiniProgramId(),
                                miniAppInfo.getVersionCode(),
                                miniAppInfo.getChannelId()
                        ).isOpen()
                )
        );

        // The log runs before ${version} is replaced, so the logged script still shows that
        // placeholder.
        GZLLog.i("GZLExperienceManager-inject", replaceOutput);
        replaceOutput = replaceOutput.replace("${version}", miniAppInfo.getVersionCode());

        return replaceOutput;
    }

    public static String getUILanguageJs(String initialProperties) {
        if (TextUtils.isEmpty(jsUILanguage)) {
            jsUILanguage = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), LANGUAGE_UI_JS);
        }

        // Returns the cached UI-language template with the caller's initialProperties text
        // inserted.
        return jsUILanguage.replace("${initialProperties}", initialProperties);
    }

    /**
     * Re-reads the asset and rebuilds the cached common constants with the current environment
     * values.
     */
    public static void resetGZLConstantEnv() {
        String readJS = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_COMMON);
        if (!TextUtils.isEmpty(readJS)) {
            gzlConstantCommon = replaceJsEnvInfo(readJS);
        }
    }
}
