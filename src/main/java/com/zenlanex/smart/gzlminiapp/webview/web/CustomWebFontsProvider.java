package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The fonts a mini-app page asks for by file name (in no file; written from GZLWebView and its
 * client): a font request (.ttf, .otf, .woff, .woff2) whose file the app ships under its
 * assets' "fonts" folder is answered from there; any other request is left to the web view.
 */
public class CustomWebFontsProvider {
    private final Context context;

    public CustomWebFontsProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    public WebResourceResponse getFontResponse(@Nullable Uri url) {
        String name = url == null ? null : url.getLastPathSegment();
        if (name == null || !name.matches("(?i).+\\.(ttf|otf|woff2?)")) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open("fonts/" + name);
            String type = name.toLowerCase().endsWith(".ttf") ? "font/ttf"
                    : name.toLowerCase().endsWith(".otf") ? "font/otf"
                    : name.toLowerCase().endsWith(".woff2") ? "font/woff2" : "font/woff";
            return new WebResourceResponse(type, null, in);
        } catch (IOException e) {
            return null;
        }
    }
}
