/*
 * The base of the legacy mini app page fragments (GZLInnerFragment and the fragments hosted in other
 * activities): the mini app and page it shows (its PageViewModel), the page's views (navigation
 * bar, loading views, the web view's container), the web view page it adds, whether it is the
 * entered page, and the navigation bar calls of the logic layer, handed to its navigation bar.
 * Written from its subclasses and the legacy pages, with the members GZLContainerWebBaseFragment has
 * under the same names. (Work in progress of the mini-app knot.)
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel;
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent;
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel;
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent;
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline;
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class GZLBaseFragment extends Fragment implements NavigationBarProtocol, ICacheFragmentBundle,
        com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable, INavigatorSpec, IWebViewPage.OnPageLoadListener {
    protected MiniApp miniApp;
    protected String miniAppId;
    protected String extraId;
    protected final PageViewModel pageViewModel = new PageViewModel();
    protected GZLNavigationBar gzlToolbar;
    protected View progressLoading;
    protected View sameLoadingView;
    protected GZLSimpleImageView imageMiniLogo;
    protected LottieAnimationView gzlLoadingAnimView;
    protected IWebViewPage webViewPage;
    protected FrameLayout webViewContainer;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean hasWebViewAdded;
    /** The page's root view, kept across view recreation by the legacy pages. */
    protected View rootView;
    protected ViewGroup swipeLayout;
    protected View skeletonLoadingView;
    protected View exceptionView;
    protected View gzlCapsuleView;
    protected View gzlMoreView;
    /** A full-screen page (no navigation bar): the capsule or more button shows over the content. */
    protected boolean isFullScreenPage;
    /** The page type its navigation hands to the logic layer (a full page unless a half page). */
    protected String pageType = "full";
    private boolean fragmentEnter;
    private boolean enabledForDiffLayer;
    private boolean fullScreen;
    private boolean titleSet;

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

    public PageViewModel getPageViewModel() {
        return pageViewModel;
    }

    public String getPageId() {
        return pageViewModel.getPageId();
    }

    public IWebViewPage getWebViewPage() {
        return webViewPage;
    }

    @Nullable
    @Override
    public String getFragmentPageId() {
        return pageViewModel.getPageId();
    }

    @Nullable
    @Override
    public Bundle getFragmentBundle() {
        return getArguments();
    }

    @Nullable
    @Override
    public IWebViewPage getFragmentWebView() {
        return webViewPage;
    }

    @Nullable
    @Override
    public View getFragmentWebViewParent() {
        return webViewPage == null || webViewPage.getWebView() == null ? null : (View) webViewPage.getWebView().getParent();
    }

    public boolean isFragmentEnter() {
        return fragmentEnter;
    }

    public void setFragmentEnter(boolean fragmentEnter) {
        this.fragmentEnter = fragmentEnter;
    }

    /** The page's same-layer native views are on or off; applied on the main thread (FragmentSimpleTask). */
    public void setEnabledForDiffLayer(boolean enabled) {
        this.enabledForDiffLayer = enabled;
        mainHandler.post(new FragmentSimpleTask(this, 0));
    }

    /**
     * The same-layer native views show under the page's web view: it turns transparent while they
     * are on, as the container's page does.
     */
    void runSetEnabledForDiffLayer() {
        if (enabledForDiffLayer && webViewPage != null && webViewPage.getWebView() != null) {
            webViewPage.getWebView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainHandler.post(new FragmentSimpleTask(this, 1));
    }

    /** The page's status bar style applies again each time the page shows. */
    void runOnResumeStatusBar() {
        setStatusBarStyle();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Whether the page shows in the mini app's window mode (its window env). */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Whether the logic layer has set the page's title, which the page's style then keeps. */
    public boolean isTitleSet() {
        return titleSet;
    }

    /** The page's id and path from its arguments, as the navigation put them. */
    public void initPageViewModel() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (pageViewModel.getPageId() == null) {
                pageViewModel.setPageId(arguments.getString("pageId"));
            }
            if (pageViewModel.getPagePath() == null) {
                pageViewModel.setPagePath(arguments.getString("pagePath"));
            }
        }
    }

    /** The navigation bar's left side: a back button unless this is the mini app's first page. */
    public void initLeftButton() {
        if (gzlToolbar == null) {
            return;
        }
        if (com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil.instance(miniAppId, extraId)
                .isFirstPage(getActivity())) {
            gzlToolbar.hideBackButton();
        } else {
            gzlToolbar.showBackButton();
        }
    }

    public void hideExceptionUi() {
        showExceptionUi(false, null, null, null, null);
    }

    /** The web view's word that the page has drawn, as the draw time (none counts as 0). */
    @Override
    public void onPageDrawFinished(@Nullable Long duration) {
        onPageDrawFinished(duration == null ? 0L : duration);
    }

    /** The page's first draw: the mini app's first screen is rendered, and its page marks it opened. */
    public void onPageDrawFinished(long drawMillis) {
        if (miniApp != null) {
            miniApp.setFirstPageRendered();
            com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils.drawFinish(miniApp);
        }
        if (getActivity() instanceof GZLBaseActivity) {
            ((GZLBaseActivity) getActivity()).showBoothView();
        }
    }

    /** Whether the page's logic layer handles the back key itself; null with no web view yet. */
    @Nullable
    public Boolean isBackEventHandler() {
        return webViewPage == null ? null : webViewPage.isBackEventHandler();
    }

    @Nullable
    public Size getWebViewSize() {
        return webViewContainer == null ? null : new Size(webViewContainer.getWidth(), webViewContainer.getHeight());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.miniapp_fragment_base, container, false);
        swipeLayout = root.findViewById(R.id.swipe_layout_container);
        skeletonLoadingView = root.findViewById(R.id.miniapp_layout_skeleton);
        exceptionView = root.findViewById(R.id.miniapp_layout_exception);
        gzlCapsuleView = root.findViewById(R.id.gzl_capsule_view);
        gzlMoreView = root.findViewById(R.id.gzl_more_view);
        gzlToolbar = root.findViewById(R.id.gzl_toolbar);
        progressLoading = root.findViewById(R.id.progress_webview_loading);
        sameLoadingView = root.findViewById(R.id.same_loading_view);
        imageMiniLogo = root.findViewById(R.id.image_mini_logo);
        gzlLoadingAnimView = root.findViewById(R.id.gzl_loading_anim_view);
        webViewContainer = root.findViewById(R.id.webview_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addObserve();
    }

    /** The page's observers of its view model; the subclasses add theirs. */
    public void addObserve() {
    }

    public void initNavigationBar() {
        MiniAppPageConfig config = pageViewModel.getPageConfig().getValue();
        if (gzlToolbar != null && config != null && miniApp != null) {
            gzlToolbar.setNavigationBarTitle(config.getNavigationBarTitleText(miniApp), null);
        }
        initNavigationBarMore();
    }

    /**
     * The standalone more button of a full-screen page (shown instead of the capsule for a mini app
     * that is not of type 0): a click opens the drop-down menu, a long click the mini app's basic
     * info with the web view's user agent, as the container's page fragment does.
     */
    private void initNavigationBarMore() {
        if (gzlMoreView != null) {
            gzlMoreView.setOnClickListener(new CheckboxClickListener(this, 0));
            gzlMoreView.setOnLongClickListener(new LongClickListener(this, 0));
        }
    }

    void onMoreClick(View view) {
        if (miniApp != null) {
            new GZLDropDownMore(getActivity(), miniApp, pageViewModel.getPagePath()).show(gzlMoreView);
        }
    }

    boolean onMoreLongClick(View view) {
        String userAgent = webViewPage == null || webViewPage.getWebView() == null ? null
                : webViewPage.getWebView().getSettings().getUserAgentString();
        GZLMiniAppUtil.showMiniAppBasicInfo(getActivity(), miniApp, userAgent, pageViewModel.getPagePath());
        return true;
    }

    /**
     * The page's configuration for its path: a functional page's from its function app's pages (the
     * first whose path contains the page key, as GZLActivity reads it), else the mini app's config; none is set when neither has one.
     */
    public void setPageConfig() {
        if (miniApp != null && miniApp.getConfig() != null) {
            String pagePath = pageViewModel.getPagePath();
            String key = GZLFunctionalUtils.INSTANCE.getFunctionalKeyByPath(pagePath);
            String pageKey = GZLFunctionalUtils.INSTANCE.getFunctionPageKey(pagePath, key);
            MiniFunctionApp functionApp = key == null || key.isEmpty() ? null : miniApp.getMiniFunctionApp(key);
            MiniAppPageConfig config = null;
            if (pageKey != null && !pageKey.isEmpty() && functionApp != null && functionApp.getFunctionConfig() != null
                    && functionApp.getFunctionConfig().getPages() != null) {
                for (Map.Entry<String, MiniAppPageConfig> page : functionApp.getFunctionConfig().getPages().entrySet()) {
                    if (page.getKey().contains(pageKey)) {
                        config = page.getValue();
                        break;
                    }
                }
            }
            if (config == null) {
                config = miniApp.getConfig().getPages().get(GZLMiniAppUtil.getRealPagePath(pagePath));
            }
            if (config != null) {
                pageViewModel.getPageConfig().setValue(config);
            }
        }
    }

    /**
     * Adds the page's web view (made by the mini app's page manager) to the page and loads the
     * page's path in it once the logic layer has loaded.
     */
    public void addMiniAppView() {
        hasWebViewAdded = true;
        if (webViewPage != null || miniApp == null || webViewContainer == null) {
            return;
        }
        IWebViewPageManager manager = miniApp.getWebViewPageManager();
        webViewPage = manager == null ? null : manager.createRenderView(pageViewModel.getPageId(), false);
        if (webViewPage != null && webViewPage.getWebView() != null) {
            // The page hears its web view's load and draw, as the container's page does.
            webViewPage.setOnPageLoadListener(this);
            webViewContainer.addView(webViewPage.getWebView());
            MiniAppInfo info = miniApp.getMiniAppInfo();
            if (info == null || GZLMiniAppPackage.miniAppPackageIsExist(info, pageViewModel.getPagePath())) {
                loadPage();
            } else {
                ThreadPoolManager.execute(() -> downloadPage(info));
            }
        }
    }

    /**
     * The fetched package's scripts run in the logic layer (through the mini app's JS pipeline where
     * it has one), as the container's page runs its own; then the page loads.
     */
    private void injectMiniAppJs() {
        String pagePath = pageViewModel.getPagePath();
        JsPipeline jsPipeline = miniApp.getJsPipeline();
        MiniAppFrameworkInfo frameworkInfo = miniApp.getFrameworkInfo();
        if (jsPipeline != null && frameworkInfo != null && miniApp.getConfig() != null) {
            new TaskContainer(new LooperTaskScheduler()).setup(container -> {
                jsPipeline.executeAppServiceJs(frameworkInfo, miniApp.getMiniAppInfo(), miniApp.getConfig(), pagePath);
                return Unit.INSTANCE;
            }).execute(() -> {
                mainHandler.post(this::loadPage);
                return Unit.INSTANCE;
            });
        } else {
            GZLMiniAppPackage.executeAppServiceJs(miniApp, null, pagePath, result -> mainHandler.post(this::loadPage));
        }
    }

    private void loadPage() {
        webViewPage.loadRenderView(miniApp, pageViewModel.getPageId(), pageViewModel.getPagePath(), isFullScreen());
        addOnServiceLoadedListener(pageViewModel.getPagePath());
    }

    /**
     * The page's package (a sub package) is not on the device yet: it is fetched first, and a failed
     * fetch shows on the page with its code (PageLoadErrorEvent).
     */
    private void downloadPage(MiniAppInfo info) {
        int code = GZLBaseFragmentDownloadResultKt.downloadResult(this, info, pageViewModel.getPagePath());
        if (code == 90909090) {
            injectMiniAppJs();
        } else {
            ThingLiveBus.of(PageLoadErrorEvent.class).onEvent().send(new PageLoadErrorModel(miniAppId,
                    extraId == null ? "" : extraId, pageViewModel.getPageId(), new GZLCheckResult<>(false, String.valueOf(code), null)));
        }
    }

    @Override
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * The page's app service script has run: the page counts as loaded in the mini app, and its
     * web view loads its URL once the logic layer has loaded.
     */
    public void addOnServiceLoadedListener(String pagePath) {
        if (miniApp == null) {
            return;
        }
        miniApp.setPageLoadState(pagePath, true);
        miniApp.addOnServiceLoadedListener(() -> {
            if (webViewPage != null) {
                webViewPage.loadUrlAfterServiceLoaded();
            }
            // The page's route event (a redirect's or relaunch's, as its intent names it) reaches the
            // logic layer, as the container's page reports its own.
            if (getActivity() instanceof GZLBaseActivity) {
                ((GZLBaseActivity) getActivity()).sendRouterChangeEvent();
            }
        });
    }

    public abstract void showMiniAppLoading();

    public abstract void hideMiniAppLoading();

    public void hideCustomMiniAppPageLoading() {
    }

    @Override
    public void onPageFinished() {
    }

    public void setNavigationBarStyle(@Nullable Boolean updateTitle) {
    }

    public void setStatusBarStyle() {
    }

    public boolean isCurrentMiniAppFragment(@Nullable String miniAppId) {
        return isCurrentMiniAppFragment(miniAppId, null);
    }

    public boolean isCurrentMiniAppFragment(@Nullable String miniAppId, @Nullable String extraId) {
        return false;
    }

    public void trackPage(@Nullable String miniAppId, @Nullable String pagePath) {
        String pageId = pageViewModel.getPageId();
        if (miniApp != null && pageId != null && pagePath != null) {
            miniApp.getTracker().onPageShow(pageId, pagePath);
        }
    }

    public void showExceptionUi(boolean show, @Nullable String title, @Nullable String message,
                                @Nullable String buttonText, @Nullable View.OnClickListener listener) {
        if (exceptionView != null) {
            exceptionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNavigationBarTitle(@Nullable String title, @Nullable VoidCallBack callBack) {
        titleSet = true;
        if (gzlToolbar != null) {
            gzlToolbar.setNavigationBarTitle(title, callBack);
        }
    }

    @Override
    public void setNavigationBarColor(@Nullable String frontColor, @Nullable String backgroundColor,
                                      @Nullable AnimPropObject animation, @Nullable VoidCallBack callBack) {
        if (gzlToolbar != null) {
            gzlToolbar.setNavigationBarColor(frontColor, backgroundColor, animation, callBack);
        }
    }

    @Override
    public void setNavigationBarColorAnim(@Nullable String frontColor, @Nullable String backgroundColor,
                                          @Nullable AnimPropObject animation, @Nullable VoidCallBack resultCallback,
                                          @Nullable Function1<? super Integer, Unit> callBack) {
        if (gzlToolbar != null) {
            gzlToolbar.setNavigationBarColorAnim(frontColor, backgroundColor, animation, resultCallback, callBack);
        }
    }

    // The navigation bar calls come from the logic layer's thread: each runs on the main thread
    // (FragmentVoidTask).
    @Override
    public void hideHomeButton(@Nullable VoidCallBack callBack) {
        mainHandler.post(new FragmentVoidTask(this, callBack, 0));
    }

    @Override
    public void showNavigationBarLoading(@Nullable VoidCallBack callback) {
        mainHandler.post(new FragmentVoidTask(this, callback, 2));
    }

    @Override
    public void hideNavigationBarLoading(@Nullable VoidCallBack callBack) {
        mainHandler.post(new FragmentVoidTask(this, callBack, 1));
    }

    void runHideHomeButton(@Nullable VoidCallBack callBack) {
        if (gzlToolbar != null) {
            gzlToolbar.hideHomeButton(callBack);
        }
    }

    void runShowNavigationBarLoading(@Nullable VoidCallBack callback) {
        if (gzlToolbar != null) {
            gzlToolbar.showNavigationBarLoading(callback);
        }
    }

    void runHideNavigationBarLoading(@Nullable VoidCallBack callBack) {
        if (gzlToolbar != null) {
            gzlToolbar.hideNavigationBarLoading(callBack);
        }
    }

    // The page's navigation calls (its INavigatorSpec, which the mini app's page API calls) come from
    // the logic layer's thread and run on the main thread: redirect, relaunch and switch tab through
    // FragmentCallbackTask.
    @Override
    public void navigateTo(@Nullable String url, @Nullable String type, @NonNull IChannelCallback callback) {
        mainHandler.post(() -> NavigatorDelegate.navigateTo(miniAppId, extraId, url, type, callback, false, AnimType.navigatorTo));
    }

    @Override
    public void navigateBack(@Nullable String url, @Nullable Integer delta, @NonNull IChannelCallback callback) {
        mainHandler.post(() -> NavigatorDelegate.navigateBack(miniAppId, extraId, delta, callback));
    }

    @Override
    public void redirectTo(@Nullable String url, @NonNull IChannelCallback callback) {
        mainHandler.post(new FragmentCallbackTask(this, url, callback, 0));
    }

    @Override
    public void reLaunch(@Nullable String url, @NonNull IChannelCallback callback) {
        mainHandler.post(new FragmentCallbackTask(this, url, callback, 1));
    }

    @Override
    public void switchTab(@Nullable String url, @NonNull IChannelCallback callback) {
        mainHandler.post(new FragmentCallbackTask(this, url, callback, 2));
    }

    /**
     * A mini app embedded in another screen (an app tab's, made by GZLExternalFragment or
     * GZLThirdPartyFragment) shows its pages in its one page.
     */
    private boolean isEmbeddedPage() {
        return miniApp != null && miniApp.isAppTabMiniApp();
    }

    @Nullable
    private String newPageId(String reason) {
        return miniApp == null ? null : miniApp.productPageId(reason);
    }

    /** An embedded page hears TabMiniAppRedirectToEvent; a legacy page is replaced by the URL's. */
    void runRedirectTo(@Nullable String url, @Nullable IChannelCallback callback) {
        if (isEmbeddedPage()) {
            ThingLiveBus.of(TabMiniAppRedirectToEvent.class).onEvent()
                    .send(new TabMiniAppRedirectToModel(miniAppId, extraId, newPageId("redirectTo"), url));
            if (callback != null) {
                callback.success(new PluginResult());
            }
        } else {
            NavigatorDelegate.redirectTo(miniAppId, extraId, url, callback);
        }
    }

    /** An embedded page hears TabMiniAppRelaunchEvent; legacy pages all close for the URL's. */
    void runReLaunch(@Nullable String url, @Nullable IChannelCallback callback) {
        if (isEmbeddedPage()) {
            ThingLiveBus.of(TabMiniAppRelaunchEvent.class).onEvent()
                    .send(new TabMiniAppRelaunchModel(miniAppId, extraId, newPageId("reLaunch"), url));
            if (callback != null) {
                callback.success(new PluginResult());
            }
        } else {
            NavigatorDelegate.reLaunch(miniAppId, extraId, url, callback);
        }
    }

    void runSwitchTab(@Nullable String url, @Nullable IChannelCallback callback) {
        NavigatorDelegate.switchTab(miniAppId, extraId, url, callback);
    }
}
