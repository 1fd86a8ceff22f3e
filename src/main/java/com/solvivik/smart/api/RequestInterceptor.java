/*
 * Abstract base for request rewriting. It picks the API base URL and, for one group of URLs,
 * replaces the request body with an AES-encrypted copy. Subclasses implement buildRequest to turn
 * an incoming Request into a Builder, and can call getBaseUrl and buildRequestBody while doing so.
 */
package com.solvivik.smart.api;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.example.common.cryption.AESUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RequestInterceptor {
    public Boolean debugMode = false;
    public String customUrl;

    public RequestInterceptor(Boolean debug) {
        debugMode = debug;
    }

    public abstract Request.Builder buildRequest(Request request);

    /**
     * A non-empty customUrl always wins. Otherwise the app-wide debug flag and this instance's
     * debugMode pick one of four constants. App debug with debugMode gives devApiUrl, and app
     * debug alone gives mainApiUrl. Release with debugMode gives secondaryApiUrl, and release
     * alone gives mainApiUrlUs.
     */
    public String getBaseUrl() {
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        } else {
            if (BaseApplication.getInstance().isDebugMode()) {
                return debugMode ? Constant.devApiUrl : Constant.mainApiUrl;
            } else {
                return debugMode ? Constant.secondaryApiUrl : Constant.mainApiUrlUs;
            }
        }
    }

    /**
     * AES 加密
     *
     * @param request
     * @return
     */
    public RequestBody buildRequestBody(Request request) {
        RequestBody requestBody = null;

        try {
            String url = request.url().toString();
            // buriedPoint/dash is checked first, so it passes through unchanged even if it also
            // contains sync; any other URL containing sync, such as users/sync, has its body
            // encrypted.
            if (!url.contains("buriedPoint/dash")) { //不需要加密的接口直接返回
                if (url.contains("sync")) {    //同步需要加密
                    //获取请求体的字符串形式
                    String strBody = RetrofitUtil.bodyToString(request.body());
                    //加密
                    String strBodyDec = AESUtil.encrypt(strBody, Constants.appSecret);
                    // If encryption gives an empty string, the original body is sent as it was.
                    if (!TextUtils.isEmpty(strBodyDec)) {
                        //通过加密后的字符串来创建一个新的请求体并返回
                        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strBodyDec);
                        // Logs the ciphertext next to its decrypted round trip.
                        LogUtils.d("strBody == " + strBodyDec + " strBodydec== " + AESUtil.decrypt(strBodyDec, Constants.appSecret));
                    } else {
                        requestBody = request.body();
                    }
                } else {
                    requestBody = request.body();
                }
            } else {
                requestBody = request.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reading the body threw IOException, requestBody is still null and null is returned.
        return requestBody;

    }

}
