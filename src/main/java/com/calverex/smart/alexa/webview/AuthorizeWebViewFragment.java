/*
 * Builds and runs a hybrid web container for an authorization page. onCreate reads the arguments
 * into a ContainerInstance.Builder. onCreateView inflates the layout once, wires the toolbar and
 * then calls onCreateHybrid, which creates a HybridContext and a ThingWebview, completes the
 * builder with those views and attaches the WebView. Each page start posts an
 * AuthorizeCallBackModel with code 200 and the URL on the SDK event bus, and each load error posts
 * the error code and description instead. Lifecycle callbacks are forwarded to the HybridContext
 * and the WebView, and onDestroyView destroys the WebView and removes all cookies.
 */
package com.calverex.smart.alexa.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.sdk.ThingSdk;

public class AuthorizeWebViewFragment extends Fragment implements ActivityLaunchInterceptor {
    protected ContainerInstance.Builder mBuilder;
    protected Toolbar mToolBar;

    /**
     * Hybrid context instance.
     */
    private HybridContext mHybridContext;

    /**
     * WebView
     */
    private ThingWebview mThingWebView;

    /**
     * toolbar close icon.
     */
    private View mCloseIcon;

    private TextView mLeftMenu;

    private FrameLayout mWebContainer;

    private boolean enablePageLoading;

    /**
     * Incremented once in each onCreateHybrid call, and onBackPressed acts only while it equals 1.
     */
    private int isFirstLoad;

    /**
     * When set, it runs once on the next onResume and is then cleared so it does not run again.
     */
    private Callback mPermissionCallback;

    /**
     * Kept after it is first inflated, so onCreateView inflates the layout and builds the hybrid
     * only on the first call.
     */
    View mContent;
    private View mLoading;

    /**
     * The builder exists from construction so that onCreate (arguments) and onCreateHybrid (views)
     * both add to the same builder before build() is called.
     */
    public AuthorizeWebViewFragment() {
        mBuilder = ContainerInstance.Builder.create();
    }

