package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPagesDeclare;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.track.MiniAppTracker;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.calverex.android.universal.base.TUNIContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One running mini app: who it is (id, extra id, channel, release, framework), how it was opened
 * (the launch bundle, the device or group it serves), the state of its pages and capsule, and its
 * logic layer ({@link IServiceJSEnvironment}), to which the container's page and life-cycle events
 * go. Made by {@link MiniAppFactory}, kept by {@link GZLMiniAppManager}.
 */
public class MiniApp implements IFunctionPageJSLifeCycle {

    /** Told once the logic layer's service scripts have run. */
    public interface OnServiceLoadedListener {
        void onServiceLoaded();
    }

    private IServiceJSEnvironment<?, ?> jsEnv;
    private final String traceId;
    private GZLLogManager logManager;

    private String miniAppId;
    private String extraId;
    private String channelId;
    private Bundle extraBundle = new Bundle();
    private Bundle initCacheBundle;
    private MiniAppUiStateManager miniAppUiStateManager;
    private MiniAppInfo miniAppInfo;
    private MiniAppFrameworkInfo frameworkInfo;
    private RelationInfo relationInfo = new RelationInfo();
    private TUNIContext pluginUniContext;
    private IApiChannel<ApiParamSpec, ApiResultSpec> apiChannel;
    private MiniAppTracker tracker;
    /** A HashMap's, as the function app steps look a function app up by a name its config may leave null. */
    private final Map<String, MiniFunctionApp> miniFunctionAppMap = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private JSONObject langData = new JSONObject();
    /** The mini app's parsed app config (MiniAppSetupTask sets it at launch). */
    private GZLMiniAppConfig config;
    private Activity currentActivity;
    private Context originContext;

    private int devType;
    private Long groupId;
    private String productId;
    private String entryCode;
    private int miniAppType;
    private int launchState;
    private int preloadStatus;
    private String openMiniAppByNTMAni;
    private String defaultDialogTitle;
    private String boardTitle;
    private String boardIcon;
    private boolean hideBoardTitleIcon;
    private boolean isAppTabMiniApp;
    private boolean useSameContainer;
    private boolean isUseNewContainer;
    private boolean isUsePreloadJSEnv;
    private boolean enablePermissionCompliance = true;
    private boolean ignoreAiPtChannelCache;
    private boolean retainOnScreenChange;
    private boolean closeStatus;
    private boolean windowEnv;
    private boolean preDownload;
    private boolean opened;
    private boolean startedByCache;
    private boolean viewRendered;
    private boolean hasWhiteScreen;
    private boolean firstPageRendered;
    private boolean firstPageLoaded;
    private boolean firstActivityCreated;
    private boolean frameworkSupportRawDataChannel;
    private boolean rawDataChannelEnabledInJs;
    private boolean functionLogicJSLoaded;

    private final Map<String, Boolean> pageLoadStates = new HashMap<>();
    private final MiniAppCallbackManager callbackManager = new MiniAppCallbackManager();
    private final GZLBoardMenuManager boardMenuManager = new GZLBoardMenuManager();
    private final IGZLBoardRedBotManger boardRedBotManager = GZLBoardRedBotManager.Companion.newInstance(this);
    private final List<OnServiceLoadedListener> serviceLoadedListeners = new CopyOnWriteArrayList<>();
    private final List<OnFunctionLogicJSLoadedListener> functionLogicJSLoadedListeners = new CopyOnWriteArrayList<>();
    private int pageIdSeed = 10;
    private String iProductPageId;

    public MiniApp(IServiceJSEnvironment<?, ?> jsEnv, String traceId) {
        this.jsEnv = jsEnv;
        this.traceId = traceId;
        this.logManager = GZLLogUtils.getLogManager(traceId);
    }

    /** With the manager of its pages' render views (web views or self-render views). */
    public MiniApp(IServiceJSEnvironment<?, ?> jsEnv, IWebViewPageManager renderManager, String traceId) {
        this(jsEnv, traceId);
        this.renderManager = renderManager;
        if (renderManager != null) {
            renderManager.attachMiniApp(this);
        }
    }

    private IWebViewPageManager renderManager;

