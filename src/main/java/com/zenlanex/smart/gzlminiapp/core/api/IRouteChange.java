/*
 * Callbacks fired when the mini-app page stack changes: going back by a page count, pushing a
 * page, relaunching, redirecting, or switching tabs. Every callback except onNavigateBack passes
 * the target url, the path removed from the stack and the source path. onNavigateTo and
 * onRedirectTo also pass the newest path.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

public interface IRouteChange {
    /**
     * 跳转回退页面
     * @param deltaPages 返回页面位移
     */
    void onNavigateBack(int deltaPages);

    /**
     * 跳转非Tab页面事件回调
     * @param url 跳转目标路径
     * @param deleteTarget 被删除路径
     * @param source 来源路径
     * @param latestTarget 最新路径
     */
    void onNavigateTo(String url, String deleteTarget, String source, String latestTarget);

    /**
     * 关闭所有页面事件回调，打开到应用内的某个页面
     * @param url 最新路径
     * @param deleteTarget 被删除路径
     * @param source 来源路径
     */
    void onReLaunch(String url, String deleteTarget, String source);

    /**
     * 重定向事件回调
     * @param url 跳转目标路径
     * @param deleteTarget 被删除路径
     * @param source 来源路径
     * @param latestTarget 最新路径
     */
    void onRedirectTo(String url, String deleteTarget, String source, String latestTarget);

    /**
     * 跳转Tab页面事件回调
     * @param url 跳转目标路径
     * @param deleteTarget 被删除路径
     * @param source 来源路径
     */
    void onSwitchTab(String url, String deleteTarget, String source);
}
