/*
 * Tracks the locally installed JS framework (service.js, view.js, page-frame.html and related
 * files). It downloads a new framework when the stored copy is missing or its random number
 * differs from the server's, and serves file contents from caches. Download entry points run
 * either on the caller's thread or, through downloadFramework, on a pool thread. They record
 * progress in iDownloadStep and report through callbackDownloadResult, which posts to the main
 * thread and fires the single downloadCallback and each queued one-shot listener.
 * setCurFrameworkInfo finishes a successful load; when the random number changes it also notifies
 * the JS pipeline and resets the WebView pool. Cache keys begin with the framework's random
 * number.
 */
package com.zenlanex.smart.gzlminiapp.core.framework;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * framework Manager
 */
public class GZLFrameworkManager {

    private static final String TAG = "GZLFrameworkManager";

    /** service.js */
    public static final String MINI_APP_FRAMEWORK_SERVICE_JS = "service.js";

    public static final String MINI_APP_FRAMEWORK_VCONSOLE_JS = "vconsole.js";

    public static final String MINI_APP_FRAMEWORK_VIEW_JS = "view.js";

    public static final String MINI_APP_FRAMEWORK_PAGE_FRAME_HTML = "page-frame.html";

    /**
     * Framework in use in this process. It is null until a local load or a successful download
     * calls setCurFrameworkInfo, and again after clearFramework. Readers fall back to
     * GZLStorageManager's stored info while it is null.
     */
    private static MiniAppFrameworkInfo curFrameworkInfo;

    /**
     * Wrapped service.js text keyed by random number. getServiceJs clears the map before refilling
     * it on a miss, so it holds at most one entry.
     */
    private static Map<String, String> mapJsServiceCache;

    /**
     * Follows the same single-entry rule as mapJsServiceCache, but holds mapped script objects for
     * service.js rather than strings.
     */
    private static Map<String, JsScript> mapJsScriptCache;

    /**
     * view.js text keyed by random number. A miss does not clear the map, so entries for several
     * frameworks can accumulate until clearCacheJs runs.
     */
    private static Map<String, String> mapJsViewCache;

    /**
     * Widget JS text keyed by random number + "_" + the requested name.
     */
    private static Map<String, String> mapWidgetJsCache;

    /**
     * Callback set by setDownloadCallback. callbackDownloadResult calls it once and then nulls it,
     * so each registration receives exactly one result.
     */
    private static IGZLResultCallback<GZLCheckResult> downloadCallback;

    /** 0 = 初始态（未下载） 1 = 正在下载 2=下载完成且可用 -1=异常或下载失败 */
    private static volatile int iDownloadStep;

    /**
     * One-shot listeners. Each one is removed right after it is called, so a listener added after
     * a result has been delivered waits for the next download.
     */
    private static List<IGZLResultCallback<GZLCheckResult>> downloadCallbackList = new ArrayList<>();

    public static void addDownloadCallback(IGZLResultCallback<GZLCheckResult> downloadCallback) {
        GZLLog.i("GZL_PRELOAD", "addDownloadCallback: " + downloadCallback);
        downloadCallbackList.add(downloadCallback);
    }

