/*
 * Keeps render pages keyed by pageId: creates them (optionally preloaded or transparent), looks
 * them up, and deletes one or all. The other methods send a handler event, a callback, a DOM or
 * status-bar change, or a back-event flag to the page with the given id.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IWebViewPageManager {

    /**
     * 创建页面，为了便于前端能够识别不同的WebView进行传参
     * @param pageId 分配给WebView的2位数字
     */
    IWebViewPage createRenderView(String pageId, boolean isPreLoadView);

    /**
     * 创建页面，为了便于前端能够识别不同的WebView进行传参
     * @param pageId 分配给WebView的2位数字
     * @param isTransparentPage 透明页面
     */
    IWebViewPage createRenderView(String pageId, boolean isPreLoadView, boolean isTransparentPage);

    IWebViewPage getRenderView(String pageId);

    /**
     * Does nothing by default, so an implementation that needs no MiniApp can leave it out.
     */
    default void attachMiniApp(MiniApp miniApp){}

    void viewHandler(String pageId,int eventId, String data);

    void serviceHandlerCallback(String pageId,int eventId, Object data);

    void onIDEDomChange(String pageId,String data);

    void onStatusBarChange(String pageId,boolean isShow);

    void setBackEventHandler(String pageId, boolean backEventHandler);

    void runViewCacheMethod(String pageId);

    /**
     * webview销毁，缓存机制需要上层回收
     */
    void deleteRenderView(String pageId);

    void deleteAllRenderView();
}
