package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the mini-app container about the host app (its application, user, debug state) and
 * about mini apps (version types, page paths, launch URLs).
 */
public class GZLMiniAppUtil {
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static Application getApplication() {
        return GZLWrapper.INSTANCE.getApplication();
    }

    /** The host app's id (its application id), as the IDE tools and prefetch parameters name it. */
    public static String getAppId() {
        return getApplication().getPackageName();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static boolean isAppDebug() {
        return GZLWrapper.INSTANCE.isAppDebug();
    }

    public static String getUid() {
        return GZLWrapper.INSTANCE.getUid();
    }

    /**
     * A text in the current language: the mini app's own texts first, then the container's, else
     * the key itself.
     */
    public static String getLangStringByKey(MiniApp miniApp, String key) {
        JSONObject langData = miniApp == null ? null : miniApp.getLangData();
        String text = langData == null ? null : langData.getString(key);
        if (TextUtils.isEmpty(text)) {
            JSONObject containerTexts = GZLContainerI18n.INSTANCE.getRealContentMap();
            text = containerTexts == null ? null : containerTexts.getString(key);
        }
        return TextUtils.isEmpty(text) ? key : text;
    }

    /** The board items the mini app added for the page (or for every page). */
    public static List<CustomBoardItem> getCustomBoardItems(MiniApp miniApp, String pagePath) {
        return miniApp == null ? null : miniApp.getBoardMenuManager().getCustomBoardManager().getBoardMenus(pagePath == null ? "" : pagePath);
    }

    /** The system board items the mini app configured for the page (or for every page). */
    public static List<CustomBoardItem> getSystemBoardItems(MiniApp miniApp, String pagePath) {
        return miniApp == null ? null : miniApp.getBoardMenuManager().getSystemBoardManager().getBoardMenus(pagePath == null ? "" : pagePath);
    }

    /** The marker of the signed-in user that white lists and per-user caches go by: the user id. */
    /** The extra id (device or group) of the mini app a channel context was opened for. */
    public static String getMiniAppExtraId(com.calverex.android.universal.base.TUNIContext context) {
        // A mini app's own context holds the mini app; another (a widget's) carries the id in its bundle.
        if (context instanceof com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext
                && ((com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext<?>) context).getMiniObj() instanceof MiniApp) {
            return ((MiniApp) ((com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext<?>) context).getMiniObj()).getExtraId();
        }
        Bundle bundle = context == null ? null : context.getExtraBundle();
        return bundle == null ? null : bundle.getString("extraId");
    }

    /**
     * Restarts a mini app: its pages close and it opens again with its launch bundle, marked as a
     * restart.
     */
    public static void restartMiniApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        if (miniApp.isAppTabMiniApp()) {
            // A mini app embedded in an app tab opens again in its page there, which hears this.
            com.calverex.android.eventbus.ThingLiveBus.of(com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent.class)
                    .onEvent().send(new com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel(
                            miniApp.getMiniAppId(), miniApp.getExtraId()));
            return;
        }
        android.app.Activity activity = miniApp.getCurrentActivity();
        Bundle bundle = miniApp.getExtraBundle() == null ? new Bundle() : new Bundle(miniApp.getExtraBundle());
        bundle.putBoolean("restartMiniApp", true);
        MiniAppStackUtil.Companion.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).exitMiniApp();
        // It opens again through the route it was opened by (the IDE's restart names its own).
        String route = bundle.getString("routeName");
        com.calverex.smart.api.router.UrlRouter.execute(com.calverex.smart.api.router.UrlRouter.makeBuilder(
                activity != null ? activity : getAppContext(), TextUtils.isEmpty(route) ? "miniApp" : route).putExtras(bundle));
    }

    /** The loading animation loops; a dark theme shows it dimmed. */
    public static void setLottieAnimation(com.airbnb.lottie.LottieAnimationView view, boolean isDark) {
        if (view == null) {
            return;
        }
        view.setAlpha(isDark ? 0.8f : 1f);
        view.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        if (view.getComposition() != null) {
            view.playAnimation();
        }
    }

    /** The kept info of a mini app whose package is on this device, else null. */
    public static MiniAppInfo getLocalMiniAppInfoWhenExist(String miniAppId, String channelId, String path) {
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        MiniAppInfo info = GZLStorageManager.getLocalMiniAppInfo(miniAppId, channelId);
        if (info == null) {
            return null;
        }
        File dir = new File(GZLSandboxMiniApp.getInstance().getMiniAppResourceDir(miniAppId, getMiniAppVersionType(info)));
        return dir.exists() ? info : null;
    }

    /** The ids of the mini apps whose risk reminder is passed for testing: the app names none. */
    public static List<String> getTestMiniapps() {
        return java.util.Collections.emptyList();
    }

    public static String getUserMarker() {
        return getUid();
    }

    /** The release's version type: 0 a released version, 1 and 2 preview and trial versions. */
    public static int getMiniAppVersionType(MiniAppInfo miniAppInfo) {
        return miniAppInfo == null ? 0 : miniAppInfo.getVersionType();
    }

    /** Whether the release is not a released version (a preview, a trial or the IDE's). */
    public static boolean isPreview(MiniAppInfo miniAppInfo) {
        return miniAppInfo != null && (miniAppInfo.getVersionType() != 0 || miniAppInfo.isIDEType());
    }

    /** The page path without its query and leading slash, as pages are declared. */
    public static String getRealPagePath(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) {
            return pagePath;
        }
        int query = pagePath.indexOf('?');
        String path = query >= 0 ? pagePath.substring(0, query) : pagePath;
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** False for a second click within half a second of the last one. */
    public static synchronized boolean isClickValid() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** The Chrome version a WebView's user agent names, or "" without one. */
    public static String getChromeVersion(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("Chrome/([\\d.]+)").matcher(userAgent);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** Puts the launch URL's query parameters into the bundle. */
    public static void parseMiniAppParamsByUrl(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url) || bundle == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
    }

    /** The screen's width and height in dp. */
    public static int[] getScreenWHDp(Context context) {
        return getScreenWHDp(context, false, false);
    }

    /** The screen's width and height in dp, less the status bar's and the navigation bar's heights when asked. */
    public static int[] getScreenWHDp(Context context, boolean withoutStatusBar, boolean withoutNavigationBar) {
        android.content.res.Resources resources = context.getResources();
        android.util.DisplayMetrics metrics = resources.getDisplayMetrics();
        int height = metrics.heightPixels;
        if (withoutStatusBar) height -= barHeight(resources, "status_bar_height");
        if (withoutNavigationBar) height -= barHeight(resources, "navigation_bar_height");
        return new int[]{Math.round(metrics.widthPixels / metrics.density), Math.round(height / metrics.density)};
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenWHPx(Context context) {
        return getScreenWHPx(context, false, false);
    }

    public static int[] getScreenWHPx(Context context, boolean withoutStatusBar) {
        return getScreenWHPx(context, withoutStatusBar, false);
    }

    /** The screen's width and height in pixels, less the status bar's and the navigation bar's heights when asked. */
    public static int[] getScreenWHPx(Context context, boolean withoutStatusBar, boolean withoutNavigationBar) {
        android.content.res.Resources resources = context.getResources();
        android.util.DisplayMetrics metrics = resources.getDisplayMetrics();
        int height = metrics.heightPixels;
        if (withoutStatusBar) height -= barHeight(resources, "status_bar_height");
        if (withoutNavigationBar) height -= barHeight(resources, "navigation_bar_height");
        return new int[]{metrics.widthPixels, height};
    }

    public static boolean isLessThanAndroid7() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N;
    }

    private static int barHeight(android.content.res.Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /** The mini app's name in the current language (its name as a text key, else the name). */
    public static String getLangMiniAppName(MiniApp miniApp) {
        return miniApp == null ? null : getLangStringByI18nKey(miniApp, miniApp.getMiniAppName());
    }

    /** The text of an i18n key, as getLangStringByKey finds it; an empty key stays as it is. */
    public static String getLangStringByI18nKey(MiniApp miniApp, String key) {
        return TextUtils.isEmpty(key) ? key : getLangStringByKey(miniApp, key);
    }

    /**
     * Deletes the released ("Resources") packages of every mini app, so that they are fetched
     * again; preview, develop and IDE packages stay.
     */
    public static void deleteProductMiniAppPackages() {
        File[] miniApps = new File(GZLSandboxMiniApp.getInstance().getMiniAppPacRootDir()).listFiles();
        if (miniApps == null) {
            return;
        }
        for (File miniApp : miniApps) {
            GZLFileUtils.deleteFile(new File(miniApp, "Resources"));
        }
    }

    /** Deletes every downloaded framework and forgets the kept one, so that it is fetched again. */
    public static void deleteMiniAppFramework() {
        GZLFileUtils.deleteFile(GZLSandboxMiniApp.getInstance().getMiniAppFrameworkRootDir());
        GZLStorageManager.setLocalFrameworkInfo(null);
    }

    /** Deletes a mini app's downloaded packages of the version type, so that they are fetched again. */
    public static void deleteMiniAppPackageById(String miniAppId, int versionType) {
        if (TextUtils.isEmpty(miniAppId)) {
            return;
        }
        GZLFileUtils.deleteFile(GZLSandboxMiniApp.getInstance().getMiniAppResourceDir(miniAppId, versionType));
    }

    /** Whether the mini app's package version is the given dotted version or a later one. */
    public static boolean compareMiniPackVersion(MiniAppInfo miniAppInfo, String version) {
        if (miniAppInfo == null || TextUtils.isEmpty(miniAppInfo.getVersionCode())) {
            return false;
        }
        String[] own = miniAppInfo.getVersionCode().split("\\.");
        String[] other = version == null ? new String[0] : version.split("\\.");
        for (int i = 0; i < Math.max(own.length, other.length); i++) {
            long a = i < own.length ? parseVersionPart(own[i]) : 0;
            long b = i < other.length ? parseVersionPart(other[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    private static long parseVersionPart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Debugging (the debug tools, vConsole) is offered in the app's debug build and for a mini app that is not a release. */
    /** The mini app's basic info dialog (its versions, dependencies, function apps and debug mode). */
    /** The mini app's basic info page, for the page the user is on. */
    public static void showMiniAppBasicInfo(android.app.Activity activity, MiniApp miniApp, String userAgent, String pagePath) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.zenlanex.smart.gzlminiapp.core.more.GZLMiniAppBasicInfoActivity.start(activity, miniApp, userAgent, pagePath);
    }

    public static void showMiniAppBasicInfoDialog(android.app.Activity activity, MiniApp miniApp, String userAgent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager.createDialog(activity)
                .addBasicInfo(miniApp, miniApp == null ? null : miniApp.getMiniAppInfo(),
                        miniApp == null ? null : miniApp.getFrameworkInfo(), userAgent, "V8")
                .addAppDependencies(miniApp)
                .addFunctionInfo(miniApp)
                .addDebugMode(miniApp)
                .show();
    }

    /** The basic info of a widget's mini app (no running mini app: its info and framework). */
    public static void showMiniAppBasicInfoDialog(android.app.Activity activity, MiniAppInfo miniAppInfo,
                                                  com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo frameworkInfo,
                                                  String userAgent, String renderType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager.createDialog(activity)
                .addBasicInfo(null, miniAppInfo, frameworkInfo, userAgent, renderType == null ? "V8" : renderType)
                .show();
    }

    public static boolean isDebugSupport(MiniApp miniApp) {
        return isAppDebug() || (miniApp != null && isPreview(miniApp.getMiniAppInfo()));
    }

    public static boolean isVConsoleSupport(MiniApp miniApp) {
        return isDebugSupport(miniApp);
    }

    /**
     * How the activity hosts the mini app: 1 when it is the mini app's own page, 2 when one of its
     * fragments hosts it (a page of another activity), 0 when it does not host it.
     */
    public static int getMiniAppFragmentType(android.app.Activity activity, String miniAppId) {
        if (activity == null || miniAppId == null) {
            return 0;
        }
        if (activity instanceof com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero) {
            MiniApp miniApp = ((com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero) activity).getMiniApp();
            return miniApp != null && miniAppId.equals(miniApp.getMiniAppId()) ? 1 : 0;
        }
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment fragment
                    : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Bundle args = fragment.getArguments();
                if (args != null && miniAppId.equals(args.getString("miniAppId"))) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /** The version of the JS framework the mini app runs on. */
    public static String getJsSdkVersion(MiniApp miniApp) {
        if (miniApp == null || miniApp.getFrameworkInfo() == null) {
            return "";
        }
        return miniApp.getFrameworkInfo().getJssdkVersion();
    }

    /** The framework's vConsole script when its debug switch is on for this mini app, else empty. */
    public static String getVConsoleDebugOnJS(MiniApp miniApp) {
        if (miniApp == null || !isVConsoleSupport(miniApp)
                || !GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.getMiniAppId())) {
            return "";
        }
        String js = com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.getVConsoleJS(miniApp.getFrameworkInfo());
        return js == null ? "" : js;
    }

    /** Opens the mini app's settings page. */
    public static void goToMoreSetting(Context context, String miniAppId, String extraId) {
        // By name: the settings page is reached by its intent, as the manifest declares it; a tablet
        // opens its tablet form, as the container's other pages do.
        android.content.Intent intent = new android.content.Intent().setClassName(context,
                com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil.showAsNormalPad()
                        ? "com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingHDActivity"
                        : "com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingActivity");
        intent.putExtra("miniAppId", miniAppId);
        intent.putExtra("extraId", extraId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final String KEY_CONTAINER_APP_VERSION = "gzl_container_app_version";

    /**
     * At the SDK's start: after an update of the app (another version than at the last start) the
     * downloaded packages and frameworks are deleted, as the new container may not run them, and
     * are fetched again.
     */
    public static void deleteFrameworkAndPacsWhenUpdate() {
        String version = GZLWrapper.INSTANCE.getAppVersionName(getAppContext());
        String kept = com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager.INSTANCE.getString(KEY_CONTAINER_APP_VERSION);
        if (version == null || version.equals(kept)) {
            return;
        }
        if (kept != null) {
            deleteProductMiniAppPackages();
            deleteMiniAppFramework();
        }
        com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager.INSTANCE.set(KEY_CONTAINER_APP_VERSION, version);
    }
}
