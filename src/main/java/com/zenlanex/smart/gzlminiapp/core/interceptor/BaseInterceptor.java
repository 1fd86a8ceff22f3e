/*
 * Base of a singly linked chain of API interceptors, where each link holds its successor.
 * interceptApi walks the chain synchronously until one link consumes the call. interceptResult
 * runs every link in order, and each one reads the previous link's output from info.result. The
 * async entry runs only this link's step, so walking the chain asynchronously is left to the
 * caller. Helpers wrap results through TUNIResultUtil as JSON strings for the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public abstract class BaseInterceptor {
    /**
     * Successor in the chain; null marks the end.
     */
    private BaseInterceptor nextInterceptor;

    public void callbackFailResult(IGZLResultCallback2<String> callback, TUNIPluginError error) {
        if (callback != null) {
            callback.onFail(JSON.toJSONString(TUNIResultUtil.syncError(error)));
        }
    }

    public void callbackSuccessResult(IGZLResultCallback2<String> callback, Object data) {
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(TUNIResultUtil.syncSuccess(data)));
        }
    }

    public BaseInterceptor getNextInterceptor() {
        return nextInterceptor;
    }

    /**
     * 解析出param中data下的某个字段
     */
    public String getParamByKey(String param, String key) {
        // Returns "" for empty input, a parse error, a missing "data" object or a missing key; for
        // example, param {"data":{"path":"a"}} with key "path" gives "a".
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        try {
            JSONObject paramJson = JSON.parseObject(param);
            if (paramJson != null) {
                if (paramJson.containsKey("data")) {
                    JSONObject data = paramJson.getJSONObject("data");
                    if (data != null && data.containsKey(key)) {
                        return data.getString(key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public DealAction interceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {
        // The first CONSUMED stops the walk and is returned; NEXT from the last link is returned
        // as NEXT.
        DealAction dealAction = onInterceptApi(info, callback);
        if (dealAction == DealAction.NEXT) {
            if (getNextInterceptor() != null) {
                return getNextInterceptor().interceptApi(info, callback);
            }
        }
        return dealAction;
    }

    public void interceptApiAsync(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback, InterceptorCallback interceptorCallback) {
        // Runs only this link's async step and forwards its outcome; moving on to the next link is
        // left to the caller.
        onInterceptApiAsync(info, callback, new InterceptorCallback() {
            @Override
            public void onConsumed() {
                interceptorCallback.onConsumed();
            }

            @Override
            public void onNext() {
                interceptorCallback.onNext();
            }
        });
    }

    public String interceptResult(@NonNull InterceptorInfo info) {
        // No link can stop this walk; the final value is written back into info.result and also
        // returned.
        info.result = onInterceptResult(info);
        if (getNextInterceptor() != null) {
            info.result = getNextInterceptor().interceptResult(info);
        }
        return info.result;
    }

    public void onInterceptApiAsync(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback,
                                    @NonNull InterceptorCallback interceptorCallback) {
        // The default passes straight on without calling onInterceptApi, so a subclass must
        // override both methods to act in both modes.
        interceptorCallback.onNext();
    }

    public abstract DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback);

    public String onInterceptResult(@NonNull InterceptorInfo info) {
        return info.result;
    }

    /**
     * Returns the argument rather than this, so a.setNextInterceptor(b).setNextInterceptor(c)
     * builds a→b→c.
     */
    public BaseInterceptor setNextInterceptor(BaseInterceptor nextInterceptor) {
        this.nextInterceptor = nextInterceptor;
        return nextInterceptor;
    }

    /**
     * No-op hooks that chain heads call on each link to push app or info changes.
     */
    public void notifyUpdate(MiniApp app) {

    }

    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {

    }

    public enum DealAction {
        NEXT,
        CONSUMED
    }
}
