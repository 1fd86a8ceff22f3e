/*
 * Pipeline step that, running on the UI scheduler, posts a DeferredInitTask built with 9 to the UI
 * thread on every API level except 35. preloadWebView2 separately offers a direct call into the
 * WebView pool's preload.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.os.Build;

import com.evteria.smart.DeferredInitTask;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class GZLMiniAppPreloadWebViewPipeLine extends AbstractPipeLineRunnable {
    /**
     * Public entry that delegates straight to the pool preload, with no API-level check.
     */
    public static void preloadWebView2(){
        preloadWebView();
    }

    private static void preloadWebView(){
        WebViewPool.getInstance().preloadWebView();
    }

    @Override
    public void run() {
        // WebView preloading is skipped on API level 35
        if (Build.VERSION.SDK_INT != 35) {
            ThreadEnv.ui().execute(new DeferredInitTask(9));
        }
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.ui();
    }
}