    private final MiniAppHalfPageManager halfPageManager = new MiniAppHalfPageManager();

    /** Its pages by page type, for the half pages. */
    public MiniAppHalfPageManager getHalfPageManager() {
        return halfPageManager;
    }

    public IWebViewPageManager getWebViewPageManager() {
        return renderManager;
    }

    /** A page's render view made by the mini app's render manager (null without one). */
    public IWebViewPage createRenderView(String pageId, boolean isPreLoadView) {
        return renderManager == null ? null : renderManager.createRenderView(pageId, isPreLoadView);
    }

    public IWebViewPage createRenderView(String pageId, boolean isPreLoadView, boolean isTransparentPage) {
        return renderManager == null ? null : renderManager.createRenderView(pageId, isPreLoadView, isTransparentPage);
    }

    public void deleteAllRenderView() {
        if (renderManager != null) {
            renderManager.deleteAllRenderView();
        }
    }

    public IWebViewPage getRenderView(String pageId) {
        return renderManager == null ? null : renderManager.getRenderView(pageId);
    }

    /** Runs the calls its logic layer made on the page's view before the view was loaded. */
    public void runViewCacheMethod(String pageId) {
        if (renderManager != null) {
            renderManager.runViewCacheMethod(pageId);
        }
    }

    public void deleteRenderView(String pageId) {
        IWebViewPage page = getRenderView(pageId);
        if (page != null) {
            // The board's page scripts no longer go to a deleted page.
            getExternalScriptManager().removeView(pageId, page);
        }
        if (renderManager != null) {
            renderManager.deleteRenderView(pageId);
        }
    }

