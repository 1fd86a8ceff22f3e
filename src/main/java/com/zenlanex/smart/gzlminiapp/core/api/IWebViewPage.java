/*
 * Contract for one mini-app render page tied to a MiniApp: a WebView, an optional self-render
 * view, and a bridge for extensions. Calls follow an order: loadRenderView first, then scripts and
 * later loads once the page has loaded, and release last, with the owner handling any cache.
 * Scroll, page-load and load-more listeners are registered here. Theme, orientation and fold
 * changes are pushed in.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.GZLSelfRenderView;

public interface IWebViewPage {

    boolean isViewPreLoaded();

    /**
     * 标记预加载成功
     */
    void isViewPreLoadedSuccess();

    MiniApp getMiniApp();

    WebView getWebView();

    /**
     * 加载渲染页面
     * 注意: 该方法要再所有的其他方法之前被调用，不然有可能导致其他方法无法生效
     *
     * @param pageId        页面ID
     * @param url           渲染层页面URL
     * @param isPreLoadView 是否进行预加载
     */
    void loadRenderView(MiniApp miniApp, String pageId, String url, boolean isPreLoadView);

    /**
     * 默认Service层加载完成后在加载渲染层，可调用此API随时加载
     */
    void loadUrlAfterServiceLoaded();

    /**
     * 注册事件到视图层，该方法要加载渲染页面之后才可使用
     */
    void loadScript(String jsonMessage);

    /**
     * webview销毁，缓存机制需要上层回收
     */
    void release();

    /**
     * 设置滑动回调
     */
    void setOnScrollListener(IOnScrollListener onScrollListener);

    /**
     * 设置页面加载回调
     */
    void setOnPageLoadListener(OnPageLoadListener onPageLoadListener);

    void setOnLoadMoreListener(int i, IOnLoadMoreListener onLoadMoreListener);

    /**
     * 当前页
     * 该页面打开后是否处理返回事件，默认不处理
     */
    void setBackEventHandler(boolean backEventHandler);

    /**
     * 是否处理返回事件 为true是处理
     */
    boolean isBackEventHandler();

    /**
     * 主题发生变更
     * @param enabled true--启用微信小程序规范主题，false--完全使用小程序主题
     */
    void onThemeChange(boolean enabled);

    /**
     * 屏幕方向发生变更
     * @param direction 方向发生变更
     */
    void onOrientationChange(String direction);

    /** The same, with the screen's new size (px); pages that lay out by it take it. */
    default void onOrientationChange(String direction, int screenWidth, int screenHeight) {
        onOrientationChange(direction);
    }

    /**
     * 折叠屏折叠状态发生变更
     */
    default void onFoldStateChange() {
    }

    /** A fold changed the screen to this size. */
    default void onFoldStateChange(int screenWidth, int screenHeight) {
        onFoldStateChange();
    }

    /**
     * 自渲染扩展，获取桥
     */
    IWebViewBridge getRenderBridge();

    /**
     *
     * 是否已经加载完成,next tick后面的加载都需要在这个前提下做
     */
    boolean isViewLoaded();

    /**
     * 自渲染view
     */
    default GZLSelfRenderView getSelfRenderView() {
        return null;
    }

    public interface IOnScrollListener {
        /**
         * Arguments follow the order of Android's View.onScrollChanged: new left, new top, old
         * left, old top.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Implementations must supply onPageFinished and onPageDrawFinished; the timeout hook is
     * optional.
     */
    public interface OnPageLoadListener {
        /**
         * 页面加载完毕
         */
        void onPageFinished();

        /**
         * 页面加载完毕并且绘制完成
         */
        void onPageDrawFinished(@androidx.annotation.Nullable Long duration);

        /**
         * 页面加载超时
         */
        default void onPageLoadTimeout() {
            // By default a timeout counts as a finished load, so a listener that does not override
            // this still gets onPageFinished.
            onPageFinished();
        }
    }
}