    private void initViews() {
        mToolBar = (Toolbar) mContent.findViewById(R.id.hy_toolbar_top_view);
        mCloseIcon = mContent.findViewById(R.id.hy_toolbar_close);
        mLeftMenu = (TextView) mContent.findViewById(R.id.hy_toolbar_left_menu);
        mLoading = mContent.findViewById(R.id.thing_web_loading);

        mToolBar.setNavigationContentDescription(getResources().getString(R.string.hy_toolbar_navigation_desc));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolBar.inflateMenu(R.menu.hy_menu_config);

        // Menu clicks are consumed with no action, and the commit item is hidden below.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return true;
            }
        });
        mToolBar.getMenu().findItem(R.id.action_commit).setVisible(false);
        // The close icon and the left menu both end the activity directly, skipping any web
        // history.
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWebActivity();
            }
        });

        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWebActivity();
            }
        });
    }

    /**
     * Does nothing when the fragment is detached. The slide animation reverses the one the
     * activity applies when it opens.
     */
    public void finishWebActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns true only when the back press is consumed. A visible loading overlay is hidden
     * first. Otherwise the close icon display is updated with canGoBack, and the page steps back
     * one entry. With no history the activity is finished but false is returned. False is also
     * returned once the activity is finishing. For example, with two pages loaded and the overlay
     * hidden, canGoBack is true, so goToPage(-1) runs and true is returned.
     */
    public boolean onBackPressed() {
        if (1 == isFirstLoad && null != getActivity() && !getActivity().isFinishing()) {
            if (mLoading.getVisibility() == View.VISIBLE) {
                mLoading.setVisibility(View.GONE);
                return true;
            }
            mHybridContext.getComponentManager().doAction(R.id.navigator_component,
                    R.id.navigator_close_icon_display_action, mHybridContext.getContainerInstance().canGoBack());
            if (mHybridContext.getContainerInstance().canGoBack()) {
                mHybridContext.getContainerInstance().getBitSetMask().set(1);
                mHybridContext.getContainerInstance().goToPage(-1);
                return true;
            } else {
                finishWebActivity();
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults apply when there are no arguments. Here enableLeftArea defaults to false,
        // while the activity passes true when its intent lacks the flag.
        String url = "";
        String title = "";
        boolean isNeedToolBar = true;
        boolean resetTitle = true;
        boolean isNeedRightMenu = true;
        boolean enableLeftArea = false;
        int leftMenuId = -1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("Uri");
            title = bundle.getString("Title");
            resetTitle = bundle.getBoolean("enableResetTitle", resetTitle);
            isNeedRightMenu = bundle.getBoolean("enableRightMenu", isNeedRightMenu);
            isNeedToolBar = bundle.getBoolean("Toolbar", isNeedToolBar);
            enableLeftArea = bundle.getBoolean("enableLeftArea", enableLeftArea);
            enablePageLoading = bundle.getBoolean("enablePageLoading", enablePageLoading);
            leftMenuId = bundle.getInt("leftMenuId", leftMenuId);
        }
        // The container is always configured with isLogin(false).
        mBuilder.setIntentTitle(title)
                .setUrl(url)
                .enableResetTitleByPage(resetTitle)
                .setIsNeedRightMenu(isNeedRightMenu)
                .enableLeftArea(enableLeftArea)
                .isLogin(false)
                .setIsNeedToolBar(isNeedToolBar)
                .setLeftMenuId(leftMenuId);
    }

    /**
     * Must run after initViews, because the builder takes mToolBar, mCloseIcon and mLeftMenu, and
     * mContent must already be inflated.
     */
    public void onCreateHybrid() {
        isFirstLoad++;
        mHybridContext = new HybridContext(getActivity());
        mThingWebView = new ThingWebview(getActivity());
        mThingWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mThingWebView.setWebChromeClient(new ThingChromeClient(mHybridContext));
        //cache setting
        WebSettings webSettings = mThingWebView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mThingWebView.clearHistory();

        // Replaces the client set above with one that also logs every progress update after the
        // base client handles it.
        mThingWebView.setWebChromeClient(new ThingChromeClient(mHybridContext) {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                L.i("avs-web-authorize", "onProgressChanged: " + progress);
            }
        });

        mThingWebView.setWebViewClient(new ThingWebViewClient(mHybridContext) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // startTime comes from onPageStarted, so a start at 1000 ms and a finish at 1850
                // ms logs 850.
                L.i("avs-web-authorize", "onPageFinished loading time: " + (System.currentTimeMillis() - startTime));
                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mLoading.setVisibility(View.GONE);
                }

                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (mLoading != null) {
                    mLoading.setVisibility(View.VISIBLE);
                }

                startTime = System.currentTimeMillis();
                L.i("avs-web-authorize", "onPageStarted url : " + url);
                // A success status with code 200 is posted at every page start, before the page
                // loads, so listeners receive each URL as navigation reaches it.
                AuthorizeCallBackModel.AuthorizeStatus status = new AuthorizeCallBackModel.AuthorizeStatus();
                status.code = 200;
                status.description = "success";
                ThingSdk.getEventBus().post(new AuthorizeCallBackModel(url, status));
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String url) {
                super.onReceivedError(webView, i, s, url);
                L.i("avs-web-authorize", "onReceivedError: " + i + ", description: " + s);
                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mLoading.setVisibility(View.GONE);
                }

                AuthorizeCallBackModel.AuthorizeStatus status = new AuthorizeCallBackModel.AuthorizeStatus();
                status.code = i;
                status.description = s;
                ThingSdk.getEventBus().post(new AuthorizeCallBackModel(url, status));
            }
        });

        // Completes the builder with the views created in initViews and here. onHostCreate runs
        // before the built container is installed.
        mBuilder.setWebView(mThingWebView)
                .setToolBar(mToolBar)
                .setCloseIcon(mCloseIcon)
                .setErrorView((WebErrorView) mContent.findViewById(R.id.viewError))
                .setRightTitle((TextView) mToolBar.findViewById(R.id.hy_sub_title))
                .setLeftMenu(mLeftMenu);
        mHybridContext.onHostCreate(getActivity());
        mHybridContext.initWithContainerInstance(mBuilder.build());
        mHybridContext.setActivityLaunchInterceptor(this);
        mHybridContext.getContainerInstance().getBitSetMask().set(2);
        // The WebView is attached to the browser frame only after it and the container are fully
        // set up.
        mWebContainer = (FrameLayout) mContent.findViewById(R.id.thing_browser);
        mWebContainer.addView(mThingWebView);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContent == null) {
            mContent = inflater.inflate(R.layout.avs_web_authorize_activity_lwa_fragment, null);
            initViews();
            onCreateHybrid();
        }
        return mContent;
    }

    @Override
    public void onDestroy() {

        // Nulled after onHostDestroy so that later lifecycle callbacks skip the released context.
        if (mHybridContext != null) {
            mHybridContext.onHostDestroy();
            mHybridContext = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i("avs-web-authorize", "onDestroyView");
        // The WebView is detached from its container before destroy(). When it was never created,
        // the method returns early and cookies are left untouched.
        if (mThingWebView != null) {
            mWebContainer.removeView(mThingWebView);
            mThingWebView.removeAllViews();
            mThingWebView.clearHistory();
            mThingWebView.destroy();
        } else {
            return;
        }

        try {
            // A CookieSyncManager instance is created before all cookies are removed. Any
            // exception is logged rather than thrown, so view teardown still completes.
            CookieSyncManager.createInstance(mThingWebView.getContext());
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            L.e("avs-web-authorize", "AuthorizeWebViewFragment onDestroyView Exception:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is forwarded to the hybrid context first and then to the WebView.
        if (null != mHybridContext) {
            mHybridContext.onHostPause(getActivity());
        }
        if (mThingWebView != null) {
            mThingWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHybridContext != null) {
            mHybridContext.onHostResume(getActivity());
        }
        // The pending callback runs after the context resumes and before the WebView resumes.
        if (mPermissionCallback != null) {
            mPermissionCallback.invoke();
            mPermissionCallback = null;
        }

        if (mThingWebView != null) {
            mThingWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mHybridContext) {
            mHybridContext.onHostStop(getActivity());
        }
    }

    /**
     * Written in onPageStarted and read in onPageFinished to log how long each page took to load.
     */
    private long startTime;
}
