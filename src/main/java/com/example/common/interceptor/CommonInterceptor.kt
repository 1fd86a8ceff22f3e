/*
 * An OkHttp interceptor that copies each outgoing request, adds a bearer Authorization header and
 * a clientid header from stored preferences, and passes the rebuilt request on down the chain.
 */
package com.example.common.interceptor

import android.text.TextUtils
import com.example.evteria.smart.utils.Constant
import com.solvivik.smart.utils.SharedPreferenceUtil
import okhttp3.Interceptor
import okhttp3.Response

class CommonInterceptor :Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        // Both values are read on every request, so a token saved later applies without rebuilding
        // the client; an empty value means that header is skipped.
        val authToken = SharedPreferenceUtil.getInstance()
            .get(Constant.AUTH.ACCESS_TOKEN, "") as String
        val clientId = SharedPreferenceUtil.getInstance()
            .get(Constant.AUTH.CLIENT_ID, "") as String
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        if (!TextUtils.isEmpty(authToken)) {
            builder.addHeader("Authorization", "Bearer $authToken")
        }
        if (!TextUtils.isEmpty(clientId)) {
            builder.addHeader("clientid", clientId)
        }
        val request = builder.build()
        return chain.proceed(request)
    }
}
