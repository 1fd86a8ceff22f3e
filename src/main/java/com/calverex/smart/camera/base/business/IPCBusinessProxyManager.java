/*
 * The camera business's request proxy, which sees each camera request before it is sent and may
 * stop it. Nothing in the app stops a request, so each one goes on.
 */
package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

public final class IPCBusinessProxyManager {
    private static final IPCBusinessProxyManager INSTANCE = new IPCBusinessProxyManager();

    public static IPCBusinessProxyManager getInstance() {
        return INSTANCE;
    }

    public <T> void handleRequest(ThingApiParams params, Class<T> tClass, Business.ResultListener<T> listener, ProxyCallback callback) {
        callback.onResult(false, null);
    }

    public <T> void handleRequestArrayList(ThingApiParams params, Class<T> tClass, Business.ResultListener<ArrayList<T>> listener, ProxyCallback callback) {
        callback.onResult(false, null);
    }
}
