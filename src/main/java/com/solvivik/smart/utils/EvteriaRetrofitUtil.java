/*
 * A CiotAbstractRequest subclass that supplies the base URL and per-request headers, and creates
 * service interfaces from the inherited retrofit field. createRequestBuilder copies each request
 * and adds a stored bearer token and client id.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.CiotAbstractRequest;
import com.solvivik.smart.common.Constant;

import java.util.Comparator;

import okhttp3.Request;

public class EvteriaRetrofitUtil extends CiotAbstractRequest {

    public static EvteriaRetrofitUtil instance;

    public static EvteriaRetrofitUtil getInstance() {
        if (instance == null) {
            instance = new EvteriaRetrofitUtil();
        }
        return instance;
    }

    /**
     * Each header is added only when its stored value is non-empty, so a missing token sends no
     * Authorization header.
     */
    @Override
    public Request.Builder createRequestBuilder(Request request) {
        Request.Builder builder = request.newBuilder();
        String token = SharedPreferenceUtil.getInstance().get("Authorization", "");
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        String tuyaClientId = SharedPreferenceUtil.getInstance().get("clientid", "");
        if (!TextUtils.isEmpty(tuyaClientId)) {
            builder.addHeader("clientid", tuyaClientId);
        }
        return builder;
    }

    /**
     * Makes sure an instance exists before calling create on the inherited static retrofit.
     */
    public static <T> T createService(Class<T> clazz) {
        if (instance == null) {
            instance = new EvteriaRetrofitUtil();
        }
        return retrofit.create(clazz);
    }

    /**
     * In BaseApplication debug mode requests go to Constant.devApiUrl; otherwise they go to
     * Constant.evteriaApiUrl.
     */
    @Override
    public String getBaseUrl() {
        BaseApplication instance = BaseApplication.getInstance();
        return instance.isDebugMode() ? Constant.devApiUrl : Constant.evteriaApiUrl;
    }

    /**
     * Orders keys by String.compareTo, so uppercase sorts before lowercase; for example, "Z" comes
     * before "a".
     */
    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
