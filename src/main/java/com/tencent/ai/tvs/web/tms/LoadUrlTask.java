/*
 * Runs on the thread that checkNetworkAndLoad starts and sends one GET probe to a fixed public
 * URL. enqueue returns at once, so the result arrives later in LoadUrlCallback.
 */
package com.tencent.ai.tvs.web.tms;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class LoadUrlTask implements Runnable {
    public final TMSWebView webView;

    public LoadUrlTask(final TMSWebView webView) {
        this.webView = webView;
    }

    /*
     进行网络检测，请求失败时优先使用缓存加载
     */
    @Override
    public final void run() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url("http://m.baidu.com").build();
        client.newCall(request).enqueue(new LoadUrlCallback(this));
    }
}
