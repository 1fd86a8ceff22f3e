/*
 * Manages mini app and widget code packages: it decides whether a stored package can start the
 * app, fetches package info from the server, downloads the full, main, independent or normal sub
 * package a page needs, and loads the app's service scripts into the running mini app. A launch
 * first asks getLocalMiniAppStatus or getLocalSyneRelStatus. When the local package can be used
 * (status 2), the app starts from cache while a background task compares random numbers and may
 * re-download. Otherwise downloadMiniAppPackage requests info and downloads through
 * dispatchDownloadMiniAppPackage. Download results are int codes in which 90909090 counts as
 * success, and callbacks reach callers on the main thread. The static jsInjectState map records
 * which script paths were injected so reloads skip them.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPagesDeclare;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.download.ISubPackageDownloadListener;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingFileUtils;

import com.zenlanex.smart.gzlminiapp.core.debug.LocalDebugPackagePathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class GZLMiniAppPackage {
    public static final String TAG = "GZLMiniAppPackage";

    public static final int MINI_FULL_PACKAGE = 1; //小程序全量包
    public static final int MINI_MAIN_PACKAGE = 2; //小程序主包
    public static final int MINI_INDEPENDENT_PACKAGE = 3; //小程序独立子包
    public static final int MINI_SUB_PACKAGE = 4; //小程序普通子包

    /**
     * Not a URL: getSubPackageDownLoadUrlByPagePath returns this string when the info declares no
     * sub packages or no pages, so callers can tell a full package apart.
     */
    public static final String MINI_FULL_PACKAGE_DOWNLOAD_URL = "MINI_FULL_PACKAGE_DOWNLOAD_URL";
    /**
     * Key of the main package in MiniAppInfo.getSubPackages(); its random number also names the
     * versioned package directory.
     */
    public static final String MAIN_PACKAGE = "__APP__";
    public static final String JSON_APP_SERVICE = "app-service.json";
    /**
     * Marker file whose presence in a package directory (or a sub package root) is what
     * miniAppPackageIsExist takes as "this package is downloaded".
     */
    public static final String MINI_PACKAGE_DOWNLOAD_SIGN = "__SubPackage__Downloaded__";

    /**
     * Server error code on which requestMiniAppInfo marks the stored info as removed, so later
     * local status checks return 0.
     */
    public static final String MINIPROGRAM_VERSION_NOT_SUPPORT = "MINIPROGRAM_VERSION_NOT_SUPPORT";
    /**
     * Server error code on which requestMiniAppInfo deletes the stored info and callers clear the
     * mini app's config.
     */
    public static final String MINIPROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT = "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT";
    /**
     * Any script whose path contains this is never run by removeFrameJSAnExecuteJS.
     */
    private static final String EXCLUDE_FRAMEWORK_VIEW = "framework/service.js";
    /**
     * Static and shared by every instance: the key is the package directory path joined directly
     * with a script path, and the value is true once that script ran and false after a failure.
     * Failed scripts are run again on the next load.
     */
    public static Map<String, Boolean> jsInjectState = new HashMap<>();

    /**
     * Used by runMiniApp to move runMiniAppBody onto the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String SUPPORT_PRELOAD_VERSION = "2.0.0";

    /**
     * Creating an instance wipes the static injection record, so every script is run again on the
     * next load, even for other instances.
     */
    public GZLMiniAppPackage() {
        jsInjectState.clear();
    }

    /**
     * Returns 0 when no usable local info or package exists, 1 when a specific version was
     * requested and the stored version differs, and 2 when the stored package for the mini app's
     * path is on disk. Only case 2 changes the mini app: it gets the stored info and is flagged as
     * started from cache.
     */
    public int getLocalMiniAppStatus(BaseEntranceCheck.CheckBuilder builder) {
        MiniApp miniApp = builder.miniApp;
        String version = builder.specificMiniAppVersion;
        if (miniApp == null) {
            return 0;
        }
        String path = miniApp.getPath();
        MiniAppInfo localInfo = GZLStorageManager.getLocalMiniAppInfo(miniApp.getMiniAppId(), miniApp.getChannelId());
        // Info marked removed, for example after MINIPROGRAM_VERSION_NOT_SUPPORT, counts as no
        // local copy.
        if (localInfo == null || localInfo.isRemoved()) {
            return 0;
        }
        if (!isSameLocalAndDest(localInfo.getVersionCode(), version)) {
            return 1;
        }
        if (miniAppPackageIsExist(localInfo, path)) {
            miniApp.setMiniAppInfo(localInfo);
            miniApp.setStartedByCache(true);
            // A background update check runs only when no specific version was asked for; a pinned
            // version is never replaced.
            if (TextUtils.isEmpty(version)) {
                checkUpdateMiniApp(builder, localInfo);
            }
            return 2;
        }
        return 0;
    }

    /**
     * With a null mini app, the callback fails with code 10011. If the entrance check reports the
     * loading screen closed, the mini app is removed from the manager, the flag is reset and no
     * callback is made. Otherwise local resources are collected on the calling thread before the
     * body is posted to the main looper.
     */
    public void runMiniApp(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback) {
        if (miniApp == null) {
            GZLLog.i("launch step", "----runMiniApp miniApp null----");
            callbackOnMainThread(callback, new GZLCheckResult<>(false, String.valueOf(10011), null));
        } else {
            if (GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant() != null && GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant().isLoadingClosed()) {
                GZLMiniAppManager.getInstance().removeMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId());
                GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant().setLoadingClosed(false);
                GZLLog.e("launch step","---isLoadingClosed- ----");
                return;
            }
            String packageDirPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo());
            GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId()).collectLocalResource(packageDirPath);
            mainHandler.post(() -> runMiniAppBody(miniApp, callback));
        }
    }

    /**
     * Runs on the thread pool and never reports back. It deletes unused package directories,
     * requests fresh info, and chooses between a full re-download and a sub package top-up.
     */
    private void checkUpdateMiniApp(BaseEntranceCheck.CheckBuilder builder, MiniAppInfo miniAppInfo) {
        MiniApp miniApp = builder.miniApp;
        if (miniAppInfo == null || miniApp == null) {
            return;
        }
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                checkDeleteMiniAppOldResource(miniAppInfo);
                String sdkVersion = GZLMiniAppUtil.getJsSdkVersion(miniApp);
                GZLCheckResult<MiniAppInfo> result = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), builder.productId, sdkVersion, null, miniApp.getExtraId());
                MiniAppInfo newInfo = result.data;
                if (newInfo != null) {
                    // A changed, non-empty random number means new code: type 2 downloads every
                    // sub package and then queues the main package. Otherwise type 1 only fetches
                    // pages whose packages are missing, and the fresh info is saved.
                    String oldRandomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
                    String newRandomNumber = newInfo.getCheckInfoVO().getRandomNumber();
                    if (!TextUtils.isEmpty(newRandomNumber) && !TextUtils.equals(oldRandomNumber, newRandomNumber)) {
                        //需要重新下载小程序
                        downloadMiniApp(miniApp, newInfo, 2);
                    } else {
                        if (newInfo.getSubPackages() != null && !newInfo.getSubPackages().isEmpty()) {
                            downloadMiniApp(miniApp, newInfo, 1);
                        }
                        GZLStorageManager.saveMiniAppInfo(newInfo);
                    }
                } else {
                    // The failure code is checked on the request result, since requestMiniAppInfo
                    // has already removed the stored info for this case.
                    if (MINIPROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT.equals(result.errorCode)) {
                        miniApp.clearConfig();
                    }
                    GZLMiniAppTrackUtils.gainMiniAppInfoFail(miniApp.getMiniAppId(), result.errorMessage);
                }
            }
        });
    }

    /**
     * Skips the check when there is no stored info; otherwise checkUpdateSyneRelBody runs on the
     * thread pool.
     */
    private void checkUpdateSyneRel(SyneRelDelegate syneRel, MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }
        ThreadPoolManager.execute(() -> checkUpdateSyneRelBody(syneRel, miniAppInfo));
    }

    /**
     * 校验小组件更新
     */
    private void checkUpdateSyneRelBody(SyneRelDelegate syneRel, MiniAppInfo oldMiniAppInfo) {
        // A widget without framework info takes the newest one and keeps it on the delegate. The
        // JS SDK version sent to the server is "" if there is still none.
        MiniAppFrameworkInfo frameworkInfo = syneRel.getFrameworkInfo();
        if (frameworkInfo == null) {
            frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            syneRel.setFrameworkInfo(frameworkInfo);
        }
        String sdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
        GZLCheckResult<MiniAppInfo> result = GZLMiniAppPackage.requestMiniAppInfo(syneRel.getMiniAppInfo(), syneRel.getMiniAppId(), syneRel.getChannelId(), null, sdkVersion, null, null);
        MiniAppInfo newInfo = result.data;
        if (newInfo != null) {
            String oldRandomNumber = oldMiniAppInfo.getCheckInfoVO().getRandomNumber();
            String newRandomNumber = newInfo.getCheckInfoVO().getRandomNumber();
            // As with mini apps, a new non-empty random number triggers a synchronous widget
            // re-download (which saves the info itself on success); otherwise only the new info is
            // stored.
            if (!TextUtils.isEmpty(newRandomNumber) && !TextUtils.equals(oldRandomNumber, newRandomNumber)) {
                //需要重新下载小程序
                syncDownloadSyneRelPackage(syneRel, newInfo);
            } else {
                GZLStorageManager.saveMiniAppInfo(newInfo);
            }
        } else {
            GZLWidgetTrackUtils.gainWidgetInfoFail(syneRel.getWidgetId(), oldMiniAppInfo, result.errorMessage);
        }
    }

    /**
     * Same codes as getLocalMiniAppStatus (0 no usable copy, 1 version mismatch, 2 usable), but
     * usability is judged by the widget config existing. A usable copy is tracked as a cache hit.
     */
    public int getLocalSyneRelStatus(SyneRelDelegate syneRel, @Nullable String version) {
        if (syneRel == null) {
            return 0;
        }
        MiniAppInfo localInfo = GZLStorageManager.getLocalMiniAppInfo(syneRel.getMiniAppId(), syneRel.getChannelId());
        if (localInfo == null || localInfo.isRemoved()) {
            return 0;
        }
        if (!isSameLocalAndDest(localInfo.getVersionCode(), version)) {
            return 1;
        }
        if (GZLMiniAppConfigManager.isExistSyneRelConfig(localInfo)) {
            syneRel.setMiniAppInfo(localInfo);
            if (TextUtils.isEmpty(version)) {
                checkUpdateSyneRel(syneRel, localInfo);
            }
            GZLWidgetTrackUtils.widgetHasCache(syneRel.getWidgetId(), true);
            return 2;
        }
        return 0;
    }

    /**
     * An empty requested version matches any local version, so isSameLocalAndDest("3", "") is true
     * while isSameLocalAndDest("3", "4") is false.
     */
    public boolean isSameLocalAndDest(String version, String destVersions) {
        if (TextUtils.isEmpty(destVersions)) {
            return true;
        } else {
            return TextUtils.equals(version, destVersions);
        }
    }

    /**
     * Runs asyncDownloadSyneRelPackageBody on the thread pool; the callback is delivered on the
     * main thread.
     */
    public void asyncDownloadSyneRelPackage(SyneRelDelegate syneRel, MiniAppInfo miniAppInfo, String pagePath, IGZLResultCallback<GZLCheckResult> callback) {
        ThreadPoolManager.execute(() -> asyncDownloadSyneRelPackageBody(syneRel, miniAppInfo, pagePath, callback));
    }

    private void asyncDownloadSyneRelPackageBody(SyneRelDelegate syneRel, MiniAppInfo miniAppInfo, String pagePath, IGZLResultCallback<GZLCheckResult> callback) {
        // result stays null when info is passed in. It is only read in the failure branch, which
        // is reached only after a request has set it.
        GZLCheckResult<MiniAppInfo> result = null;
        if (miniAppInfo == null) {
            MiniAppFrameworkInfo frameworkInfo = syneRel.getFrameworkInfo();
            if (frameworkInfo == null) {
                frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                syneRel.setFrameworkInfo(frameworkInfo);
            }
            String sdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
            result = GZLMiniAppPackage.requestMiniAppInfo(null, syneRel.getMiniAppId(), syneRel.getChannelId(), null, sdkVersion, pagePath, null);
            miniAppInfo = result.data;
        }
        int downloadCode;
        if (miniAppInfo != null) {
            GZLLog.i("launch step", "----request miniAppInfo OK----");
            downloadCode = syncDownloadSyneRelPackage(syneRel, miniAppInfo);
            // Only a successful download attaches the info to the widget. The callback's success
            // flag is also just "code equals 90909090".
            if (downloadCode == 90909090) {
                syneRel.setMiniAppInfo(miniAppInfo);
            }
            GZLLog.i("launch step", "----download widget package: " + downloadCode);
        } else {
            // A throwaway info carrying only the id gives the failure tracking something to
            // report.
            MiniAppInfo miniAppInfoTrack = new MiniAppInfo();
            miniAppInfoTrack.setMiniProgramId(syneRel.getMiniAppId());
            GZLWidgetTrackUtils.gainWidgetInfoFail(syneRel.getWidgetId(), miniAppInfoTrack, result.errorMessage);
            downloadCode = 10004;
        }
        callbackOnMainThread(callback, new GZLCheckResult(downloadCode == 90909090, String.valueOf(downloadCode), String.valueOf(downloadCode), miniAppInfo));
    }

    /**
     * Wraps the synchronous overload in a thread pool task and posts its result to the main
     * thread. With no mini app on the builder nothing runs and the callback is never called.
     */
    public void downloadMiniAppPackage(BaseEntranceCheck.CheckBuilder builder, MiniAppInfo miniAppInfo, @Nullable String pagePath, boolean isNewDownload,
                                       IGZLResultCallback<GZLCheckResult> callback) {
        MiniApp miniApp = builder.miniApp;
        if (miniApp == null) {
            return;
        }
        ThreadPoolManager.execute(
                () -> callbackOnMainThread(callback, downloadMiniAppPackage(builder, miniAppInfo, pagePath, isNewDownload)));
    }

    /**
     * Blocks on network and disk. With info given, the preview copy for its version type is
     * cleaned first. With none, info is requested, and on failure that request result (with its
     * server error code) is returned instead of a download code.
     */
    @WorkerThread
    public GZLCheckResult<MiniAppInfo> downloadMiniAppPackage(BaseEntranceCheck.CheckBuilder builder, MiniAppInfo miniAppInfo, @Nullable String pagePath,
                                                              boolean isUpdate) {
        MiniApp miniApp = builder.miniApp;
        if (miniApp == null) {
            return new GZLCheckResult(false);
        }
        GZLCheckResult<MiniAppInfo> result = null;
        if (miniAppInfo != null) {
            int miniType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            MiniAppPreviewUtil.INSTANCE.cleanPreviewMiniAppByInfo(miniAppInfo.getMiniProgramId(), miniType);
        } else {
            String sdkVersion = GZLMiniAppUtil.getJsSdkVersion(miniApp);
            result = GZLMiniAppPackage.requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), builder.productId, sdkVersion, pagePath, miniApp.getExtraId());
            miniAppInfo = result.data;
            if (!result.isSuccess) {
                if (MINIPROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT.equals(result.errorCode)) {
                    miniApp.clearConfig();
                }
                GZLMiniAppTrackUtils.gainMiniAppInfoFail(miniApp.getMiniAppId(), result.errorMessage);
            } else {
                // An update deletes the old package of this version type before downloading, so
                // stale files are not mixed with new ones.
                if (isUpdate) {
                    int miniType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
                    GZLMiniAppUtil.deleteMiniAppPackageById(miniApp.getMiniAppId(), miniType);
                }
                // Clearing the successful request result makes the download outcome below become
                // the returned result.
                result = null;
            }
        }
        int downloadCode;
        if (miniAppInfo != null) {
            GZLLog.i("MiniAppCheck", "----request miniAppInfo OK----");
            downloadCode = downloadMiniApp(miniApp, miniAppInfo, 0);
            GZLLog.i("MiniAppCheck", "----download app package: " + downloadCode);
            if (downloadCode == 90909090) {
                miniApp.setStartedByCache(false);
                miniApp.setMiniAppInfo(miniAppInfo);
            }
        } else {
            downloadCode = 10004;
        }
        // Code 10004 is used when no info could be obtained.
        if (result == null) {
            result = new GZLCheckResult<>(downloadCode == 90909090, String.valueOf(downloadCode), null, miniAppInfo);
        }
        return result;
    }

    /**
     * Runs on the main thread. It builds the config if missing and tries to open the app's own
     * activity. If that does not happen, it loads either the IDE app-service.json or the packaged
     * business scripts, and the callback gets the outcome.
     */
    private void runMiniAppBody(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback) {
        // The package is there: the mini app's config (its pages, tab bar and entry page) is read.
        if (miniApp.getConfig() == null) {
            miniApp.updateConfig(MiniAppThemeUtil.isAppCurrentDark());
        }
        // Only type 0 mini apps try the activity route. The window flag is set before opening,
        // from whether the device is a pad or in split mode.
        if (miniApp.getMiniAppType() == 0) {
            miniApp.setWindowEnv(!GZLPadUtil.isPadOrSplit());
            // 尝试启动Activity, 启动成功则直接返回
            String pagePath = miniApp.getExtraBundle().getString("path");
            boolean openActivityResult = NavigatorDelegate.openMiniAppActivity(miniApp.getMiniAppId(), miniApp.getExtraId(), pagePath);
            if (openActivityResult) {
                // mark appservice-js load ready.
                StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(miniApp);
                return;
            }
        }

        // 使用 ide service json 得到js
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniApp.getMiniAppId()) && (miniApp.getMiniAppInfo().getMiniAppIDEInfoBean() == null || (1 == miniApp.getMiniAppInfo().getMiniAppIDEInfoBean().getIdeVersion()))) {
            miniApp.executeAppServiceJson(new IGZLResultCallback2() {
                @Override
                public void onSuccess(Object result) {
                    callbackOnMainThread(callback, new GZLCheckResult<>(true));
                }

                @Override
                public void onFail(Object reason) {
                    executeJSFail(miniApp, callback, "app-service.json load error: " + reason);
                }
            });
        } else {
            GZLMiniAppTrackUtils.miniAppResourceReady(miniApp.getMiniAppId());

            GZLLog.i("launch step", "start load biz js");
            // Scripts already loaded with the preloaded framework are passed on so they are not
            // run twice.
            List<String> excludeJs = GZLFrameworkPreloadManager.instance().excludeScripts(miniApp);
            executeAppServiceJs(miniApp, excludeJs, "", callback);
        }
    }

    /**
     * Chooses the service config for the page's package type. It runs the base list (main, full or
     * independent package), then a functional page's scripts, then a normal sub package's list. An
     * empty pagePath falls back to the mini app's own path.
     */
    public static void executeAppServiceJs(MiniApp miniApp, List<String> excludeJs, String pagePath, IGZLResultCallback<GZLCheckResult> callback) {
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = miniApp.getPath();
        }
        MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
        GZLServiceConfig baseBizServiceConfig = null; // 对应主包或独立包
        GZLServiceConfig subBizServiceConfig = null; // 对应普通子包
        int packageType = checkPage2PackageType(miniAppInfo, pagePath);
        String path = getMiniAppPackageDirPath(miniApp.getMiniAppInfo());
        switch (packageType) {
            case 1: // 全量包
            case 2: // 主包
                // The full and main package types read app-service.json from the package directory
                // root.
                baseBizServiceConfig = JSON.parseObject(GZLFileUtils.readFileToString(path + File.separator + JSON_APP_SERVICE), GZLServiceConfig.class);
                break;
            case 3: // 独立包
                String subPackageDirPath = getSubPackageDirNameByPagePath(miniAppInfo, pagePath);
                // The sub package path already ends with a separator, so the file name is appended
                // directly.
                baseBizServiceConfig = JSON.parseObject(GZLFileUtils.readFileToString(subPackageDirPath + JSON_APP_SERVICE), GZLServiceConfig.class);
                break;
            case 4: // 普通子包
                // A normal sub package needs both lists: the main package's scripts first, then
                // its own.
                baseBizServiceConfig = JSON.parseObject(GZLFileUtils.readFileToString(path + File.separator + JSON_APP_SERVICE), GZLServiceConfig.class);
                String subPackageDirNamePath = getSubPackageDirNameByPagePath(miniAppInfo, pagePath);
                subBizServiceConfig = JSON.parseObject(GZLFileUtils.readFileToString(subPackageDirNamePath + JSON_APP_SERVICE), GZLServiceConfig.class);
                break;
            default:
                break;
        }
        List<String> baseJsList = baseBizServiceConfig != null ? baseBizServiceConfig.getScripts() : null;
        // A missing or empty base list fails the load with code 10012 before any script runs.
        if (baseJsList == null || baseJsList.isEmpty()) {
            executeJSFail(miniApp, callback, "app-service.json load error: no js file list");
            return;
        }

        // A copy is filtered so baseJsList can still be iterated while entries are removed.
        List<String> runJsList = new ArrayList<>(baseJsList);
        //过滤框架已加载的js
        if (ListUtils.isNotEmpty(excludeJs)) {
            // For each exclude entry, only the first base script whose path contains it is
            // dropped. If excludeJs holds "vendor.js" and the list holds "a/vendor.js" and
            // "b/vendor.js", only "a/vendor.js" is removed.
            for (String js : excludeJs) {
                for (String x : baseJsList) {
                    if (x.contains(js)) {
                        GZLLog.i("launch step", "run miniApp exclude js:" + x);
                        runJsList.remove(x);
                        break;
                    }
                }
            }
        }
        boolean cacheEnabled = GZLMiniAppReleaseRule.isCodeCacheEnabled();
        GZLLog.i("launch step", "Start loading app js, codeCacheEnabled=" + cacheEnabled);
        // 主包或独立包
        removeFrameJSAnExecuteJS(miniApp, runJsList, path, cacheEnabled);
        // A functional page's function app (set up by the launch) runs its scripts after these.
        String functionKey = GZLFunctionalUtils.INSTANCE.getFunctionalKeyByPath(pagePath);
        // Function app scripts load only when the page maps to a functional key and the mini app
        // has a function app for it, after the base scripts were submitted.
        if (!TextUtils.isEmpty(functionKey) && miniApp.getMiniFunctionApp(functionKey) != null) {
            new FunctionLoader().loadAfterKitJSInject(miniApp, functionKey);
        }
        switch (packageType) {
            case 1: // 全量包
            case 2: // 主包
                executeJSSuccess(miniApp, callback);
                break;
            case 3: // 独立包
                executeJSSuccess(miniApp, callback);
                break;
            case 4: // 普通子包
                List<String> subJsList = subBizServiceConfig != null ? subBizServiceConfig.getScripts() : null;
                if (subJsList != null && !subJsList.isEmpty()) {
                    // 普通子包
                    removeFrameJSAnExecuteJS(miniApp, subJsList, path, cacheEnabled);
                    executeJSSuccess(miniApp, callback);
                } else {
                    executeJSFail(miniApp, callback, "app-service.json load error: no subpackage js file list");
                }
                break;
            default:
                executeJSSuccess(miniApp, callback);
                break;
        }
    }

    /**
     * Marks the app service ready and reports success before registering the event channel. A null
     * mini app skips the channel registration.
     */
    private static void executeJSSuccess(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback) {
        GZLLog.i("launch step", "app-service.json load success");
        StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(miniApp);
        callbackOnMainThread(callback, new GZLCheckResult<>(true));
        IApiChannel apiChannel = miniApp != null ? miniApp.getApiChannel() : null;
        if (apiChannel != null) {
            apiChannel.registerEventChannel();
        }
    }

    /**
     * Broadcasts the message on the launch step event bus, fails the callback with code 10012, and
     * tracks the failure under "app-service".
     */
    private static void executeJSFail(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback, String msg) {
        GZLLog.i("launch step", msg);
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).jsLoadFailed().send(msg);
        callbackOnMainThread(callback, new GZLCheckResult<>(false, String.valueOf(10012), null));
        GZLMiniAppTrackUtils.executeJSFail(miniApp.getMiniAppId(), msg, "app-service");
    }

    /**
     * 去除框架 js 及已注入成功的 js 并执行剩余 js
     *
     * @param miniApp          小程序
     * @param availableScripts 待执行的 js 列表
     * @param packageDirPath   包目录
     * @param isCacheEnabled   是否启用代码缓存
     */
    private static void removeFrameJSAnExecuteJS(MiniApp miniApp, List<String> availableScripts, String packageDirPath, boolean isCacheEnabled) {
        // Each script is submitted once per call in list order. The injection state is written
        // only when its callback fires, so a script is skipped later only after a reported
        // success.
        for (String script : availableScripts) {
            if (!script.contains(EXCLUDE_FRAMEWORK_VIEW)) {
                // 跳过已注入成功的js
                if (jsInjectState.get(packageDirPath + script) == null || !Boolean.TRUE.equals(jsInjectState.get(packageDirPath + script))) {
                    // With code cache enabled, the file is handed over as a mapped script with a
                    // cache path finder. Otherwise the path goes with a supplier that reads the
                    // file text only when called.
                    if (isCacheEnabled) {
                        File jsFile = new File(packageDirPath + script);
                        miniApp.executeJsScript(new MappedJsScriptImpl(jsFile, new ScriptCachePathFinder(jsFile)),
                                new IGZLResultCallback2<String>() {
                                    @Override
                                    public void onSuccess(@Nullable String result) {
                                        jsInjectState.put(packageDirPath + script, true);
                                    }

                                    @Override
                                    public void onFail(@Nullable String reason) {
                                        jsInjectState.put(packageDirPath + script, false);
                                    }
                                });
                    } else {
                        String joinPath = packageDirPath + script;
                        miniApp.executeJSPath(joinPath, () -> GZLFileUtils.readFileToString(packageDirPath + script),
                                new IGZLResultCallback2<String>() {
                                    @Override
                                    public void onSuccess(@Nullable String result) {
                                        jsInjectState.put(packageDirPath + script, true);
                                    }

                                    @Override
                                    public void onFail(@Nullable String reason) {
                                        jsInjectState.put(packageDirPath + script, false);
                                    }
                                });
                    }
                }

            }
        }
    }

    /**
     * Downloads the main package with the final flag set, turning any checked exception into a
     * RuntimeException so it can run in unchecked contexts.
     */
    static void downloadMainPackageInBackground(MiniAppInfo info, MiniAppSubPackageInfo mainSubPackageInfo, boolean needCheckPublicKey) {
        try {
            GZLMiniAppDownloader.downloadMiniAppMainPackage(info, mainSubPackageInfo, needCheckPublicKey, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes the same downloader call and exception wrapping as downloadMainPackageInBackground.
     */
    static void downloadMainPackageQuietly(MiniAppInfo info, MiniAppSubPackageInfo mainSubPackageInfo, boolean needCheckPublicKey) {
        try {
            GZLMiniAppDownloader.downloadMiniAppMainPackage(info, mainSubPackageInfo, needCheckPublicKey, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs without URL checking; type is 0 for a page-driven download, 1 to fill missing sub
     * packages, 2 to re-download all.
     */
    public int downloadMiniApp(MiniApp miniApp, MiniAppInfo miniAppInfo, int type) {
        return downloadMiniApp(miniApp, miniAppInfo, false, type);
    }

    /**
     * Returns 10004 if the dispatch throws, after tracking the failure with code 0. On 90909090
     * the info is stored: pre-downloads and version type 0 go to normal storage, types 1 and 2 to
     * the preview store. On any other code with info present, language data for the current app
     * language is deleted.
     */
    public int downloadMiniApp(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean needCheck, int type) {
        int downloadCode = 10004;
        try {
            //上传跟踪信息
            GZLMiniAppTrackUtils.miniAppCodePackageStart(miniApp);
            downloadCode = dispatchDownloadMiniAppPackage(miniApp, miniAppInfo, needCheck, type); // 下载小程序包
        } catch (Exception ex) {
            String errorMsg = ex.toString();
            checkPage2PackageType(miniAppInfo, miniApp.getPath());
            //上传跟踪信息
            GZLMiniAppTrackUtils.miniAppCodePackageDownloadFail(miniAppInfo, miniApp.getPath(), errorMsg, 0);
        }
        if (downloadCode == 90909090) {
            //store数据
            int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            if (miniApp.isPreDownload() || miniAppVersionType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (miniAppVersionType == 1 || miniAppVersionType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        } else if (miniAppInfo != null) {
            //删除旧的多语言数据
            GZLMiniAppI18n.INSTANCE.deleteOldLang(miniAppInfo.getMiniProgramId(), miniAppInfo.getChannelId(), GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
        }
        return downloadCode;
    }

    /**
     * Downloads the sub package a page lies in, when it is not there yet: 90909090 when the page's
     * package is there afterwards (a page of the main package needs nothing more), else the
     * download's error code.
     */
    public static int downloadSubPackage(MiniAppInfo miniAppInfo, String pagePath) {
        // 10004 when there is no info or page declaration; 90909090 without downloading when the
        // page's package is already on disk.
        if (miniAppInfo == null || miniAppInfo.getPagesDeclare() == null) {
            return 10004;
        }
        if (miniAppPackageIsExist(miniAppInfo, pagePath)) {
            return 90909090;
        }
        MiniAppPageInfoBean page = miniAppInfo.getPagesDeclare().getPages() == null ? null
                : miniAppInfo.getPagesDeclare().getPages().get(GZLMiniAppUtil.getRealPagePath(pagePath));
        Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
        // A page not declared, without a sub package name, or whose sub package has no download
        // entry, is left to the main package and counts as done.
        if (page == null || TextUtils.isEmpty(page.getSubPackage()) || subPackages == null
                || subPackages.get(page.getSubPackage()) == null) {
            return 90909090;
        }
        MiniAppSubPackageInfo subPackage = subPackages.get(page.getSubPackage());
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
        // Download entries may lack a root; the declared sub package root is copied in so files
        // land in the right folder.
        if (TextUtils.isEmpty(subPackage.getRoot()) && subPackageMap != null && subPackageMap.get(page.getSubPackage()) != null) {
            subPackage.setRoot(subPackageMap.get(page.getSubPackage()).getRoot());
        }
        return GZLMiniAppDownloader.downloadMiniAppSubPackage(miniAppInfo, subPackage, page.getSubPackage(), false, false, null);
    }

    /**
     * Delegates with an empty page path, so the page comes from the mini app's extra bundle.
     */
    public static int dispatchDownloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean isUrlCheck, int type) throws Exception {
        return dispatchDownloadMiniAppPackage(miniApp, miniAppInfo, isUrlCheck, type, "");
    }

    /**
     * Info without sub packages is a full package and downloads in one call. Otherwise the main
     * entry (with a download URL), entry page path, pages and sub package map must be present, or
     * an Exception is thrown. type then selects the strategy.
     */
    public static int dispatchDownloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean isUrlCheck, int type, String pagePath) throws Exception {

        if (TextUtils.isEmpty(pagePath)) {
            pagePath = miniApp.getExtraBundle().getString("path", "");
        }
        Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
        if (subPackages == null || subPackages.isEmpty()) {
            return GZLMiniAppDownloader.downloadMiniAppMainPackage(miniAppInfo, isUrlCheck);
        } else {
            String entryPath = miniAppInfo.getPagesDeclare().getEntryPagePath();
            MiniAppSubPackageInfo mainPackage = subPackages.get(MAIN_PACKAGE);
            Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
            Map<String, String> pagesRedirect = miniAppInfo.getPagesDeclare().getPagesRedirect();
            if (mainPackage == null || TextUtils.isEmpty(mainPackage.getCodeDownloadUrl())) {
                throw new Exception("Main subpackage must not be null");
            }
            if (TextUtils.isEmpty(entryPath)) {
                throw new Exception("entryPagePath must not be null");
            }
            if (pages == null || pages.isEmpty()) {
                throw new Exception("pages must not be null or empty");
            }
            if (subPackageMap == null || subPackageMap.isEmpty()) {
                throw new Exception("subPackageMap must not be null or empty");
            }
            if (type == 1) {
                // Type 1 downloads the sub package of every page whose package is not on disk. A
                // missing page without a sub package name sets result to false, which skips the
                // background main package task. Either way the method returns 90909090 unless an
                // exception escapes.
                boolean result = true;
                for (Map.Entry<String, MiniAppPageInfoBean> entry : pages.entrySet()) {
                    boolean isExist = miniAppPackageIsExist(miniAppInfo, entry.getKey());
                    if (!isExist) {
                        MiniAppPageInfoBean pageItem = entry.getValue();
                        if (pageItem != null) {
                            String subPackageName = pageItem.getSubPackage();
                            if (!TextUtils.isEmpty(subPackageName)) {
                                MiniAppSubPackageInfo curPackage = subPackages.get(subPackageName);
                                MiniAppSubPackageInfo rootPackage = subPackageMap.get(subPackageName);
                                if (null != rootPackage && null != curPackage) {
                                    curPackage.setRoot(rootPackage.getRoot());
                                }
                                GZLMiniAppDownloader.downloadMiniAppSubPackage(miniAppInfo, curPackage, entry.getKey(), isUrlCheck, true);
                            } else {
                                result = false;
                            }
                        }
                    }
                }
                if (result) {
                    // The main package is queued on the io scheduler; the caller gets success
                    // before it finishes.
                    ThreadEnv.io().execute(new MiniAppPackageTask2(miniAppInfo, mainPackage, isUrlCheck, 0));
                    return 90909090;
                }
            } else if (type == 2) {
                try {
                    // Type 2 downloads every sub package except the main one, then queues the main
                    // package. Exceptions in this branch are only printed, and 90909090 is still
                    // returned.
                    for (Map.Entry<String, MiniAppSubPackageInfo> entry : subPackages.entrySet()) {
                        if (TextUtils.equals(entry.getKey(), MAIN_PACKAGE)) {
                            continue;
                        }
                        GZLMiniAppDownloader.downloadMiniAppSubPackage(miniAppInfo, entry.getValue(), entry.getKey(), isUrlCheck, true);
                    }
                    ThreadEnv.io().execute(new MiniAppPackageTask2(miniAppInfo, mainPackage, isUrlCheck, 1));
                    return 90909090;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 90909090;
                }
            } else {
                mainPackage.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
                String realPagePath = GZLMiniAppUtil.getRealPagePath(pagePath);
                // Functional page routes, an empty page and the entry page are all served by the
                // main package, with the entry page recorded as its page path.
                if (GZLFunctionalUtils.INSTANCE.isFunctionPageRoute(pagePath) || TextUtils.isEmpty(realPagePath) || (TextUtils.equals(realPagePath,entryPath))) {
                    mainPackage.setPagePath(entryPath);
                    return GZLMiniAppDownloader.downloadMiniAppMainPackage(miniAppInfo, mainPackage, isUrlCheck);
                }
                MiniAppPageInfoBean pageInfo = pages.get(realPagePath);
                // A page not in the declaration may be a redirect; the target page is looked up
                // instead.
                if (pageInfo == null && pagesRedirect != null && !pagesRedirect.isEmpty() && !TextUtils.isEmpty(pagesRedirect.get(realPagePath))) {
                    realPagePath = pagesRedirect.get(realPagePath);
                    pageInfo = pages.get(realPagePath);
                }
                if (pageInfo == null) {
                    mainPackage.setPagePath(entryPath);
                    return GZLMiniAppDownloader.downloadMiniAppMainPackage(miniAppInfo, mainPackage, isUrlCheck);
                }
                String independentKey = pageInfo.getSubPackage();
                if (TextUtils.isEmpty(independentKey)) {
                    mainPackage.setPagePath(entryPath);
                    return GZLMiniAppDownloader.downloadMiniAppMainPackage(miniAppInfo, mainPackage, isUrlCheck);
                }

                MiniAppSubPackageInfo independentPackage = subPackages.get(independentKey);
                if (independentPackage == null || TextUtils.isEmpty(independentPackage.getCodeDownloadUrl())) {
                    throw new Exception("independent package must not be null");
                }
                MiniAppSubPackageInfo linkPackage = subPackageMap.get(independentKey);
                if (null != linkPackage) {
                    independentPackage.setRoot(linkPackage.getRoot());
                }
                independentPackage.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
                // An independent package has its own runtime, so it goes through the main package
                // routine by itself.
                if (independentPackage.isIndependent()) {
                    independentPackage.setPagePath(entryPath);
                    return GZLMiniAppDownloader.downloadMiniAppMainPackage(miniAppInfo, independentPackage, isUrlCheck);
                } else {
                    // A normal sub package needs the main package too. The sub package download
                    // reports through the listener while the main package downloads here if the
                    // entry page is missing. The latch then holds the method until the listener
                    // has called back, whether on this thread or another.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    final int[] downResult = new int[1];
                    GZLMiniAppDownloader.downloadMiniAppSubPackage(miniAppInfo, independentPackage, realPagePath, isUrlCheck, false, new ISubPackageDownloadListener() {
                        @Override
                        public void onDownloadError(int code, String message) {
                            downResult[0] = code;
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onDownloadSuccess(String path) {
                            downResult[0] = 90909090;
                            countDownLatch.countDown();
                        }
                    });
                    boolean isExist = miniAppPackageIsExist(miniAppInfo, entryPath);
                    int mainDownCode = 90909090;
                    if (!isExist) {
                        mainDownCode = GZLMiniAppDownloader.downloadMiniAppMainPackage(miniAppInfo, mainPackage, isUrlCheck);
                    }
                    countDownLatch.await();
                    // Both must succeed; either failing code is reduced to 10004.
                    if (mainDownCode != 90909090 || downResult[0] != 90909090) {
                        return 10004;
                    }
                }


            }
        }
        return 90909090;
    }

    /**
     * Any downloader exception becomes 10004 after tracking. On success the info is saved by
     * version type like downloadMiniApp, without the pre-download case and without language
     * cleanup.
     */
    public int syncDownloadSyneRelPackage(SyneRelDelegate syneRel, MiniAppInfo miniAppInfo) {
        int downloadCode;
        try {
            downloadCode = GZLMiniAppDownloader.downloadSyneRelPackage(syneRel, miniAppInfo);
        } catch (Exception ex) {
            String errorMsg = ex.toString();

            //上传跟踪信息
            GZLWidgetTrackUtils.widgetCodePackageDownloadFail(syneRel.getWidgetId(), miniAppInfo,
                    miniAppInfo == null ? "" : miniAppInfo.getCodeDownloadUrl(), errorMsg, 0);
            downloadCode = 10004;
        }
        if (downloadCode == 90909090) {
            //store数据
            int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            if (miniAppVersionType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (miniAppVersionType == 1 || miniAppVersionType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        }
        return downloadCode;
    }

    /**
     * 根据Page找到对应的PackageRoot
     */
    public static String pagePath2PackageRoot(MiniAppInfo miniAppInfo, String pagePath) {
        // Returns "" for null info, info without sub package declarations, an undeclared page, a
        // page of the main package, or a sub package missing from the map. Otherwise it returns
        // the sub package root, whether independent or not.
        String pageRoot = "";
        if (miniAppInfo == null) {
            return pageRoot;
        } else if (miniAppInfo.getSubPackages() != null && !miniAppInfo.getSubPackages().isEmpty() && miniAppInfo.getPagesDeclare() != null && miniAppInfo.getPagesDeclare().getPages() != null && miniAppInfo.getPagesDeclare().getSubPackageMap() != null) {
            String realPagePath = GZLMiniAppUtil.getRealPagePath(pagePath);
            Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean pageInfoBean = pages.get(realPagePath);
            if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !pageInfoBean.getSubPackage().isEmpty()) {
                MiniAppSubPackageInfo subPackageInfo = subPackageMap.get(pageInfoBean.getSubPackage());
                if (subPackageInfo == null) {
                    return pageRoot;
                } else {
                    if (subPackageInfo.isIndependent()) {
                        pageRoot = subPackageInfo.getRoot();
                        return pageRoot;
                    } else {
                        pageRoot = subPackageInfo.getRoot();
                        return pageRoot;
                    }
                }
            }
            return pageRoot;
        }
        return pageRoot;

    }

    /**
     * 检测页面是哪个包内的
     */
    public static int checkPage2PackageType(MiniAppInfo miniApp, String pagePath) {
        // Null info or info without sub package declarations gives MINI_FULL_PACKAGE. A page with
        // no sub package, an undeclared page or an unknown sub package name gives
        // MINI_MAIN_PACKAGE. Unlike miniAppPackageIsExist, redirects are not followed here.
        if (miniApp == null) {
            return MINI_FULL_PACKAGE;
        } else if (miniApp.getSubPackages() != null && !miniApp.getSubPackages().isEmpty() && miniApp.getPagesDeclare() != null && miniApp.getPagesDeclare().getPages() != null && miniApp.getPagesDeclare().getSubPackageMap() != null) {
            String realPagePath = GZLMiniAppUtil.getRealPagePath(pagePath);
            Map<String, MiniAppPageInfoBean> pages = miniApp.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageMap = miniApp.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean pageInfoBean = pages.get(realPagePath);
            if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !pageInfoBean.getSubPackage().isEmpty()) {
                MiniAppSubPackageInfo subPackageInfo = subPackageMap.get(pageInfoBean.getSubPackage());
                if (subPackageInfo == null) {
                    return MINI_MAIN_PACKAGE;
                } else {
                    if (subPackageInfo.isIndependent()) {
                        return MINI_INDEPENDENT_PACKAGE;
                    } else {
                        return MINI_SUB_PACKAGE;
                    }
                }
            }
            return MINI_MAIN_PACKAGE;
        }
        return MINI_FULL_PACKAGE;
    }

    /**
     * A null callback is skipped; otherwise a DispatchTask with mode 2 carries the result to the
     * main thread.
     */
    private static void callbackOnMainThread(IGZLResultCallback<GZLCheckResult> callback, GZLCheckResult result) {
        if (callback == null) {
            return;
        }
        ThreadPoolManager.runOnMainThread(new DispatchTask(2, callback, result));
    }

    /**
     * Calls the callback directly on the current thread without switching threads or checking for
     * null.
     */
    static void invokeCallbackOnMainThread(IGZLResultCallback<GZLCheckResult> callback, GZLCheckResult result) {
        callback.callback(result);
    }

    /**
     * The folder the mini app loads its package from: a registered developer debug package's, else
     * its released package's.
     */
    public static String getMiniAppLoadPackageDirPath(MiniAppInfo mini) {
        String path = getMiniAppPackageDirPath(mini);
        return path == null ? null : LocalDebugPackagePathResolver.INSTANCE.resolve(mini, path);
    }

    /**
     * Resolves the sandbox directory for the app id, its version type and the versioned folder
     * name. Null info yields null.
     */
    public static String getMiniAppPackageDirPath(MiniAppInfo mini) {
        if (mini != null) {
            String miniAppSubPackageDirName = getMiniAppSubPackageDirName(mini);
            int version = GZLMiniAppUtil.getMiniAppVersionType(mini);
            return GZLSandboxMiniApp.getInstance().getResourceVersionDir(mini.getMiniProgramId(), version, miniAppSubPackageDirName);
        }
        return null;
    }

    private static String getMiniAppPackageDirName(MiniAppInfo miniApp) {
        if (miniApp == null) {
            return "";
        }
        return GZLSandboxMiniApp.getMiniAppPackageDirName(miniApp);
    }

    /**
     * Info with a main package entry gets "<versionCode>_<main random number>", so version "12"
     * with random number "ab" becomes "12_ab" and each random number gets a new folder. Other info
     * uses the sandbox's own name.
     */
    private static String getMiniAppSubPackageDirName(MiniAppInfo info) {
        if (info != null) {
            Map<String, MiniAppSubPackageInfo> subPackages = info.getSubPackages();
            if (subPackages != null && subPackages.get(MAIN_PACKAGE) != null) {
                MiniAppSubPackageInfo mainPackage = subPackages.get(MAIN_PACKAGE);
                return info.getVersionCode() + "_" + mainPackage.getRandomNumber();
            } else {
                return getMiniAppPackageDirName(info);
            }
        }
        return null;
    }

    public static String getSubPackageDirNameByPagePath(MiniAppInfo info, String pagePath) {
        if (info != null) {
            // The result always ends with a separator. It is the sub package root folder when the
            // page's sub package is declared, and the package root otherwise.
            Map<String, MiniAppPageInfoBean> pages = info.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageMap = info.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean pageInfoBean = pages.get(GZLMiniAppUtil.getRealPagePath(pagePath));
            if (pageInfoBean != null && pageInfoBean.getSubPackage() != null && !TextUtils.isEmpty(pageInfoBean.getSubPackage())
                    && subPackageMap.get(pageInfoBean.getSubPackage()) != null) {
                MiniAppSubPackageInfo subPackageInfo = subPackageMap.get(pageInfoBean.getSubPackage());
                return getMiniAppPackageDirPath(info) + File.separator + subPackageInfo.getRoot() + File.separator;
            } else {
                return getMiniAppPackageDirPath(info) + File.separator;
            }
        }
        return null;
    }

    /**
     * Prefers the download URL of the page's own sub package when it has a non-empty one, else the
     * main package's URL. The result is null when no main entry exists.
     */
    public static String getSubPackageDownLoadUrlByPagePath(MiniAppInfo info, String pagePath) {
        if (info == null) {
            return null;
        }
        Map<String, MiniAppSubPackageInfo> subPackages = info.getSubPackages();
        Map<String, MiniAppPageInfoBean> pages = info.getPagesDeclare() != null ? info.getPagesDeclare().getPages() : null;
        if (subPackages == null || subPackages.isEmpty() || pages == null || pages.isEmpty()) {
            return MINI_FULL_PACKAGE_DOWNLOAD_URL;
        }
        // 代码包下载地址
        String previewCodeDownloadUrl = null;
        MiniAppPageInfoBean infoBean = pages.get(GZLMiniAppUtil.getRealPagePath(pagePath));
        if (infoBean != null) {
            String independentKey = infoBean.getSubPackage();
            if (independentKey != null && !independentKey.isEmpty()) {
                MiniAppSubPackageInfo independentPackage = subPackages.get(independentKey);
                if (independentPackage != null && !independentPackage.getCodeDownloadUrl().isEmpty()) {
                    previewCodeDownloadUrl = independentPackage.getCodeDownloadUrl();
                    return previewCodeDownloadUrl;
                }
            }
        }
        MiniAppSubPackageInfo independentPackage = subPackages.get(MAIN_PACKAGE);
        if (independentPackage != null) {
            previewCodeDownloadUrl = independentPackage.getCodeDownloadUrl();
        }
        return previewCodeDownloadUrl;
    }

    /**
     * Lists the non-empty roots of all declared sub packages; any missing declaration gives an
     * empty list.
     */
    public static List<String> getPackageRoot(MiniAppInfo miniAppInfo) {
        List<String> packages = new ArrayList<>();
        if (miniAppInfo == null) {
            return packages;
        }
        if (miniAppInfo.getSubPackages() == null || miniAppInfo.getSubPackages().isEmpty() || miniAppInfo.getPagesDeclare() == null || miniAppInfo.getPagesDeclare().getPages() == null || miniAppInfo.getPagesDeclare().getSubPackageMap() == null) {
            return packages;
        }
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();

        for (Map.Entry<String, MiniAppSubPackageInfo> entry : subPackageMap.entrySet()) {
            MiniAppSubPackageInfo subPackageInfo = entry.getValue();
            if (subPackageInfo != null && !TextUtils.isEmpty(subPackageInfo.getRoot())) {
                packages.add(subPackageInfo.getRoot());
            }
        }
        return packages;
    }

    /**
     * A full package is checked by its config. With sub packages, pages in the main package need
     * the main marker file, an independent package needs only the marker in its root, and a normal
     * sub package needs both its own marker and the main one.
     */
    public static boolean miniAppPackageIsExist(MiniAppInfo info, String pagePath) {
        if (info == null) {
            return false;
        }
        String realPagePath = GZLMiniAppUtil.getRealPagePath(pagePath);
        Map<String, MiniAppSubPackageInfo> subPackages = info.getSubPackages();
        MiniAppPagesDeclare pagesDeclare = info.getPagesDeclare();
        if (subPackages == null || subPackages.isEmpty() || pagesDeclare == null || pagesDeclare.getSubPackageMap() == null || pagesDeclare.getSubPackageMap().isEmpty()) {
            //全量包
            return GZLMiniAppConfigManager.isExistConfig(info, pagePath);
        } else {
            //独立包 分包
            Map<String, MiniAppPageInfoBean> pages = pagesDeclare.getPages();
            Map<String, String> redirectPages = pagesDeclare.getPagesRedirect();
            if (pages == null || pages.isEmpty()) {
                return ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN);
            } else {
                // An undeclared page is resolved through the redirect table; without a redirect it
                // falls back to the main package marker.
                if (!pages.containsKey(realPagePath)) {
                    if (redirectPages == null || redirectPages.isEmpty() || TextUtils.isEmpty(redirectPages.get(realPagePath))) {
                        return ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN);
                    } else {
                        realPagePath = redirectPages.get(realPagePath);
                    }

                }
                // A page whose sub package name is null, or whose name has no entry in the sub
                // package map, belongs to the main package.
                if (pages.get(realPagePath) == null || pages.get(realPagePath).getSubPackage() == null) {
                    return ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN);
                }
                String subPackageRoot = pages.get(realPagePath).getSubPackage();
                MiniAppSubPackageInfo miniAppSubPackageInfo = pagesDeclare.getSubPackageMap().get(subPackageRoot);
                if (miniAppSubPackageInfo == null) {
                    return ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN);
                }
                if (miniAppSubPackageInfo.isIndependent()) {
                    //独立包
                    return ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + miniAppSubPackageInfo.getRoot() + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN);
                } else {
                    //分包
                    return ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + miniAppSubPackageInfo.getRoot() + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN) &&
                            ThingFileUtils.isFileExists(getMiniAppPackageDirPath(info) + File.separator + MINI_PACKAGE_DOWNLOAD_SIGN);

                }

            }

        }
    }

    /**
     * Only pages of an independent sub package read config files from that package's root; main
     * package pages, normal sub package pages and undeclared pages read them from the package
     * directory.
     */
    public static String getPackagePageConfigDirPath(MiniAppInfo info, String pagePath, String configFilePath) {
        String realConfigFilePath;
        if (info == null || info.getPagesDeclare() == null) {
            realConfigFilePath = getMiniAppPackageDirPath(info) + File.separator + configFilePath;
            return realConfigFilePath;
        }
        Map<String, MiniAppPageInfoBean> pages = info.getPagesDeclare().getPages();
        Map<String, MiniAppSubPackageInfo> subPackageMap = info.getPagesDeclare().getSubPackageMap();
        MiniAppPageInfoBean pageInfoBean = pages.get(GZLMiniAppUtil.getRealPagePath(pagePath));
        if (pageInfoBean == null || pageInfoBean.getSubPackage() == null || TextUtils.isEmpty(pageInfoBean.getSubPackage())) {
            realConfigFilePath = getMiniAppPackageDirPath(info) + File.separator + configFilePath;
        } else {
            if (subPackageMap.get(pageInfoBean.getSubPackage()) == null) {
                realConfigFilePath = getMiniAppPackageDirPath(info) + File.separator + configFilePath;
            } else {
                if (!subPackageMap.get(pageInfoBean.getSubPackage()).isIndependent()) {
                    realConfigFilePath = getMiniAppPackageDirPath(info) + File.separator + configFilePath;
                } else {
                    MiniAppSubPackageInfo subPackageInfo = subPackageMap.get(pageInfoBean.getSubPackage());
                    realConfigFilePath = getMiniAppPackageDirPath(info) + File.separator + subPackageInfo.getRoot() + File.separator + configFilePath;
                }
            }
        }
        return realConfigFilePath;
    }

    /**
     * Makes a synchronous server request. On success the channel id is set on the returned info
     * and its auth control is copied onto the input info. On failure the code is 10010 with
     * "response is null" when nothing usable came back, or the server's own code and message.
     */
    public static GZLCheckResult<MiniAppInfo> requestMiniAppInfo(@Nullable MiniAppInfo miniAppInfoInput, String miniAppId, String channelId, @Nullable String productId, String sdkVersion, @Nullable String pagePath, @Nullable String extraId) {
        GZLAtopRequest atopRequest = new GZLAtopRequest();
        BusinessResultWrapper<MiniAppInfo> response = atopRequest.requestMiniAppInfoSync(miniAppId, channelId, productId, sdkVersion, pagePath, extraId);
        GZLCheckResult<MiniAppInfo> result;
        String errorMsg = "response is null";
        String errorCode = String.valueOf(10010);
        if (response != null) {
            BusinessResponseWrapper bizResponse = response.getBizResponse();
            if (bizResponse != null) {
                if (bizResponse.isSuccess()) {
                    MiniAppInfo miniAppInfo = response.getBizResult();
                    if (miniAppInfo != null) {
                        miniAppInfo.setChannelId(channelId);
                        if (miniAppInfoInput != null) {
                            miniAppInfoInput.setAuthControlVO(miniAppInfo.getAuthControlVO());
                        }
                        result = new GZLCheckResult(true, miniAppInfo);
                        return result;
                    }
                    // A successful response without a result keeps code 10010 with this message.
                    errorMsg = "newMiniAppInfo is null";
                } else {
                    GZLMiniAppTrackUtils.gainMiniAppInfoFail(miniAppId, bizResponse.getErrorMsg());
                    GZLLog.e("launch step", "----requestMiniAppInfo errorCode: " + bizResponse.getErrorCode() + ":" + bizResponse.getErrorMsg());
                    // Server-side unavailability also updates local storage, so the next local
                    // status check does not start a stale package.
                    if (MINIPROGRAM_VERSION_NOT_SUPPORT.equals(bizResponse.getErrorCode())) {
                        MiniAppInfo localInfo = GZLStorageManager.getLocalMiniAppInfo(miniAppId, channelId);
                        if (localInfo != null) {
                            localInfo.setRemoved(true);
                            GZLStorageManager.saveMiniAppInfo(localInfo);
                        }
                    } else if (MINIPROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT.equals(bizResponse.getErrorCode())) {
                        MiniAppInfo localMiniAppInfo = GZLStorageManager.getLocalMiniAppInfo(miniAppId, channelId);
                        if (localMiniAppInfo != null) {
                            GZLStorageManager.removeMiniAppInfo(localMiniAppInfo);
                        }
                    }
                    errorMsg = bizResponse.getErrorMsg();
                    errorCode = bizResponse.getErrorCode();
                }
            }
        }
        result = new GZLCheckResult(false, errorCode, errorMsg);
        return result;
    }

    /**
     * Collects the versioned folder names of all running instances of the same mini app; an empty
     * id matches nothing.
     */
    private List<String> getRunningMiniAppDirs(String miniAppId) {
        List<String> subPackageDirs = new ArrayList<>();
        List<MiniApp> miniApps = GZLMiniAppManager.getInstance().getAllRunningMiniApps();
        if (miniApps != null && !miniApps.isEmpty()) {
            for (MiniApp miniApp : miniApps) {
                if (miniApp != null && !TextUtils.isEmpty(miniAppId) && TextUtils.equals(miniAppId, miniApp.getMiniAppId())) {
                    subPackageDirs.add(getMiniAppSubPackageDirName(miniApp.getMiniAppInfo()));
                }
            }
        }
        return subPackageDirs;
    }

    /**
     * Deletes every entry in the app's resource directory except the current versioned folder,
     * folders used by running instances and the "Temp" folder. This lets a running session keep
     * its files while an update replaces them.
     */
    public void checkDeleteMiniAppOldResource(MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            String resourceDir = GZLSandboxMiniApp.getInstance().getMiniAppResourceDir(miniAppInfo.getMiniProgramId(), GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo));
            File resourceFile = new File(resourceDir);
            if (resourceFile.exists() && resourceFile.isDirectory()) {
                File[] files = resourceFile.listFiles();
                if (files != null) {
                    String subPackageDirName = getMiniAppSubPackageDirName(miniAppInfo);
                    //获取正在运行的同一小程序所用的包目录
                    List<String> runningMiniAppDirNames = getRunningMiniAppDirs(miniAppInfo.getMiniProgramId());
                    for (File f : files) {
                        String dirName = f.getName();
                        if (f.exists() && !dirName.equals(subPackageDirName) && !runningMiniAppDirNames.contains(dirName) && !dirName.equals("Temp")) {
                            GZLFileUtils.deleteFile(f);
                        }
                    }
                }

            }
        }

    }

}