    /**
     * Posts to the main thread, so callbacks run there whichever thread finished the download.
     */
    private static void callbackDownloadResult(final GZLCheckResult checkResult) {
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (downloadCallback != null) {
                    downloadCallback.callback(checkResult);
                    downloadCallback = null;
                }

                if (checkResult.isSuccess) {
                    GZLLog.i("GZLFrameworkPreloadManager", "framework download - preCreate");
                }

                // The iterator's remove drops each delivered listener. If one listener throws, the
                // loop stops: that listener and the ones after it stay queued for the next result.
                try {
                    Iterator<IGZLResultCallback<GZLCheckResult>> iterator = downloadCallbackList.iterator();

                    while (iterator.hasNext()) {
                        IGZLResultCallback<GZLCheckResult> checkResultIGZLResultCallback = iterator.next();
                        checkResultIGZLResultCallback.callback(checkResult);
                        iterator.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查最新Framework 和本地Framework 是否一致，不一致则进行Download
     *
     * @param localFramework  本地Framework 信息
     * @param frameworkSource 请求来源
     */
    public static void checkUpdateAndDownload(MiniAppFrameworkInfo localFramework,
                                                int frameworkSource) {
        // With no stored framework there is nothing to compare against; downloadWhenNotExist
        // covers that case.
        if (localFramework == null) {
            return;
        }

        // 1、bundle目录清理
        deleteOtherFramework(localFramework);

        // 3、拉取最新缓存做对比
        GZLCheckResult<MiniAppFrameworkInfo> frameworkInfo = getFrameworkInfoByAtop(frameworkSource);
        final MiniAppFrameworkInfo newFrameworkInfo = frameworkInfo.data;
        if (newFrameworkInfo == null) {
            return;
        }
        // The random number identifies a framework build. For example, local "abc" and server
        // "xyz" triggers a download. A server value that is empty or equal to the local one only
        // syncs the version status.
        String nameDirFramework2 = newFrameworkInfo.getRandomNumber();
        String nameDirFramework1 = localFramework.getRandomNumber();

        // 4、相同的随机签名 不执行更新
        if (!TextUtils.isEmpty(nameDirFramework2) && !TextUtils.equals(nameDirFramework2, nameDirFramework1)) {
            // download 更新
            download(newFrameworkInfo);
        } else {
            // 更新API缓存的MiniApp的版本信息
            updateFrameworkStatusInMiniApps(newFrameworkInfo);
            // Storage is written only when the status differs, so an unchanged server response
            // causes no write.
            if (newFrameworkInfo.getVersionStatus() != localFramework.getVersionStatus()) {
                // 更新本地保存的数据
                GZLStorageManager.setLocalFrameworkInfo(newFrameworkInfo);
            }
        }
    }

    /**
     * Copies the server's version status onto every running MiniApp whose framework has the same
     * random number. This lets apps in memory see a status change, for example from 0 (preview) to
     * 3 (product), without a new download.
     */
    private static void updateFrameworkStatusInMiniApps(MiniAppFrameworkInfo newInfo) {
        if (newInfo == null)
            return;
        Map<String, MiniApp> allMiniApp = GZLMiniAppManager.getInstance().getAllMiniApp();
        if (allMiniApp == null)
            return;
        for (Map.Entry<String, MiniApp> entry : allMiniApp.entrySet()) {
            MiniApp app = entry != null ? entry.getValue() : null;
            if (app != null) {
                MiniAppFrameworkInfo frameworkInfo = app.getFrameworkInfo();
                if (frameworkInfo != null
                        && TextUtils.equals(frameworkInfo.getRandomNumber(), newInfo.getRandomNumber())) {
                    // 比较 status
                    if (frameworkInfo.getVersionStatus() != newInfo.getVersionStatus()) {
                        frameworkInfo.setVersionStatus(newInfo.getVersionStatus());
                    }
                }
            }
        }
    }

    /**
     * 清理JS缓存
     */
    public static void clearCacheJs() {
        // Each map is created lazily, hence the null checks. Clearing keeps the map objects so
        // they can be reused.
        if (mapJsServiceCache != null)
            mapJsServiceCache.clear();
        if (mapJsScriptCache != null)
            mapJsScriptCache.clear();
        if (mapJsViewCache != null)
            mapJsViewCache.clear();
        if (mapWidgetJsCache != null)
            mapWidgetJsCache.clear();
    }

    /**
     * 清除 Framework
     */
    public static void clearFramework() {
        // Resetting to DOWNLOAD_NOT makes getDownloadStatus report no usable framework. Files on
        // disk are left in place.
        iDownloadStep = 0;
        curFrameworkInfo = null;
        clearCacheJs();
    }

    /**
     * Under the framework root it keeps only the directory named version_randomNumber for the
     * given info and the "Temp" directory. Every plain file and every other directory is deleted.
     * For example, with version 2.1 and random number abc, the folder 2.1_abc survives and 2.0_xyz
     * is removed.
     */
    public static void deleteOtherFramework(MiniAppFrameworkInfo newFrameworkInfo) {
        if (newFrameworkInfo == null) {
            return;
        }
        // 1、bundle目录清理
        String frameworkRootDirPath = GZLSandboxMiniApp.getInstance().getMiniAppFrameworkRootDir();
        File fileRoot = new File(frameworkRootDirPath);
        if (fileRoot.exists() && fileRoot.isDirectory()) {
            File[] files = fileRoot.listFiles();
            if (files != null && files.length > 0) {
                for (File fileSandBox : files) {
                    String fileSandBoxName = fileSandBox.getName();
                    String localFrameworkDirName = getLocalFrameworkDirName(newFrameworkInfo);
                    if (!fileSandBox.isDirectory() ||
                            (!TextUtils.equals(fileSandBoxName, localFrameworkDirName)
                                    && !TextUtils.equals(fileSandBoxName, "Temp"))) {
                        GZLFileUtils.deleteFile(fileSandBox);
                    }
                }
            }
        }
    }

    /**
     * Passes the downloader the temp path and the versioned target directory. Only result code
     * 90909090 counts as success, and only then is the info persisted and made current. Any
     * exception from the downloader becomes 10001, so callers receive a code rather than an
     * exception.
     */
    public static int download(@NonNull MiniAppFrameworkInfo frameworkInfo) {
        // 0.获取路径
        String localFrameworkDirPath = getLocalFrameworkDirPath(frameworkInfo);
        String frameworkTempPath = GZLSandboxMiniApp.getInstance().getFrameworkTempPath();
        // 1.下载新的Framework
        int errorCode;
        try {
            errorCode = GZLMiniAppDownloader.downloadFramework(frameworkInfo, frameworkTempPath, localFrameworkDirPath);
        } catch (Exception e) {
            errorCode = 10001;
        }
        // 2、保存Framework 信息
        if (errorCode == 90909090) {
            // Both the stored record and the in-memory current info are updated, so later
            // getLocalFrameworkInfo calls and curFrameworkInfo agree.
            GZLStorageManager.setLocalFrameworkInfo(frameworkInfo);
            setCurFrameworkInfo(frameworkInfo);
        }
        return errorCode;
    }

    /**
     * Values stored in iDownloadStep. DOWNLOAD_ERROR is set when the server info cannot be fetched
     * and also when a download returns any code other than 90909090.
     */
    public static final int DOWNLOAD_NOT = 0;
    public static final int DOWNLOAD_ING = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_ERROR = -1;

    /**
     * Synchronous download for an already known framework info. It updates iDownloadStep but,
     * unlike downloadWhenNotExist(info), notifies no callbacks.
     */
    public static int downloadByJssdkUrl(@NonNull MiniAppFrameworkInfo frameworkInfo) {
        iDownloadStep = DOWNLOAD_ING;
        int downloadReturn = download(frameworkInfo);
        iDownloadStep = downloadReturn == 90909090 ?
                DOWNLOAD_SUCCESS : DOWNLOAD_ERROR;
        return downloadReturn;
    }

    /**
     * Queues the callback, if one is given, and runs the local check on a pool thread. The step is
     * reset to DOWNLOAD_NOT first, so a result from an earlier run is not reported while the check
     * is in progress.
     */
    public static void downloadFramework(IGZLResultCallback<GZLCheckResult> downloadCallback) {
        if (null != downloadCallback) {
            downloadCallbackList.add(downloadCallback);
        }
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                iDownloadStep = DOWNLOAD_NOT;
                downloadFrameworkOffline();
            }
        });
    }

