/*
 * Opens a help address of the activator in the app's web page (WebViewActivity); an empty address
 * opens nothing.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static void gotoHelpUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("Uri", url).putExtra("Title", title);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
