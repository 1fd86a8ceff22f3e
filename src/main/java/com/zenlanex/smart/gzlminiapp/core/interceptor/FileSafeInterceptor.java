package com.zenlanex.smart.gzlminiapp.core.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * The API chain's file step ahead of the path mapping (in no file; written from
 * GZLMainInterceptor): a call whose data names a thingfile:// path that climbs out ("..") is
 * refused; any other call goes on.
 */
public class FileSafeInterceptor extends BaseInterceptor {

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback) {
        JSONObject data = null;
        try {
            JSONObject params = JSON.parseObject(info.params);
            data = params == null ? null : params.getJSONObject("data");
        } catch (Exception ignored) {
        }
        if (data != null) {
            for (Object value : data.values()) {
                if (value instanceof String && ((String) value).startsWith("thingfile://") && ((String) value).contains("..")) {
                    callbackFailResult(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                    return DealAction.CONSUMED;
                }
            }
        }
        return DealAction.NEXT;
    }
}