    /**
     * If a usable local copy exists, callbacks are told of success before the server is contacted.
     * The update check that follows may then download a newer build, which becomes current through
     * download().
     */
    private static void downloadFrameworkOffline() {
        MiniAppFrameworkInfo localFramework = GZLStorageManager.getLocalFrameworkInfo();
        // 1、下载Framework
        if (localFramework == null || !isLocalFrameworkExist(localFramework)) {
            downloadWhenNotExist();
        } else {
            // local缓存的业务版本信息
            clearCacheJs();
            setCurFrameworkInfo(localFramework);
            iDownloadStep = DOWNLOAD_SUCCESS;
            callbackDownloadResult(new GZLCheckResult<>(true));
            // 2、比较最新的数据，不一致进行更新
            checkUpdateAndDownload(localFramework, 0);
        }
    }

    /**
     * Fetches the server info with source 0 and downloads it. If the fetch fails, the callback
     * result carries the request's error code and message. Otherwise it carries the download code
     * as both code and message; for example, 10001 gives isSuccess false and errorCode "10001".
     */
    public static void downloadWhenNotExist() {
        iDownloadStep = DOWNLOAD_ING;
        GZLCheckResult<MiniAppFrameworkInfo> frameworkInfoResult =
                getFrameworkInfoByAtop(0);
        GZLCheckResult<MiniAppFrameworkInfo> newFrameworkInfo;
        MiniAppFrameworkInfo newFrameworkInfoData = frameworkInfoResult.data;
        if (newFrameworkInfoData == null) {
            iDownloadStep = DOWNLOAD_ERROR;
            newFrameworkInfo = new GZLCheckResult<>(false, frameworkInfoResult.errorCode, frameworkInfoResult.errorMessage);
        } else {
            int determineStatus = download(newFrameworkInfoData);
            iDownloadStep = determineStatus == 90909090 ?
                    DOWNLOAD_SUCCESS : DOWNLOAD_ERROR;
            newFrameworkInfo = new GZLCheckResult<>(determineStatus == 90909090,
                    String.valueOf(determineStatus),
                    String.valueOf(determineStatus));
        }
        callbackDownloadResult(newFrameworkInfo);
    }

