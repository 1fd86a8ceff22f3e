/*
 * Supplies the app's Retrofit services and shapes every outgoing request through the
 * AbstractRequest hooks. The three static accessors make sure the shared instance exists before
 * they use the inherited static retrofit. For each request, buildRequestBuilder adds identity
 * headers, and once privacy consent is stored it also adds a uid and an MD5 sign. buildRequestBody
 * AES-encrypts the bodies of sync endpoints. The sign and the timestamp header come from the same
 * value, so buildSignSource and buildRequestBuilder must change together.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.base.AbstractRequest;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.example.common.cryption.AESUtil;
import com.example.common.cryption.MD5Utils;

import java.io.IOException;
import java.util.Comparator;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class RetrofitUtil extends AbstractRequest {

    /**
     * Shared instance, created on first use by whichever of getInstance, getApiService or
     * createService runs first.
     */
    public static RetrofitUtil instance;

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    public static ApiService getApiService() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        // retrofit is the static field inherited from AbstractRequest, and Retrofit.create builds
        // a new service proxy on every call, so callers get a fresh proxy each time.
        return retrofit.create(ApiService.class);
    }

    /**
     * Generic form of getApiService for any other Retrofit interface, with the same lazy creation
     * of the shared instance.
     */
    public static <T> T createService(Class<T> interfaceModule) {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return retrofit.create(interfaceModule);
    }

    /**
     * 设置请求各种超时时间
     */
    public static void setRequestConfig(int connectTimeout, int readTimeout, int writeTimeout) {
        // Only stores the values in the inherited static fields, in seconds as the names say; they
        // are read by AbstractRequest, not applied here.
        connectTimeoutSeconds = connectTimeout;
        readTimeoutSeconds = readTimeout;
        writeTimeoutSeconds = writeTimeout;
    }

    @Override
    public String getBaseUrl() {
        // When isDebugMode is true the base URL is miffyApiUrl, otherwise miffyApiUrlUs, so the
        // host is decided by the application's debug flag on each call.
        return BaseApplication.getInstance().isDebugMode() ? Constant.miffyApiUrl : Constant.miffyApiUrlUs;
    }

    @Override
    public Request.Builder buildRequestBuilder(Request request) {
        Request.Builder requestBuilder = request.newBuilder();
        // A single millisecond timestamp feeds both the timestamp header and the sign source, so
        // the two always carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        requestBuilder.addHeader("appid", Constants.appKey);
        requestBuilder.addHeader("timestamp", timestamp);
        requestBuilder.addHeader("Connection", "close");
        requestBuilder.addHeader("lang", AppUtil.getInstance().getDefaultLanguage());
        // Identity headers are added only after showPrivacyKey has been stored as true; before
        // that a request carries only appid, timestamp, Connection and lang.
        if (SharedPreferenceUtil.getInstance().get(Constant.showPrivacyKey, false)) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            String uid;
            // The logged-in user's uid takes priority; without a user the stored uidKey value is
            // used, and the literal default applies only when that key was never saved.
            if (user != null) {
                uid = user.getUid();
            } else {
                uid = SharedPreferenceUtil.getInstance().get(Constant.uidKey, "21332");
            }
            requestBuilder.addHeader("uid", uid);
            // The uuid header is left out when Constants.stringValueTwo is null or empty.
            if (!TextUtils.isEmpty(Constants.stringValueTwo)) {
                requestBuilder.addHeader("uuid", Constants.stringValueTwo);
            }
            // For timestamp "123" and uid "42" the source is
            // appid=<appKey>&timestamp=123&uid=42&<appSecret>, and its MD5 becomes the sign
            // header.
            String stringBuffer = buildSignSource(timestamp, uid);
            requestBuilder.addHeader("sign", MD5Utils.md5(stringBuffer));
        }
        return requestBuilder;
    }

    @Override
    public RequestBody buildRequestBody(Request request) {
        //这里对 body 处理
        RequestBody requestBody = null;
        try {
            String url = request.url().toString();
            // Only URLs that contain sync and not buriedPoint/dash are encrypted: a path ending in
            // device/sync is encrypted, while one containing buriedPoint/dash/sync passes through
            // unchanged.
            if (!url.contains("buriedPoint/dash") && url.contains("sync")) {
                // The whole body is read as UTF-8 text and encrypted with appSecret as the key.
                String strBody = AESUtil.encrypt(bodyToString(request.body()), Constants.appSecret);
                // An empty encryption result falls back to the original body instead of sending an
                // empty payload.
                if(TextUtils.isEmpty(strBody)){
                    requestBody = request.body();
                } else {
                    // The replacement body is always declared as UTF-8 JSON, whatever the original
                    // content type was.
                    requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strBody);
                    String strBodydec = AESUtil.decrypt(strBody, Constants.appSecret);
                    LogUtils.d("s1 == \" + strBody +  strBodydec== \" + "+strBodydec);

                }
            } else {
                requestBody = request.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return requestBody;
    }

    // body 转 String
    public static String bodyToString(final RequestBody request) throws IOException {
        // Writes the body into an okio Buffer and reads the buffered bytes back as one UTF-8
        // string.
        final Buffer buffer = new Buffer();
        request.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * The field order is fixed as appid, timestamp, uid, and the secret is appended after a
     * trailing & with no key name.
     */
    public static String buildSignSource(String timestamp, String uid) {
        StringBuilder builder = new StringBuilder();
        builder.append("appid=");
        builder.append(Constants.appKey);
        builder.append("&timestamp=");
        builder.append(timestamp);
        builder.append("&uid=");
        builder.append(uid);
        builder.append("&");
        builder.append(Constants.appSecret);
        return builder.toString();
    }

    /**
     * Natural String order, which is case-sensitive and compares UTF-16 code units, so "B" sorts
     * before "a".
     */
    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

}
