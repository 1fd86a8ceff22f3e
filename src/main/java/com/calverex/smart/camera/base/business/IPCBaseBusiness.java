/*
 * Routes every request made by its subclasses through IPCBusinessProxyManager before it reaches
 * the network layer of Business. The manager receives the parameters, result type and listener,
 * together with a ProxyCallback. The superclass request is sent only when that callback reports no
 * interception; otherwise the call is logged and dropped. The Boolean and JSONObject overloads
 * funnel into the typed asyncRequest, so they pass the same check.
 */
package com.calverex.smart.camera.base.business;

import support.ErrorLog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

public class IPCBaseBusiness extends Business {

    private static final String TAG = "IPCBaseBusiness";

    /**
     * 异步的请求网络 处理返回的list
     *
     * @param apiParams ApiParams
     * @param tClass    JavaBean的具体类型
     * @param listener  请求的回调接口
     */
    @Override
    public <T> void asyncArrayList(
            final ThingApiParams apiParams,
            final Class<T> tClass,
            final ResultListener<ArrayList<T>> listener) {

        IPCBusinessProxyManager.getInstance().handleRequestArrayList(
                apiParams,
                tClass,
                listener,
                new ProxyCallback() {
                    @Override
                    public void onResult(Boolean interceptor, String error) {
                        // On interception this code never calls the listener, so only the manager,
                        // which was also given it, can answer the caller.
                        if (!interceptor) {
                            // The qualified super call reaches the implementation in Business. An
                            // unqualified call would re-enter this override and go through the
                            // manager again.
                            IPCBaseBusiness.super.asyncArrayList(apiParams, tClass, listener);
                        } else {
                            ErrorLog.log("asyncArrayList is intercepted: ", error, TAG);
                        }
                    }
                });
    }

    /**
     * 异步的请求网络 处理返回的带类型的javabean
     *
     * @param apiParams ApiParams
     * @param tClass    JavaBean的具体类型
     * @param listener  请求的返回信息
     */
    @Override
    public <T> void asyncRequest(
            final ThingApiParams apiParams,
            final Class<T> tClass,
            final ResultListener<T> listener) {
        IPCBusinessProxyManager.getInstance().handleRequest(
                apiParams,
                tClass,
                listener,
                new ProxyCallback() {
                    @Override
                    public void onResult(Boolean interceptor, String error) {
                        if (!interceptor) {
                            // The qualified super call is what actually sends the request once the
                            // manager allows it.
                            IPCBaseBusiness.super.asyncRequest(apiParams, tClass, listener);
                        } else {
                            ErrorLog.log("asyncRequest is intercepted: ", error, TAG);
                        }
                    }
                });
    }

    @Override
    public void asyncRequestBoolean(
            ThingApiParams params,
            ResultListener<Boolean> listener) {
        // Delegates to the typed override with Boolean.class, so boolean requests are subject to
        // the same interception.
        IPCBaseBusiness.this.asyncRequest(
                params,
                Boolean.class,
                listener);
    }

    @Override
    public void asyncRequest(ThingApiParams params, final ResultListener<JSONObject> listener) {
        // Delegates with JSONObject.class, so raw JSON requests also go through the manager.
        IPCBaseBusiness.this.asyncRequest(params, JSONObject.class, listener);
    }

}