    /** Deletes the page's render view after the delay (ms), once its page's close animation is over. */
    public void deleteRenderViewDelay(String pageId, long delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> deleteRenderView(pageId), delayMs);
    }

    public String getTraceId() {
        return traceId;
    }

    /** The log manager of the launch's trace. */
    public GZLLogManager getLogManager() {
        return logManager;
    }

    public void setLogManager(GZLLogManager logManager) {
        this.logManager = logManager;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The launch's bundle: the page path ("path"), the device, the route's parameters. */
    /** The launch's bundle as it was when the mini app was set up. */
    public Bundle getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(Bundle launchParams) {
        this.launchParams = launchParams;
    }

    private Bundle launchParams;

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle == null ? new Bundle() : extraBundle;
    }

    /** The bundle a cached page stack was started with, until the container has taken it. */
    public Bundle getInitCacheBundle() {
        return initCacheBundle;
    }

    public void setInitCacheBundle(Bundle initCacheBundle) {
        this.initCacheBundle = initCacheBundle;
    }

    public void removeInitCacheBundle() {
        initCacheBundle = null;
    }

    /** The page the mini app was opened on. */
    public String getPath() {
        return extraBundle.getString("path", "");
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    /** Keeps the release and hands it to the logic layer (setMiniAppNoInject only keeps it). */
    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        setMiniAppInfo(miniAppInfo, null);
    }

    /** The page's home button: the mini app starts again at its entry page. */
    public void relaunch() {
        GZLMiniAppUtil.restartMiniApp(this);
    }

    /** Keeps the release without handing it to the logic layer. */
    public void setMiniAppNoInject(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    /** Keeps the release and hands it to the logic layer, which answers the callback. */
    public void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLResultCallback2<Object> callback) {
        this.miniAppInfo = miniAppInfo;
        if (jsEnv != null) {
            jsEnv.setMiniAppInfo(miniAppInfo, callback);
        } else if (callback != null) {
            callback.onFail(null);
        }
    }

    public String getMiniAppVersion() {
        return miniAppInfo == null ? null : miniAppInfo.getVersionCode();
    }

    public String getMiniAppName() {
        return miniAppInfo == null ? null : miniAppInfo.getMiniProgramName();
    }

    public String getMiniAppIcon() {
        return miniAppInfo == null ? null : miniAppInfo.getIcon();
    }

    public MiniAppPagesDeclare getPagesDeclare() {
        return miniAppInfo == null ? null : miniAppInfo.getPagesDeclare();
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackages() {
        return miniAppInfo == null ? null : miniAppInfo.getSubPackages();
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    /** The mini app that opened this one, and the one this one opened. */
    public RelationInfo getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo == null ? new RelationInfo() : relationInfo;
    }

    public TUNIContext getPluginUniContext() {
        return pluginUniContext;
    }

    public void setPluginUniContext(TUNIContext pluginUniContext) {
        this.pluginUniContext = pluginUniContext;
    }

    /** The channel of its API calls to the TUNI plug-in modules, once its plug-in context has one. */
    public IApiChannel<ApiParamSpec, ApiResultSpec> getApiChannel() {
        return apiChannel;
    }

    public void setApiChannel(IApiChannel<ApiParamSpec, ApiResultSpec> apiChannel) {
        this.apiChannel = apiChannel;
    }

    /** Its launch and pages' tracker, made on first use. */
    public synchronized MiniAppTracker getTracker() {
        if (tracker == null) {
            tracker = new MiniAppTracker.Builder(this).build();
        }
        return tracker;
    }

    /** Its functional pages' apps by key (app id or entry code). */
    public Map<String, MiniFunctionApp> getMiniFunctionAppMap() {
        return miniFunctionAppMap;
    }

    public MiniFunctionApp getMiniFunctionApp(String key) {
        return key == null ? null : miniFunctionAppMap.get(key);
    }

    /** A page's activity result, handed on to the plug-ins through its API channel. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (apiChannel != null) {
            apiChannel.onActivityResult(pluginUniContext, requestCode, resultCode, data);
        }
    }

    private com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline jsPipeline;

    /** The JS pipeline its launch loaded its logic layer's scripts into. */
    public com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline getJsPipeline() {
        return jsPipeline;
    }

    public void setJsPipeline(com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline jsPipeline) {
        this.jsPipeline = jsPipeline;
        if (jsPipeline != null) {
            getExternalScriptManager().onJsPipelineReady(jsPipeline);
        }
    }

    private com.zenlanex.smart.gzlminiapp.core.jsplugin.ExternalScriptManager externalScriptManager;

    /**
     * The external scripts the board's items load: the logic layer's go into the JS pipeline,
     * the pages' into each loaded page, once the logic layer has loaded.
     */
    public synchronized com.zenlanex.smart.gzlminiapp.core.jsplugin.ExternalScriptManager getExternalScriptManager() {
        if (externalScriptManager == null) {
            externalScriptManager = new com.zenlanex.smart.gzlminiapp.core.jsplugin.ExternalScriptManager(
                    new android.os.Handler(android.os.Looper.getMainLooper()));
        }
        return externalScriptManager;
    }

    private final java.util.Set<String> allowedLocalFiles = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A local file (a thingotherfile:// URL) its pages were handed, which it may read. */
    public void allowedLocalFileAccess(String url) {
        if (url != null) {
            allowedLocalFiles.add(url);
        }
    }

    /** One of its pages resumed: it becomes the mini app's current page. */
    public void onActivityResume(Activity activity) {
        setCurrentActivity(activity);
    }

    /** A page's permission request answered: handed to its API channel. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (apiChannel != null) {
            apiChannel.onRequestPermissionsResult(pluginUniContext, requestCode, permissions, grantResults);
        }
    }

    /** The app's theme changed: its logic layer is told. */
    public void onThemeChange(boolean isDark) {
        if (jsEnv != null) {
            jsEnv.onThemeChange(isDark);
        }
    }

    public GZLMiniAppConfig getConfig() {
        return config;
    }

    /** Set as the launch reads the config; the config's pre-fetch requests start then. */
    public void setConfig(GZLMiniAppConfig config) {
        this.config = config;
        startPreFetch();
    }

    /**
     * The config's pre-fetch requests (preFetch), made as the launch reads the config: each answer
     * is kept under its key for the plug-ins (the pre-fetch service), a failed one as null.
     */
    public void startPreFetch() {
        if (config == null || config.getPreFetch() == null || preDownload) {
            return;
        }
        for (Map.Entry<String, com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean> entry : config.getPreFetch().entrySet()) {
            String key = entry.getKey();
            String appId = miniAppId;
            try {
                new com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchHighway().request(entry.getValue(), this,
                        data -> com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager.putCacheData(key, appId, data));
            } catch (RuntimeException e) {
                // A required {{value}} the launch does not have: that request is not made, and the
                // launch goes on.
                com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog.w("MiniApp", "preFetch " + key + ": " + e.getMessage());
            }
        }
    }

    public JSONObject getLangData() {
        return langData;
    }

    public void setLangData(JSONObject langData) {
        this.langData = langData == null ? new JSONObject() : langData;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Context getOriginContext() {
        return originContext;
    }

    public void setOriginContext(Context originContext) {
        this.originContext = originContext;
    }

    /** 3 for a device panel. */
    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

    /** 1 while a tab mini app launches, 2 once it is open. */
    public int getLaunchState() {
        return launchState;
    }

    public void setLaunchState(int launchState) {
        this.launchState = launchState;
    }

    public int getPreloadStatus() {
        return preloadStatus;
    }

    public void setPreloadStatus(int preloadStatus) {
        this.preloadStatus = preloadStatus;
    }

    public String getOpenMiniAppByNTMAni() {
        return openMiniAppByNTMAni;
    }

    public void setOpenMiniAppByNTMAni(String openMiniAppByNTMAni) {
        this.openMiniAppByNTMAni = openMiniAppByNTMAni;
    }

    public String getDefaultDialogTitle() {
        return defaultDialogTitle;
    }

    public void setDefaultDialogTitle(String defaultDialogTitle) {
        this.defaultDialogTitle = defaultDialogTitle;
    }

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public String getBoardIcon() {
        return boardIcon;
    }

    public void setBoardIcon(String boardIcon) {
        this.boardIcon = boardIcon;
    }

    /** The board menu's items, the mini app's own and the configured system ones. */
    public GZLBoardMenuManager getBoardMenuManager() {
        return boardMenuManager;
    }

    public IGZLBoardRedBotManger getBoardRedBotManager() {
        return boardRedBotManager;
    }

    public boolean isHideBoardTitleIcon() {
        return hideBoardTitleIcon;
    }

    public void setHideBoardTitleIcon(boolean hideBoardTitleIcon) {
        this.hideBoardTitleIcon = hideBoardTitleIcon;
    }

    public boolean isAppTabMiniApp() {
        return isAppTabMiniApp;
    }

    public void setIsAppTabMiniApp(boolean isAppTabMiniApp) {
        this.isAppTabMiniApp = isAppTabMiniApp;
    }

    /** The mini app's page load, page UI and extra UI data, and its risk reminder. */
    public MiniAppUiStateManager getMiniAppUiStateManager() {
        if (miniAppUiStateManager == null) {
            miniAppUiStateManager = new MiniAppUiStateManager(this);
        }
        return miniAppUiStateManager;
    }

    public boolean isUseSameContainer() {
        return useSameContainer;
    }

    public void setUseSameContainer(boolean useSameContainer) {
        this.useSameContainer = useSameContainer;
    }

    public boolean isUseNewContainer() {
        return isUseNewContainer;
    }

    public void setUseNewContainer(boolean useNewContainer) {
        isUseNewContainer = useNewContainer;
    }

    public boolean isUsePreloadJSEnv() {
        return isUsePreloadJSEnv;
    }

    public void setUsePreloadJSEnv(boolean usePreloadJSEnv) {
        isUsePreloadJSEnv = usePreloadJSEnv;
    }

    public boolean isEnablePermissionCompliance() {
        return enablePermissionCompliance;
    }

    /** The same switch under the property name the resource tasks set it by. */
    public boolean getEnablePermissionCompliance() {
        return enablePermissionCompliance;
    }

    public void setEnablePermissionCompliance(boolean enablePermissionCompliance) {
        this.enablePermissionCompliance = enablePermissionCompliance;
    }

    public boolean isIgnoreAiPtChannelCache() {
        return ignoreAiPtChannelCache;
    }

    public void setIgnoreAiPtChannelCache(boolean ignoreAiPtChannelCache) {
        this.ignoreAiPtChannelCache = ignoreAiPtChannelCache;
    }

    public boolean isRetainOnScreenChange() {
        return retainOnScreenChange;
    }

    public void setRetainOnScreenChange(boolean retainOnScreenChange) {
        this.retainOnScreenChange = retainOnScreenChange;
    }

    /** Whether the close button is left to the mini app (App.onCloseEvent) rather than closing. */
    public boolean getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(boolean closeStatus) {
        this.closeStatus = closeStatus;
    }

    /** Whether the mini app fills a phone's window (not a pad's or a split screen's). */
    public boolean getWindowEnv() {
        return windowEnv;
    }

    public void setWindowEnv(boolean windowEnv) {
        this.windowEnv = windowEnv;
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    public void setPreDownload(boolean preDownload) {
        this.preDownload = preDownload;
    }

    public boolean isOpened() {
        return opened;
    }

    /** A mini app whose page opened is recorded in the user's opened mini apps. */
    public void setOpened(boolean opened) {
        this.opened = opened;
        if (opened) {
            MiniAppOpenedCacheDataUtil.getInstance().setMiniAppOpenedCacheData(this);
        }
    }

    public boolean isStartedByCache() {
        return startedByCache;
    }

    public void setStartedByCache(boolean startedByCache) {
        this.startedByCache = startedByCache;
    }

    public boolean isViewRendered() {
        return viewRendered;
    }

    public void setViewRendered(boolean viewRendered) {
        this.viewRendered = viewRendered;
    }

    public boolean isHasWhiteScreen() {
        return hasWhiteScreen;
    }

    public void setHasWhiteScreen(boolean hasWhiteScreen) {
        this.hasWhiteScreen = hasWhiteScreen;
    }

    public boolean isFirstPageRendered() {
        return firstPageRendered;
    }

    public void setFirstPageRendered() {
        firstPageRendered = true;
    }

    public boolean isFirstPageLoaded() {
        return firstPageLoaded;
    }

    public void setFirstPageLoaded() {
        firstPageLoaded = true;
    }

    public boolean isFirstActivityCreated() {
        return firstActivityCreated;
    }

    public void setFirstActivityCreated(boolean firstActivityCreated) {
        this.firstActivityCreated = firstActivityCreated;
    }

    public boolean getFrameworkSupportRawDataChannel() {
        return frameworkSupportRawDataChannel;
    }

    public void setFrameworkSupportRawDataChannel(boolean support) {
        frameworkSupportRawDataChannel = support;
    }

    public void setRawDataChannelEnabledInJs(boolean enabled) {
        rawDataChannelEnabledInJs = enabled;
    }

    /** API calls pass raw values (not JSON) when both the framework and the JS side take them. */
    public boolean shouldUseRawDataChannel() {
        return frameworkSupportRawDataChannel && rawDataChannelEnabledInJs;
    }

    /** Whether the page's service scripts have loaded (set when its service is there). */
    public boolean getPageLoadState(String pagePath) {
        Boolean state = pageLoadStates.get(pagePath);
        return state != null && state;
    }

    public void setPageLoadState(String pagePath, boolean loaded) {
        pageLoadStates.put(pagePath, loaded);
    }

    /** A new page id for a page the container is about to make (reason is only for the log). */
    public synchronized String productPageId(String reason) {
        iProductPageId = String.valueOf(pageIdSeed++);
        return iProductPageId;
    }

    /** The page id made last. */
    public synchronized String getIProductPageId() {
        return iProductPageId;
    }

    // The logic layer

    public IServiceJSEnvironment<?, ?> getJsEnv() {
        return jsEnv;
    }

    public void updateIJSEnvironment(IServiceJSEnvironment<?, ?> jsEnv) {
        this.jsEnv = jsEnv;
    }

    /** Takes a new logic layer and starts its runtime; the callback hears whether it is ready. */
    public void updateIJSEnvironment(IServiceJSEnvironment<?, ?> jsEnv, IGZLResultCallback<Boolean> callback) {
        this.jsEnv = jsEnv;
        if (jsEnv != null && callback != null) {
            jsEnv.createJSRuntime(this, callback);
        }
    }

    /** The logic layer's runtime is made and bound to this mini app. */
    public void notifyJsEnvReady() {
        if (jsEnv != null) {
            callbackManager.notifyJsEnvReady(this, jsEnv);
        }
    }

    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        if (jsEnv != null) {
            jsEnv.createJSRuntime(miniApp, callback);
        } else if (callback != null) {
            callback.callback(false);
        }
    }

    private gzl.core.runtime.JSRuntimeAndroid gzlRuntime;
    private final Object gzlRuntimeLock = new Object();

    /**
     * The container's runtime over the logic layer's V8 runtime, attached once on its JS thread as
     * the warm shell attaches one (null while there is none); released with the logic layer.
     */
    public gzl.core.runtime.JSRuntimeAndroid getGzlRuntime() {
        JSWorkerThread js = getJSWorkerThread();
        synchronized (gzlRuntimeLock) {
            if (gzlRuntime == null && runtime() instanceof com.cyrifen.smart.v8.V8 && js != null && !isReleased()) {
                com.cyrifen.smart.v8.V8 v8 = (com.cyrifen.smart.v8.V8) runtime();
                java.util.concurrent.FutureTask<gzl.core.runtime.JSRuntimeAndroid> attach = new java.util.concurrent.FutureTask<>(() ->
                        gzl.core.runtime.JSRuntimeAndroid.attach(js.getLooper(), v8.getV8Isolate(), v8.getV8Context(), false));
                js.execute(attach::run);
                try {
                    gzlRuntime = attach.get();
                } catch (Exception e) {
                    com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog.e("MiniApp", "attach gzlRuntime failed: " + e);
                }
            }
            return gzlRuntime;
        }
    }

    public Object runtime() {
        return jsEnv == null ? null : jsEnv.runtime();
    }

    public JSEngineType getJSEngineType() {
        return jsEnv == null ? JSEngineType.NONE : jsEnv.getJSEngineType();
    }

    public JSWorkerThread getJSWorkerThread() {
        return jsEnv == null ? null : jsEnv.getJSWorkerThread();
    }

    /** Whether the logic layer has been released (the app unloaded). */
    public boolean isReleased() {
        return jsEnv == null || jsEnv.isRelease();
    }

    public boolean isServiceLoaded() {
        return jsEnv != null && jsEnv.isServiceLoaded();
    }

    /** The service scripts have run: the logic layer replays what waited, then the listeners hear it. */
    public void onServiceLoaded() {
        if (jsEnv != null) {
            jsEnv.onServiceLoaded();
        }
        getExternalScriptManager().setMiniAppReady();
        for (OnServiceLoadedListener listener : serviceLoadedListeners) {
            serviceLoadedListeners.remove(listener);
            listener.onServiceLoaded();
        }
    }

    /** The listener hears once when the service has loaded, at once if it has. */
    public void addOnServiceLoadedListener(OnServiceLoadedListener listener) {
        if (isServiceLoaded()) {
            listener.onServiceLoaded();
        } else {
            serviceLoadedListeners.add(listener);
        }
    }

    public void removeOnServiceLoadedListener(OnServiceLoadedListener listener) {
        serviceLoadedListeners.remove(listener);
    }

    @Override
    public void addFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener) {
        if (functionLogicJSLoaded) {
            listener.loaded();
        } else {
            functionLogicJSLoadedListeners.add(listener);
        }
    }

    @Override
    public void removeFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener) {
        functionLogicJSLoadedListeners.remove(listener);
    }

    @Override
    public void onFunctionLogicJSLoaded() {
        functionLogicJSLoaded = true;
        for (OnFunctionLogicJSLoadedListener listener : functionLogicJSLoadedListeners) {
            functionLogicJSLoadedListeners.remove(listener);
            listener.loaded();
        }
    }

    public void executeJsScript(JsScript script, IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeJsScript(script, callback);
        }
    }

    public void executeJSPath(String path, IJSProvider provider, IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeJSPath(path, provider, callback);
        }
    }

    public void executeAppServiceJson(IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeAppServiceJson(callback);
        }
    }

    public void executeVoidScript(String script, String jsPath, IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeVoidScript(script, jsPath, callback);
        }
    }

    public void executeVoidScript(IJSProvider provider, String jsPath, IGZLResultCallback2<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeVoidScript(provider, jsPath, callback);
        }
    }

    public void serviceHandler(String pageId, int callbackId, String args) {
        if (jsEnv != null) {
            jsEnv.serviceHandler(pageId, callbackId, args);
        }
    }

    public void nativeInvokeHandler(String pageId, int index, String args) {
        if (jsEnv != null) {
            jsEnv.nativeInvokeHandler(pageId, index, args);
        }
    }

    /** A logic-layer call for the pages: handed to the page manager with its index. */
    public void viewHandler(String name, int index, String args) {
        if (renderManager != null) {
            renderManager.viewHandler(name, index, args);
        }
    }

    private boolean darkModeResolved;

    /** The launch's config step decided whether the mini app shows its dark config. */
    public void onDarkModeResolved(boolean dark) {
        this.darkModeResolved = dark;
    }

    public boolean isDarkModeResolved() {
        return darkModeResolved;
    }

    /**
     * The app's theme changed: the config is read again from the package's file for that theme
     * (the legacy launch reads it first so; its pre-fetch requests start then).
     */
    public void updateConfig(boolean isDark) {
        if (miniAppInfo == null) {
            return;
        }
        String dir = com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage.getMiniAppLoadPackageDirPath(miniAppInfo);
        GZLMiniAppConfig updated = dir == null ? null : com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager.parseJson(
                com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager.getConfigPath(dir, this), miniAppInfo);
        if (updated != null) {
            boolean firstRead = config == null;
            config = updated;
            if (firstRead) {
                startPreFetch();
            }
        }
    }

    /** The mini app was taken down: its config is dropped, so no page opens from it. */
    public void clearConfig() {
        this.config = null;
    }

    public void viewHandlerCallback(int index, String result) {
        if (jsEnv != null) {
            jsEnv.viewHandlerCallback(index, result);
        }
    }

    public void apiEventResultCallback(String apiName, Object data, String taskId) {
        if (jsEnv != null) {
            jsEnv.apiEventResultCallback(apiName, data, taskId);
        }
    }

    public void apiResultCallbackIDE(Error error, String result, String callbackId) {
        if (jsEnv != null) {
            jsEnv.apiResultCallbackIDE(error, callbackId, result);
        }
    }

    public void invokeIDEA(String event, String params, String callbackId) {
        if (jsEnv != null) {
            jsEnv.invokeIDEA(event, params, callbackId);
        }
    }

    /** The IDE changed a page's DOM: the page shows it. */
    public void onIDEDomChange(String pageId, String dom) {
        if (renderManager != null) {
            renderManager.onIDEDomChange(pageId, dom);
        }
    }

    /** The logic layer's answer to a page's call, back to that page. */
    public void serviceHandlerCallback(String pageId, int callbackId, Object result) {
        if (renderManager != null) {
            renderManager.serviceHandlerCallback(pageId, callbackId, result);
        }
    }

    public void postEventToIde(String message) {
        if (jsEnv != null) {
            jsEnv.postEventToIde(message);
        }
    }

    public void onViewLoaded(String pageId) {
        if (jsEnv != null) {
            jsEnv.onViewLoaded(pageId);
        }
        IWebViewPage page = getRenderView(pageId);
        if (page != null) {
            getExternalScriptManager().onViewReady(pageId, page);
        }
    }

    public void onPageOnShow(String pageId) {
        if (jsEnv != null) {
            jsEnv.onPageOnShow(pageId);
        }
    }

    public void onOrientationChange(String pageId, String orientationType, Map<String, Integer> size) {
        if (jsEnv != null) {
            jsEnv.onOrientationChange(pageId, orientationType, size);
        }
    }

    public void onCloseEvent() {
        if (jsEnv != null) {
            jsEnv.onCloseEvent();
        }
    }

    public void onPageResize(String pageId) {
        if (jsEnv != null) {
            jsEnv.onPageResize(pageId);
        }
    }

    public void onNativeDomChange(String pageId, String dom) {
        if (jsEnv != null) {
            jsEnv.onNativeDomChange(pageId, dom);
        }
    }

    public void appOnShow(Map<String, Object> bootParams) {
        if (jsEnv != null) {
            jsEnv.appOnShow(bootParams);
        }
    }

    public void appOnHide() {
        if (jsEnv != null) {
            jsEnv.appOnHide();
        }
    }

    public void appOnEvent(String type, String text, String style) {
        if (jsEnv != null) {
            jsEnv.appOnEvent(type, text, style);
        }
    }

    /** A message of the parent mini app's channel, handed to the logic layer. */
    public void appChannelMessageCallback(String message) {
        if (jsEnv != null) {
            jsEnv.appChannelMessageCallback(message);
        }
    }

    /** The mini app closes: its logic layer hears App.onUnload and is then released on its JS thread. */
    public void appOnUnload() {
        if (jsEnv != null) {
            jsEnv.appOnUnload();
            gzl.core.runtime.JSRuntimeAndroid attached;
            synchronized (gzlRuntimeLock) {
                attached = gzlRuntime;
                gzlRuntime = null;
            }
            if (attached != null) {
                getJSWorkerThread().execute(attached::destroy);
            }
            jsEnv.destroyJSRuntime();
        }
        // What the plug-ins keep for this mini app's context (its React Native modules) is let go.
        if (pluginUniContext != null) {
            com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager.getInstance().notifyMiniAppDestroy(pluginUniContext);
        }
        // Scripts the board loads later find an ended mini app.
        getExternalScriptManager().destroy();
    }

    public void onPageNotFound(String url, String path, Boolean hasQuery) {
        if (jsEnv != null) {
            jsEnv.onPageNotFound(url, path, hasQuery);
        }
    }

    public void onPullDownRefresh(String pageId) {
        if (jsEnv != null) {
            jsEnv.onPullDownRefresh(pageId);
        }
    }

    public void onMoreEvent(MoreEventType type) {
        if (jsEnv != null) {
            jsEnv.onMoreEvent(type);
        }
    }

    public void onBackEvent(String pageId) {
        if (jsEnv != null) {
            jsEnv.onBackEvent(pageId);
        }
    }

    /**
     * Whether a page renders natively: its config names the "native" renderer and the mini app's
     * framework is on this device.
     */
    public boolean shouldSelfRender(String pagePath) {
        com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig pageConfig =
                config == null || config.getPages() == null || pagePath == null ? null
                        : config.getPages().get(GZLMiniAppUtil.getRealPagePath(pagePath));
        return com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.SelfRenderDecision.shouldSelfRender(
                pageConfig == null ? null : pageConfig.getRenderer(),
                com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.isLocalFrameworkExist(frameworkInfo));
    }

    /** A page's renderer as the route events name it. */
    public String getRenderType(String pagePath) {
        return shouldSelfRender(pagePath)
                ? com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.SelfRenderDecision.RENDERER_NATIVE
                : com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.SelfRenderDecision.RENDERER_WEB;
    }

    /** The route events of the pages that know their renderer (the logic layer's events name none). */
    public void onNavigateTo(String pageId, String url, String pageType, String renderType) {
        onNavigateTo(pageId, url, pageType);
    }

    public void onRedirectTo(String pageId, String url, String pageType, String renderType) {
        onRedirectTo(pageId, url, pageType);
    }

    public void onSwitchTab(String pageId, String url, String renderType) {
        onSwitchTab(pageId, url);
    }

    public void onReLaunch(String pageId, String url, String renderType) {
        onReLaunch(pageId, url);
    }

    public void onNavigateTo(String pageId, String url, String pageType) {
        if (jsEnv != null) {
            jsEnv.onNavigateTo(pageId, url, pageType);
        }
    }

    public void onRedirectTo(String pageId, String url, String pageType) {
        if (jsEnv != null) {
            jsEnv.onRedirectTo(pageId, url, pageType);
        }
    }

    public void onNavigateBack(int delta) {
        if (jsEnv != null) {
            jsEnv.onNavigateBack(delta);
        }
    }

    public void onSwitchTab(String pageId, String url) {
        if (jsEnv != null) {
            jsEnv.onSwitchTab(pageId, url);
        }
    }

    public void onReLaunch(String pageId, String url) {
        if (jsEnv != null) {
            jsEnv.onReLaunch(pageId, url);
        }
    }
}
