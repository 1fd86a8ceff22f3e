/*
 * Hosts a hybrid web page in a Fragment. onCreate reads the launch arguments into a
 * ContainerInstance.Builder. onCreateView inflates the browser layout once and wires the toolbar,
 * then, if a WebView can be used, onCreateHybrid builds the WebView, its clients and the
 * HybridContext from that builder. Lifecycle calls are forwarded to the HybridContext and the
 * WebView. A back press steps through page history, then either finishes the host activity or, in
 * tab mode, only disables the navigation button. initViews must fill the toolbar fields before
 * onCreateHybrid hands them to the builder.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.base.R;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.DefaultPadStyleAdapter;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.stencil.utils.PadUtil;

/**
 * The fragment registers itself on the HybridContext as both the permission and the
 * activity-launch interceptor, so web-side permission requests come back through
 * requestPermissions below.
 */
public class WebViewFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {
    /**
     * Set only from arguments, where it defaults to true; without an arguments bundle it stays
     * false. While true, finishWebActivity does nothing and the close icon tries to return to the
     * home page instead.
     */
    private boolean disableBackPressed;
    private boolean enablePageLoading;
    /**
     * Incremented on each onCreateHybrid call; onBackPressed handles a press only when it equals
     * exactly 1, so a fragment whose WebView was never created (value 0) never consumes back
     * presses.
     */
    private int isFirstLoad;
    private View mCloseIcon;
    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so the same view
     * tree and WebView are returned again later.
     */
    View mContent;
    private HybridContext mHybridContext;
    private TextView mLeftMenu;
    private Callback mPermissionCallback;
    private PermissionListener mPermissionListener;
    private ThingWebview mThingWebView;
    protected Toolbar mToolBar;
    private String mTransitionType;
    private FrameLayout mWebContainer;
    /**
     * Collects arguments in onCreate, views in onCreateHybrid and any URL interceptor; build() is
     * called in onCreateHybrid.
     */
    protected ContainerInstance.Builder mBuilder = ContainerInstance.Builder.create();
    /**
     * Static, so it is shared by all instances; each onCreate overwrites it with the uptime at
     * creation.
     */
    public static long sStartPageTimestamp = 0;
    /**
     * Registered only in tab mode, and onPageStarted is its only callback that does anything.
     */
    private final UrlActiveListener urlActiveListener = new UrlActiveListener() {
        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        }

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            // Re-enables or disables the tab navigation button on every page start, depending on
            // whether there is history to go back to.
            if (WebViewFragment.this.mBuilder.isTabMode()) {
                WebViewFragment.this.mHybridContext.getContainerInstance().enableNavBtnInTabMode(WebViewFragment.this.mHybridContext.getContainerInstance().canGoBack());
            }
        }

        @Override
        public void onRenderProcessGone(RenderProcessGoneDetail detail) {
        }
    };

    /**
     * Does nothing while back is disabled or the fragment is detached; otherwise it finishes the
     * host and picks an exit animation that matches the entry transition.
     */
    private void finishWebActivity() {
        Activity activity = getActivity();
        if (this.disableBackPressed || activity == null) {
            return;
        }
        activity.finish();
        // A page that entered bottom-to-top leaves top-to-bottom; any other or missing transition
        // type slides out to the right.
        if ("bottom_to_top".equals(this.mTransitionType)) {
            activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Must run before onCreateHybrid, which passes mToolBar, mCloseIcon and mLeftMenu into the
     * builder.
     */
    private void initViews() {
        this.mToolBar = (Toolbar) this.mContent.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_top_view);
        this.mCloseIcon = this.mContent.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_close);
        if (this.mBuilder.isTabMode()) {
            this.mCloseIcon.setVisibility(View.GONE);
        }
        this.mLeftMenu = (TextView) this.mContent.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_left_menu);
        String string = getResources().getString(com.calverex.smart.jsbridge.R.string.hy_toolbar_navigation_desc);
        // The same navigation description goes to the builder and to the toolbar, so the container
        // can reuse it.
        this.mBuilder.setNavDesc(string);
        this.mToolBar.setNavigationContentDescription(string);
        this.mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment.this.onBackPressed();
            }
        });
        this.mToolBar.inflateMenu(com.calverex.smart.jsbridge.R.menu.hy_menu_config);
        this.mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Menu clicks are reported as handled without any action here.
                return true;
            }
        });
        this.mToolBar.getMenu().findItem(com.calverex.smart.jsbridge.R.id.action_commit).setVisible(false);
        this.mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With back disabled, the close icon only asks the container to return to its home
                // page; if that succeeds, the navigator is told to hide the close icon. Otherwise
                // the press is ignored.
                if (WebViewFragment.this.disableBackPressed) {
                    if (WebViewFragment.this.mHybridContext != null && WebViewFragment.this.mHybridContext.getContainerInstance().backToHomePage()) {
                        WebViewFragment.this.mHybridContext.getComponentManager().doAction(com.calverex.smart.jsbridge.R.id.navigator_component, com.calverex.smart.jsbridge.R.id.navigator_close_icon_display_action, Boolean.FALSE);
                        return;
                    }
                    return;
                }
                WebViewFragment.this.finishWebActivity();
            }
        });
        this.mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment.this.finishWebActivity();
            }
        });
    }

    /**
     * Overridable factory; subclasses can supply their own chrome client, which receives the same
     * HybridContext as the WebView client.
     */
    public ThingChromeClient createWebChromeClient(HybridContext hybridContext) {
        return new ThingChromeClient(hybridContext);
    }

    public ThingWebViewClient createWebViewClient(HybridContext hybridContext) {
        return new ThingWebViewClient(hybridContext);
    }

    /**
     * Returns an empty string before the HybridContext exists and after onDestroy has cleared it.
     */
    public String getPageTag() {
        if (this.mHybridContext == null) {
            return "";
        }
        return this.mHybridContext.getPageTag();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.mHybridContext.onHostActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Returns true when the press was consumed. Order matters: a visible loading overlay is
     * dismissed first, then history is walked, and only with no history left does the host finish
     * (or, in tab mode, the nav button is disabled).
     */
    @Override
    public boolean onBackPressed() {
        if (this.isFirstLoad != 1) {
            return false;
        }
        HybridContext hybridContext = this.mHybridContext;
        // If the WebView was never created, the press still closes the activity but reports itself
        // as not consumed.
        if (hybridContext == null || hybridContext.getContainerInstance() == null) {
            finishWebActivity();
            return false;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // Example: with page loading enabled and the spinner showing, the first press only removes
        // the spinner and returns true; the next press navigates.
        if (this.enablePageLoading && this.mHybridContext.getContainerInstance().getLoadingView() != null && this.mHybridContext.getContainerInstance().getLoadingView().getVisibility() == View.VISIBLE) {
            this.mHybridContext.getContainerInstance().removeLoadingView();
            return true;
        }
        // The close icon is shown only when there is history, computed before the step back.
        this.mHybridContext.getComponentManager().doAction(com.calverex.smart.jsbridge.R.id.navigator_component, com.calverex.smart.jsbridge.R.id.navigator_close_icon_display_action, Boolean.valueOf(this.mHybridContext.getContainerInstance().canGoBack()));
        if (!this.mHybridContext.getContainerInstance().canGoBack()) {
            if (this.mBuilder.isTabMode()) {
                this.mHybridContext.getContainerInstance().enableNavBtnInTabMode(false);
                return false;
            }
            finishWebActivity();
            return false;
        }
        // Bit 1 of the container mask is set just before going back one page.
        this.mHybridContext.getContainerInstance().getBitSetMask().set(1);
        this.mHybridContext.getContainerInstance().goToPage(-1);
        if (this.mBuilder.isTabMode()) {
            this.mHybridContext.getContainerInstance().enableNavBtnInTabMode(this.mHybridContext.getContainerInstance().canGoBack());
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Timestamp taken before super.onCreate so fragment setup time is included.
        sStartPageTimestamp = SystemClock.uptimeMillis();
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        String url = "";
        String title = url;
        boolean resetTitle = true;
        boolean tabMode = false;
        boolean rightMenu = true;
        boolean leftArea = false;
        int leftMenuId = -1;
        boolean needHeadersWithoutWhitelist = true;
        boolean needToolBar = true;
        boolean login = false;
        // Without arguments the defaults stand: empty URL and title, toolbar and right menu on,
        // tab mode off. With arguments but no "Uri" or "Title" key, Bundle.getString yields null
        // for them.
        if (arguments != null) {
            String uri = arguments.getString("Uri");
            title = arguments.getString("Title");
            boolean enableResetTitle = arguments.getBoolean("enableResetTitle", true);
            rightMenu = arguments.getBoolean("enableRightMenu", true);
            needToolBar = arguments.getBoolean("Toolbar", true);
            // The default is the field's current value, false on a fresh instance.
            this.enablePageLoading = arguments.getBoolean("enablePageLoading", this.enablePageLoading);
            login = arguments.getBoolean("Login", false);
            this.mTransitionType = arguments.getString("transition_type");
            leftMenuId = arguments.getInt("leftMenuId", -1);
            this.disableBackPressed = arguments.getBoolean("disableBackPressed", true);
            needHeadersWithoutWhitelist = arguments.getBoolean("need_headers_without_whitelist", true);
            boolean isTabMode = arguments.getBoolean("tab_mode", false);
            // Left area defaults to the tab mode flag: tab_mode=true with no enableLeftArea key
            // gives leftArea=true.
            leftArea = arguments.getBoolean("enableLeftArea", isTabMode);
            resetTitle = enableResetTitle;
            tabMode = isTabMode;
            url = uri;
        }
        WebLog.i("WebViewFragment load url: " + url);
        WebLog.i("extra title: " + title);
        this.mBuilder.setIntentTitle(title).setUrl(url).enableResetTitleByPage(resetTitle).setIsNeedRightMenu(rightMenu).enableLeftArea(leftArea).enablePageLoading(this.enablePageLoading).isLogin(login).setIsNeedToolBar(needToolBar).setLeftMenuId(leftMenuId).setNeedHeaderWithoutWhitelist(needHeadersWithoutWhitelist).setTabMode(tabMode);
    }

    /**
     * Order matters here: the WebView and its clients come first, then the builder gets every
     * view, the host is created, the container is built, interceptors are set, and the WebView is
     * attached last.
     */
    public void onCreateHybrid() {
        this.isFirstLoad++;
        this.mHybridContext = new HybridContext(getActivity());
        ThingWebview thingWebview = new ThingWebview(getActivity());
        this.mThingWebView = thingWebview;
        thingWebview.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        this.mThingWebView.cacheEnable(this.mBuilder.getUrl());
        // Layer type 2 is View.LAYER_TYPE_HARDWARE.
        this.mThingWebView.setLayerType(2, null);
        ThingWebViewClient createWebViewClient = createWebViewClient(this.mHybridContext);
        if (this.mBuilder.isTabMode()) {
            createWebViewClient.addUrlActiveListener(this.urlActiveListener);
        }
        this.mThingWebView.setWebViewClient(createWebViewClient);
        ThingChromeClient createWebChromeClient = createWebChromeClient(this.mHybridContext);
        this.mThingWebView.setWebChromeClient(createWebChromeClient);
        this.mThingWebView.clearHistory();
        Bundle arguments = getArguments();
        View loadingView = new GifLoadingView(this.mHybridContext);
        // A "loading_layout_id" argument replaces the default GIF loading view with an inflated
        // custom layout, using the HybridContext as the inflater's context.
        if (arguments != null) {
            int loadingLayoutId = arguments.getInt("loading_layout_id", -1);
            if (loadingLayoutId != -1) {
                loadingView = LayoutInflater.from(this.mHybridContext).inflate(loadingLayoutId, (ViewGroup) null);
            }
        }
        // All views handed over here come from mContent, so initViews must already have run.
        this.mBuilder.setWebView(this.mThingWebView).setToolBar(this.mToolBar).setCloseIcon(this.mCloseIcon).setLoadingView((FrameLayout) this.mContent.findViewById(com.calverex.smart.jsbridge.R.id.thing_web_loading)).setLoadingContentView(loadingView).setErrorView((WebErrorView) this.mContent.findViewById(com.calverex.smart.jsbridge.R.id.viewError)).setRightTitle((TextView) this.mToolBar.findViewById(com.calverex.smart.jsbridge.R.id.hy_sub_title)).setLeftMenu(this.mLeftMenu);
        this.mHybridContext.onHostCreate(getActivity());
        // The container is built only now, after onHostCreate, so it sees every builder setting
        // made so far.
        this.mHybridContext.initWithContainerInstance(this.mBuilder.build());
        this.mHybridContext.setPermissionAwareInterceptor(this);
        this.mHybridContext.setActivityLaunchInterceptor(this);
        this.mHybridContext.getContainerInstance().getBitSetMask().set(2);
        // The loading overlay appears only when the arguments enabled page loading.
        if (this.enablePageLoading) {
            this.mHybridContext.getContainerInstance().showLoadingView();
        }
        this.mWebContainer = (FrameLayout) this.mContent.findViewById(com.calverex.smart.jsbridge.R.id.thing_browser);
        this.mWebContainer.addView(this.mThingWebView);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflation and hybrid setup happen once per fragment; later calls reuse mContent and its
        // WebView.
        if (this.mContent == null) {
            this.mContent = layoutInflater.inflate(com.calverex.smart.jsbridge.R.layout.thing_browser_ly, (ViewGroup) null);
            initViews();
            // Any failure while creating the WebView is printed and swallowed, leaving the
            // fragment with a layout but possibly no WebView or HybridContext; the lifecycle
            // methods null-check both.
            try {
                if (ThingWebUtils.canUseWebView(MicroContext.getApplication())) {
                    onCreateHybrid();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // On a pad the content is returned wrapped by DefaultPadStyleAdapter; subclasses opt out
        // through shouldSupportPadMode.
        if (shouldSupportPadMode()) {
            boolean isPad = PadUtil.isPad();
            View view = this.mContent;
            if (isPad) {
                return new DefaultPadStyleAdapter().modify(getContext(), this.mContent);
            }
            return view;
        }
        return this.mContent;
    }

    @Override
    public void onDestroy() {
        if (this.mThingWebView != null) {
            // The WebView is detached from its container before destroy() is called. It lives
            // as long as the cached content, so it is released here and not in onDestroyView.
            this.mWebContainer.removeView(this.mThingWebView);
            this.mThingWebView.removeAllViews();
            this.mThingWebView.clearHistory();
            this.mThingWebView.destroy();
        }
        HybridContext hybridContext = this.mHybridContext;
        // Cleared so getPageTag and the lifecycle forwards treat the fragment as having no hybrid
        // page.
        if (hybridContext != null) {
            hybridContext.onHostDestroy();
            this.mHybridContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hybrid host is paused before the WebView itself.
        HybridContext hybridContext = this.mHybridContext;
        if (hybridContext != null) {
            hybridContext.onHostPause(getActivity());
        }
        WebView webView = this.mThingWebView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to the listener once the fragment is resumed again.
        this.mPermissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (WebViewFragment.this.mPermissionListener != null) {
                    WebViewFragment.this.mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    WebViewFragment.this.mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        HybridContext hybridContext = this.mHybridContext;
        if (hybridContext != null) {
            hybridContext.onHostResume(getActivity());
        }
        // A permission result recorded while paused is delivered once, after the host has resumed,
        // and then dropped so a later resume does not repeat it.
        Callback callback = this.mPermissionCallback;
        if (callback != null) {
            callback.invoke(new Object[0]);
            this.mPermissionCallback = null;
        }
        WebView webView = this.mThingWebView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HybridContext hybridContext = this.mHybridContext;
        if (hybridContext != null) {
            hybridContext.onHostStop(getActivity());
        }
    }

    /**
     * Used when a tab becomes visible; it resumes only the hybrid host, not the WebView.
     */
    public void onTabEnter() {
        HybridContext hybridContext = this.mHybridContext;
        if (hybridContext != null) {
            hybridContext.onHostResume(getActivity());
        }
    }

    @Override
    @RequiresApi
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionListener) {
        // The listener is stored for the asynchronous result; a second request before the result
        // arrives replaces the first listener.
        requestPermissions(permissions, requestCode);
        this.mPermissionListener = permissionListener;
    }

    public void setUrlInterceptor(URLInterceptor urlInterceptor) {
        this.mBuilder.setURLInterceptor(urlInterceptor);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Subclasses return false to always get the unwrapped content view.
     */
    public boolean shouldSupportPadMode() {
        return true;
    }
}
