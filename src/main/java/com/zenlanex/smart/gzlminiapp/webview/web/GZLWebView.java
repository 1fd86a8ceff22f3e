/*
 * Hosts one mini-app page in an Android WebView, either by preloading a shared page frame and
 * later injecting the app's data and route into it, or by loading the page's own HTML file
 * directly. Construction with preload on checks the framework download status and may load the
 * page frame. loadRenderView then binds the MiniApp, page id and path. loadUrlAfterServiceLoaded
 * and isViewPreLoadedSuccess can arrive in either order: the startLoadUrlAfterServiceLoaded flag
 * records an early service call, and an atomic flag lets the data script run at most once. Scripts
 * sent from other threads are posted to a main-looper handler, which also debounces resize notices
 * and runs the white-screen timer.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLWebViewRule;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GZLWebView extends LoadMoreWebView implements IWebViewPage {

    /**
     * Message code for the debounced resize notice; postPageResize removes any pending one before
     * sending a new one.
     */
    private static final int MSG_PAGE_RESIZE = 1;

    private final Tag logger = new Tag("GZLWebView(#{id})");

    /**
     * Volatile so a value set through setBackEventHandler on one thread is seen by reads on
     * another.
     */
    private volatile boolean isBackEventHandler = false;
    private boolean isFullScreen = false;

    /**
     * True while this view is meant to use the preloaded page frame. It is cleared when
     * loadRenderView gets a page id other than webViewId, or when the framework or the local page
     * frame is unavailable.
     */
    public volatile boolean isNeedPreLoad = false;
    /**
     * Set by isViewPreLoadedSuccess; until then loadUrlAfterServiceLoaded only records its
     * request.
     */
    public volatile boolean isPreLoadSuccess = false;

    /**
     * Records that loadUrlAfterServiceLoaded ran before preloading succeeded, so a later preload
     * success or failure can finish the load.
     */
    private volatile boolean startLoadUrlAfterServiceLoaded = false;

    /**
     * pageId and pagePath are set by loadRenderView and stay null before it. A null pageId keeps
     * onSizeChanged from posting resizes, and an empty pagePath keeps mayInjectMiniAppDataJs from
     * injecting.
     */
    private String pageId;
    private String pagePath;

    /**
     * Set only by the three-argument constructor. It is compared with pageId to decide whether
     * this is the preloaded view, and it is appended to the page-frame request.
     */
    private String webViewId;
    /**
     * Holds the task last posted by startWhiteScreenTimer so cancelWhiteScreenTimer can remove it
     * from the handler.
     */
    private Runnable whiteScreenRunnable;
    private GZLWebViewClient gzlWebViewClient;

    private OnPageLoadListener pageLoadListener;
    private IWebViewPage.IOnScrollListener mListener;
    private CustomWebFontsProvider customWebFontsProvider;
    private AbsPlatformConfigService mAbsPlatformConfigService;

    /**
     * Read once at construction. When true, data injection is tried as soon as both the page and
     * the preload result are known, rather than waiting for the service.
     */
    private boolean isViewInjectParallel = GZLMiniAppGrayRule.INSTANCE.isViewInjectParallel();
    /**
     * Guards injectMiniAppDataJs so the data script runs at most once for this view, whichever
     * path reaches it first.
     */
    private AtomicBoolean miniAppDataInjected = new AtomicBoolean(false);

    /**
     * Forwards delayed page resize messages to the mini app.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_PAGE_RESIZE: {
                    Object o = message.obj;
                    // postPageResize always sends the page id as a String, so other payloads are
                    // ignored.
                    if (o instanceof String) {
                        String pageId = (String) o;
                        miniApp.onPageResize(pageId);
                    }
                    break;
                }
            }
            return true;
        }
    });

    /**
     * Defaults to preloading with webViewId "100". Any later page id other than "100" turns
     * preloading off in loadRenderView.
     */
    public GZLWebView(@NonNull Context context) {
        this(context, true, "100");
    }

    public GZLWebView(@NonNull Context context, boolean isPreLoad, String webViewId) {
        super(context);
        this.isNeedPreLoad = isPreLoad;
        this.webViewId = webViewId;
        init();
    }

    /**
     * The layout constructor leaves webViewId null and isNeedPreLoad false, so init starts no
     * preload.
     */
    public GZLWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("all")
    private void init() {
        customWebFontsProvider = new CustomWebFontsProvider(getContext());
        gzlWebViewClient = new GZLWebViewClient(customWebFontsProvider);
        setWebChromeClient(new GZLWebChromeClient(this));
        setWebViewClient(gzlWebViewClient);
        jsWebBridge = new GZLJsBridgeWeb(this);
        addJavascriptInterface(jsWebBridge, "nativeJSBridge");
        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
        if (isNeedPreLoad) {
            logger.logI("preloadFramework start : " + "isNeedPreLoad ==" + isNeedPreLoad);
            preloadFramework();
        }
    }

    private void preloadFramework() {
        // Status 0 or 1 waits for the download through a callback that ends in
        // onPreloadFrameworkResult. Status 2 loads the page frame at once. Any other value does
        // nothing and leaves isNeedPreLoad set.
        int downloadStatus = GZLFrameworkManager.getDownloadStatus();
        logger.logI("Framework status: " + downloadStatus);
        switch (downloadStatus) {
            case 0:
            case 1: {
                logger.logI("addDownloadCallback");
                GZLFrameworkManager.addDownloadCallback(result -> onPreloadFrameworkResult(this, result));
                break;
            }
            case 2: {
                loadPageFrame();
                break;
            }
        }
    }

    private void loadPageFrame() {
        // The local page frame must exist for the newest framework info; otherwise preloading is
        // dropped.
        boolean isPageFrameExist = GZLFrameworkManager.isLocalPageFrameExist(GZLFrameworkManager.getNewFrameworkInfo());
        logger.logI("isPageFrameExist webViewId: " + " " + isPageFrameExist + webViewId);
        if (isPageFrameExist && isNeedPreLoad) {
            // Loads the shared page frame, tagged with this view's webViewId as a query parameter.
            loadUrl("https://miniapp-host.example/framework/page-frame.html?webviewId=" + webViewId);
        } else {
            // When preloading is abandoned and the service has already asked for the page, the
            // page's own HTML is loaded directly and the white-screen timer starts.
            if (isNeedPreLoad) {
                logger.logI("reset isNeedPreLoad and startLoadUrlAfterServiceLoaded : " + startLoadUrlAfterServiceLoaded);
                isNeedPreLoad = false;
                gzlWebViewClient.isNeedPreLoad(false);
                if (startLoadUrlAfterServiceLoaded) {
                    loadUrl(getFullPagePath(pagePath, pageId));
                    startWhiteScreenTimer();
                }
            }
        }
    }

    @Nullable
    private GZLJsBridgeWeb jsWebBridge;

    @Nullable
    @Override
    public IWebViewBridge getRenderBridge() {
        return jsWebBridge;
    }

    @Override
    public void loadRenderView(MiniApp subMiniApp, String pageId, String pagePath, boolean isFullPage) {
        miniApp = subMiniApp;
        this.pageId = pageId;
        this.pagePath = pagePath;

        if (miniApp == null || TextUtils.isEmpty(pagePath)) {
            logger.logE("---miniApp obj is null, miniApp: " + miniApp + ". Or pagePath is null: " + pagePath);
            return;
        }
        if (jsWebBridge != null) {
            jsWebBridge.setMiniApp(miniApp);
        }
        //如果传入过来的PageId 和编译提前设置的WebViewId不相等，说明这个不是预加载的webview了
        if (!TextUtils.equals(webViewId, pageId)) {
            isNeedPreLoad = false;
        }

        // Passes the same page state to the client, including the preload flag that may have just
        // been cleared.
        if (gzlWebViewClient != null) {
            gzlWebViewClient.setMiniApp(miniApp);
            gzlWebViewClient.setPageId(pageId);
            gzlWebViewClient.isFullScreen(isFullPage);
            gzlWebViewClient.isNeedPreLoad(isNeedPreLoad);
            gzlWebViewClient.setLoadPath(pagePath);
        }
        this.isFullScreen = isFullPage;
        // In parallel mode, injection can happen here if the preload has already finished.
        if (isViewInjectParallel) {
            mayInjectMiniAppDataJs();
        }
        logger.logI("loadRenderView pageId isFullScreen isNeedPreLoad pagePath  : " + pageId + " "
                + isFullPage + " " + isNeedPreLoad + " " + pagePath);
    }

    /** The container page's form: the screen's size is read here. */
    @Override
    public void onOrientationChange(String orientation) {
        int[] screen = GZLMiniAppUtil.getScreenWHDp(getContext(), false, false);
        onOrientationChange(orientation, screen[0], screen[1]);
    }

    @Override
    public void onOrientationChange(String orientation, int screenWidth, int screenHeight) {
        // Writes orientation and size into window.gzlConstant.deviceInfo before calling
        // window.onOrientationChange, so the page's handler reads the new values.
        String js = "javascript:window.gzlConstant.deviceInfo.orientation='" +
                orientation + "';\n" + "window.gzlConstant.deviceInfo.screenWidth=" + screenWidth + ";\n" +
                "window.gzlConstant.deviceInfo.screenHeight=" + screenHeight + ";";
        evaluateJavascriptSafe(js, null);
        String jsCallback = "javascript:window.onOrientationChange('" + orientation + "')";
        evaluateJavascriptSafe(jsCallback, null);
        // Also passes the orientation to the diff-layer page with this pageId, when the app has a
        // diff-layer manager and that page exists.
        DiffLayerPageManager diffLayerPageManager = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (diffLayerPageManager != null) {
            IMiniAppPageOrientation diffLayerPage = diffLayerPageManager.getDiffLayerPage(pageId);
            if (diffLayerPage != null) {
                diffLayerPage.setPageOrientation(orientation);
            }
        }
    }

    @Override
    public void onFoldStateChange(int screenWidth, int screenHeight) {
        // Same order as for orientation: the size is written first, then window.onFoldStateChange
        // is called.
        String js = "window.gzlConstant.deviceInfo.screenWidth=" + screenWidth + ";\n" +
                "window.gzlConstant.deviceInfo.screenHeight=" + screenHeight + ";";
        evaluateJavascriptSafe(js, null);
        String jsCallback = "javascript:window.onFoldStateChange()";
        evaluateJavascriptSafe(jsCallback, null);
    }

    @Override
    public void onThemeChange(boolean isDark) {
        // An app with a custom theme keeps its own theme, and nothing is sent to the page.
        if (miniApp.getConfig().isCustomTheme()) {
            return;
        }
        if (jsWebBridge != null) {
            jsWebBridge.updateThemeJs();
        }
        // Example: isDark true sets systemInfo.theme to 'dark' and then calls
        // window.onThemeChange('dark').
        String theme = isDark ? "dark" : "light";
        evaluateJavascriptSafe("javascript:window.gzlConstant.systemInfo.theme='" + theme + "'", null);
        evaluateJavascriptSafe("javascript:window.onThemeChange('" + theme + "')", null);
    }

    public Window getHostWindow() {
        // Null when no MiniApp is bound or it has no current activity.
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getWindow();
        }
        return null;
    }

    @Override
    public void setBackEventHandler(boolean isHandler) {
        this.isBackEventHandler = isHandler;
    }

    @Override
    public boolean isBackEventHandler() {
        return isBackEventHandler;
    }


    @Override
    public boolean isViewLoaded() {
        // False after release, because jsWebBridge is nulled there.
        return jsWebBridge != null && jsWebBridge.isViewLoaded();
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public boolean isViewPreLoaded() {
        // Reports whether this view still uses the preloaded frame, not whether the preload has
        // finished.
        return isNeedPreLoad;
    }

    @Override
    public void isViewPreLoadedSuccess() {
        logger.logI("isViewPreLoadedSuccess startLoadUrlAfterServiceLoaded : " + startLoadUrlAfterServiceLoaded);
        isPreLoadSuccess = true;
        if (isViewInjectParallel) {
            mayInjectMiniAppDataJs();
        } else {
            if (startLoadUrlAfterServiceLoaded) {
                ThreadEnv.ui().execute(new WebViewTask(this, 0));
            }
        }
    }

    @Override
    public void loadUrlAfterServiceLoaded() {
        // Three cases. If the view is preloaded and ready, the data script is injected now. If it
        // is preloaded but not ready, the request is recorded for isViewPreLoadedSuccess or
        // onPreloadFrameworkResult. Without preload, the page's own HTML is loaded and the
        // white-screen timer starts.
        logger.logI("loadUrlAfterServiceLoaded isNeedPreLoad: " + isNeedPreLoad);
        if (isNeedPreLoad) {
            logger.logI("loadUrlAfterServiceLoaded isPreLoadSuccess: " + isPreLoadSuccess);
            if (isPreLoadSuccess) {
                injectMiniAppDataJs(isFullScreen, pagePath);
            } else {
                //预加载未成功
                startLoadUrlAfterServiceLoaded = true;
            }
        } else {
            loadUrl(getFullPagePath(pagePath, pageId));
            startWhiteScreenTimer();
        }

        // For a page under a function app, that app's i18n data is injected once; the loaded flag
        // set on the MiniFunctionApp makes later calls skip it.
        String functionalKeyByPath = GZLFunctionalUtils.INSTANCE.getFunctionalKeyByPath(pagePath);
        if (!TextUtils.isEmpty(functionalKeyByPath)) {
            MiniFunctionApp functionApp = miniApp.getMiniFunctionApp(functionalKeyByPath);
            if (functionApp != null && !functionApp.isWebViewI18NLoaded()) {
                String js = getFunctionLanguageJs(functionApp);
                evaluateJavascriptSafe(js, value -> logger.logI("injectFunction i18n result: " + value));
                functionApp.setWebViewI18NLoaded(true);
            }
        }
    }

    private void mayInjectMiniAppDataJs() {
        // Needs all three: preload success, a bound MiniApp and a page path. Whichever of
        // loadRenderView or isViewPreLoadedSuccess comes second performs the injection.
        if (isPreLoadSuccess && miniApp != null && !TextUtils.isEmpty(pagePath)) {
            injectMiniAppDataJs(isFullScreen, pagePath);
        }
    }

    private void injectMiniAppDataJs(boolean isFullScreen, String pagePath) {
        // compareAndSet sends every repeated or concurrent call after the first one back here.
        if (!miniAppDataInjected.compareAndSet(false, true)) {
            return;
        }
        logger.logI("injectMiniAppDataJs isFullScreen pagePath : " + isFullScreen + " " + pagePath);
        // Builds a single script, evaluated in one call, in this order: the script from
        // getVConsoleDebugOnJS if non-empty, the constants, the theme, the language data, the
        // rating flag, the kit list and the global config.
        StringBuilder builder = new StringBuilder();
        String vDebugOnJS = GZLMiniAppUtil.getVConsoleDebugOnJS(miniApp);
        if (!TextUtils.isEmpty(vDebugOnJS)) {
            builder.append(vDebugOnJS).append("\n");
        }
        //全局javascript
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWMINIAPP_START, "onViewConstantLoaded start", null);
        Map<String, Object> configAppThemeMap = mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(), miniApp.getProductId(), miniApp.getChannelId());
        // Single quotes in the previous page name are escaped with a backslash. ${onIde} becomes
        // "true" only when the app info exists and is of IDE type.
        builder.append(GZLJSCache.getGZLConstantWebView(isFullScreen, configAppThemeMap, miniApp.getMiniAppId())
                        .replace("${referrer}", MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).getPreviousPage().replace("'", "\\'"))
                        .replace("${onIde}", String.valueOf(miniApp.getMiniAppInfo() != null && miniApp.getMiniAppInfo().isIDEType() ? true : false)))
                .append("\n").append(GZLJSCache.getNewThemeJsReplaceByConfig(AppThemeUtil.getConfigCSSString(configAppThemeMap))).append("\n");
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWFUNCTIONALI18N_START, "onFunction Language ViewJSLoaded start", null);
        miniApp.getLogManager().log(GZLLogErrorCode.INJECTVIEWMINIAPP_START_I18N, "onMiniapp Language ViewJSLoaded start", null);
        String languageJs = getLanguageJs();
        // rateOn is the experience manager's open state for this app id, version and channel.
        builder.append(languageJs).append("\n").append("window.gzlConstant.rateOn = " + GZLExperienceManager.instance(miniApp.getMiniAppId(), miniApp.getMiniAppVersion(), miniApp.getChannelId()).isOpen()).append(";\n");
        builder.append("window.gzlConstant.usableTTTKits = " + JSON.toJSONString(GZLWebViewRule.INSTANCE.getSupportKits())).append(";\n");
        // globalConfig is created as an empty object if it is missing, then replaced by the
        // assignment that follows.
        builder.append("if(window.gzlConstant.globalConfig == undefined){\n    window.gzlConstant.globalConfig = {}\n}");
        // The evaluation result goes to a ValueCallbackDispatcher built with this view and the
        // page path.
        evaluateJavascriptSafe(builder.append("window.gzlConstant.globalConfig = " + GZLGlobalConfig.getGlobalConfigJs()).append(";\n").toString(), new ValueCallbackDispatcher(1, this, pagePath));
    }


    private void loadPage(String path) {
        // Drops the query: "pages/a?x=1" gives the route "pages/a", sent as
        // window.VIEW_LOAD_PAGE({path: 'pages/a'}).
        int index = path.indexOf("?");
        String route = -1 < index ? path.substring(0, index) : path;
        logger.logI("VIEW_LOAD_PAGE start: " + route);
        evaluateJavascriptSafe("javascript:window.VIEW_LOAD_PAGE({path: '" + route + "'})",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        logger.logI("VIEW_LOAD_PAGE end: " + result);
                    }
                });
    }

    /**
     * 通知页面加载完成
     */
    public void onPageAttached() {
        if (pageLoadListener != null) {
            pageLoadListener.onPageFinished();
        }
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    @Override
    public void setOnScrollListener(IWebViewPage.IOnScrollListener listener) {
        this.mListener = listener;
    }

    //通知已经绘制完成
    public void onPageDrawFinish(Long sendMsgTime) {
        // Marks the MiniApp rendered even when no listener is set.
        miniApp.setViewRendered(true);
        if (pageLoadListener != null) {
            pageLoadListener.onPageDrawFinished(sendMsgTime);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizes that happen before loadRenderView supplies a page id are ignored.
        if (!TextUtils.isEmpty(pageId)) {
            postPageResize(pageId);
        }
    }

    private void postPageResize(String pageId) {
        // Debounce: the pending notice is dropped and a new one is scheduled 500 ms later, so a
        // burst of size changes yields one onPageResize carrying the latest page id.
        handler.removeMessages(MSG_PAGE_RESIZE);
        Message newMessage = handler.obtainMessage(MSG_PAGE_RESIZE, pageId);
        handler.sendMessageDelayed(newMessage, 500);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Pins horizontal scroll to 0 while keeping the vertical offset, then forwards the
        // original values to the listener.
        scrollTo(0, t);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void cancelWhiteScreenTimer() {
        handler.removeCallbacks(whiteScreenRunnable);
    }

    public void startWhiteScreenTimer() {
        if (miniApp == null) return;
        long delay;
        // Delay is 3 s on high-level devices and 5 s otherwise, plus 6 s in debug builds, giving 9
        // s or 11 s there.
        if (DeviceUtil.getLevel(getContext()) == DeviceUtil.LEVEL.HIGH) {
            delay = 3 * 1000;
        } else {
            delay = 5 * 1000;
        }
        if (GZLMiniAppUtil.isAppDebug()) {
            delay += 1000 * 6;
        }
        this.whiteScreenRunnable = new WebViewTask(this, 1);
        handler.postDelayed(whiteScreenRunnable, delay);
    }

    public static void onInjectMiniAppDataResult(GZLWebView gzlWebView, String url, String result) {
        // Runs after the data script: routes the page frame to this page and starts the
        // white-screen timer.
        gzlWebView.logger.logI("injectMiniAppDataJs result: " + result);
        gzlWebView.loadPage(url);
        gzlWebView.startWhiteScreenTimer();
    }

    public static void onPreloadFrameworkResult(GZLWebView webView, GZLCheckResult result) {
        // A null client means release has run, so a late download callback does nothing.
        if (webView.gzlWebViewClient == null) {
            return;
        }
        // On success the local page frame is checked again. On failure preloading is dropped and,
        // if the service already asked, the page's own HTML is loaded.
        if (result != null && result.isSuccess) {
            webView.loadPageFrame();
        } else {
            webView.logger.logW("preloadFramework fail");
            webView.isNeedPreLoad = false;
            webView.gzlWebViewClient.isNeedPreLoad(false);
            if (webView.startLoadUrlAfterServiceLoaded) {
                webView.loadUrl(webView.getFullPagePath(webView.pagePath, webView.pageId));
                webView.startWhiteScreenTimer();
            }
        }
    }

    public static void onWhiteScreenTimeout(GZLWebView gzlWebView) {
        // Records a white screen only if the bridge still exists and the view has not reported
        // loaded; the timer is cancelled either way.
        if (gzlWebView.jsWebBridge != null && !gzlWebView.jsWebBridge.isViewLoaded()) {
            gzlWebView.miniApp.setHasWhiteScreen(true);
            GZLMiniAppTrackUtils.miniAppWhiteScreenFail(gzlWebView.miniApp, gzlWebView.pagePath);
        }
        gzlWebView.cancelWhiteScreenTimer();
    }

    /**
     * Static entry points that take the view explicitly, for tasks that run injection or
     * evaluation on the UI thread.
     */
    public static void injectMiniAppDataOnUi(GZLWebView webView) {
        webView.injectMiniAppDataJs(webView.isFullScreen, webView.pagePath);
    }

    public static void evaluateJavascriptOnUi(GZLWebView webView, String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    private void evaluateJavascriptSafe(@NonNull String script, @Nullable ValueCallback<String> callback) {
        // Android WebView methods must run on the main looper's thread, so calls from other
        // threads are posted to the main-looper handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(script, callback);
        } else {
            handler.post(() -> evaluateJavascriptOnUi(this, script, callback));
        }
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public MiniApp getMiniApp() {
        return miniApp;
    }

    /** An external script of the board, run in the page. */
    @Override
    public void loadScript(String script) {
        // A null or empty script is skipped.
        if (!TextUtils.isEmpty(script)) {
            evaluateJavascriptSafe(script, null);
        }
    }

    private String getLanguageJs() {
        // Returns "" when no MiniApp is bound.
        if (miniApp == null) return "";
        JSONObject langData = miniApp.getLangData();
        JSONObject data = new JSONObject();
        // The app's language data is wrapped under the key TUNILocalizationManager, serialized to
        // JSON and passed to the cached UI language template.
        data.put("TUNILocalizationManager", langData);
        String languageJs = GZLJSCache.getUILanguageJs(data.toJSONString());
        StringBuilder result = new StringBuilder(languageJs);
        // Each function app then gets window.gzlConstant.initialProperties.<appId> = {} followed
        // by its i18n data, the same snippet that getFunctionLanguageJs builds.
        for (Map.Entry<String, MiniFunctionApp> entry : miniApp.getMiniFunctionAppMap().entrySet()) {
            result.append("window.gzlConstant.initialProperties." + entry.getValue().getAppId() + " = {};");
            result.append("window.gzlConstant.initialProperties." + entry.getValue().getAppId() + ".i18n = ");
            result.append("\n").append(entry.getValue().getLangData()).append("\n;\n");
        }
        return result.toString();
    }

    private String getFunctionLanguageJs(MiniFunctionApp miniFunctionApp) {
        // Example: app id "abc" gives initialProperties.abc = {}; then initialProperties.abc.i18n
        // = followed by its language data on its own line.
        String js = "window.gzlConstant.initialProperties." + miniFunctionApp.getAppId() + " = {};";
        js += "window.gzlConstant.initialProperties." + miniFunctionApp.getAppId() + ".i18n = ";
        js += "\n" + miniFunctionApp.getLangData() + "\n;\n";
        return js;
    }

    private String getFullPagePath(String path, String webViewId) {
        // Function-app routes get their own URL. Any other path is made absolute and has ".html"
        // inserted before any query.
        if (miniApp != null && !TextUtils.isEmpty(path)) {
            String pagePath = getFullFunctionPagePath(path, webViewId);
            if (!TextUtils.isEmpty(pagePath)) {
                logger.logI(pagePath);
                return pagePath;
            }
            String prefix = File.separator;
            StringBuilder builder = new StringBuilder();
            if (!path.startsWith(File.separator)) {
                path = prefix + path;
            }
            // Example: "pages/index?id=3" with id "7" becomes "/pages/index.html?id=3&webviewId=7"
            // before the prefix is added; without a query, "pages/index" gives
            // "/pages/index.html?webviewId=7".
            if (path.contains("?")) {
                int index = path.indexOf("?");
                builder.append(path, 0, index).append(".html");
                builder.append(path.substring(index));
                builder.append("&webviewId=").append(webViewId);
            } else {
                builder.append(path).append(".html?webviewId=").append(webViewId);
            }
            // Prepends the scheme host, app id, app version and "__miniapp__", separated by
            // slashes.
            builder.insert(0, FileConstants.MINI_APP_SCHEME_HOST + "/" + miniApp.getMiniAppId() + "/" + miniApp.getMiniAppVersion() + "/__miniapp__");
            return builder.toString();
        }
        // Without a MiniApp, or with an empty path, the path is returned unchanged.
        return path;
    }

    @Nullable
    private String getFullFunctionPagePath(String path, String webViewId) {
        // Returns null when the path is not a function route or its function app or info is
        // missing; the caller then builds the ordinary path.
        if (GZLFunctionalUtils.INSTANCE.isFunctionPageRoute(path)) {
            String miniFunctionAppId = GZLFunctionalUtils.INSTANCE.getFunctionalKeyByPath(path);
            MiniFunctionApp miniFunctionApp = miniApp.getMiniFunctionApp(miniFunctionAppId);
            MiniAppInfo miniFunctionInfo = miniFunctionApp == null ? null : miniFunctionApp.getMiniFunctionInfo();
            if (miniFunctionInfo == null) {
                return null;
            }
            // The route's query is dropped; only webviewId follows, under the function app's
            // program id and version code.
            int index = path.indexOf("?");
            String route = -1 < index ? path.substring(0, index) : path;
            StringBuilder builder = new StringBuilder();
            builder.append(FileConstants.MINI_APP_SCHEME_HOST).append("/").append(miniFunctionInfo.getMiniProgramId()).append("/").append(miniFunctionInfo.getVersionCode());
            builder.append("/").append(route).append(".html").append("?");
            builder.append("webviewId=").append(webViewId);
            return builder.toString();
        }
        return null;
    }

    @Override
    public void release() {
        // Detaches from the parent, drops the clients, clears cache and history, blanks the page
        // and removes the bridge interface before destroy, since a destroyed WebView must not be
        // used. Nulling gzlWebViewClient makes onPreloadFrameworkResult return at once.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        gzlWebViewClient = null;
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        clearCache(true);
        clearHistory();
        loadUrl("about:blank");
        removeJavascriptInterface("nativeJSBridge");
        cancelWhiteScreenTimer();
        jsWebBridge = null;
        destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Requests focus on a down or up event when the view is unfocused, then handles the touch
        // normally.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) && !hasFocus()) {
            requestFocus();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no dispatcher, or with native hits disabled, touches go to the web content.
        DiffLayerTouchEventDispatcher touchEventDispatcher = getCurrentPageTouchEventDispatcher();
        if (touchEventDispatcher == null || touchEventDispatcher.getDisableNativeHit()) {
            return super.dispatchTouchEvent(ev);
        }
        // A touch in a native area but outside any web area goes to the parent's first child when
        // that child is a DLSVGParent, and is consumed. All other touches stay with the WebView.
        if (touchEventDispatcher.isHitNativeArea(ev)) {
            boolean touchWebArea = touchEventDispatcher.isHitWebArea(ev);
            View nativeView = ((ViewGroup) getParent()).getChildAt(0);
            if (!touchWebArea && nativeView instanceof DLSVGParent) {
                nativeView.dispatchTouchEvent(ev);
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private DiffLayerTouchEventDispatcher getCurrentPageTouchEventDispatcher() {
        // Looks up the dispatcher for this pageId in the app's diff-layer manager; returns null
        // when there is no MiniApp or no manager.
        if (miniApp == null) {
            return null;
        }
        DiffLayerPageManager diffLayerPageManager = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (diffLayerPageManager != null) {
            return diffLayerPageManager.getTouchEventDispatcher(pageId);
        }
        return null;
    }



    public Activity getActivity() {
        // Returns the bound MiniApp's current activity, or null before a MiniApp is bound.
        if (miniApp != null) {
            return miniApp.getCurrentActivity();
        }
        return null;
    }

}