    public static IGZLResultCallback<GZLCheckResult> getDownloadCallback() {
        return downloadCallback;
    }

    public static int getDownloadStatus() {
        return iDownloadStep;
    }

    /**
     * @param frameworkInfo framework info
     * @return feature json
     */
    @Nullable
    public static File getFrameworkFeatureFile(MiniAppFrameworkInfo frameworkInfo) {
        // Returns the path whether or not feature.json exists, so callers must check the file
        // themselves.
        String localFrameworkDirPath = getLocalFrameworkDirPath(frameworkInfo);
        if (TextUtils.isEmpty(localFrameworkDirPath) // null/空
        ) {
            return null;
        } else {
            return new File(localFrameworkDirPath,
                    "feature.json");
        }
    }

    /**
     * Blocking server request for the framework that matches the container version. Success needs
     * a non-null result whose business response reports success. Every other path sends a tracking
     * event and returns failure code 10001 with the server message, or with null if there was
     * none.
     */
    private static GZLCheckResult<MiniAppFrameworkInfo> getFrameworkInfoByAtop(int frameworkSource) {
        String mMsg = null;
        BusinessResultWrapper<MiniAppFrameworkInfo> envResult =
                new GZLAtopRequest().requestMiniAppFrameworkInfoSync(GZLMiniAppVersion.getContainerVersion());

        if (envResult != null) {
            BusinessResponseWrapper base = envResult.getBizResponse();
            if (base != null) {
                if (base.isSuccess()) {
                    return new GZLCheckResult<>(true, envResult.getBizResult());
                }
                mMsg = base.getErrorMsg();
            }
        }
        GZLJSSDKTrackUtils.gainInfoByAtopFail(mMsg);
        return new GZLCheckResult<>(false,
                String.valueOf(10001), mMsg);
    }

    @Nullable
    public static String getFrameworkVersion() {
        // Falling back to the stored info makes the version available before any framework has
        // been set in this process.
        if (curFrameworkInfo == null) {
            MiniAppFrameworkInfo frameworkInfo = GZLStorageManager.getLocalFrameworkInfo();
            return frameworkInfo != null ? frameworkInfo.getJssdkVersion() : null;
        } else {
            return curFrameworkInfo.getJssdkVersion();
        }
    }

    public enum FrameworkVersionStatus {
        UN_KNOW,
        PREVIEW,
        GRAY,
        PRODUCT,
    }

