/*
 * One page of the hybrid container: its web view and the views around it (toolbar, close icon,
 * left menu, loading and error views), as the Builder gathers them, and the page's state bits
 * (bit 0: a load failed, 1: going back, 2: clear the history once the page has loaded).
 */
package com.calverex.smart.jsbridge.runtime;

import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.view.WebErrorView;

import java.util.BitSet;

public class ContainerInstance {
    final Builder builder;
    /**
     * Returned by reference from getBitSetMask, so callers set and clear the bits in place and all
     * see the same state.
     */
    private final BitSet bitSetMask = new BitSet();

    private ContainerInstance(Builder builder) {
        this.builder = builder;
        // The toolbar and left menu are shown or hidden only once, at build time. Changing these
        // Builder flags later does not update them.
        showView(builder.toolBar, builder.needToolBar);
        showView(builder.leftMenu, builder.leftArea);
        // The opener's intent title comes first, and setPageTitle may replace it once the page
        // reports its own title.
        if (builder.toolBar != null && builder.intentTitle != null) builder.toolBar.setTitle(builder.intentTitle);
    }

    void loadUrl() {
        // Does nothing without a web view or an address. HybridContext calls this when the
        // container is set.
        if (builder.webView != null && builder.url != null) builder.webView.loadUrl(builder.url);
    }

    boolean interceptUrl(String url) {
        // Without an interceptor the answer is false, so every link loads in the page.
        return builder.urlInterceptor != null && builder.urlInterceptor.intercept(url);
    }

    void setPageTitle(String title) {
        // With resetTitleByPage turned off, the intent's title stays whatever title the page has.
        if (builder.resetTitleByPage && builder.toolBar != null) builder.toolBar.setTitle(title);
    }

    void showView(View view, boolean show) {
        // GONE rather than INVISIBLE, so a hidden view takes no space. A null view, one the
        // Builder never got, is skipped.
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public BitSet getBitSetMask() {
        return bitSetMask;
    }

    public boolean canGoBack() {
        return builder.webView != null && builder.webView.canGoBack();
    }

    public void goToPage(int steps) {
        // Negative steps go back and positive steps go forward. This needs a web view set on the
        // Builder.
        builder.webView.goBackOrForward(steps);
    }

    /** Goes back to the first page of the history; false when the page is already there. */
    public boolean backToHomePage() {
        WebBackForwardList history = builder.webView.copyBackForwardList();
        // Example: with history A, B, C and C current, the index is 2, so the view goes back 2
        // steps to A. At index 0 there is nothing before it.
        if (history.getCurrentIndex() <= 0) return false;
        builder.webView.goBackOrForward(-history.getCurrentIndex());
        return true;
    }

    /** In a tab, the toolbar's back button shows only while the page can go back. */
    public void enableNavBtnInTabMode(boolean enable) {
        if (builder.toolBar != null) {
            // AppCompat's standard back arrow. Setting null removes the icon, and the navigation
            // button goes with it.
            if (enable) builder.toolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            else builder.toolBar.setNavigationIcon(null);
        }
    }

    public FrameLayout getLoadingView() {
        return builder.loadingView;
    }

    public void showLoadingView() {
        if (builder.loadingView == null) return;
        View content = builder.loadingContentView;
        // The content view is added only while it has no parent, so a second show does not add it
        // again, which addView would reject.
        if (content != null && content.getParent() == null) builder.loadingView.addView(content);
        builder.loadingView.setVisibility(View.VISIBLE);
    }

    public void removeLoadingView() {
        // Only hides the frame. The content view stays attached for the next show.
        if (builder.loadingView != null) builder.loadingView.setVisibility(View.GONE);
    }

    public void removeJavascriptInterface(String name) {
        // The page's JavaScript still sees the object until the page is next loaded.
        builder.webView.removeJavascriptInterface(name);
    }

    public void addJavaScriptObject(JSComponent component) {
        // The component's name is the JavaScript global the page reaches it by. It appears only
        // after the page next loads.
        builder.webView.addJavascriptInterface(component, component.getName());
    }

    public void addJavaScriptInterface(JSComponent component) {
        // Does the same as addJavaScriptObject: the component is exposed under its own name.
        builder.webView.addJavascriptInterface(component, component.getName());
    }

    /** A page of an address that is not allowed reaches none of the JS components. */
    public void removeNonWrapJavaScriptInterfaces(HybridContext context) {
        // Removes every name registered with the JS component manager, whether or not this web
        // view ever got it.
        for (String name : context.getJSComponentManager().getAllComponent().keySet()) {
            builder.webView.removeJavascriptInterface(name);
        }
    }

    /**
     * Gathers the page's options and views. Each setter returns the Builder for chaining.
     */
    public static class Builder {
        String intentTitle;
        String url;
        String navDesc;
        /**
         * Defaults: the page may reset the title, and the toolbar and right menu are on. The left
         * area, loading view, login and tab mode are off.
         */
        boolean resetTitleByPage = true;
        boolean rightMenu = true;
        boolean leftArea;
        /**
         * ComponentManager shows the loading view only when this is on.
         */
        boolean pageLoading;
        boolean login;
        boolean needToolBar = true;
        /**
         * Stays -1 until setLeftMenuId is called.
         */
        int leftMenuId = -1;
        boolean needHeaderWithoutWhitelist = true;
        boolean tabMode;
        WebView webView;
        Toolbar toolBar;
        View closeIcon;
        FrameLayout loadingView;
        View loadingContentView;
        WebErrorView errorView;
        TextView rightTitle;
        TextView leftMenu;
        URLInterceptor urlInterceptor;

        public static Builder create() {
            return new Builder();
        }

        public ContainerInstance build() {
            // The instance keeps this Builder rather than a copy, so later setter calls change
            // what its methods read.
            return new ContainerInstance(this);
        }

        public boolean isTabMode() {
            return tabMode;
        }

        public String getUrl() {
            return url;
        }

        public Builder setIntentTitle(String title) {
            intentTitle = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setNavDesc(String desc) {
            navDesc = desc;
            return this;
        }

        public Builder enableResetTitleByPage(boolean enable) {
            resetTitleByPage = enable;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean need) {
            rightMenu = need;
            return this;
        }

        public Builder enableLeftArea(boolean enable) {
            leftArea = enable;
            return this;
        }

        public Builder enablePageLoading(boolean enable) {
            pageLoading = enable;
            return this;
        }

        public Builder isLogin(boolean login) {
            this.login = login;
            return this;
        }

        public Builder setIsNeedToolBar(boolean need) {
            needToolBar = need;
            return this;
        }

        public Builder setLeftMenuId(int id) {
            leftMenuId = id;
            return this;
        }

        public Builder setNeedHeaderWithoutWhitelist(boolean need) {
            needHeaderWithoutWhitelist = need;
            return this;
        }

        public Builder setTabMode(boolean tabMode) {
            this.tabMode = tabMode;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.toolBar = toolBar;
            return this;
        }

        public Builder setCloseIcon(View closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setLoadingView(FrameLayout loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setLoadingContentView(View view) {
            loadingContentView = view;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRightTitle(TextView rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setLeftMenu(TextView leftMenu) {
            this.leftMenu = leftMenu;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor interceptor) {
            urlInterceptor = interceptor;
            return this;
        }
    }
}
