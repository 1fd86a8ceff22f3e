/*
 * Calls a render-layer page makes to the native side: script errors, performance data, status-bar
 * and IDE DOM changes, and bridge invocations keyed by numeric callback or handler ids. It also
 * looks up the page id and the owning MiniApp.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IWebViewBridge {
    void onIDEDomChange(String domData);

    void onStatusBarChange(boolean isShow);

    void viewHandlerMethodCallback(int handlerId, String data);

    void reportError(String error, String fileLocation, String stack);

    void viewPerformanceData(String data);

    void viewInvoke(String bridgeName, int callbackId);

    void nativeInvokes(String bridgeMap, int calBackId);

    void viewInvokeNative(String bridgeName, String args);

    void viewHandler(int handlerId, String data);

    void serviceHandlerCallback(int handlerId, Object data);

    String getPageId();

    MiniApp getMiniApp();
}
