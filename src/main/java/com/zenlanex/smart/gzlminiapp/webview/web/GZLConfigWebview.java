package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Configuration;

/**
 * A preloaded web view with the system configuration it was built under (in no file; written from
 * WebViewPool): after a change of orientation, screen size, density, dark mode or locale it is
 * stale and is not handed out.
 */
public class GZLConfigWebview {
    private final GZLWebView webView;
    private final Configuration configuration;

    public GZLConfigWebview(GZLWebView webView, Configuration configuration) {
        this.webView = webView;
        this.configuration = new Configuration(configuration);
    }

    public GZLWebView getWebView() {
        return webView;
    }

    public boolean isConfigStale(Configuration current) {
        if (current == null) {
            return false;
        }
        int changes = configuration.diff(current);
        return (changes & (android.content.pm.ActivityInfo.CONFIG_ORIENTATION
                | android.content.pm.ActivityInfo.CONFIG_SCREEN_SIZE
                | android.content.pm.ActivityInfo.CONFIG_DENSITY
                | android.content.pm.ActivityInfo.CONFIG_UI_MODE
                | android.content.pm.ActivityInfo.CONFIG_LOCALE)) != 0;
    }
}
