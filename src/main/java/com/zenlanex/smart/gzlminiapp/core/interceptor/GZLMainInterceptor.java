/*
 * Head of the interceptor chain: it passes every call on and only builds, drives and updates the
 * links behind it. The MiniAppInfo constructor chains whitelist, file-path, network, permission
 * and router interceptors. The MiniApp constructor also adds FileSafeInterceptor and hands the
 * MiniApp itself to the network and router links. Async calls step through the links one callback
 * at a time, while results go through a chain built fresh for each call. App and info updates are
 * broadcast to every link.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class GZLMainInterceptor extends BaseInterceptor {

    /**
     * Set only by notifyUpdate.
     */
    private MiniApp miniApp;

    private MiniAppInfo miniAppInfo;

    private final boolean isWidget;

    public GZLMainInterceptor(@Nullable MiniAppInfo miniAppInfo, boolean isWidget) {
        // A null info is replaced with an empty MiniAppInfo so that every link receives a non-null
        // object.
        this.miniAppInfo = miniAppInfo == null ? new MiniAppInfo() : miniAppInfo;
        this.isWidget = isWidget;
        setNextInterceptor(new GZLKitWhiteInterceptor())
                .setNextInterceptor(new FilePathInterceptor(this.miniAppInfo.getMiniProgramId()))
                .setNextInterceptor(new NetworkSafeInterceptor(this.miniAppInfo))
                .setNextInterceptor(new PermissionInterceptor(this.miniAppInfo, isWidget))
                .setNextInterceptor(new RouterInterceptor(this.miniAppInfo));
    }

    public GZLMainInterceptor(@Nullable MiniApp miniApp, boolean isWidget) {
        this.miniAppInfo = (miniApp != null && miniApp.getMiniAppInfo() != null) ?
                miniApp.getMiniAppInfo() : new MiniAppInfo();
        this.isWidget = isWidget;
        // Here miniAppInfo refers to the field set just above; miniApp itself may still be null
        // when passed to the network and router links.
        setNextInterceptor(new GZLKitWhiteInterceptor())
                .setNextInterceptor(new FileSafeInterceptor())
                .setNextInterceptor(new FilePathInterceptor(miniAppInfo.getMiniProgramId()))
                .setNextInterceptor(new NetworkSafeInterceptor(miniApp))
                .setNextInterceptor(new PermissionInterceptor(miniAppInfo, isWidget))
                .setNextInterceptor(new RouterInterceptor(miniApp));
    }

    @Override
    public void interceptApiAsync(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback, InterceptorCallback interceptorCallback) {
        // The head skips its own async step and starts with the link after it.
        nextIntercept(this, info, callback, interceptorCallback);
    }

    private void nextIntercept(BaseInterceptor cur, @NonNull InterceptorInfo info,
                               @Nullable IGZLResultCallback2<String> callback, InterceptorCallback interceptorCallback) {
        if (cur.getNextInterceptor() != null) {
            BaseInterceptor next = cur.getNextInterceptor();
            // Each link's onNext resumes with the following link, so links run in order even when
            // they answer later; the first onConsumed is reported and ends the walk, and passing
            // the last link reports onNext.
            next.interceptApiAsync(info, callback, new InterceptorCallback() {
                @Override
                public void onNext() {
                    nextIntercept(next, info, callback, interceptorCallback);
                }

                @Override
                public void onConsumed() {
                    interceptorCallback.onConsumed();
                }
            });
        } else {
            interceptorCallback.onNext();
        }
    }

    @Override
    public void notifyUpdate(MiniApp app) {
        // A null app is ignored; otherwise every link receives it, in chain order.
        if (app != null) {
            this.miniApp = app;
            BaseInterceptor next = getNextInterceptor();
            while (next != null) {
                next.notifyUpdate(app);
                next = next.getNextInterceptor();
            }
        }
    }

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {
        // The head never consumes a synchronous call.
        return DealAction.NEXT;
    }

    @Override
    public String onInterceptResult(@NonNull InterceptorInfo info) {
        // A new chain scoped to info.miniAppId is built on every call, with
        // ResultDataFormatInterceptor ahead of path mapping in debug builds; the inherited
        // interceptResult then also passes the output through the configured chain.
        BaseInterceptor baseInterceptor;
        if (GZLMiniAppUtil.isAppDebug()) {
            baseInterceptor = new ResultDataFormatInterceptor();
            baseInterceptor.setNextInterceptor(new FilePathInterceptor(info.miniAppId));
        } else {
            baseInterceptor = new FilePathInterceptor(info.miniAppId);
        }
        return baseInterceptor.interceptResult(info);
    }

    @Override
    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
        // Stored and pushed to every link; FilePathInterceptor uses it to refresh its directories.
        if (miniAppInfo != null) {
            this.miniAppInfo = miniAppInfo;
            BaseInterceptor next = getNextInterceptor();
            while (next != null) {
                next.updateMiniAppInfo(miniAppInfo);
                next = next.getNextInterceptor();
            }
        }
    }
}
