/*
 * Guards router calls by name: a TUNIRouterManager.router call goes on only when its url's route
 * name equals the name of some entry in the mini app's auth control router list. Both the url and
 * each list entry pass through routeName, so differently written forms of one route match. The
 * mini app info is set at construction and replaced through notifyUpdate or updateMiniAppInfo, and
 * every check reads the latest one.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

/**
 * The API chain's route step (in no file; written from GZLMainInterceptor, with the rule of the
 * channel's RouteInterceptor): TUNIRouterManager.router opens only a route whose name the mini
 * app's auth control lists; any other call goes on.
 */
public class RouterInterceptor extends BaseInterceptor {
    private MiniAppInfo miniAppInfo;

    public RouterInterceptor(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    public RouterInterceptor(MiniApp miniApp) {
        this(miniApp == null ? null : miniApp.getMiniAppInfo());
    }

    @Override
    public void notifyUpdate(MiniApp app) {
        miniAppInfo = app.getMiniAppInfo();
    }

    @Override
    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {
        if (!"TUNIRouterManager".equals(info.module) || !"router".equals(info.method)) {
            return DealAction.NEXT;
        }
        String url = getParamByKey(info.params, "url");
        // A missing info, auth control or router list leaves routes null, which refuses every
        // router call rather than letting it through.
        List<String> routes = miniAppInfo == null || miniAppInfo.getAuthControlVO() == null
                ? null : miniAppInfo.getAuthControlVO().getRouterList();
        String name = routeName(url);
        if (routes != null && !TextUtils.isEmpty(name)) {
            for (String route : routes) {
                if (name.equals(routeName(route))) {
                    return DealAction.NEXT;
                }
            }
        }
        callbackFailResult(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
        return DealAction.CONSUMED;
    }

    /** "scheme://name/..." gives its host; "name/...", "/name" or "name?query" its first part. */
    static String routeName(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            return Uri.parse(url).getHost();
        }
        String path = url.replace("//", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Example: "/panel/detail?x=1" becomes "panel/detail?x=1", and its slash at index 5 gives
        // "panel". "panel?x=1" has no slash, so the '?' at index 5 ends it.
        int end = path.indexOf('/') > 0 ? path.indexOf('/') : path.indexOf('?');
        return end > 0 ? path.substring(0, end) : path;
    }
}