    /**
     * Maps the stored int as follows: 0 gives PREVIEW, 1 gives GRAY, 3 gives PRODUCT. A value of
     * 2, null info (treated as -1) and any other value give UN_KNOW.
     */
    public static FrameworkVersionStatus getFrameworkVersionStatus(MiniAppFrameworkInfo info) {
        int versionStatus = info != null ? info.getVersionStatus() : -1;
        switch (versionStatus) {
            case 0:
                return FrameworkVersionStatus.PREVIEW;
            case 1:
                return FrameworkVersionStatus.GRAY;
            case 3:
                return FrameworkVersionStatus.PRODUCT;
            default:
                return FrameworkVersionStatus.UN_KNOW;
        }
    }

    @Nullable
    private static String getJSPathByName(MiniAppFrameworkInfo frameworkInfo, @NonNull String fileName) {
        if (frameworkInfo == null) {
            return null;
        }
        return getLocalFrameworkDirPath(frameworkInfo) + File.separator + fileName;
    }

    /**
     * jsName -> jsContent
     * 已经处理过异常捕获
     */
    private static Map<String, String> mapJsCacheByPath;

    /**
     * 处理过异常捕获的缓存
     */
    @Nullable
    public static String getJsByName(MiniAppFrameworkInfo frameworkInfo, @NonNull String fileName) {
        if (frameworkInfo == null) {
            return null;
        }
        if (mapJsCacheByPath == null) {
            mapJsCacheByPath = new HashMap<>(4);
        }
        String key = frameworkInfo.getRandomNumber() + fileName;
        // An empty cached value counts as a miss, so an empty file is read again on every call.
        if (TextUtils.isEmpty(mapJsCacheByPath.get(key))) {
            String jsPath = getJSPathByName(frameworkInfo, fileName);
            if (TextUtils.isEmpty(jsPath)) {
                GZLLog.w(TAG, "jsPath is empty");
                return null;
            }
            if (!new File(jsPath).exists()) {
                GZLLog.w(TAG, "jsFile is not exist: " + jsPath);
                return null;
            }
            String content = GZLFileUtils.readFileToString(jsPath);
            // JS files are wrapped in a try/catch that sends errors to gzlJSBridge.reportError.
            // page-frame.html is HTML, so it is cached exactly as read.
            if (!TextUtils.equals(fileName, MINI_APP_FRAMEWORK_PAGE_FRAME_HTML))
                content = "try {\n" + content +
                        "\n}\n" +
                                "catch(err) {\n" +
                                "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                                "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
                                "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
                                "    }}";
            mapJsCacheByPath.put(key, content);
        }

        return mapJsCacheByPath.get(key);
    }

    /**
     * The directory name is jssdkVersion + "_" + randomNumber; for example, "3.2.0" and "abc" give
     * "3.2.0_abc". Null info gives an empty string.
     */
    private static String getLocalFrameworkDirName(MiniAppFrameworkInfo frameworkInfo) {
        return frameworkInfo != null ? frameworkInfo.getJssdkVersion() + "_" + frameworkInfo.getRandomNumber() : "";
    }

