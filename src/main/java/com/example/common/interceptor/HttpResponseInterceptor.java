/*
 * Callback that ResponseConverter gives each raw response text, or its error JSON.
 */
package com.example.common.interceptor;

/**
 * 接口请求响应监听器
 */

public interface HttpResponseInterceptor {
    void onResponse(String response);
}
