/*
 * Stand-in for the Youzan shop SDK's browser (not served): a web view of the shop's pages. The shop
 * sign-in stand-in never gives a token, so there is no token to sync and no sign-in event comes.
 */
package com.youzan.androidsdkx5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

public class YouzanBrowser extends WebView {
    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void sync(YouzanToken token) {
    }

    public void subscribe(AbsAuthEvent event) {
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public void pageGoBack() {
        goBack();
    }
}