    @Nullable
    public static String getLocalFrameworkDirPath(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo != null) {
            return GZLSandboxMiniApp.getInstance().getFrameworkDirWithVersion(getLocalFrameworkDirName(frameworkInfo));
        }
        return null;
    }

    @Nullable
    public static MiniAppFrameworkInfo getNewFrameworkInfo() {
        return curFrameworkInfo;
    }

    /**
     * Builds the path without checking that the file exists; isLocalPageFrameExist performs that
     * check.
     */
    public static String getPageFramePath(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }
        return getLocalFrameworkDirPath(frameworkInfo)
                + File.separator
                + MINI_APP_FRAMEWORK_PAGE_FRAME_HTML;
    }

    public static String getServiceJs(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }
        String serviceJS = null;

        if (mapJsServiceCache == null) {
            mapJsServiceCache = new HashMap<>(4);
        }

        String key = frameworkInfo.getRandomNumber();
        String content = mapJsServiceCache.get(key);
        if (TextUtils.isEmpty(content)) {
            // Clearing on a miss keeps only the most recently requested framework's service.js in
            // memory.
            mapJsServiceCache.clear();

            String filePath = getServiceJsPath(frameworkInfo);
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }

            String fileContent = null;
            // If the file is missing or cannot be read, serviceJS stays null and nothing is
            // cached, so the next call tries again.
            if (new File(filePath).exists()) {
                try {
                    fileContent = GZLFileUtils.readFileToString(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            serviceJS = fileContent;
            if (!TextUtils.isEmpty(fileContent)) {
                serviceJS = "try {\n" + fileContent + "\n}\n" +
                        "catch(err) {\n" +
                        "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                        "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
                        "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
                        "    }}";
                mapJsServiceCache.put(key, serviceJS);
            }
        } else {
            serviceJS = content;
        }

        return serviceJS;
    }

    public static String getServiceJsPath(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }
        return getLocalFrameworkDirPath(frameworkInfo)
                + File.separator
                + MINI_APP_FRAMEWORK_SERVICE_JS;
    }

    @Nullable
    public static JsScript getServiceJsScript(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }

        if (mapJsScriptCache == null)
            mapJsScriptCache = new HashMap<>(4);

        String key = frameworkInfo.getRandomNumber();
        @Nullable
        JsScript script = mapJsScriptCache.get(key);
        // The mapped script is created and cached without checking that the file exists.
        // ScriptCachePathFinder is given the same file.
        if (script == null) {
            mapJsScriptCache.clear();

            String path = getServiceJsPath(frameworkInfo);
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            final File file = new File(path);
            script = new MappedJsScriptImpl(file, new ScriptCachePathFinder(file));
            mapJsScriptCache.put(key, script);
        }
        return script;
    }

    /**
     * Not cached, so the file is read on every call. It returns null when the file is absent or
     * reading fails, and the content is not wrapped.
     */
    public static String getVConsoleJS(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }

        String filePath = getVConsoleJSPath(frameworkInfo);

        String serviceJS = null;

        if (new File(filePath).exists()) {
            try {
                serviceJS = GZLFileUtils.readFileToString(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serviceJS;
    }

    private static String getVConsoleJSPath(MiniAppFrameworkInfo info) {
        if (info == null) {
            return null;
        }
        return getLocalFrameworkDirPath(info)
                + File.separator
                + MINI_APP_FRAMEWORK_VCONSOLE_JS;
    }

    public static String getViewJs(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }
        if (mapJsViewCache == null) {
            mapJsViewCache = new HashMap<>(4);
        }
        String key = frameworkInfo.getRandomNumber();
        String content = mapJsViewCache.get(key);
        // Unlike service.js, view.js is cached and returned without the try/catch wrapper. A read
        // failure returns null and caches nothing.
        if (TextUtils.isEmpty(content)) {
            String filePath = getViewJsPath(frameworkInfo);
            String serviceJS = null;

            if (new File(filePath).exists()) {
                try {
                    serviceJS = GZLFileUtils.readFileToString(filePath);
                    if (!TextUtils.isEmpty(serviceJS)) {
                        mapJsViewCache.put(key, serviceJS);
                    }
                    return serviceJS;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return serviceJS;
        } else {
            return content;
        }
    }

    private static String getViewJsPath(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }
        return getLocalFrameworkDirPath(frameworkInfo)
                + File.separator
                + MINI_APP_FRAMEWORK_VIEW_JS;
    }

    /**
     * Returns an empty string, not null, for null info. jsName is appended directly to the
     * directory path with no separator, so it must begin with its own.
     */
    public static String getWidgetFrameworkJs(MiniAppFrameworkInfo info, String jsName) {
        if (info == null) {
            return "";
        }
        if (mapWidgetJsCache == null) {
            mapWidgetJsCache = new HashMap<>();
        }
        String key = info.getRandomNumber() + "_" + jsName;
        String js = mapWidgetJsCache.get(key);
        if (TextUtils.isEmpty(js)) {
            js = GZLFileUtils.readFileToString(getLocalFrameworkDirPath(info) + jsName);
            // The read result is cached even when it is empty, but an empty entry still counts as
            // a miss on the next call.
            mapWidgetJsCache.put(key, js);
            return js;
        } else {
            return js;
        }
    }

    /** Whether the framework declares the view-action channel in its feature file. */
    public static boolean isViewActionChannelSupported(MiniAppFrameworkInfo frameworkInfo) {
        return FrameworkFeatures.isSupported(frameworkInfo, "supportViewActionChannel");
    }

    /** Whether the framework in use is a preview (test) release. */
    public static boolean isLocalTestFrameworkActive() {
        // Uses the stored info when no framework is current; null info in both places maps to
        // UN_KNOW, which gives false.
        return getFrameworkVersionStatus(curFrameworkInfo != null ? curFrameworkInfo : GZLStorageManager.getLocalFrameworkInfo())
                == FrameworkVersionStatus.PREVIEW;
    }

    /**
     * Requires both service.js and view.js; page-frame.html is checked separately by
     * isLocalPageFrameExist. When it returns false it also calls clearFramework, which resets the
     * download step, the current info and the JS caches.
     */
    public static boolean isLocalFrameworkExist(MiniAppFrameworkInfo frameworkInfo) {
        String frameworkDirPath = getLocalFrameworkDirPath(frameworkInfo);
        if (!TextUtils.isEmpty(frameworkDirPath)) {
            File serviceJsFile = new File(frameworkDirPath, MINI_APP_FRAMEWORK_SERVICE_JS);
            File viewJsFile = new File(frameworkDirPath, MINI_APP_FRAMEWORK_VIEW_JS);
            if (serviceJsFile.exists() && viewJsFile.exists()) {
                return true;
            }
        }
        clearFramework();
        return false;
    }

    public static boolean isLocalPageFrameExist(MiniAppFrameworkInfo frameworkInfo) {
        String frameworkDirPath = getLocalFrameworkDirPath(frameworkInfo);
        if (!TextUtils.isEmpty(frameworkDirPath)) {
            File pageFrameFile = new File(frameworkDirPath, MINI_APP_FRAMEWORK_PAGE_FRAME_HTML);
            return pageFrameFile.exists();
        }
        return false;
    }

    /**
     * GZLBoothManager.putExpandRequestParams runs on every call, even when the same framework is
     * set again. The pipeline notification and WebView reset run only when the random number
     * changes, including a change from or to null.
     */
    public static void setCurFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        String lastFrameworkNumber = curFrameworkInfo != null ? curFrameworkInfo.getRandomNumber() : null;
        String currentFrameworkNumber = frameworkInfo != null ? frameworkInfo.getRandomNumber() : null;

        curFrameworkInfo = frameworkInfo;

        GZLBoothManager.putExpandRequestParams();

        if (!TextUtils.equals(lastFrameworkNumber, currentFrameworkNumber)) {
            JsPipelineFactory.INSTANCE.notifyJsFrameworkUpdated(frameworkInfo);

            // The pool reset is posted to the main thread, since WebView work must run there.
            ThreadPoolManager.runOnMainThread(() -> WebViewPool.getInstance().clearAndPreloadWebView());
        }
    }

    public static void setDownloadCallback(IGZLResultCallback<GZLCheckResult> downloadCallback) {
        GZLFrameworkManager.downloadCallback = downloadCallback;
    }

    /**
     * Works like downloadByJssdkUrl but also delivers the result to callbacks, using the download
     * code as both errorCode and message.
     */
    public static int downloadWhenNotExist(MiniAppFrameworkInfo miniAppFrameworkInfo) {
        iDownloadStep = DOWNLOAD_ING;
        int downloadReturn = download(miniAppFrameworkInfo);
        iDownloadStep = downloadReturn == 90909090 ?
                DOWNLOAD_SUCCESS : DOWNLOAD_ERROR;
        callbackDownloadResult(new GZLCheckResult<>(
                downloadReturn == 90909090,
                String.valueOf(downloadReturn),
                String.valueOf(downloadReturn)));
        return downloadReturn;
    }

    /**
     * Runs the update check with source 1 against the stored framework, which first deletes other
     * framework directories. It does nothing if no framework is stored.
     */
    public static void checkUpdateAndDownload() {
        MiniAppFrameworkInfo localFrameworkInfo = GZLStorageManager.getLocalFrameworkInfo();
        checkUpdateAndDownload(localFrameworkInfo, 1);
    }
}
