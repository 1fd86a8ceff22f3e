package com.zenlanex.smart.gzlminiapp.core.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * The debug build's result step (in no file; written from GZLMainInterceptor): a result that is
 * JSON is written again in fastjson's form, one that is not is logged and left as it is; it
 * stops no call.
 */
public class ResultDataFormatInterceptor extends BaseInterceptor {

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {
        return DealAction.NEXT;
    }

    @Override
    public String onInterceptResult(@NonNull InterceptorInfo info) {
        if (info.result == null) {
            return null;
        }
        try {
            return JSON.toJSONString(JSON.parse(info.result));
        } catch (Exception e) {
            GZLLog.w("ResultDataFormatInterceptor", info.module + "." + info.method + " answered no JSON: " + info.result);
            return info.result;
        }
    }
}
