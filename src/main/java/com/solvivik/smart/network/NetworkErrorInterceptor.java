/*
 * Turns network failures into an ApiException that carries the localized no-network text. The
 * request is passed on, and responses with 408, 502 or 504 raise that exception, as do
 * unknown-host and socket-timeout errors.
 */
package com.solvivik.smart.network;

import com.example.common.interceptor.ApiException;
import com.alibaba.fastjson.JSONException;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.tuya.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response response = chain.proceed(chain.request());
            int code = response.code();
            // These three codes are treated like a lost connection even though a response arrived.
            if (408 == code || 504 == code || 502 == code) {
                response.close();
                throw new ApiException(BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
            }
            return response;
        }catch (Exception e){
            e.printStackTrace();
            if (e instanceof UnknownHostException || e instanceof SocketTimeoutException){
                throw new ApiException(BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
            }
            // The nested try lets a fastjson JSONException be replaced by an ApiException with an
            // empty message, while every other exception is rethrown unchanged.
            try {
                throw e;
            } catch (JSONException jsonException) {
                throw new ApiException("");
            }
        }
    }
}
